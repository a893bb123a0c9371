/*
 * Robolectric tests of the login flow against the shared clinic server, each starting from a fresh
 * install. passwordScreen drives the phone entry to the password step and checks its first texts.
 * The tests then log in and skip the fingerprint, fail with a wrong password, and check by drawing
 * pixels that the buttons stay readable while they wait for input. The last test turns the
 * fingerprint on and logs in with it again after the user data is cleared. Each test uses its own
 * account phone, so accounts added to the shared server do not collide.
 */
package com.sylerix.medihome.ui.login;

import static com.sylerix.medihome.ui.Screens.content;
import static com.sylerix.medihome.ui.Screens.field;
import static com.sylerix.medihome.ui.Screens.find;
import static com.sylerix.medihome.ui.Screens.start;
import static com.sylerix.medihome.ui.Screens.texts;
import static com.sylerix.medihome.ui.Screens.toast;
import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.Button;

import com.karumi.dexter.DexterActivity;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.dialog.FingerprintDialog;
import com.sylerix.medihome.ui.Screens;

import clinic.ClinicServer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import app.binding.ButtonPairBinding;
import app.binding.FormDialogBinding;
import app.binding.ToolbarFormBinding;
import app.login.LoginFragment;
import app.login.password.ForgotPasswordFragment;
import app.password.reset.ResetPasswordFragment;
import app.prefs.AppPreferences;
import fingerprint.FingerprintFragment;

/** A registered phone logs in with its password, from the phone entry that answers 409. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ClinicServer server;

    @Before
    public void startServer() throws Exception {
        server = ClinicServer.shared();
        Screens.freshInstall();
    }

    /** Opens login as the app's login dialog does and enters the phone, which has an account. */
    private FormDialogBinding passwordScreen(LoginActivity login, String phone) {
        // The phone entry fills the content area; Confirm sends the phone, and for a phone that
        // has an account the content changes to LoginFragment.
        ToolbarFormBinding phoneEntry = ToolbarFormBinding.bind(content(login));
        phoneEntry.editText.setText(phone);
        find(content(login), login.getString(R.string.button_confirm)).performClick();
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.content) instanceof LoginFragment);
        FormDialogBinding form = FormDialogBinding.bind(content(login));
        // The first three texts must be the password title, Back and the phone that was entered.
        assertEquals(Arrays.asList(login.getString(R.string.title_enter_password), login.getString(R.string.back), phone), texts(content(login)).subList(0, 3));
        return form;
    }

    private LoginActivity openLogin() {
        return start(LoginActivity.class, LoginActivity.newIntent(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aKnownPhoneLogsInWithItsPassword() {
        server.addAccount("0914100001", "secret-2");
        LoginActivity login = openLogin();
        FormDialogBinding form = passwordScreen(login, "0914100001");
        form.inputField.setText("secret-2");
        // After the show/hide toggle the field has no transformation method, so the password shows
        // as typed.
        find(content(login), login.getString(R.string.action_show_hide_password)).performClick();
        assertNull(form.inputField.getTransformationMethod());
        find(content(login), login.getString(R.string.action_login)).performClick();
        // the fingerprint is offered after the first login; the person skips it
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.content) instanceof FingerprintFragment);
        // The first button skips the fingerprint, which ends login with RESULT_OK and stores the
        // logged-in phone.
        ButtonPairBinding.bind(content(login)).firstButton.performClick();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(AppPreferences.getInstance().isLoggedIn());
        assertEquals("0914100001", AppPreferences.getInstance().getLoginPhone());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStaysOut() {
        server.addAccount("0914100002", "secret-3");
        LoginActivity login = openLogin();
        FormDialogBinding form = passwordScreen(login, "0914100002");
        form.inputField.setText("secret-x");
        find(content(login), login.getString(R.string.action_login)).performClick();

        // The error arrives as a toast, and the activity stays open while logged out.
        waitFor(() -> login.getString(R.string.login_invalid).equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(AppPreferences.getInstance().isLoggedIn());

        // the toolbar's one button, Back, returns to the phone entry
        Screens.find(content(login), login.getString(R.string.back)).performClick();
        // Back on the password step puts ForgotPasswordFragment in the content area.
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ForgotPasswordFragment);
    }

    /** The password step's Log in and the reset's Confirm read well while too little is typed, and look otherwise once enough is. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theButtonsWaitingForInputAreReadableAndToldApart() {
        server.addAccount("0914100004", "secret-5");
        LoginActivity login = openLogin();
        FormDialogBinding form = passwordScreen(login, "0914100004");
        Button logIn = (Button) find(content(login), login.getString(R.string.action_login));
        // "abc" is too short to enable Log in, so its face colour is taken in the waiting state;
        // the full password must change the face by more than 150.
        form.inputField.setText("abc");
        int waiting = readable(logIn);
        form.inputField.setText("secret-5");
        assertTrue(apart(readable(logIn), waiting) > 150);
        find(content(login), login.getString(R.string.button_forgot_password)).performClick();
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ResetPasswordFragment);
        // The five digits "09141" are a partial phone, which leaves Confirm waiting; the button
        // must still read well in that state.
        field(content(login), login.getString(R.string.input_phone_hint)).setText("09141");
        readable((Button) find(content(login), login.getString(R.string.button_confirm)));
    }

    /** The button's face beside its word as drawn, once the word stands out on it. */
    private static int readable(Button button) {
        // The button is drawn into a bitmap of its own size, and the face is sampled at a tenth of
        // its width and half its height, for example at (20, 24) on a 200 by 48 button, left of a
        // centred word.
        Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        int face = bitmap.getPixel(button.getWidth() / 10, button.getHeight() / 2);
        // The word's colour must differ from the face by more than 150, or the assertion fails.
        assertTrue(apart(face, button.getCurrentTextColor()) > 150);
        return face;
    }

    private static int apart(int a, int b) {
        // The result is the sum of the absolute red, green and blue differences, from 0 to 765,
        // with alpha ignored; for example, black against white gives 765, and (100,100,100)
        // against (160,160,160) gives 180.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    /** Dexter asks for the permission on its own screen; the permission is granted there. */
    private void grantThroughDexter(Activity login) {
        // The permission is granted first; Dexter's screen is built from the intent login started,
        // and idling the main looper delivers its result back to login.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.USE_FINGERPRINT");
        Robolectric.buildActivity(DexterActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touchSensor(ShadowFingerprintManager sensor, LoginActivity login) {
        // The sensor's success is signalled only once FingerprintDialog is among the fragments,
        // and idling the looper delivers the callback.
        waitFor(() -> login.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FingerprintDialog));
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void afterARestartTheKeptPasswordLogsInAgainWithTheFingerprint() {
        // The fingerprint is offered only on a device set up with the hardware feature, the
        // hardware detected, one enrolled fingerprint and a secure keyguard.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        server.addAccount("0914100003", "secret-4");

        // the first login offers the fingerprint, which the person turns on
        LoginActivity login = openLogin();
        FormDialogBinding form = passwordScreen(login, "0914100003");
        form.inputField.setText("secret-4");
        find(content(login), login.getString(R.string.action_login)).performClick();
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.content) instanceof FingerprintFragment);
        // The second button turns the fingerprint on, which goes through Dexter's permission
        // screen and then the fingerprint dialog.
        ButtonPairBinding.bind(content(login)).secondButton.performClick();
        grantThroughDexter(login);
        // the fingerprint's dialog says what to do above its Cancel
        Screens.readsTopDown(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                login.getString(R.string.widget_fingerprint_hint), login.getString(R.string.cancel));
        touchSensor(sensor, login);
        assertTrue(login.isFinishing());

        // the app restarts logged out; the phone and password kept encrypted log in again
        AppPreferences.getInstance().clearUserData();
        // The stored value under "last_pw" in the "medihome" preferences must be non-empty and
        // must not contain the password as plain text, while a new AppPreferences still reads it
        // back as "secret-4".
        String kept = RuntimeEnvironment.getApplication().getSharedPreferences("medihome", 0).getString("last_pw", "");
        assertFalse(kept.isEmpty() || kept.contains("secret-4"));
        assertEquals("secret-4", new AppPreferences().getLastPassword());
        LoginActivity again = openLogin();
        passwordScreen(again, "0914100003");
        // On the password step the fingerprint word is touched instead of typing the password, and
        // the kept password then logs in once the sensor succeeds.
        Screens.touch(Screens.word(content(again), again.getString(R.string.label_fingerprint_login)));
        grantThroughDexter(again);
        touchSensor(sensor, again);
        waitFor(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertTrue(AppPreferences.getInstance().isLoggedIn());
    }
}
