/*
 * Robolectric tests of the settings screen, each starting from a fresh install made by
 * Screens.freshInstall, with the JVM default locale saved when the test instance is built and
 * restored after each test so that a language switch in one test does not carry into the next. The
 * language test picks the second entry of the language dialog and follows the restart by hand,
 * checking that the new screen and a later login screen read in English. The navigation test
 * drives the whole app through AppHost against the shared ClinicServer, and the password test logs
 * in, changes the password and proves the change with a fresh login.
 */
package com.sylerix.medihome.ui.setting;

import static com.sylerix.medihome.ui.Screens.finish;
import static com.sylerix.medihome.ui.Screens.next;
import static com.sylerix.medihome.ui.Screens.root;
import static com.sylerix.medihome.ui.Screens.row;
import static com.sylerix.medihome.ui.Screens.start;
import static com.sylerix.medihome.ui.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.home.MainActivity;
import com.sylerix.medihome.ui.login.LoginActivity;
import com.sylerix.medihome.ui.login.changepassword.ChangePasswordLoginActivity;

import clinic.ClinicServer;

import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.EditToolbarBinding;
import app.binding.ToolbarFormBinding;
import unnamed.StoreProvider;

/** Settings, opened from the Account tab: the language and the password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Read once per test instance, before the test body runs, so restoreLocale always returns to
     * the locale the test started under.
     */
    private final Locale locale = Locale.getDefault();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshInstall() throws Exception {
        Screens.freshInstall();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void theLanguageSwitchChangesTheScreensTextAndStaysAfterARestart() {
        // The fresh install starts in Vietnamese, which the row for the current language name
        // confirms before anything is switched.
        SettingActivity settings = start(SettingActivity.class, SettingActivity.newIntent(app));
        assertNotNull(row(root(settings), "Tiếng Việt"));
        row(root(settings), "Ngôn ngữ").performClick();
        // Idling the main looper runs the pending fragment transaction; without it the fragment
        // list below would not yet hold the language dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog choices = null;
        // Keeps the dialog of the last DialogFragment found in the fragment manager that owns the
        // content fragment; any other fragment leaves the earlier value, so if no dialog was
        // shown, choices stays null and the next line throws.
        for (Fragment fragment : settings.getSupportFragmentManager().findFragmentById(R.id.content).getParentFragmentManager().getFragments()) {
            choices = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : choices;
        }
        ListView list = ((androidx.appcompat.app.AlertDialog) choices).getListView();
        // Clicks position 1, the second choice, which the checks after the restart show to be
        // English.
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The switch finishes this screen and asks for a new one; Robolectric only records that
        // intent, so the test launches it itself.
        assertTrue(settings.isFinishing());
        SettingActivity restarted = start(SettingActivity.class, shadowOf(settings).getNextStartedActivity());
        assertNotNull(row(root(restarted), "Language"));
        // The first two texts on a screen are the toolbar's back word and then its title, here
        // both in English.
        assertEquals(List.of("Back", "Settings"), Screens.texts(root(restarted)).subList(0, 2));
        assertNotNull(row(root(restarted), "English"));
        // A screen opened later also reads in the chosen language, so the choice outlives the
        // settings screen.
        LoginActivity login = start(LoginActivity.class, LoginActivity.newIntent(app));
        assertEquals("Confirm", ToolbarFormBinding.bind(Screens.content(login)).button.getText().toString());
    }

    @Test
    public void settingsFromTheAccountTabShowsItsTitleAndGoesBackByItsBackWord() throws Exception {
        // the home screen it starts from reads the stand-in clinic
        ClinicServer.shared();
        Screens.online();
        // AppHost opens the home screen and taps words looked up by string resource, so these
        // steps hold in either language.
        AppHost host = new AppHost();
        host.open(MainActivity.newIntent(app));
        host.tap(host.string(R.string.tab_account));
        host.tap(host.string(R.string.setting));
        SettingActivity settings = host.waitFor(SettingActivity.class);
        assertEquals(List.of(host.string(R.string.back), host.string(R.string.setting)), Screens.texts(root(settings)).subList(0, 2));
        // The back word is touched rather than sending a system back press, so the test proves the
        // word itself returns to the home screen.
        Screens.touch(Screens.word(root(settings), host.string(R.string.back)));
        host.waitFor(MainActivity.class);
        host.close();
    }

    @Test
    public void aLoggedInPersonChangesThePasswordFromSettings() throws Exception {
        // Logged in before the settings screen starts, so the change-password screen acts on this
        // account on the shared server.
        Screens.logIn(ClinicServer.shared(), "0916000001");

        SettingActivity settings = start(SettingActivity.class, SettingActivity.newIntent(app));
        row(root(settings), "Đổi mật khẩu").performClick();
        ChangePasswordLoginActivity change = next(settings, ChangePasswordLoginActivity.class);
        EditToolbarBinding form = EditToolbarBinding.bind(root(change));
        form.firstField.setText("secret-1");
        // The second and third fields hold the same new password; the login at the end uses it.
        form.secondField.setText("after-22");
        form.thirdField.setText("after-22");
        form.confirmButton.performClick();
        // finish closes the change screen and returns control to settings, where the success toast
        // is read.
        finish(change, settings);

        assertEquals(settings.getString(R.string.msg_change_password_success), toast());
        // blockingGet throws if this login fails, so the test fails unless the server accepted the
        // new password.
        new StoreProvider().getApiHelper().login("0916000001", "after-22").blockingGet();
    }
}
