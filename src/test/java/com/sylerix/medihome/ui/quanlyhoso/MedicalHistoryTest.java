/*
 * Robolectric tests that drive the record screen's history tab against the shared clinic test
 * server, and check both what the screens show and what the server stored through
 * clinic.history.examinationsOf. Each test logs in with its own phone number and adds a record,
 * then either enters an examination through the add form or seeds one with entered() and opens its
 * detail. The helpers build on one another: openDetail starts from openHistory, and
 * editExamination expects the detail fragment to be shown already. pick and the cancelled-picker
 * test both wait for ImagePickerActivity, answer its result, and wait for the record screen to
 * return. All tests share the static patient counter, the server, and the record's code.
 */
package com.sylerix.medihome.ui.quanlyhoso;

import static com.sylerix.medihome.ui.Screens.row;
import static com.sylerix.medihome.ui.Screens.shown;
import static com.sylerix.medihome.ui.Screens.toast;
import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.widget.imagepicker.ImagePickerActivity;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.common.slideimage.SlideImageActivity;

import clinic.ClinicServer;
import clinic.ResultRoutes;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.binding.EditFormBinding;
import app.binding.EditFormBinding3;
import app.binding.ImageFormBinding;
import app.binding.ListRefreshBinding;
import app.binding.ListScreenBinding2;
import app.util.LocaleHelper;
import app.exam.ExamFragment;
import app.examination.detail.ExaminationDetailFragment;
import unnamed.TestResultEditFragment;
import app.binding.FormBinding;
import app.binding.FormScrollBinding;
import app.imaging.report.ImagingReportFragment;
import app.examination.sync.RecordFragment;
import testresult.TestResultFragment;

/**
 * A person's own medical history on a record's history tab: an examination entered from the add
 * button with a lab test, an imaging report of two images and a prescription, each picked through
 * the image picker, seen in the history and the examination's detail; the test, imaging report,
 * prescription and examination edited, an image deleted, a lab test added, the examination
 * deleted; the visit's reason and the medical condition saved, shown and edited; an examination
 * without a date refused with the form's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MedicalHistoryTest {

    /**
     * Static, so it keeps counting across the fresh instance JUnit makes for each test, and every
     * test logs in with a phone number no earlier test used.
     */
    private static int patients;
    /**
     * Shared server whose records, history and results parts seed data and report what the app
     * saved.
     */
    private ClinicServer clinic;
    /**
     * Server-side code of this test's record, used to seed examinations and to read back saved
     * ones.
     */
    private String recordCode;
    /**
     * Built from the same JSON the code came from and handed to createIntent, so the screen opens
     * this exact record.
     */
    private PatientRecord record;
    /**
     * One per test instance, closed after each test.
     */
    private final AppHost host = new AppHost();

    @Before
    public void logIn() throws Exception {
        clinic = ClinicServer.shared();
        // The counter is incremented before use, so the first test uses 0915000101 (100 + 1) and
        // the second uses 0915000102.
        String phone = "0915000" + (100 + ++patients);
        Screens.freshInstall();
        Screens.logIn(clinic, phone);
        // The returned JSON holds the new record's code and its fields, which PatientRecord is
        // read from.
        JsonObject json = clinic.records.addRecord(phone, "NGO VAN BINH", "1984-02-11");
        recordCode = json.get("code").getAsString();
        record = new Gson().fromJson(json, PatientRecord.class);
        // Camera and image-reading permissions are granted on the Robolectric application before
        // any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // Robolectric's shadow MimeTypeMap starts with no mappings, so the photos' png extension
        // is given its type here.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        Screens.online();
    }

    @After
    public void close() {
        // Runs after every test, including failed ones.
        host.close();
    }

    @Test
    public void anExaminationEnteredWithATestImagingAndPrescriptionIsListedAndDeleted() throws Exception {
        QuanLyHoSoActivity screen = openHistory();
        // firstInput is the diagnosis; it is read back below as the saved "diagnose".
        newExamination(screen).firstInput.setText("Acute bronchitis");
        // Each pick feeds one saved array: one photo becomes one entry in "test".
        pick(R.string.action_add_test_images, photo("blood-test", Color.RED));
        // Both chest photos go into the images of a single imaging report, which is checked below
        // as a size of 2.
        pick(R.string.action_add_imaging_images, photo("chest-front", Color.GRAY), photo("chest-side", Color.DARK_GRAY));
        pick(R.string.action_add_prescription_images, photo("prescription", Color.WHITE));
        // The form must still be shown here; confirm waits until this fragment is no longer added.
        confirm(shown(screen, RecordFragment.class));

        // The conclusion that newExamination typed appears once the new examination is listed.
        host.waitForText("Rest and warm drinks");
        // The record had no examinations before, so index 0 is the one just entered.
        JsonObject saved = clinic.history.examinationsOf(recordCode).get(0);
        assertEquals("Acute bronchitis", saved.get("diagnose").getAsString());
        assertEquals(1, saved.getAsJsonArray("test").size());
        assertEquals(2, saved.getAsJsonArray("image_analyse").get(0).getAsJsonObject().getAsJsonArray("images").size());
        assertEquals(1, saved.getAsJsonArray("drug").size());

        // deleted from its row's menu, touched by its word, after the confirmation
        View row = Screens.row(Screens.root(screen), "Rest and warm drinks");
        View menu = Screens.find(row, host.string(R.string.action_more_options));
        Screens.readsTopDown(row, "MediHome Clinic Ha Noi", "Rest and warm drinks", host.string(R.string.action_more_options));
        // the menu sits at the row's right
        assertEquals(((View) menu.getParent()).getWidth(), menu.getRight());
        Screens.touch(Screens.word(row, host.string(R.string.action_more_options)));
        host.tapInDialog(host.string(R.string.action_delete));
        host.tapInDialog(host.string(R.string.button_confirm));
        // Passes only once the server holds no examinations for the record.
        waitFor(() -> clinic.history.examinationsOf(recordCode).isEmpty());
    }

    @Test
    public void theVisitReasonAndConditionAreSavedShownAndEdited() {
        QuanLyHoSoActivity screen = openHistory();
        FormBinding form = newExamination(screen);
        // thirdInput carries the visit's reason and fifthInput the medical condition.
        form.thirdInput.setText("Dry cough at night for three weeks");
        form.fifthInput.setText("Smoker, ten cigarettes a day");
        confirm(shown(screen, RecordFragment.class));
        // Tapping the listed conclusion opens the examination's detail.
        host.tap("Rest and warm drinks");
        host.waitForText("Dry cough at night for three weeks");
        host.waitForText("Smoker, ten cigarettes a day");

        shown(screen, ExaminationDetailFragment.class);
        host.tap(host.string(R.string.action_options));
        host.tapInDialog(host.string(R.string.title_edit));
        // In the edit form the same values sit in cityInput (the condition) and phoneInput (the
        // reason), as the next lines show.
        ImageFormBinding edit = ImageFormBinding.bind(shown(screen, ExamFragment.class).requireView());
        // Waits until the form is filled with the saved condition, so the new reason is typed into
        // a form that is already loaded.
        waitFor(() -> "Smoker, ten cigarettes a day".contentEquals(edit.cityInput.getText()));
        edit.phoneInput.setText("Cough and fever for a week");
        confirm(shown(screen, ExamFragment.class));
        host.waitForText("Cough and fever for a week");
    }

    @Test
    public void anExaminationWithoutADateIsRefused() {
        QuanLyHoSoActivity screen = openHistory();
        // Clearing the date view leaves the form without a date.
        newExamination(screen).dateView.setText("");
        host.tap(host.string(R.string.button_confirm));

        waitFor(() -> toast() != null);
        // The toast text doubles as the failure message, and it must name the examination-date
        // caption.
        assertTrue(toast(), toast().contains(screen.getString(R.string.label_examination_date)));
        // Nothing reaches the server when the form is refused.
        assertTrue(clinic.history.examinationsOf(recordCode).isEmpty());
    }

    @Test
    public void anExaminationsDetailShowsItsParts() {
        // Seeds the examination whose date, place, diagnosis and conclusion are asserted below.
        entered();
        openDetail();
        host.waitForText("Acute bronchitis");
        // each value reads beside its caption
        assertTrue(host.texts().toString(), Collections.indexOfSubList(host.texts(), List.of(host.string(R.string.label_examination_date), "05/03/2024",
                host.string(R.string.label_diagnosis), "Acute bronchitis", host.string(R.string.label_examination_place), "MediHome Clinic Ha Noi",
                host.string(R.string.label_conclusion), "Rest and warm drinks")) >= 0);
        Screens.readsTopDown(host.top().getWindow().getDecorView(), "Rest and warm drinks", host.string(R.string.title_detail_lab_test));
        // whose examination it is, then its details, then its attachment
        host.waitForText(host.string(R.string.action_download));
        // The birth date 1984-02-11 given in logIn shows as 11/02/1984, after the gender label.
        Screens.readsTopDown(host.top().getWindow().getDecorView(), "NGO VAN BINH", host.string(R.string.fe_male) + " - 11/02/1984",
                "Rest and warm drinks", host.string(R.string.action_download));
        // Each section opens from the detail, and back() returns to the detail before the next one
        // is opened.
        host.tap(host.string(R.string.title_detail_lab_test));
        host.waitForText("Complete blood count");
        back();
        host.tap(host.string(R.string.title_detail_imaging_title));
        host.waitForText("Chest X-ray");
        back();
        host.tap(host.string(R.string.title_detail_prescription_title));
        host.waitForText("Amoxicillin 500mg");
        host.waitForText("After meals");
    }

    /** At 360dp in English an edited examination's pictures each show their Remove picture whole; one goes by its word. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anExaminationIsEditedAndOneOfItsImagesDeleted() {
        // Matches the English locale named in this test's description.
        LocaleHelper.saveLanguage(RuntimeEnvironment.getApplication(), true);
        String code = entered();
        // A second attachment beside entered()'s scan-1.png, so the form shows two pictures.
        clinic.results.addAttachment(code, clinic.results.file("scan-2.png", ResultRoutes.png(Color.BLUE)));
        QuanLyHoSoActivity screen = openDetail();
        ImageFormBinding form = editExamination(screen);
        waitFor(() -> form.imagePicker.count() == 2);
        // nameInput is the diagnosis in this form, checked below as "diagnose".
        form.nameInput.setText("Pneumonia");
        // both pictures show their word whole, and the second goes by its word
        RecyclerView pictures = form.imagePicker.findViewById(R.id.rv_images);
        host.see(host.string(R.string.action_remove_image));
        // getGlobalVisibleRect returns false when a word is off screen, and a visible rect smaller
        // than the view means the word is clipped; either case fails.
        for (int i = 0; i < 2; i++) {
            View word = Screens.word(pictures.getChildAt(i), host.string(R.string.action_remove_image));
            Rect shown = new Rect();
            assertTrue(word.getGlobalVisibleRect(shown) && shown.width() == word.getWidth() && shown.height() == word.getHeight());
        }
        // Index 1 is the second picture, scan-2.png, so only scan-1.png should remain after
        // saving.
        Screens.touch(Screens.word(row(pictures, 1), host.string(R.string.action_remove_image)));
        confirm(shown(screen, ExamFragment.class));

        host.waitForText("Pneumonia");
        JsonObject saved = clinic.history.examinationsOf(recordCode).get(0);
        assertEquals("Pneumonia", saved.get("diagnose").getAsString());
        // One of the two attachments is left, and it is the first one.
        assertEquals(1, saved.getAsJsonArray("attachments").size());
        assertTrue(saved.getAsJsonArray("attachments").get(0).getAsJsonObject().get("object_name").getAsString().endsWith("scan-1.png"));
    }

    @Test
    public void aTestResultIsEdited() {
        entered();
        QuanLyHoSoActivity screen = openDetail();
        host.tap(host.string(R.string.title_detail_lab_test));
        host.waitForText("Complete blood count");
        host.tap(host.string(R.string.action_options));
        host.tapInDialog(host.string(R.string.action_edit));

        TestResultEditFragment edit = shown(screen, TestResultEditFragment.class);
        EditFormBinding3 form = EditFormBinding3.bind(edit.requireView());
        // The form opens filled with the seeded test name.
        assertEquals("Complete blood count", form.inputText.getText());
        form.inputText.setText("Blood glucose");
        confirm(edit);

        host.waitForText("Blood glucose");
        // The lab test's name is stored under "action_name".
        assertEquals("Blood glucose", clinic.history.examinationsOf(recordCode).get(0).getAsJsonArray("test")
                .get(0).getAsJsonObject().get("action_name").getAsString());
    }

    @Test
    public void aLabTestIsAddedWithItsPicture() throws Exception {
        entered();
        QuanLyHoSoActivity screen = openDetail();
        host.tap(host.string(R.string.title_detail_lab_test));
        // Opens a new lab test's form from the tests list, with no existing test chosen.
        touch(R.string.action_add_lab_test);
        TestResultEditFragment test = shown(screen, TestResultEditFragment.class);
        EditFormBinding3.bind(test.requireView()).inputText.setText("Blood glucose");
        pick(R.string.action_add_test_images, photo("glucose", Color.ORANGE));
        confirm(test);

        host.waitForText("Blood glucose");
        // The seeded blood count plus the new test gives two.
        assertEquals(2, clinic.history.examinationsOf(recordCode).get(0).getAsJsonArray("test").size());
    }

    @Test
    public void theOnlyLabTestDeletedLeavesTheList() {
        entered();
        openDetail();
        host.tap(host.string(R.string.title_detail_lab_test));
        host.waitForText("Complete blood count");
        host.tap(host.string(R.string.action_options));
        host.tapInDialog(host.string(R.string.action_delete));
        host.tapInDialog(host.string(R.string.button_confirm));
        // The examination remains; only its "test" array empties.
        waitFor(() -> clinic.history.examinationsOf(recordCode).get(0).getAsJsonArray("test").size() == 0);
        // The screen drops the row as well, not just the server.
        waitFor(() -> !host.texts().contains("Complete blood count"));
    }

    @Test
    public void anImagingReportIsEdited() {
        entered();
        QuanLyHoSoActivity screen = openDetail();
        host.tap(host.string(R.string.title_detail_imaging_title));
        host.waitForText("Chest X-ray");
        // a new report's form opens from the list's add button, touched by its word
        touch(R.string.action_add_imaging);
        shown(screen, ImagingReportFragment.class);
        back();
        touch(R.string.action_more_options);
        host.tapInDialog(host.string(R.string.action_edit));

        ImagingReportFragment report = shown(screen, ImagingReportFragment.class);
        EditFormBinding form = EditFormBinding.bind(report.requireView());
        // emailInput holds the report's request and nameInput its summary, as they were seeded in
        // entered().
        assertEquals("Cough for two weeks", form.emailInput.getText());
        assertEquals("Mild bronchial thickening", form.nameInput.getText());
        form.emailInput.setText("Cough and fever");
        form.nameInput.setText("No consolidation");
        confirm(report);

        host.waitForText("Cough and fever");
        host.waitForText("No consolidation");
        JsonObject saved = clinic.history.examinationsOf(recordCode).get(0).getAsJsonArray("image_analyse").get(0).getAsJsonObject();
        assertEquals("Cough and fever", saved.get("request").getAsString());
        assertEquals("No consolidation", saved.get("summary").getAsString());
    }

    @Test
    public void aPrescriptionIsEdited() {
        entered();
        QuanLyHoSoActivity screen = openDetail();
        host.tap(host.string(R.string.title_detail_prescription_title));
        host.waitForText("After meals");
        touch(R.string.action_prescription_options);
        host.tapInDialog(host.string(R.string.action_edit));

        // The fragment class is written with its full package name.
        app.prescription2.PrescriptionFragment edit = shown(screen, app.prescription2.PrescriptionFragment.class);
        FormScrollBinding form = FormScrollBinding.bind(edit.requireView());
        // inputField holds the prescription's notes, read back as "notes".
        assertEquals("After meals", form.inputField.getText());
        form.inputField.setText("After breakfast and dinner");
        confirm(edit);

        host.waitForText("After breakfast and dinner");
        JsonObject saved = clinic.history.examinationsOf(recordCode).get(0).getAsJsonArray("drug").get(0).getAsJsonObject();
        assertEquals("After breakfast and dinner", saved.get("notes").getAsString());
        // The drug item entered() seeded stays unchanged by an edit to the notes.
        assertEquals("Amoxicillin 500mg", saved.getAsJsonArray("drug_items").get(0).getAsJsonObject().get("supplies_name").getAsString());
    }

    @Test
    public void aCancelledPickerLeavesTheFormsImages() {
        entered();
        ImageFormBinding form = editExamination(openDetail());
        // entered() seeds a single attachment, so the form starts with one picture.
        waitFor(() -> form.imagePicker.count() == 1);

        host.tap(host.string(R.string.action_add_visit_images));
        host.waitFor(ImagePickerActivity.class);
        // A cancelled result with no data should leave the form as it was.
        host.answer(Activity.RESULT_CANCELED, null);
        host.waitFor(QuanLyHoSoActivity.class);
        assertEquals(1, form.imagePicker.count());
    }

    @Test
    public void anOwnLabTestShowsItsPicturesAsAListOrAGridAndItsFiles() {
        String code = entered();
        // No result items; two pictures and one PDF file, so the pictures list and the other-files
        // section both have content.
        clinic.results.addTest(code, "Blood glucose", List.of(), clinic.results.file("glucose-1.png", ResultRoutes.png(Color.ORANGE)),
                clinic.results.file("glucose-2.png", ResultRoutes.png(Color.PINK)), clinic.results.file("glucose.pdf", ResultRoutes.pdf("Glucose", 1)));
        QuanLyHoSoActivity screen = openDetail();
        host.tap(host.string(R.string.title_detail_lab_test));
        host.tap("Blood glucose");
        RecyclerView pictures = ListRefreshBinding.bind(shown(screen, TestResultFragment.class).requireView()).recyclerView;
        // In list mode the second picture must be laid out below the first, which the next line
        // checks.
        waitFor(() -> pictures.getChildCount() == 2 && pictures.getChildAt(1).isShown() && pictures.getChildAt(1).getHeight() > 0);
        assertTrue(pictures.getChildAt(1).getTop() >= pictures.getChildAt(0).getBottom());
        host.see(host.string(R.string.label_other_files));
        // The PDF is listed by a text that ends in its file name.
        assertTrue(host.texts().toString(), host.texts().stream().anyMatch(text -> text.endsWith("glucose.pdf")));

        // side by side after a touch on the toggle's word (beside its icon); a touch on a picture opens it
        Screens.touch(Screens.word(Screens.root(screen), host.string(R.string.action_switch_view)));
        waitFor(() -> pictures.getChildCount() == 2 && pictures.getChildAt(1).getHeight() > 0
                && pictures.getChildAt(1).getTop() == pictures.getChildAt(0).getTop());
        // A touch on a picture opens the slide viewer.
        Screens.touch(pictures.getChildAt(1));
        host.waitFor(SlideImageActivity.class);
    }

    // ---- the user's moves

    /** An examination the person entered on the record, with a lab test, an imaging report, a prescription and an image. */
    private String entered() {
        // The date, place, diagnosis and conclusion given here are the values the tests later look
        // for on screen.
        String code = clinic.history.enter(recordCode, "2024-03-05", "MediHome Clinic Ha Noi", "Acute bronchitis", "Rest and warm drinks");
        clinic.results.addTest(code, "Complete blood count", List.of(ResultRoutes.item("WBC", "11.2", "4-10", "G/L")));
        clinic.results.addImaging(code, "Chest X-ray", "Cough for two weeks", "Mild bronchial thickening");
        // One drug of 14 capsules, taken twice a day, with "After meals" as the prescription's
        // notes.
        clinic.results.addPrescription(code, "After meals", List.of(ResultRoutes.drug("Amoxicillin 500mg", 14, "capsule", "Twice a day")));
        clinic.results.addAttachment(code, clinic.results.file("scan-1.png", ResultRoutes.png(Color.GREEN)));
        return code;
    }

    /** Opens the record's history tab. */
    private QuanLyHoSoActivity openHistory() {
        host.open(QuanLyHoSoActivity.createIntent(RuntimeEnvironment.getApplication(), record));
        QuanLyHoSoActivity screen = host.waitFor(QuanLyHoSoActivity.class);
        // the first-use tip lies over the screen until a tap closes it
        host.tap(host.string(R.string.tutorial_record_title) + "\n" + host.string(R.string.tutorial_record_message));
        host.tap(host.string(R.string.tab_exam_history));
        return screen;
    }

    /** Opens the add form from the history tab, with the place and the conclusion filled in. */
    private FormBinding newExamination(QuanLyHoSoActivity screen) {
        // Needs the history tab already open, so it follows openHistory.
        touch(R.string.action_add_examination);
        FormBinding form = FormBinding.bind(shown(screen, RecordFragment.class).requireView());
        // fourthInput is the place and secondInput the conclusion; the tests later find the
        // examination by that conclusion.
        form.fourthInput.setText("MediHome Clinic Ha Noi");
        form.secondInput.setText("Rest and warm drinks");
        return form;
    }

    /** Opens the record's history tab and taps its examination. */
    private QuanLyHoSoActivity openDetail() {
        QuanLyHoSoActivity screen = openHistory();
        host.tap("Rest and warm drinks");
        // Fails unless the tap has brought up the examination's detail.
        shown(screen, ExaminationDetailFragment.class);
        return screen;
    }

    /** Opens the examination's edit form from the detail's menu. */
    private ImageFormBinding editExamination(QuanLyHoSoActivity screen) {
        ListScreenBinding2 detail = ListScreenBinding2.bind(shown(screen, ExaminationDetailFragment.class).requireView());
        // Waits for the detail's list to get its adapter before the options menu is used.
        waitFor(() -> detail.recyclerView.getAdapter() != null);
        host.tap(host.string(R.string.action_options));
        host.tapInDialog(host.string(R.string.title_edit));
        return ImageFormBinding.bind(shown(screen, ExamFragment.class).requireView());
    }

    /** Waits for a control's word to show and touches the word where it shows, as a finger does. */
    private void touch(int word) {
        host.waitForText(host.string(word));
        // The word is looked up in the top activity's window, so a dialog or another activity on
        // top is searched instead of the record screen.
        Screens.touch(Screens.word(host.top().getWindow().getDecorView(), host.string(word)));
    }

    /** Taps the form's Confirm and waits until the form has closed. */
    private void confirm(Fragment form) {
        host.tap(host.string(R.string.button_confirm));
        // isAdded turns false once the fragment is removed, which stands for the form closing
        // after a save.
        waitFor(() -> !form.isAdded());
    }

    /**
     * Pops the record screen's top fragment right away; the top activity must be a
     * QuanLyHoSoActivity or the cast throws.
     */
    private void back() {
        ((QuanLyHoSoActivity) host.top()).getSupportFragmentManager().popBackStackImmediate();
    }

    /** A photo on the device, in the public Pictures folder the picker shares through the app's provider. */
    private static Uri photo(String name, Color color) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file goes under Pictures in the emulated external storage, named after the photo.
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name + ".png");
        // Creates the Pictures folder in case it does not exist yet.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ResultRoutes.png(color));
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider shares.
        return FileProvider.getUriForFile(context, context.getString(R.string.my_app_provider_name), file);
    }

    /** Taps the picker's add button by its word, and picks the photos in the system's document picker. */
    private void pick(int word, Uri... photos) {
        host.tap(host.string(word));
        host.waitFor(ImagePickerActivity.class);
        // The clip starts from the first photo, so at least one photo is required, or the array
        // access throws.
        ClipData clip = ClipData.newRawUri(null, photos[0]);
        // Each further photo adds one item, so all chosen photos come back in a single result.
        for (int i = 1; i < photos.length; i++) {
            clip.addItem(new ClipData.Item(photos[i]));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Returns the clip as the picker's result, as if the photos had been chosen in the
        // document picker.
        host.answer(Activity.RESULT_OK, picked);
        // Waits until the record screen is back on top before the test goes on.
        host.waitFor(QuanLyHoSoActivity.class);
    }
}
