/*
 * Exercises chronic-disease tracking end to end against the shared clinic server, mostly through
 * AppHost, which opens screens, taps visible words and waits for text. Each test logs a phone in,
 * seeds records, approvals, comments or shares on the server, then opens ManTinhActivity either on
 * the record list (a null record) or on one record built from the server's JSON. The helpers
 * tracked, open, openShown, detail and add carry most of the setup; readAnswered makes one click's
 * network request finish before the click returns. Results are checked both in the views and in
 * what the server stored, such as entries by type code, read flags and share lists.
 */
package com.sylerix.medihome.ui.mantinh;

import static com.sylerix.medihome.ui.Screens.content;
import static com.sylerix.medihome.ui.Screens.logIn;
import static com.sylerix.medihome.ui.Screens.row;
import static com.sylerix.medihome.ui.Screens.shown;
import static com.sylerix.medihome.ui.Screens.start;
import static com.sylerix.medihome.ui.Screens.texts;
import static com.sylerix.medihome.ui.Screens.toast;
import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.IndexDetailBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.IndexNotificationDetailBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.add.IndexAddBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.info.IndexInfoBottomSheet;
import com.sylerix.medihome.component.bottomsheet.index.share.IndexShareBottomSheet;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.ui.Screens;

import clinic.ClinicServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.binding.ActionButtonsBinding2;
import app.binding.ActionItemBinding;
import app.binding.CardItemBinding5;
import app.binding.ChartDetailBinding;
import app.binding.DetailBinding;
import app.binding.DetailPageBinding2;
import app.binding.DetailScreenBinding2;
import app.binding.DialogButtonsBinding2;
import app.binding.ListToolbarBinding;
import app.binding.ProgressListBinding;
import app.binding.RefreshListBinding7;
import app.binding.ScrollContentBinding;
import app.binding.SearchToolbarBinding;
import app.binding.ShimmerListBinding;
import app.chronic.DiseaseType;
import app.chronic2.ChronicDiseaseFragment;
import app.chronicdisease.BmiFragment;
import app.sharerecord.ShareRecordFragment;
import app.util.AppUtils;
import chronic.ChronicNotificationFragment;
import databinding.FormBinding;
import unnamed.StoreProvider;

/**
 * Chronic-disease tracking, opened from Home (the record list) or from a notification (one
 * record): activation requested and approved by the clinic, readings and BMI entries added,
 * listed and charted, the doctor's comments read, the tracking shared and unshared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ChronicDiseaseTrackingTest {

    /**
     * Reassigned before every test from the shared instance; helpers read and seed records,
     * chronic entries and comments through it.
     */
    private ClinicServer server;
    /**
     * One host per test instance; closing it after each test keeps screens from leaking into the
     * next test.
     */
    private final AppHost host = new AppHost();

    @Before
    public void freshInstall() throws Exception {
        // freshInstall runs after the server is fetched, so each test starts logged out with empty
        // app storage.
        server = ClinicServer.shared();
        Screens.freshInstall();
    }

    @After
    public void close() {
        host.close();
    }

    /** The id of a record of the logged-in user of the phone that the clinic already tracks. */
    private int tracked(String phone, String name) {
        // The record is added while its own phone is logged in, so it shows up as that user's
        // record.
        logIn(server, phone);
        int id = server.records.addRecord(phone, name, "1958-07-08").get("id").getAsInt();
        // Approval with a doctor code turns the record into a tracked one, so opening it leads to
        // the readings hub and not to an activation request.
        server.chronic.approve(id, "BS001");
        return id;
    }

    /** The user's first record opened as a notification opens it. */
    private ManTinhActivity open(String phone) {
        // Only the first record is used, so a test that needs a particular record must make it the
        // user's first.
        JsonObject record = server.records.recordsOf(phone).get(0);
        // Gson turns the server's JSON into the app's PatientRecord model; the final true opens it
        // the way a notification does.
        return start(ManTinhActivity.class, ManTinhActivity.newIntent(RuntimeEnvironment.getApplication(),
                new Gson().fromJson(record, PatientRecord.class), true));
    }

    /** The user's first record opened through the host as a notification opens it. */
    private ManTinhActivity openShown(String phone) {
        // Must be set before host.open, or the screen's first load would run offline.
        Screens.online();
        host.open(ManTinhActivity.newIntent(RuntimeEnvironment.getApplication(),
                new Gson().fromJson(server.records.recordsOf(phone).get(0), PatientRecord.class), true));
        // Blocks until the activity is up and returns it, so callers can bind its fragments at
        // once.
        return host.waitFor(ManTinhActivity.class);
    }

    private static ProgressListBinding detail(ManTinhActivity chronic) {
        // The hub is the app.tellevan fragment; its numbered rows each open one kind of tracking,
        // such as rowOne for BMI and rowFour for blood pressure in the tests below.
        return ProgressListBinding.bind(shown(chronic, app.tellevan.TelleVanFragment.class).requireView());
    }

    /** Fills the add sheet that the button opens and sends it. */
    private static void add(FragmentActivity screen, View button, String time, String first, String second) {
        // Touching the button, rather than calling performClick, goes through the same touch
        // handling as a user's tap.
        Screens.touch(button);
        IndexAddBottomSheet sheet = shown(screen, IndexAddBottomSheet.class);
        // Both sheet inputs go through the same form fields: time, then the first and second
        // values of the reading type, such as systolic and diastolic or height and weight.
        FormBinding form = FormBinding.bind(sheet.requireView());
        form.titleText.setText(time);
        form.nameInput.setText(first);
        form.phoneInput.setText(second);
        form.submitButton.performClick();
        // Waits for the sheet to close, which happens after the submit has been answered, so the
        // server already holds the entry when add returns.
        waitFor(() -> !sheet.isAdded());
    }

    /**
     * Opens a comment with its read request sent and answered as the click runs: the test's back
     * presses come at once, and a list closed before its answer drops it (as it would on a device).
     */
    private static void readAnswered(Runnable click) {
        // The trampoline scheduler runs io work on the calling thread, so the read request is sent
        // and answered inside click.run().
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            click.run();
        } finally {
            // Passing null restores RxJava's default io scheduler even if the click throws, so
            // later requests in the test go back to running in the background.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    private static List<Float> values(LineDataSet line) {
        List<Float> values = new ArrayList<>();
        // Keeps the entries' order, so a comparison with a list also checks that the chart plots
        // the readings in time order.
        for (Entry entry : line.getValues()) {
            values.add(entry.getY());
        }
        return values;
    }

    @Test
    public void requestsActivationAndOpensTheRecordOnceTheClinicApproves() {
        // The record is added and left unapproved, so the list offers activation instead of
        // opening the tracking.
        logIn(server, "0927000001");
        int id = server.records.addRecord("0927000001", "NGO VAN AN", "1960-02-03").get("id").getAsInt();
        Screens.online();
        // A null record opens the record list rather than one record.
        host.open(ManTinhActivity.newIntent(RuntimeEnvironment.getApplication(), null, true));
        ManTinhActivity chronic = host.waitFor(ManTinhActivity.class);

        host.tap("NGO VAN AN");
        host.dialogShows(host.string(R.string.title_request_chronic_activation));
        host.tapInDialog(host.string(R.string.button_confirm));
        host.dialogShows(host.string(R.string.message_activate_chronic_sent));
        // A status of 1 on the server is what the confirm sends; the pending label is checked
        // afterwards in the list.
        assertEquals(1, server.records.recordsOf("0927000001").get(0).get("chronic_status").getAsInt());
        host.tapInDialog(host.string(R.string.app_ok));
        host.waitForText(host.string(R.string.pending_text));

        // The clinic approves on the server; the list only learns of it on its next load.
        server.chronic.approve(id, "BS001");
        ((unnamed.TelleVanFragment) chronic.getSupportFragmentManager().findFragmentById(R.id.content)).onRefresh();
        // The review label replaces pending once the refreshed record reads approved, and tapping
        // it opens the tracking with its readings.
        host.tap(host.string(R.string.review_text));
        host.waitForText(host.string(R.string.disease_blood_sugar));
    }

    /** A record's tracking opened from the list reads whom it is about, its readings and doctor, then Share; its Back's word goes back to the list. */
    @Test
    public void theTrackingReadsTopDownAndBackGoesToTheList() {
        tracked("0927000011", "LAM VAN KIEN");
        // Sets the record's contact and body fields that the Information dialog reads; each is
        // checked in the rows below.
        JsonObject record = server.records.recordsOf("0927000011").get(0);
        record.addProperty("patient_email", "kien@example.com");
        record.addProperty("patient_address", "12 Hang Bac");
        record.addProperty("patient_height", 170);
        record.addProperty("patient_weight", 68);
        record.addProperty("patient_bmi", 23.5);
        Screens.online();
        host.open(ManTinhActivity.newIntent(RuntimeEnvironment.getApplication(), null, true));
        ManTinhActivity chronic = host.waitFor(ManTinhActivity.class);
        host.tap("LAM VAN KIEN");
        View hub = shown(chronic, app.tellevan.TelleVanFragment.class).requireView();
        // Waiting for the BMI label makes sure the hub has loaded before its reading order is
        // checked.
        host.waitForText(host.string(R.string.disease_bmi));
        // The header reads Back, the name, then sex and the birth date in day/month/year form,
        // followed by the record chooser, the reading types, the doctor and Share.
        Screens.readsTopDown(hub, host.string(R.string.back), "LAM VAN KIEN", host.string(R.string.label_female) + " - 08/07/1958",
                host.string(R.string.title_choose_record), host.string(R.string.disease_bmi), host.string(R.string.disease_spo2),
                host.string(R.string.doctor), host.string(R.string.action_share));

        // its Information reads the person, then each value beside its caption
        host.tap(host.string(R.string.information));
        // The dialog is found by the email it shows, which also proves the added property reached
        // it.
        View info = host.dialog("kien@example.com");
        // Each pair is a caption and its expected value: BMI 23.5 shows as "23,5" with a comma
        // decimal mark, and height and weight carry their units.
        String[][] rows = {{host.string(R.string.all_email), "kien@example.com"}, {host.string(R.string.label_address), "12 Hang Bac"},
                {host.string(R.string.home_bmi), "23,5"}, {host.string(R.string.label_height), "170 cm"}, {host.string(R.string.label_weight), "68 kg"}};
        Screens.readsTopDown(info, host.string(R.string.button_close), "LAM VAN KIEN", host.string(R.string.female) + " - 08/07/1958",
                rows[0][0], rows[1][0], rows[2][0], rows[3][0], rows[4][0]);
        for (String[] row : rows) {
            // The value's parent view must hold exactly its caption and the value, in that order,
            // so each value sits beside its own caption.
            assertEquals(Arrays.asList(row), texts((View) Screens.word(info, row[1]).getParent()));
        }
        Screens.touch(Screens.word(info, host.string(R.string.button_close)));

        Screens.touch(Screens.word(hub, host.string(R.string.back)));
        // Back from the hub shows the record list, the unnamed package's TelleVanFragment.
        shown(chronic, unnamed.TelleVanFragment.class);
    }

    @Test
    public void addsTwoBloodPressureReadingsAndABmiEntryThatAreListedAndChartedInOrder() {
        // Keeps the record id so the stored readings can be read back by type.
        int id = tracked("0927000002", "DO THI BINH");
        ManTinhActivity chronic = openShown("0927000002");
        ProgressListBinding detail = detail(chronic);

        // rowFour opens the blood-pressure chart fragment.
        detail.rowFour.performClick();
        ChartDetailBinding readings = ChartDetailBinding.bind(shown(chronic, ChronicDiseaseFragment.class).requireView());
        View addReading = Screens.find(readings.getRoot(), chronic.getString(R.string.action_add_reading));
        // The first value is systolic and the second diastolic, so this reading is 120 over 80.
        add(chronic, addReading, "08:00", "120", "80");
        // as a user does, the second is added once the first shows in the day list
        waitFor(() -> host.shows("08:00"));
        add(chronic, addReading, "09:30", "135", "88");
        // Both readings are stored under the "BP" type code before the chart is checked.
        assertEquals(2, server.chronic.entriesOf(id, "BP").size());
        // The chart is filled asynchronously; waiting for two points keeps the assertions below
        // from reading a half-loaded chart.
        waitFor(() -> readings.chart.getData() != null && readings.chart.getData().getDataSetByIndex(0).getValues().size() == 2);
        // Data set 0 holds systolic values and data set 1 diastolic ones, each in time order:
        // 08:00 then 09:30.
        assertEquals(Arrays.asList(120f, 135f), values(readings.chart.getData().getDataSetByIndex(0)));
        assertEquals(Arrays.asList(80f, 88f), values(readings.chart.getData().getDataSetByIndex(1)));
        // the day list is grouped apart from the chart, and comes after it, the later reading first, each reading its time, then each value above its status
        waitFor(() -> host.shows("08:00") && host.shows("09:30"));
        List<String> shown = host.texts();
        int later = shown.indexOf("09:30");
        int earlier = shown.indexOf("08:00");
        // Each day-list item reads its time, then each value above its status: 135 over 88 is
        // labelled High and 120 over 80 Normal.
        assertEquals(Arrays.asList("09:30", "135", "High", "88", "High"), shown.subList(later, later + 5));
        assertEquals(Arrays.asList("08:00", "120", "Normal", "80", "Normal"), shown.subList(earlier, earlier + 5));
        // The later reading is listed above the earlier one, while the chart runs oldest first.
        assertTrue(later < earlier);
        // each day's date heads its readings
        Screens.readsTopDown(row(readings.recyclerView, 0), unnamed.DateFormatter.format("dd/MM/yyyy"), "09:30");

        // Back from the chart returns to the hub, so its rowOne can open BMI.
        chronic.onBackPressed();
        detail.rowOne.performClick();
        DetailScreenBinding2 bmi = DetailScreenBinding2.bind(shown(chronic, BmiFragment.class).requireView());
        // "---" is the BMI value shown before any entry exists, and the class picture stays hidden
        // until one does.
        waitFor(() -> "---".contentEquals(bmi.firstText.getText()));
        assertFalse(bmi.secondImage.isShown());
        // Height 170 cm and weight 65 kg give 65 / (1.70 × 1.70) = 65 / 2.89 ≈ 22.49, stored as
        // 22.5 below.
        add(chronic, Screens.find(bmi.getRoot(), chronic.getString(R.string.action_add_reading)), "07:15", "170", "65");
        JsonObject entry = server.chronic.entriesOf(id, "BMI").get(0);
        assertEquals(22.5, entry.get("bmi").getAsDouble(), 0);
        // The stored entry carries the BMI template code "BMI_2" along with the computed value.
        assertEquals("BMI_2", entry.get("chronic_disease_template_code").getAsString());
        // The header shows 22.5 through the app's own number format, the same one used for the
        // expected strings below.
        waitFor(() -> AppUtils.formatVietnameseNumber(22.5).contentEquals(bmi.firstText.getText()));
        // each header value shows beside its label
        List<String> header = texts(bmi.cardView);
        assertEquals(Arrays.asList(chronic.getString(R.string.disease_bmi), AppUtils.formatVietnameseNumber(22.5)), header.subList(0, 2));
        // The height value is the item right after its cm label.
        int height = header.indexOf(chronic.getString(R.string.label_height_cm));
        assertEquals(AppUtils.formatVietnameseNumber(170), header.get(height + 1));
        // The single added entry is the only row in the BMI list.
        assertEquals(1, bmi.recyclerView.getAdapter().getItemCount());
        // the list's column captions above its reading
        Screens.readsTopDown(bmi.getRoot(), "kg/m2", "07:15");
        // the BMI class's picture shows once there is a reading
        assertTrue(bmi.secondImage.getGlobalVisibleRect(new Rect()) && bmi.secondImage.getHeight() > 0);
    }

    @Test
    public void theBmiScreensInformationShowsTheBmiRanges() {
        tracked("0927000010", "HA VAN LONG");
        ManTinhActivity chronic = open("0927000010");
        // rowOne opens the BMI screen, whose Information word opens the ranges sheet.
        detail(chronic).rowOne.performClick();
        Screens.touch(Screens.word(shown(chronic, BmiFragment.class).requireView(), chronic.getString(R.string.information)));
        View sheet = shown(chronic, IndexInfoBottomSheet.class).requireView();
        // The ranges arrive after the sheet opens; waiting for the last class, "Obese II", means
        // the full list is shown.
        waitFor(() -> texts(sheet).contains("Obese II"));
        // Item 0 of the sheet is skipped; items 1 to 4 are the state caption, the index name, and
        // the lowest class with its range of 0 to 18.4.
        assertEquals(Arrays.asList(chronic.getString(R.string.control_state), "BMI", "Underweight", AppUtils.formatReferenceRange(DiseaseType.BMI, 0, 18.4)),
                texts(sheet).subList(1, 5));
        // Items 11 and 12 are the highest class and its range of 30 to 100, both formatted by the
        // app's own range formatter.
        assertEquals(Arrays.asList("Obese II", AppUtils.formatReferenceRange(DiseaseType.BMI, 30, 100)), texts(sheet).subList(11, 13));
    }

    @Test
    public void aReadingWithAnEmptyValueIsRefusedWithTheScreensMessage() {
        int id = tracked("0927000003", "VO VAN CHI");
        ManTinhActivity chronic = open("0927000003");
        detail(chronic).rowFour.performClick();
        ChartDetailBinding readings = ChartDetailBinding.bind(shown(chronic, ChronicDiseaseFragment.class).requireView());
        Screens.find(readings.getRoot(), chronic.getString(R.string.action_add_reading)).performClick();
        FormBinding form = FormBinding.bind(shown(chronic, IndexAddBottomSheet.class).requireView());
        // Only the second input, diastolic, gets a value; the systolic input stays empty.
        form.phoneInput.setText("80");
        form.submitButton.performClick();

        waitFor(() -> toast() != null);
        // The toast is the required-field message built with the systolic label, so the empty
        // field is the one named.
        assertEquals(chronic.getString(R.string.validator_required, chronic.getString(R.string.input_systolic)), toast());
        // The refused reading never reaches the server.
        assertTrue(server.chronic.entriesOf(id, "BP").isEmpty());
    }

    @Test
    public void aBloodSugarReadingInMgPerDlIsStoredWithItsMmolForm() {
        int id = tracked("0927000009", "PHAN VAN KHOA");
        ManTinhActivity chronic = openShown("0927000009");
        // Blood sugar is opened by its label from the hub rather than by a row of the binding.
        host.tap(host.string(R.string.disease_blood_sugar));
        host.tap(host.string(R.string.action_add_reading));
        host.dialogShows(host.string(R.string.input_fasting_blood_sugar));
        // The add sheet offers both the mg/dL input and its mmol form.
        host.dialogShows(host.string(R.string.input_blood_sugar_mmol));
        FormBinding form = FormBinding.bind(shown(chronic, IndexAddBottomSheet.class).requireView());
        form.nameInput.getEditText().requestFocus();
        // 112 mg/dL is typed; the sheet itself shows 6.2 as its mmol value before the confirm.
        form.nameInput.setText("112");
        host.dialogShows("6.2");
        host.tapInDialog(host.string(R.string.button_confirm));

        // The listed reading shows both units side by side.
        host.waitForText("112 / 6.2");
        JsonObject reading = server.chronic.entriesOf(id, "BS").get(0);
        List<String> values = new ArrayList<>();
        // Each stored value becomes "code=value", so the check does not depend on the order the
        // values are stored in.
        reading.getAsJsonArray("patient_chronic_diseases").forEach(value -> values.add(
                value.getAsJsonObject().get("chronic_disease_template_code").getAsString() + "=" + value.getAsJsonObject().get("input_value").getAsString()));
        // The mg/dL value is stored as 112.0 under one template code and the mmol value as 6.2
        // under another; the list of values is the failure message.
        assertTrue(values.toString(), values.containsAll(List.of("BSs_3=112.0", "BS_mmolL_3=6.2")));
    }

    @Test
    public void readsADoctorsCommentAndSeesItMarkedRead() {
        int id = tracked("0927000004", "DANG VAN DUNG");
        // The comment is on the record itself, not on one reading.
        server.chronic.comment(id, "Less salt, measure again in a week");
        ManTinhActivity chronic = open("0927000004");
        ProgressListBinding detail = detail(chronic);
        // The subtitle counts unread comments, here 1, and the title shows the latest comment's
        // text.
        waitFor(() -> "1".contentEquals(detail.progressSection.subtitleText.getText()));
        assertEquals("Less salt, measure again in a week", detail.progressSection.titleText.getText().toString());

        // rowEight opens the record's comment list.
        detail.rowEight.performClick();
        View list = shown(chronic, ChronicNotificationFragment.class).requireView();
        RecyclerView comments = RefreshListBinding7.bind(list).list;
        // Without readAnswered, the back presses below could close the list before the read
        // request is answered, and the mark-read would be dropped.
        readAnswered(row(comments, 0)::performClick);
        ScrollContentBinding sheet = ScrollContentBinding.bind(shown(chronic, IndexNotificationDetailBottomSheet.class).requireView());
        assertEquals("Less salt, measure again in a week", sheet.bodyText.getText().toString());
        // The server keeps the read flag per comment; the wait holds until the app's request has
        // set it.
        waitFor(() -> server.chronic.commentsOf(id).get(0).get("read").getAsBoolean());

        Screens.touch(Screens.word(sheet.getRoot(), chronic.getString(R.string.button_close)));
        Screens.touch(Screens.word(list, chronic.getString(R.string.back)));
        shown(chronic, app.tellevan.TelleVanFragment.class);
        // Once the hub reloads with no unread comment, the counter hides entirely rather than
        // showing 0.
        waitFor(() -> detail.progressSection.subtitleText.getVisibility() == View.GONE);
    }

    @Test
    public void readsADoctorsCommentOnAReadingAndSeesItMarkedRead() {
        int id = tracked("0927000008", "TRUONG VAN HOA");
        ManTinhActivity chronic = open("0927000008");
        // rowSeven opens the heart-rate chart, whose entries are stored under "HB".
        detail(chronic).rowSeven.performClick();
        ChronicDiseaseFragment fragment = shown(chronic, ChronicDiseaseFragment.class);
        ChartDetailBinding readings = ChartDetailBinding.bind(fragment.requireView());
        // Heart rate has a single value, so the second input is left empty.
        add(chronic, Screens.find(readings.getRoot(), chronic.getString(R.string.action_add_reading)), "10:00", "72", "");
        // the reading is listed before the doctor comments on it: the add's refresh, answered
        // after the comment's, would take the comment away again
        row(readings.recyclerView, 0);
        int reading = server.chronic.entriesOf(id, "HB").get(0).get("id").getAsInt();
        server.chronic.commentOnEntry(reading, "Heart rate is fine");
        // Refreshes the chart directly so it fetches the new comment; the header's unread counter
        // then reads 1.
        fragment.onRefresh();
        waitFor(() -> "1".contentEquals(readings.headerStats.subtitleText.getText()));

        // The header opens a comment list from the app.notification package, not the record-level
        // one used in the test above.
        readings.contentLayout.performClick();
        View list = shown(chronic, app.notification.ChronicNotificationFragment.class).requireView();
        RecyclerView comments = ListToolbarBinding.bind(list).itemList;
        readAnswered(row(comments, 0)::performClick);
        DetailPageBinding2 sheet = DetailPageBinding2.bind(shown(chronic, IndexDetailBottomSheet.class).requireView());
        assertEquals("Heart rate is fine", sheet.subtitleText.getText().toString());
        // the sheet reads Close, the reading, then the doctor's comment on it
        Screens.readsTopDown(sheet.getRoot(), chronic.getString(R.string.button_close), "72", "Heart rate is fine");
        // the reading's normal range shows in its unit
        assertTrue(texts(sheet.getRoot()).toString(), texts(sheet.getRoot()).contains(chronic.getString(R.string.disease_heart_rate) + " (60-100 bpm)"));
        // For reading comments the read flag is kept on the entry itself.
        waitFor(() -> server.chronic.entriesOf(id, "HB").get(0).get("read").getAsBoolean());
        Screens.touch(Screens.word(sheet.getRoot(), chronic.getString(R.string.button_close)));
        Screens.touch(Screens.word(list, chronic.getString(R.string.back)));
        shown(chronic, ChronicDiseaseFragment.class);
        // Back at the chart, the counter hides once nothing is unread.
        waitFor(() -> readings.headerStats.subtitleText.getVisibility() == View.GONE);
    }

    @Test
    public void sharesTheTrackingWithASecondUserAndStopsSharing() {
        // The second user logs in once first, before the owner, so the phone exists when the owner
        // shares with it.
        logIn(server, "0927000006");
        // tracked logs the owner back in, so the record and its share belong to the owner.
        int id = tracked("0927000005", "BUI THI EM");
        ManTinhActivity chronic = openShown("0927000005");
        host.tap(host.string(R.string.action_share));
        DetailBinding shares = DetailBinding.bind(shown(chronic, IndexShareBottomSheet.class).requireView());
        // The share sheet's content is only visible after its current shares load; clicking before
        // would hit an empty sheet.
        waitFor(() -> shares.contentLayout.getVisibility() == View.VISIBLE);
        shares.secondButton.performClick();
        SearchToolbarBinding share = SearchToolbarBinding.bind(shown(chronic, ShareRecordFragment.class).requireView());
        share.searchInput.setText("0927000006");
        share.submitButton.performClick();
        // Agree confirms sharing with the found phone, and OK dismisses the success dialog.
        host.tapInDialog(host.string(R.string.button_agree));
        host.tapInDialog(host.string(R.string.app_ok));
        // The server lists exactly the one phone the record is shared with.
        assertEquals(List.of("0927000006"), server.records.sharedTo(id));

        logIn(server, "0927000006");
        ManTinhActivity theirs = start(ManTinhActivity.class, ManTinhActivity.newIntent(RuntimeEnvironment.getApplication(), null, true));
        RecyclerView list = ShimmerListBinding.bind(content(theirs)).recyclerView;
        // The shared record appears first in the second user's list, marked with the share label
        // and the owner's record name.
        waitFor(() -> texts(row(list, 0)).contains(theirs.getString(R.string.share_text)));
        assertTrue(texts(row(list, 0)).contains("BUI THI EM"));

        logIn(server, "0927000005");
        ManTinhActivity mine = open("0927000005");
        // rowTen opens the share sheet listing who the tracking is shared with.
        detail(mine).rowTen.performClick();
        RecyclerView shared = DetailBinding.bind(shown(mine, IndexShareBottomSheet.class).requireView()).recyclerView;
        ActionItemBinding.bind(row(shared, 0)).actionButton.performClick();
        // The confirm dialog's second button is the one that stops sharing.
        DialogButtonsBinding2.bind(shown(mine, ConfirmDialog.class).requireView()).secondButton.performClick();
        // The list empties once the unshare is answered, proving the only share was removed.
        waitFor(() -> shared.getAdapter().getItemCount() == 0);

        logIn(server, "0927000006");
        // Asked straight through the app's API as the second user, no chronic record is left.
        assertTrue(new StoreProvider().getApiHelper().getMyChronicRecords().blockingGet().isEmpty());
    }

    @Test
    public void setsARecordAsTheDefaultFromTheChronicList() {
        logIn(server, "0927000007");
        server.records.addRecord("0927000007", "LY VAN GIANG", "1949-12-01");
        server.records.addRecord("0927000007", "LY THI HOA", "1952-03-04");
        ManTinhActivity chronic = start(ManTinhActivity.class, ManTinhActivity.newIntent(RuntimeEnvironment.getApplication(), null, true));
        RecyclerView list = ShimmerListBinding.bind(content(chronic)).recyclerView;

        // Row 1 is the second record added; its badge starts making it the default.
        CardItemBinding5.bind(row(list, 1)).badgeImage.performClick();
        ActionButtonsBinding2.bind(shown(chronic, ConfirmBottomSheet.class).requireView()).secondButton.performClick();
        // The new default moves to the top of the list.
        waitFor(() -> texts(row(list, 0)).contains("LY THI HOA"));
        // Server index 1 is the second record, now flagged default.
        assertTrue(server.records.recordsOf("0927000007").get(1).get("default_record").getAsBoolean());
        // Changing the default neither adds nor removes a record.
        assertEquals(2, server.records.recordsOf("0927000007").size());
    }
}
