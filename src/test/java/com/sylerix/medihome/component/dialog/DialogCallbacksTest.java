/*
 * Checks, under Robolectric, that the shared confirm dialog, confirm sheet, alert, booking intro
 * and fingerprint dialog call the listener of the pressed button and then close, and that a
 * BaseActivity's own login and call dialogs start the expected intent. Each test starts from a
 * fresh install and a newly set-up Screen. Each dialog is shown on that screen's fragment manager,
 * found again by shown(), bound through its generated view binding, and tapped with click().
 * Because click() idles the main looper, dismissals and started activities have already happened
 * when the assertions read them.
 */
package com.sylerix.medihome.component.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.data.model.response.News;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActionButtonsBinding2;
import app.binding.ActionRowBinding;
import app.binding.ButtonImageTextBinding;
import app.binding.DialogButtonsBinding2;
import app.binding.DualButtonBarBinding;
import app.prefs.AppPreferences;

/**
 * The shared dialogs and the confirm sheet call back the listener of the button pressed, and the
 * screens' own dialogs in BaseActivity act on it.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogCallbacksTest {

    /** A screen as every screen of the app is: a BaseActivity. */
    public static class Screen extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that it is in place before the base class
            // or any dialog inflates views from it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Rebuilt for each test in freshInstall, so fragments and started intents never carry over
     * from one test to the next.
     */
    private Screen screen;

    @Before
    public void freshInstall() throws Exception {
        Screens.freshInstall();
        // setup() brings the activity to resumed, so its fragment manager can show dialogs right
        // away.
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    /**
     * Idles the main looper first, because show() commits its fragment transaction later on that
     * looper. Returns the first fragment of the type, or null once it is dismissed; the tests
     * check for null to see that a dialog closed.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * performClick runs the listener at once, but a dismiss goes through a fragment transaction,
     * and the idle lets that transaction commit before shown() is asked again.
     */
    private void click(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records which button's method was called, then closes the dialog as the screens do. */
    private static class Recorder implements OnDialogButtonClickListener {
        /**
         * Kept in call order, so one recorder shared by several dialogs yields a sequence the test
         * can compare.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onNegativeButtonClick(Dialog dialog) {
            calls.add("negative");
            // Closing here is what lets the later shown() checks return null after a tap.
            dialog.dismiss();
        }

        @Override
        public void onPositiveButtonClick(Dialog dialog) {
            calls.add("positive");
            dialog.dismiss();
        }
    }

    @Test
    public void loginDialogConfirmOpensLoginForResult900AndCancelOpensNothing() {
        screen.showLoginDialog();
        DialogButtonsBinding2 buttons = DialogButtonsBinding2.bind(shown(ConfirmDialog.class).requireView());
        // The title is the login button's string, which tells this ConfirmDialog apart from the
        // others.
        assertEquals(screen.getString(R.string.button_login_text), buttons.titleText.getText().toString());
        // The first button cancels: the dialog closes and no activity is started.
        click(buttons.firstButton);
        assertNull(shown(ConfirmDialog.class));
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.showLoginDialog();
        // The second button confirms: the login screen must be started for a result with request
        // code 900, and the dialog must be gone.
        click(DialogButtonsBinding2.bind(shown(ConfirmDialog.class).requireView()).secondButton);
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(900, login.requestCode);
        assertNull(shown(ConfirmDialog.class));
    }

    @Test
    public void urgentCallDialsTheHotlineOnConfirmAndIsRefusedWithoutOne() {
        // With no hotline saved, no dialog shows; a toast carries the error instead, read from its
        // own toast_message_text view.
        screen.showUrgentCallDialog();
        assertNull(shown(ConfirmDialog.class));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message_text);
        assertEquals(screen.getString(R.string.error_fetch_hotline), toast.getText().toString());

        // The hotline is read from the common settings: the entry with key APP_HOTLINE holds the
        // number in its article_link field.
        List<News> settings = new Gson().fromJson("[{\"key\":\"APP_HOTLINE\",\"article_link\":\"1900 6868\"}]",
                new TypeToken<List<News>>() { }.getType());
        AppPreferences.getInstance().saveCommonSettings(settings);
        screen.showUrgentCallDialog();
        DialogButtonsBinding2 buttons = DialogButtonsBinding2.bind(shown(ConfirmDialog.class).requireView());
        assertEquals(String.format(screen.getString(R.string.confirm_make_call), "1900 6868"), buttons.messageText.getText().toString());
        click(buttons.secondButton);
        // The dial URI drops the space, so the "1900 6868" shown in the message becomes
        // tel:19006868.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:19006868", dial.getData().toString());
    }

    @Test
    public void confirmDialogAndSheetCallTheListenerOfEachButtonOrJustClose() {
        Recorder recorder = new Recorder();
        // The third argument labels the second button, as the assertion below shows, while the
        // first button keeps the cancel label.
        ConfirmDialog dialog = ConfirmDialog.newInstance("Delete", "Delete this record?", "Delete", null);
        dialog.setOnDialogButtonClickListener(recorder);
        dialog.show(screen.getSupportFragmentManager(), null);
        DialogButtonsBinding2 buttons = DialogButtonsBinding2.bind(shown(ConfirmDialog.class).requireView());
        assertEquals("Delete", buttons.secondButton.getText().toString());
        assertEquals(screen.getString(R.string.cancel), buttons.firstButton.getText().toString());
        // Records "positive".
        click(buttons.secondButton);

        ConfirmBottomSheet sheet = ConfirmBottomSheet.newInstance(R.string.title_delete_notification, R.string.message_delete_reminder);
        sheet.setOnDialogButtonClickListener(recorder);
        sheet.show(screen.getSupportFragmentManager(), null);
        ActionButtonsBinding2 sheetButtons = ActionButtonsBinding2.bind(shown(ConfirmBottomSheet.class).requireView());
        assertEquals(screen.getString(R.string.message_delete_reminder), sheetButtons.secondText.getText().toString());
        // The sheet's first button records "negative", and the sheet closes.
        click(sheetButtons.firstButton);
        assertNull(shown(ConfirmBottomSheet.class));

        sheet = ConfirmBottomSheet.newInstance("Share", "Share this record?");
        sheet.setOnDialogButtonClickListener(recorder);
        sheet.show(screen.getSupportFragmentManager(), null);
        click(ActionButtonsBinding2.bind(shown(ConfirmBottomSheet.class).requireView()).secondButton);
        // One call per tapped button, in tap order, across the dialog and both sheets.
        assertEquals(List.of("positive", "negative", "positive"), recorder.calls);

        // No listener is set on this dialog, yet its first button must still close it, and the
        // recorder must gain no fourth call.
        ConfirmDialog.newInstance("Delete", "Delete this record?").show(screen.getSupportFragmentManager(), null);
        click(DialogButtonsBinding2.bind(shown(ConfirmDialog.class).requireView()).firstButton);
        assertNull(shown(ConfirmDialog.class));
        assertEquals(3, recorder.calls.size());
    }

    @Test
    public void alertOkCallsTheListenerThatClosesIt() {
        // alert() must show the fixed notify title and the given message, with the icon hidden.
        screen.alert("Saved");
        ActionRowBinding row = ActionRowBinding.bind(shown(AlertDialog.class).requireView());
        assertEquals(screen.getString(R.string.title_notify), row.label.getText().toString());
        assertEquals("Saved", row.subtitle.getText().toString());
        assertEquals(View.GONE, row.icon.getVisibility());
        click(row.actionButton);
        assertNull(shown(AlertDialog.class));
    }

    @Test
    public void bookingIntroOkMarksItSeenAndCloseDoesNot() {
        // The flag is cleared first, so each outcome below is read from a known start.
        AppPreferences.getInstance().setDatLichShown(false);
        DatLichIntroDialog.newInstance().show(screen.getSupportFragmentManager(), null);
        // The negative button closes the intro and leaves the flag false.
        click(DualButtonBarBinding.bind(shown(DatLichIntroDialog.class).requireView()).negativeButton);
        assertNull(shown(DatLichIntroDialog.class));
        assertEquals(false, AppPreferences.getInstance().isDatLichShown());

        DatLichIntroDialog.newInstance().show(screen.getSupportFragmentManager(), null);
        // Only the positive button sets the seen flag.
        click(DualButtonBarBinding.bind(shown(DatLichIntroDialog.class).requireView()).positiveButton);
        assertNull(shown(DatLichIntroDialog.class));
        assertTrue(AppPreferences.getInstance().isDatLichShown());
    }

    @Test
    public void fingerprintMatchIsReportedAndClosesWhileARejectedPrintKeepsListening() {
        // The feature, the hardware and one enrolled print are set up before show(), so the device
        // looks able to authenticate when the dialog starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager manager = Shadow.extract(screen.getSystemService(FingerprintManager.class));
        manager.setIsHardwareDetected(true);
        manager.setDefaultFingerprints(1);
        List<String> matches = new ArrayList<>();
        FingerprintDialog dialog = FingerprintDialog.newInstance();
        dialog.setOnFingerprintDialogListener(() -> matches.add("matched"));
        dialog.show(screen.getSupportFragmentManager(), null);
        ButtonImageTextBinding view = ButtonImageTextBinding.bind(shown(FingerprintDialog.class).requireView());

        // A rejected print is delivered through the main looper, so the looper is idled first.
        // After that, no match may be reported, the failure message must show, and a
        // FingerprintDialog must still be the shown DialogFragment.
        manager.authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(matches.isEmpty());
        assertEquals("Fingerprint Authentication failed.", view.textView.getText().toString());
        assertTrue(shown(DialogFragment.class) instanceof FingerprintDialog);

        // A match must call the listener exactly once and close the dialog.
        manager.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("matched"), matches);
        assertNull(shown(FingerprintDialog.class));
    }
}
