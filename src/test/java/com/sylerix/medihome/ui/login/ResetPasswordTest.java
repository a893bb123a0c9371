/*
 * Drives a fresh install through resetting a forgotten password against the shared clinic server:
 * the phone is entered, the password step offers "forgot password", and the reset form comes up
 * with the phone already filled in. Confirming it starts the OTP screen, and that screen's result
 * starts the new-password screen. Each activity is taken from the one the step before started, so
 * the steps run strictly in order. The checks are made on the stored preferences once the app
 * schedules its restart.
 */
package com.sylerix.medihome.ui.login;

import static com.sylerix.medihome.ui.Screens.content;
import static com.sylerix.medihome.ui.Screens.field;
import static com.sylerix.medihome.ui.Screens.find;
import static com.sylerix.medihome.ui.Screens.finish;
import static com.sylerix.medihome.ui.Screens.next;
import static com.sylerix.medihome.ui.Screens.root;
import static com.sylerix.medihome.ui.Screens.start;
import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylerix.medihome.R;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.login.changepassword.ChangePasswordLoginActivity;
import com.sylerix.medihome.ui.login.checkotp.CheckOtpActivity;

import clinic.ClinicServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.ButtonEditBinding;
import app.binding.ToolbarFormBinding;
import app.login.LoginFragment;
import app.password.reset.ResetPasswordFragment;
import app.prefs.AppPreferences;

/** A forgotten password is reset from the login screen through the OTP, and the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Test
    public void aForgottenPasswordIsResetThroughTheOtpAndTheNewOneLogsIn() throws Exception {
        ClinicServer server = ClinicServer.shared();
        // Clears the app's stored state so the phone-entry screen opens logged out, while the
        // account below exists only on the server.
        Screens.freshInstall();
        // The server knows the phone with an old password that the test never types, so only the
        // reset path can log this user in.
        server.addAccount("0915100001", "forgotten");
        LoginActivity login = start(LoginActivity.class, LoginActivity.newIntent(RuntimeEnvironment.getApplication()));
        ToolbarFormBinding phoneEntry = ToolbarFormBinding.bind(content(login));
        phoneEntry.editText.setText("0915100001");
        // Confirming a known phone swaps the content fragment to the password form; the wait below
        // holds until that swap has happened.
        find(content(login), login.getString(R.string.button_confirm)).performClick();
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.content) instanceof LoginFragment);
        // The forgot-password button exists only on the password form, which is why the wait above
        // must come first.
        find(content(login), login.getString(R.string.button_forgot_password)).performClick();
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ResetPasswordFragment);
        ButtonEditBinding reset = ButtonEditBinding.bind(content(login));
        // The reset form reuses the phone typed on the first screen, so nothing is typed here.
        assertEquals("0915100001", reset.nameInput.getText().toString());
        find(content(login), login.getString(R.string.button_confirm)).performClick();

        // next() returns the activity that the login screen started, here the OTP check.
        CheckOtpActivity otp = next(login, CheckOtpActivity.class);
        // The code typed is the one the server recorded as sent to this phone, so the check passes
        // without a real message.
        field(root(otp), otp.getString(R.string.hint_otp)).setText(server.otpSentTo("0915100001"));
        // Finishing the OTP screen delivers its result to the login screen, which then starts the
        // new-password screen.
        finish(otp, login);
        ChangePasswordLoginActivity password = next(login, ChangePasswordLoginActivity.class);
        // Both fields hold the same value so the form's match check passes.
        field(root(password), password.getString(R.string.label_new_password)).setText("remembered");
        field(root(password), password.getString(R.string.label_confirm_password)).setText("remembered");
        find(root(password), password.getString(R.string.button_confirm)).performClick();
        // Returning the new password's result to the login screen is what logs the user in and
        // schedules the restart awaited below.
        finish(password, login);

        // the app restarts logged in
        waitFor(Screens::restartScheduled);
        // The new password, not the forgotten one, is the one saved, and the login state and phone
        // come from the same preferences.
        assertEquals("remembered", AppPreferences.getInstance().getLastPassword());
        assertTrue(AppPreferences.getInstance().isLoggedIn());
        assertEquals("0915100001", AppPreferences.getInstance().getLoginPhone());
    }
}
