/*
 * Drives the patient-record screens under Robolectric against a shared in-process ClinicServer,
 * then checks both what the screens show and what the server stored. Each test logs a phone number
 * in and seeds accounts or records on the server where needed. It then walks the UI either through
 * the AppHost, tapping and seeing by visible text, or through view bindings and Screens helpers on
 * an activity it started itself. Finally it reads server.records to confirm the change.
 * freshInstall runs before each test and close after it, and each test logs in with a phone number
 * no other test here uses, so one test's seeded records stay out of another's lists.
 */
package com.sylerix.medihome.ui.common.hoso;

import static com.sylerix.medihome.ui.Screens.content;
import static com.sylerix.medihome.ui.Screens.finish;
import static com.sylerix.medihome.ui.Screens.logIn;
import static com.sylerix.medihome.ui.Screens.next;
import static com.sylerix.medihome.ui.Screens.root;
import static com.sylerix.medihome.ui.Screens.row;
import static com.sylerix.medihome.ui.Screens.shown;
import static com.sylerix.medihome.ui.Screens.start;
import static com.sylerix.medihome.ui.Screens.texts;
import static com.sylerix.medihome.ui.Screens.toast;
import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.IntroSyncBottomSheet;
import com.sylerix.medihome.component.bottomsheet.ListBottomSheet;
import com.sylerix.medihome.component.bottomsheet.card.IntroCardBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.share.IndexShareBottomSheet;
import com.sylerix.medihome.component.bottomsheet.share.ShareToBottomSheet;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.common.hosokham.HoSoKhamActivity;
import com.sylerix.medihome.ui.common.qrscan.QrActivity;
import com.sylerix.medihome.ui.quanlyhoso.QuanLyHoSoActivity;
import com.sylerix.medihome.ui.site.SiteActivity;
import com.widget.InputEditText;

import clinic.ClinicServer;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.ActionButtonsBinding2;
import app.binding.ActionRowBinding;
import app.binding.ButtonRowBinding;
import app.binding.DetailBinding;
import app.binding.DialogButtonsBinding2;
import app.binding.EditFormBinding2;
import app.binding.ListPanelBinding;
import app.binding.RegisterFormBinding;
import app.binding.SearchToolbarBinding;
import app.binding.ShimmerListBinding;
import app.binding.ViewPagerIndicatorBinding;
import app.sharerecord.ShareRecordFragment;
import patientrecord2.PatientRecordEditFragment;

/**
 * The user's patient records: added by hand (not without a name or birth date), edited, set as the default,
 * shared with another user's phone (not with a phone that has no account) and unshared, deleted, and synced
 * from a clinic that holds a record on the user's phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagePatientRecordsTest {

    /**
     * Fetched in freshInstall; tests seed accounts and records on it and read back through
     * server.records what the app saved.
     */
    private ClinicServer server;

    /**
     * Runs before each test: it takes the shared server first, then resets the app's install
     * through Screens.freshInstall, so each test starts from a fresh install and must log in
     * itself.
     */
    @Before
    public void freshInstall() throws Exception {
        server = ClinicServer.shared();
        Screens.freshInstall();
    }

    /**
     * Starts the records list directly with Screens.start rather than through the host, for tests
     * that then reach into its views by binding.
     */
    private HoSoActivity records() {
        return start(HoSoActivity.class, HoSoActivity.newIntent(RuntimeEnvironment.getApplication()));
    }

    /**
     * JUnit 4 makes a new instance of the class for each test, so each test gets its own host,
     * released in close().
     */
    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    /**
     * Resolves a string resource of the app under test, so taps and checks follow the same text
     * the screens show.
     */
    private String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The record's screen, as the records list opens it, once it shows the record's name. */
    private void open(JsonObject record) {
        // The screen is opened online so it loads from the server, and waiting for the name keeps
        // callers from acting before the record's data is on screen.
        Screens.online();
        // Gson turns the server's JSON into the PatientRecord the intent carries, so the JSON keys
        // must match the fields the model reads.
        host.open(QuanLyHoSoActivity.createIntent(RuntimeEnvironment.getApplication(), new Gson().fromJson(record, PatientRecord.class)));
        host.waitForText(record.get("patient_name").getAsString());
    }

    /** Picks the entry of the record screen's menu. */
    private void menu(String entry) {
        // The entry is then tapped by its text inside the dialog, so it must be the exact string
        // the menu shows.
        host.tap(host.string(R.string.action_options));
        host.tapInDialog(entry);
    }

    /** Types the text into the form's field that shows the word. */
    private void type(int label, String text) {
        // Waits for the label first. The field is then found by the label's text and its parent is
        // taken as the input, so this throws ClassCastException if that parent is not an
        // InputEditText.
        host.see(string(label));
        ((InputEditText) Screens.find(host.top().getWindow().getDecorView(), string(label)).getParent()).setText(text);
    }

    /** Opens the more menu of the row and picks the entry. */
    private void more(HoSoActivity records, int row, int entry) {
        // the menu opens by a touch on its word
        Screens.touch(Screens.word(row(ShimmerListBinding.bind(root(records)).recyclerView, row), string(R.string.action_options)));
        // The entry argument indexes the sheet's list, so the sheet's order decides what each
        // number does: in the sharing test 1 shares and 0 deletes.
        ListPanelBinding menu = ListPanelBinding.bind(shown(records, ListBottomSheet.class).requireView());
        row(menu.list, entry).performClick();
    }

    @Test
    public void addsARecordByHandAndListsIt() {
        // The list is opened through the host so the whole flow, including the form screen it
        // starts, is followed by visible text.
        logIn(server, "0914000001");
        Screens.online();
        host.open(HoSoActivity.newIntent(RuntimeEnvironment.getApplication()));
        host.tap(string(R.string.lbl_new_record));
        // once its first-use tip is closed, the form goes back to the list by a touch on Back's word
        host.tap(string(R.string.showcase_qr_title) + "\n" + string(R.string.showcase_qr_message));
        Screens.touch(Screens.word(host.top().getWindow().getDecorView(), string(R.string.back)));
        host.waitFor(HoSoActivity.class);
        // With the tip dismissed and Back checked, the form is opened again for the entry steps
        // below.
        host.tap(string(R.string.lbl_new_record));

        type(R.string.label_full_name, "NGUYEN VAN AN");
        // The birth date is set on the binding directly; the saved value below shows the form
        // turning 25/03/1990 into 1990-03-25.
        RegisterFormBinding.bind(content(host.waitFor(HoSoKhamActivity.class))).birthDate.setText("25/03/1990");
        host.see(string(R.string.label_male));
        // Tapping the male label is what makes patient_gender true in the saved record.
        host.tap(string(R.string.label_male));
        type(R.string.label_height_cm, "170");
        type(R.string.label_weight_kg, "65");
        type(R.string.label_phone, "0914999001");
        type(R.string.label_address, "12 Lê Lợi, Hà Nội");
        type(R.string.all_email, "an@example.com");
        host.tap(string(R.string.button_confirm));

        host.waitFor(HoSoActivity.class);
        host.waitForText("NGUYEN VAN AN");
        // The account had no records before, so the first one is the record the form saved.
        JsonObject saved = server.records.recordsOf("0914000001").get(0);
        assertEquals("NGUYEN VAN AN", saved.get("patient_name").getAsString());
        assertEquals("1990-03-25", saved.get("patient_dob").getAsString());
        assertTrue(saved.get("patient_gender").getAsBoolean());
        assertEquals(170, saved.get("patient_height").getAsDouble(), 0);
        assertEquals(65, saved.get("patient_weight").getAsDouble(), 0);
        assertEquals("0914999001", saved.get("patient_phone_number").getAsString());
        assertEquals("12 Lê Lợi, Hà Nội", saved.get("patient_address").getAsString());
        assertEquals("an@example.com", saved.get("patient_email").getAsString());
    }

    @Test
    public void theLastRecordDeletedLeavesTheEmptyStateAlone() {
        logIn(server, "0914000014");
        // The only record, so deleting it must leave the empty-state message and no list row.
        server.records.addRecord("0914000014", "TRINH VAN PHU", "1991-01-01");
        Screens.online();
        host.open(HoSoActivity.newIntent(RuntimeEnvironment.getApplication()));
        host.waitForText("TRINH VAN PHU");
        // The delete entry removes the record without any confirmation step, since the test goes
        // straight to waiting for the empty state.
        host.tap(string(R.string.action_options));
        host.tapInDialog(string(R.string.action_delete_record));

        host.waitForText(string(R.string.hoso_no_medical_profiles));
        assertFalse(host.shows("TRINH VAN PHU"));
        assertTrue(server.records.recordsOf("0914000014").isEmpty());
    }

    @Test
    public void aRecordWithoutANameOrBirthDateIsRefusedWithTheFormsMessage() {
        logIn(server, "0914000002");
        // The add form is started on its own, so a refused submit shows as the activity not
        // finishing.
        HoSoKhamActivity add = start(HoSoKhamActivity.class, HoSoKhamActivity.createAddIntent(RuntimeEnvironment.getApplication()));
        RegisterFormBinding form = RegisterFormBinding.bind(content(add));
        // First case: birth date filled and name empty, so the toast must name the name field
        // through validator_required.
        form.birthDate.setText("25/03/1990");
        form.submitButton.performClick();
        waitFor(() -> toast() != null);
        assertEquals(add.getString(R.string.validator_required, add.getString(R.string.all_name)), toast());

        // cityInput is the field that holds the full name, as QrScanTest also shows; now the name
        // is given and the birth date cleared.
        form.cityInput.setText("TRAN THI BINH");
        form.birthDate.setText("");
        form.submitButton.performClick();
        // The first submit's toast is still the latest one, so this waits for the text to change
        // to the birth-date message rather than for any toast.
        waitFor(() -> toast().equals(add.getString(R.string.validator_required, add.getString(R.string.all_birth_date))));
        assertFalse(add.isFinishing());
        assertTrue(server.records.recordsOf("0914000002").isEmpty());
    }

    @Test
    public void theFormsScanQrLineOpensTheScanner() {
        logIn(server, "0914000020");
        HoSoKhamActivity add = start(HoSoKhamActivity.class, HoSoKhamActivity.createAddIntent(RuntimeEnvironment.getApplication()));
        // the shown line Scan QR code beside the QR icon scans by a touch, after the card's intro
        Screens.touch(Screens.word(content(add), string(R.string.all_qr)));
        ViewPagerIndicatorBinding.bind(shown(add, IntroCardBottomSheet.class).requireView()).secondButton.performClick();
        // next fails unless QrActivity is the activity the form started.
        next(add, QrActivity.class);
    }

    @Test
    public void sharesARecordWithAnotherUserWhoThenListsItAndDeletesAnother() {
        // The receiving account must exist on the server for the share to go through; the
        // no-account test below shows the other case.
        server.addAccount("0914000004", "secret-2");
        logIn(server, "0914000003");
        server.records.addRecord("0914000003", "LE VAN CUONG", "1980-01-02");
        server.records.addRecord("0914000003", "LE THI DUNG", "2010-06-07");
        HoSoActivity records = records();

        // Row 1 is LE THI DUNG and entry 1 opens the share sheet, where the typed phone must read
        // above Share.
        more(records, 1, 1);
        ShareToBottomSheet share = shown(records, ShareToBottomSheet.class);
        EditFormBinding2 sheet = EditFormBinding2.bind(share.requireView());
        sheet.inputField.setText("0914000004");
        Screens.readsTopDown(share.requireView(), "0914000004", string(R.string.action_share));
        sheet.submitButton.performClick();
        // Submitting asks for confirmation. Its second button confirms, and the AlertDialog that
        // follows is dismissed by its action button before the list is used again.
        ConfirmDialog confirm = shown(records, ConfirmDialog.class);
        DialogButtonsBinding2.bind(confirm.requireView()).secondButton.performClick();
        AlertDialog done = shown(records, AlertDialog.class);
        ActionRowBinding.bind(done.requireView()).actionButton.performClick();

        // Row 0, entry 0 deletes LE VAN CUONG. The test waits on the server's count so it reads
        // the record only after the delete lands.
        more(records, 0, 0);
        waitFor(() -> server.records.recordsOf("0914000003").size() == 1);
        assertEquals("LE THI DUNG", server.records.recordsOf("0914000003").get(0).get("patient_name").getAsString());

        // The receiver's list holds only the shared record, and that row is marked with the share
        // text.
        logIn(server, "0914000004");
        HoSoActivity theirs = records();
        RecyclerView list = ShimmerListBinding.bind(root(theirs)).recyclerView;
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(list, 0)).contains("LE THI DUNG"));
        assertTrue(texts(row(list, 0)).contains(theirs.getString(R.string.share_text)));
    }

    @Test
    public void sharingToAPhoneWithNoAccountShowsTheNotFoundMessage() {
        logIn(server, "0914000005");
        // 0914999999, typed below, has no account on the server, so the share must fail.
        JsonObject record = server.records.addRecord("0914000005", "PHAM VAN EM", "1975-11-12");
        open(record);
        QuanLyHoSoActivity manage = (QuanLyHoSoActivity) host.top();
        host.see(string(R.string.action_share));
        host.tap(string(R.string.action_share));
        // not shared yet: the sheet's empty state shows one Share, which opens the share screen
        View sheet = shown(manage, IndexShareBottomSheet.class).requireView();
        // Waiting until exactly one Share is shown lets the sheet finish loading before its word
        // is touched.
        waitFor(() -> Collections.frequency(texts(sheet), string(R.string.action_share)) == 1);
        Screens.touch(Screens.word(sheet, string(R.string.action_share)));

        SearchToolbarBinding share = SearchToolbarBinding.bind(shown(manage, ShareRecordFragment.class).requireView());
        share.searchInput.setText("0914999999");
        // the phone typed reads above the screen's Share
        Screens.readsTopDown(share.getRoot(), "0914999999", string(R.string.action_share));
        share.submitButton.performClick();
        // The alert's subtitle carries the not-found message, and the record's chronic_status on
        // the server still reads 0.
        AlertDialog alert = shown(manage, AlertDialog.class);
        assertEquals(manage.getString(R.string.alert_share_account_not_found), ActionRowBinding.bind(alert.requireView()).subtitle.getText().toString());
        assertEquals(0, server.records.recordsOf("0914000005").get(0).get("chronic_status").getAsInt());
    }

    @Test
    public void editsARecordFromItsScreen() {
        logIn(server, "0914000006");
        open(server.records.addRecord("0914000006", "HOANG VAN GIANG", "1965-04-05"));
        menu(string(R.string.action_edit_record));
        // once the first-use tips over it are closed, the form goes back to the record by a touch on its Back's word
        host.tap(string(R.string.showcase_qr_title) + "\n" + string(R.string.showcase_qr_message));
        host.tap(string(R.string.tutorial_record_title) + "\n" + string(R.string.tutorial_record_message));
        // Back in the edit fragment returns to the record. The full-name label disappearing shows
        // the form has closed before the menu is used again.
        Screens.touch(Screens.word(shown((FragmentActivity) host.top(), PatientRecordEditFragment.class).requireView(), string(R.string.back)));
        Screens.waitFor(() -> !host.shows(string(R.string.label_full_name)));
        menu(string(R.string.action_edit_record));
        // Only the name is typed, and the birth date is checked below to stay 1965-04-05.
        type(R.string.label_full_name, "HOANG VAN HAI");
        host.tap(string(R.string.button_confirm));

        // the Details tab reads the new name, down to its last row
        host.waitForText("HOANG VAN HAI");
        host.see(string(R.string.label_record_bmi));
        host.see("0914000006");
        Screens.readsTopDown(host.top().getWindow().getDecorView(), "0914000006", string(R.string.label_record_bmi), string(R.string.action_edit_record));
        assertEquals("HOANG VAN HAI", server.records.recordsOf("0914000006").get(0).get("patient_name").getAsString());
        assertEquals("1965-04-05", server.records.recordsOf("0914000006").get(0).get("patient_dob").getAsString());

        // and from the Details tab's own edit card
        host.see(string(R.string.action_edit_record));
        // A second edit, started from the tab rather than the menu, must also reach the server.
        host.tap(string(R.string.action_edit_record));
        type(R.string.label_full_name, "HOANG VAN HUNG");
        host.tap(string(R.string.button_confirm));
        host.see("HOANG VAN HUNG");
        assertEquals("HOANG VAN HUNG", server.records.recordsOf("0914000006").get(0).get("patient_name").getAsString());
    }

    @Test
    public void theRecordScreensMenuSetsTheRecordAsTheDefault() {
        logIn(server, "0914000015");
        server.records.addRecord("0914000015", "MAI VAN QUANG", "1960-06-06");
        // Two records, with the second one opened; server.records keeps them in adding order, so
        // get(1) below is MAI THI RUNG.
        open(server.records.addRecord("0914000015", "MAI THI RUNG", "1990-06-06"));
        // the header above its tabs
        Screens.readsTopDown(host.top().getWindow().getDecorView(), string(R.string.action_options), string(R.string.tab_record_info));
        // Setting the default asks for confirmation, and the dialog's confirm button is tapped by
        // its text.
        menu(string(R.string.action_set_default_record));
        host.dialogShows(string(R.string.confirm_set_default_record));
        host.tapInDialog(string(R.string.button_confirm));

        // The newly chosen record becomes the default and the other one loses it, while the screen
        // stays on MAI THI RUNG.
        waitFor(() -> server.records.recordsOf("0914000015").get(1).get("default_record").getAsBoolean());
        assertFalse(server.records.recordsOf("0914000015").get(0).get("default_record").getAsBoolean());
        assertTrue(host.shows("MAI THI RUNG"));
    }

    @Test
    public void aRecordSetAsDefaultComesFirstInThePicker() {
        logIn(server, "0914000007");
        server.records.addRecord("0914000007", "VU VAN KHANH", "1970-01-01");
        server.records.addRecord("0914000007", "VU THI LAN", "1999-09-09");
        // The list form of HoSoKhamActivity serves as the picker here.
        HoSoKhamActivity picker = start(HoSoKhamActivity.class,
                HoSoKhamActivity.createListIntent(RuntimeEnvironment.getApplication(), true, null));
        RecyclerView list = ShimmerListBinding.bind(content(picker)).recyclerView;
        // a row reads the name, gender and birth date, then whether it is the main record, or its Options
        Screens.readsTopDown(row(list, 0), "VU VAN KHANH", picker.getString(R.string.label_female) + " - 01/01/1970", picker.getString(R.string.profile_main));
        Screens.readsTopDown(row(list, 1), "VU THI LAN", picker.getString(R.string.action_options));
        // the row's options open by a touch on their word
        Screens.touch(Screens.word(row(list, 1), picker.getString(R.string.action_options)));
        ConfirmBottomSheet confirm = shown(picker, ConfirmBottomSheet.class);
        // it asks its question above Cancel and Confirm
        Screens.readsTopDown(confirm.requireView(), picker.getString(R.string.confirm_set_default_record), picker.getString(R.string.cancel));
        // The sheet's second button confirms, and the picker then reorders so the new default is
        // row 0.
        ActionButtonsBinding2.bind(confirm.requireView()).secondButton.performClick();

        waitFor(() -> texts(row(list, 0)).contains("VU THI LAN"));
        assertTrue(server.records.recordsOf("0914000007").get(1).get("default_record").getAsBoolean());
        assertFalse(server.records.recordsOf("0914000007").get(0).get("default_record").getAsBoolean());
    }

    @Test
    public void syncsTheRecordAClinicHoldsOnThePhone() {
        logIn(server, "0914000011");
        // The clinic with code 2001 holds a record under this user's phone, which the account
        // itself does not have yet.
        server.records.addClinicRecord("2001", "0914000011", "DO VAN NAM", "1988-08-08");
        HoSoKhamActivity picker = start(HoSoKhamActivity.class,
                HoSoKhamActivity.createListIntent(RuntimeEnvironment.getApplication(), true, null));
        ShimmerListBinding screen = ShimmerListBinding.bind(content(picker));
        // sectionOne being shown marks the loaded screen, and sectionFour then opens the sync
        // intro sheet.
        waitFor(() -> screen.sectionOne.isShown());
        screen.sectionFour.performClick();
        // the sheet reads top down: its title, the description, then Skip and Choose a clinic
        View sheet = shown(picker, IntroSyncBottomSheet.class).requireView();
        // Positions mean nothing until the sheet is laid out, so the reading-order check waits for
        // a height first.
        waitFor(() -> sheet.getHeight() > 0);
        Screens.readsTopDown(sheet, picker.getString(R.string.title_intro_sync), picker.getString(R.string.message_intro_sync),
                picker.getString(R.string.button_skip), picker.getString(R.string.action_choose_site));
        ButtonRowBinding.bind(sheet).secondButton.performClick();

        // Choosing a clinic starts SiteActivity. Its result is set to a Site with code 2001,
        // matching the clinic record, and Screens.finish hands that result back to the picker.
        SiteActivity sites = next(picker, SiteActivity.class);
        Site site = new Site();
        site.setCode("2001");
        sites.setResult(Activity.RESULT_OK, new Intent().putExtra("KEY_SITE", site));
        sites.finish();
        finish(sites, picker);

        // The synced record appears as the only row, and the server holds the clinic's birth date
        // for it.
        waitFor(() -> screen.recyclerView.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(screen.recyclerView, 0)).contains("DO VAN NAM"));
        assertEquals("1988-08-08", server.records.recordsOf("0914000011").get(0).get("patient_dob").getAsString());
    }

    @Test
    public void unsharesARecordFromItsShareList() {
        server.addAccount("0914000013", "secret-2");
        logIn(server, "0914000012");
        JsonObject record = server.records.addRecord("0914000012", "DANG VAN OANH", "1982-02-02");
        // The record is already shared with the second account, so the sheet opens on its share
        // list rather than the empty state.
        server.records.share(record.get("id").getAsInt(), "0914000013");
        open(record);
        QuanLyHoSoActivity manage = (QuanLyHoSoActivity) host.top();
        // the Info tab's Share opens by a touch on its word
        host.see(string(R.string.action_share));
        Screens.touch(Screens.word(host.top().getWindow().getDecorView(), string(R.string.action_share)));
        View sheet = shown(manage, IndexShareBottomSheet.class).requireView();
        RecyclerView shares = DetailBinding.bind(sheet).recyclerView;
        assertTrue(texts(row(shares, 0)).contains("0914000013"));
        // one Share, and the number reads on one line with its Stop sharing after it
        assertEquals(1, Collections.frequency(texts(sheet), string(R.string.action_share)));
        // Screen positions of the number and Stop sharing. The number must sit to the left, and a
        // vertical gap smaller than the word's height counts as the same line.
        int[] number = new int[2], stop = new int[2];
        Screens.word(row(shares, 0), "0914000013").getLocationOnScreen(number);
        TextView word = Screens.word(row(shares, 0), string(R.string.action_stop_sharing));
        word.getLocationOnScreen(stop);
        assertTrue(number[0] < stop[0] && Math.abs(number[1] - stop[1]) < word.getHeight());

        Screens.touch(Screens.word(row(shares, 0), string(R.string.action_stop_sharing)));
        // The dialog's second button confirms the unshare; the list then empties and the server
        // keeps no share for the record.
        DialogButtonsBinding2.bind(shown(manage, ConfirmDialog.class).requireView()).secondButton.performClick();
        waitFor(() -> shares.getAdapter().getItemCount() == 0);
        assertTrue(server.records.sharedTo(record.get("id").getAsInt()).isEmpty());
    }
}
