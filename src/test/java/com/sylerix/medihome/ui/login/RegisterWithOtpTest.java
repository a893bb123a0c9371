/*
 * Robolectric tests of signing up, from a LoginActivity started fresh for each test against the
 * shared clinic server. A phone with no account goes from the phone entry to CheckOtpActivity, and
 * the server's otpSentTo supplies the code that was sent. A verified code leads to
 * ChangePasswordLoginActivity, whose password logs the phone in and schedules a restart. Other
 * tests cover an empty phone, a frozen account and the timing of a resent code.
 */
package com.sylerix.medihome.ui.login;

import static com.sylerix.medihome.ui.Screens.content;
import static com.sylerix.medihome.ui.Screens.field;
import static com.sylerix.medihome.ui.Screens.find;
import static com.sylerix.medihome.ui.Screens.finish;
import static com.sylerix.medihome.ui.Screens.next;
import static com.sylerix.medihome.ui.Screens.root;
import static com.sylerix.medihome.ui.Screens.start;
import static com.sylerix.medihome.ui.Screens.texts;
import static com.sylerix.medihome.ui.Screens.toast;
import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.login.changepassword.ChangePasswordLoginActivity;
import com.sylerix.medihome.ui.login.checkotp.CheckOtpActivity;

import clinic.ClinicServer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.ActionRowBinding;
import app.binding.ToolbarFormBinding;
import app.prefs.AppPreferences;
import app.ui.StringResources;

/** A new phone signs up: the OTP of the SMS, a new password, and the app is logged in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterWithOtpTest {

    private ClinicServer server;
    private LoginActivity login;

    @Before
    public void openLogin() throws Exception {
        server = ClinicServer.shared();
        Screens.freshInstall();
        // Each test starts from a fresh install with login on its phone entry.
        login = start(LoginActivity.class, LoginActivity.newIntent(RuntimeEnvironment.getApplication()));
    }

    private void enterPhone(String phone) {
        ToolbarFormBinding phoneEntry = ToolbarFormBinding.bind(content(login));
        phoneEntry.editText.setText(phone);
        find(content(login), login.getString(R.string.button_confirm)).performClick();
    }

    @Test
    public void aNewPhoneRegistersThroughTheOtpAndANewPasswordAndEndsLoggedIn() {
        // This phone has no account on the server, so Confirm starts CheckOtpActivity rather than
        // the password step.
        enterPhone("0913000001");
        CheckOtpActivity otp = next(login, CheckOtpActivity.class);
        // the code's screen reads as the other steps: its title and Back, where the code went, the boxes, Confirm under them
        String boxes = otp.getString(R.string.hint_otp);
        // The first five texts must be: the title, Back, the line with the phone the code went to,
        // the code boxes' hint, and Confirm.
        assertEquals(Arrays.asList(otp.getString(R.string.title_otp), otp.getString(R.string.back), otp.getString(R.string.format_otp_sent, "0913000001"),
                boxes, otp.getString(R.string.button_confirm)), texts(root(otp)).subList(0, 5));
        // The code boxes end at or above Confirm's top, so Confirm is below them.
        assertTrue(field(root(otp), boxes).getBottom() <= find(root(otp), otp.getString(R.string.button_confirm)).getTop());
        // The code is the one the server recorded for this phone; finish then ends the code screen
        // and hands control back to login.
        field(root(otp), boxes).setText(server.otpSentTo("0913000001"));
        finish(otp, login);

        ChangePasswordLoginActivity password = next(login, ChangePasswordLoginActivity.class);
        EditText typed = field(root(password), password.getString(R.string.label_new_password));
        typed.setText("secret-1");
        find(root(password), password.getString(R.string.action_show_hide_password)).performClick();
        // The show/hide toggle removes the transformation method, so the new password shows as
        // typed.
        assertNull(typed.getTransformationMethod());
        field(root(password), password.getString(R.string.label_confirm_password)).setText("secret-1");
        find(root(password), password.getString(R.string.button_confirm)).performClick();
        finish(password, login);

        // the app restarts logged in
        waitFor(Screens::restartScheduled);
        assertEquals("secret-1", AppPreferences.getInstance().getLastPassword());
        assertTrue(AppPreferences.getInstance().isLoggedIn());
        assertEquals("0913000001", AppPreferences.getInstance().getLoginPhone());
    }

    @Test
    public void anEmptyPhoneIsRefusedBeforeAnyRequest() {
        // With an empty phone the required-field toast names the phone field, and no activity is
        // started, so no request gets past this step.
        enterPhone("");
        waitFor(() -> toast() != null);
        assertEquals(login.getString(StringResources.REQUIRED_ERROR, login.getString(R.string.input_phone_hint)), toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aFrozenAccountIsToldToCallTheHotline() {
        server.addAccount("0913000002", "secret-5");
        // A frozen account answers with an alert whose subtitle is the freezing message formatted
        // with an empty string.
        server.freeze("0913000002");
        enterPhone("0913000002");
        waitFor(() -> login.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AlertDialog));
        AlertDialog alert = (AlertDialog) login.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AlertDialog).findFirst().get();
        assertEquals(String.format(login.getString(R.string.message_account_freezing), ""),
                ActionRowBinding.bind(alert.requireView()).subtitle.getText().toString());
    }

    @Test
    public void aCodeIsResentOnlyAfterTheTimeOutAndTheOldOneNoLongerVerifies() {
        enterPhone("0913000003");
        CheckOtpActivity otp = next(login, CheckOtpActivity.class);
        EditText boxes = field(root(otp), otp.getString(R.string.hint_otp));
        TextView resend = (TextView) find(root(otp), otp.getString(R.string.button_resend_otp));
        String first = server.otpSentTo("0913000003");
        // A resend before the timeout keeps the server's code unchanged.
        resend.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, server.otpSentTo("0913000003"));

        // Two minutes of main-looper time pass the timeout, so the next resend issues a new code
        // and shows the resent toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        resend.performClick();
        waitFor(() -> !first.equals(server.otpSentTo("0913000003")));
        waitFor(() -> otp.getString(R.string.message_otp_resent).equals(toast()));
        // The old code no longer verifies: once the toast changes from the resent message the
        // screen is still open, and only the new code finishes it.
        boxes.setText(first);
        waitFor(() -> !otp.getString(R.string.message_otp_resent).equals(toast()));
        assertFalse(otp.isFinishing());
        boxes.setText(server.otpSentTo("0913000003"));
        waitFor(otp::isFinishing);
        assertNotEquals(first, server.otpSentTo("0913000003"));
    }
}
