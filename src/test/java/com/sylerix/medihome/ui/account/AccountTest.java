/*
 * Drives the Account tab of the home screen and the profile screen it opens, under Robolectric,
 * against a shared clinic server. Each test starts from a fresh install and usually logs in with
 * its own phone number, so accounts do not carry over between tests. Screens open one of two ways.
 * The direct route starts MainActivity, clicks views through generated bindings and follows the
 * next started activity. The AppHost route opens the app and taps on visible text. Results are
 * checked on screen and again through the API's user info, so what the form saves is compared with
 * what the server returns.
 */
package com.sylerix.medihome.ui.account;

import static com.sylerix.medihome.ui.Screens.content;
import static com.sylerix.medihome.ui.Screens.field;
import static com.sylerix.medihome.ui.Screens.finish;
import static com.sylerix.medihome.ui.Screens.next;
import static com.sylerix.medihome.ui.Screens.shown;
import static com.sylerix.medihome.ui.Screens.start;
import static com.sylerix.medihome.ui.Screens.texts;
import static com.sylerix.medihome.ui.Screens.toast;
import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.ListBottomSheet;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.component.dialog.ImageDialog;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.common.qrscan.QrActivity;
import com.sylerix.medihome.ui.common.webview.WebViewActivity;
import com.sylerix.medihome.ui.home.MainActivity;
import com.sylerix.medihome.ui.login.LoginActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.account.ProfileFragment;
import app.binding.ActionButtonsBinding2;
import app.binding.ActionRowBinding;
import app.binding.DialogButtonsBinding2;
import app.binding.EntryFormBinding;
import app.binding.InputBarBinding;
import app.binding.ProfileBinding;
import app.binding.ProfileBinding2;
import app.prefs.AppPreferences;
import app.util.PermissionUtils;
import clinic.ClinicServer;
import unnamed.StoreProvider;

/** The Account tab: log in, the profile and its edit, the avatar, the referral code, the pages and log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Robolectric's application, used for intents and for looking up string resources.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private ClinicServer server;

    @Before
    public void freshInstall() throws Exception {
        // Resets the app's stored state before each test; the server is shared, so distinct phone
        // numbers keep tests apart.
        Screens.freshInstall();
        server = ClinicServer.shared();
    }

    /**
     * Set by accountTab and used later as the parent when following started activities and
     * finishing back to the tab.
     */
    private MainActivity main;

    /** The home screen with its Account tab chosen. */
    private ProfileBinding2 accountTab() {
        // Clicking the tab shows ProfileFragment, whose view the returned binding wraps.
        main = start(MainActivity.class, MainActivity.newIntent(app));
        main.findViewById(R.id.tab_account).performClick();
        return ProfileBinding2.bind(shown(main, ProfileFragment.class).requireView());
    }

    /** The profile screen of the logged-in person, opened from the Account tab, once it shows the account. */
    private AccountActivity profile(String phone) {
        // Logs in before the tab is built, so the tab shows the account rather than the log-in
        // offer.
        Screens.logIn(server, phone);
        accountTab().contentLayout.performClick();
        // Follows the activity the click started; waitFor then holds until the profile view, not a
        // loading state, is on screen.
        AccountActivity account = next(main, AccountActivity.class);
        waitFor(() -> shows(account));
        return account;
    }

    /** The app opened by the host as the logged-in person, its Account tab chosen by a touch. */
    private AppHost accountTabShown(String phone) {
        // Unlike profile, this route also marks the device online and drives the app through
        // AppHost taps on text.
        Screens.logIn(server, phone);
        Screens.online();
        AppHost host = new AppHost();
        host.open(MainActivity.newIntent(app));
        host.tap(app.getString(R.string.tab_account));
        return host;
    }

    /** Whether the profile (not its edit or the referral form) shows, with its account loaded. */
    private static boolean shows(AccountActivity account) {
        // The view with this id is present and shown only on the plain profile, so a null or
        // hidden view means the edit or referral form is up.
        View edit = content(account).findViewById(R.id.action_button_0085);
        return edit != null && edit.isShown();
    }

    /**
     * Opens the edit form from the profile's button, then waits for the save button, which exists
     * only while the form is open.
     */
    private EntryFormBinding edit(AccountActivity account) {
        ProfileBinding.bind(content(account)).button.performClick();
        waitFor(() -> content(account).findViewById(R.id.save_button_00a3) != null);
        return EntryFormBinding.bind(content(account));
    }

    @Test
    public void loggedOutTheTabOffersTheLogIn() {
        ProfileBinding2 tab = accountTab();
        assertEquals(app.getString(R.string.label_dang_nhap), tab.text2.getText().toString());
        // The same icon is the log-out button in the logged-in tests, so it stays hidden while no
        // one is logged in.
        assertTrue(tab.iconButton4.getVisibility() != View.VISIBLE);
        tab.text2.performClick();
        next(main, LoginActivity.class);
    }

    @Test
    public void theEditedNameAndBirthDateAreReadBack() {
        AccountActivity account = profile("0917000001");
        EntryFormBinding form = edit(account);
        // Fields are found by their label text, so these lines depend on the label strings.
        field(content(account), app.getString(R.string.label_full_name)).setText("Lê Thị Hoa");
        field(content(account), app.getString(R.string.all_email)).setText("hoa@example.com");
        field(content(account), app.getString(R.string.label_address)).setText("12 Lê Lợi, Huế");
        form.dateView.setText("21/05/1990");
        form.saveButton.performClick();
        // The save button going away means the form closed after a successful save.
        waitFor(() -> content(account).findViewById(R.id.save_button_00a3) == null);
        assertTrue(texts(content(account)).containsAll(Arrays.asList("Lê Thị Hoa", "hoa@example.com", "12 Lê Lợi, Huế")));

        account.onBackPressed();
        // Finishing the profile returns to main, whose tab must reload to show the new name.
        finish(account, main);
        ProfileBinding2 tab = ProfileBinding2.bind(shown(main, ProfileFragment.class).requireView());
        waitFor(() -> "Lê Thị Hoa".equals(tab.text3.getText().toString()));
        assertEquals("21/05/1990", tab.text1.getText().toString());
        // The form's day/month/year entry, 21/05/1990, comes back from the server as
        // year-month-day, 1990-05-21.
        assertEquals("1990-05-21", new StoreProvider().getApiHelper().getUserInfo().blockingGet().getDob());
    }

    @Test
    public void theGenderPickedOnTheFormIsReadBackOnTheProfile() {
        AppHost host = accountTabShown("0917000006");
        ProfileBinding2.bind(shown(host.waitFor(MainActivity.class), ProfileFragment.class).requireView()).contentLayout.performClick();
        // Touches the edit label on the profile, which opens the edit form in the same
        // AccountActivity.
        host.tap(app.getString(R.string.label_bien_tap_ho_so));
        View edit = content(host.waitFor(AccountActivity.class));
        EntryFormBinding form = EntryFormBinding.bind(edit);
        field(edit, app.getString(R.string.label_full_name)).setText("Lê Thị Hoa");
        form.dateView.setText("21/05/1990");
        host.tap(app.getString(R.string.female));
        host.tap(app.getString(R.string.button_confirm));

        // The confirm button disappearing marks that the form has closed.
        Screens.waitFor(() -> !host.shows(app.getString(R.string.button_confirm)));
        host.waitForText("Lê Thị Hoa");
        // the gender row, above the phone number's, reads what was picked
        host.see(app.getString(R.string.label_phone));
        List<String> profile = host.texts();
        // Reads the text that follows the gender label in screen order, which is that row's value.
        assertEquals(app.getString(R.string.label_female), profile.get(profile.indexOf(app.getString(R.string.label_gender)) + 1));
        // After the female pick, the server's gender flag reads false.
        assertFalse(new StoreProvider().getApiHelper().getUserInfo().blockingGet().isGender());
        host.close();
    }

    @Test
    public void anEmptyNameIsRefused() {
        AccountActivity account = profile("0917000002");
        EntryFormBinding form = edit(account);
        field(content(account), app.getString(R.string.label_full_name)).setText("");
        form.dateView.setText("21/05/1990");
        // With an empty name, saving is refused. A toast appears and the form stays open, as the
        // visible save button shows.
        form.saveButton.performClick();
        waitFor(() -> toast() != null);
        assertTrue(toast(), toast().contains(app.getString(R.string.errorPhone)));
        assertTrue(form.saveButton.isShown());
    }

    @Test
    public void anUploadedAvatarIsServedAsTheProfilesImage() throws Exception {
        AccountActivity account = profile("0917000003");
        // Saves a name and birth date first, then returns to the profile before the avatar is
        // changed.
        EntryFormBinding form = edit(account);
        field(content(account), app.getString(R.string.label_full_name)).setText("Trần Văn Nam");
        form.dateView.setText("02/03/1985");
        form.saveButton.performClick();
        waitFor(() -> shows(account));
        File photo = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes an 8 by 8 PNG into the cache directory to act as the picked photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Granting these permissions first lets the gallery pick start without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.CAMERA_MEDIA_PERMISSIONS);
        ProfileBinding.bind(content(account)).imageView.performClick();
        Screens.find(shown(account, ListBottomSheet.class).requireView(), app.getString(R.string.action_choose_from_gallery)).performClick();
        // A one-element array lets the lambda in waitFor hand out the intent it captured.
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (pick[0] = shadowOf(account).getNextStartedActivityForResult()) != null);
        // Answers the pick as the gallery would, with the photo's file URI, which leads on to the
        // crop screen.
        shadowOf(account).receiveResult(pick[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Finishing the crop screen returns its result to the profile, which then uploads the
        // avatar.
        finish(next(account, UCropActivity.class), account);

        waitFor(() -> new StoreProvider().getApiHelper().getUserInfo().blockingGet().getAvatar() != null);
        String link = new StoreProvider().getApiHelper().getUserInfo().blockingGet().getAvatar().get(0).getLink();
        try (InputStream served = new URL(link).openStream()) {
            // The served image must match the written file byte for byte, so the upload must not
            // alter it.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), served.readAllBytes());
        }
        // the picture opens from the avatar's sheet and closes by its word
        ProfileBinding.bind(content(account)).imageView.performClick();
        Screens.find(shown(account, ListBottomSheet.class).requireView(), app.getString(R.string.action_take_photo)).performClick();
        View viewer = shown(account, ImageDialog.class).requireView();
        // it covers the profile under it
        assertEquals(PixelFormat.OPAQUE, viewer.getBackground() == null ? PixelFormat.TRANSPARENT : viewer.getBackground().getOpacity());
        Screens.find(viewer, app.getString(R.string.button_close)).performClick();
        // The viewer is closed once no ImageDialog is left among the profile's fragments.
        waitFor(() -> account.getSupportFragmentManager().getFragments().stream().noneMatch(ImageDialog.class::isInstance));
    }

    @Test
    public void theReferralCodeIsEnteredOnce() {
        AccountActivity account = profile("0917000004");
        // The fourth title row opens the referral form, which has the input field.
        ProfileBinding.bind(content(account)).titleView4.performClick();
        waitFor(() -> content(account).findViewById(R.id.input_edit) != null);
        InputBarBinding invite = InputBarBinding.bind(content(account));
        // the inviter's QR is scanned by a touch on the word beside the field
        Screens.touch(Screens.word(content(account), account.getString(R.string.all_qr)));
        // The touch starts QrActivity for a result; the code is then typed rather than scanned.
        assertEquals(QrActivity.class.getName(), shadowOf(account).getNextStartedActivityForResult().intent.getComponent().getClassName());
        invite.inputEdit.setText("MH-FRIEND");
        invite.actionButton.performClick();
        // Saving asks for confirmation in a bottom sheet, and an alert then reports the result;
        // each must be acted on before the profile returns.
        ActionButtonsBinding2.bind(shown(account, ConfirmBottomSheet.class).requireView()).secondButton.performClick();
        ActionRowBinding.bind(shown(account, AlertDialog.class).requireView()).actionButton.performClick();
        waitFor(() -> shows(account));
        assertTrue(texts(content(account)).contains("MH-FRIEND"));
        assertEquals("MH-FRIEND", new StoreProvider().getApiHelper().getUserInfo().blockingGet().getInvitedBy());

        ProfileBinding.bind(content(account)).titleView4.performClick();
        // A second tap shows only an alert and no input field, so a referral code is entered once.
        waitFor(() -> account.getSupportFragmentManager().getFragments().stream().filter(AlertDialog.class::isInstance).count() > 0);
        assertTrue(content(account).findViewById(R.id.input_edit) == null);
    }

    @Test
    public void theReferralCodeScreenShowsItsTitleAndGoesBackToTheProfileByItsBackWord() {
        AppHost host = accountTabShown("0917000007");
        host.tap("0917000007");
        host.see(host.string(R.string.label_inviter_code));
        host.tap(host.string(R.string.label_inviter_code));
        host.waitForText(host.string(R.string.all_qr));
        // The first two texts on screen are the back word and the title.
        assertEquals(List.of(host.string(R.string.back), host.string(R.string.label_inviter_code)), host.texts().subList(0, 2));
        // Touches the back word inside the top activity's window, rather than pressing the system
        // back button.
        Screens.touch(Screens.word(host.top().getWindow().getDecorView(), host.string(R.string.back)));
        host.waitForText(host.string(R.string.label_bien_tap_ho_so));
        host.close();
    }

    @Test
    public void theTermsRowOpensTheTermsPage() throws Exception {
        // Points the terms article at a page on the same server. Fetching and saving the common
        // settings makes the row find that link.
        server.home.setArticleLink("WEB_DIEU_KHOAN", server.url() + "pages/terms");
        AppPreferences.getInstance().saveCommonSettings(new StoreProvider().getAppDataInteractor().getNewsList().blockingGet());
        accountTab().iconButton10.performClick();
        // Robolectric records the started intent without opening it, so the web page activity is
        // started here by hand.
        Intent page = shadowOf(main).getNextStartedActivity();
        WebViewActivity web = start(WebViewActivity.class, page);
        assertTrue(texts(Screens.root(web)).contains(app.getString(R.string.text_dieu_khoan)));
        // Checks the URL the WebView last loaded, which must be the configured terms link.
        assertEquals(server.url() + "pages/terms", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void logOutClearsTheTokens() {
        Screens.logIn(server, "0917000005");
        ProfileBinding2 tab = accountTab();
        // as a user does, log out once the tab shows the account (a request still on its way when the
        // session ends would be answered by a refreshed session)
        waitFor(() -> tab.text1.length() > 0);
        tab.iconButton4.performClick();
        DialogButtonsBinding2.bind(shown(main, ConfirmDialog.class).requireView()).secondButton.performClick();
        // Logging out finishes the home screen, empties both tokens and starts MainActivity again.
        waitFor(() -> main.isFinishing());
        assertEquals("", AppPreferences.getInstance().getAccessToken());
        assertEquals("", AppPreferences.getInstance().getRefreshToken());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Offline, log out says the network is missing (not that the user must log in). */
    @Test
    public void logOutOfflineSaysTheNetworkIsMissing() {
        Screens.logIn(server, "0917000008");
        ProfileBinding2 tab = accountTab();
        waitFor(() -> tab.text1.length() > 0);
        // Going offline only after the account has loaded means the log-out itself, not the
        // loading, meets the missing network.
        Screens.offline();
        tab.iconButton4.performClick();
        assertTrue(texts(shown(main, AlertDialog.class).requireView()).contains(app.getString(R.string.network_not_connect)));
    }
}
