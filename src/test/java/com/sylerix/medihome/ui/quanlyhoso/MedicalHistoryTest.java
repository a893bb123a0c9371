package com.sylerix.medihome.ui.quanlyhoso;

import static com.sylerix.medihome.ui.Screens.finish;
import static com.sylerix.medihome.ui.Screens.find;
import static com.sylerix.medihome.ui.Screens.next;
import static com.sylerix.medihome.ui.Screens.row;
import static com.sylerix.medihome.ui.Screens.shown;
import static com.sylerix.medihome.ui.Screens.start;
import static com.sylerix.medihome.ui.Screens.texts;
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
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.bottomsheet.ConfirmBottomSheet;
import com.sylerix.medihome.component.bottomsheet.ListBottomSheet;
import com.sylerix.medihome.component.widget.imagepicker.ImagePickerActivity;
import com.sylerix.medihome.component.widget.imagepicker.ImagePickerView;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.ui.Screens;

import clinic.ClinicServer;
import clinic.ResultRoutes;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import binding.ExamHistoryItemBinding;
import binding.ImageCardItemBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ActionButtonsBinding2;
import app.binding.ButtonTextBinding;
import app.binding.CollapsingDetailBinding;
import app.binding.EditFormBinding;
import app.binding.EditFormBinding3;
import app.binding.ImageFormBinding;
import app.binding.ListScreenBinding2;
import app.binding.ListScreenBinding3;
import app.exam.ExamFragment;
import app.examination.detail.ExaminationDetailFragment;
import app.labtest.LabTestResultFragment;
import unnamed.TestResultEditFragment;
import app.binding.CoordinatorRefreshBinding;
import app.binding.FormBinding;
import app.binding.FormScrollBinding;
import app.imaging.report.ImagingReportFragment;
import app.prescription.PrescriptionFragment;
import diagnosis.ImagingFragment;
import app.examination.sync.RecordFragment;
import app.history.ExamHistoryFragment;

/**
 * A person's own medical history on a record's history tab: an examination entered with a lab
 * test, an imaging report of two images and a prescription, each picked through the image picker,
 * seen in the history and the examination's detail; the test edited, an image deleted, the
 * examination deleted; an examination without a date refused with the form's message.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalHistoryTest {

    private static int patients;
    private ClinicServer clinic;
    private String recordCode;
    private PatientRecord record;

    @Before
    public void logIn() throws Exception {
        clinic = ClinicServer.shared();
        String phone = "0915000" + (100 + ++patients);
        Screens.freshInstall();
        Screens.logIn(clinic, phone);
        JsonObject json = clinic.records.addRecord(phone, "NGO VAN BINH", "1984-02-11");
        recordCode = json.get("code").getAsString();
        record = new Gson().fromJson(json, PatientRecord.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
    }

    @Test
    public void anExaminationEnteredWithATestImagingAndPrescriptionIsSeenEditedAndDeleted() throws Exception {
        QuanLyHoSoActivity screen = start(QuanLyHoSoActivity.class, QuanLyHoSoActivity.createIntent(RuntimeEnvironment.getApplication(), record));
        ExamHistoryFragment history = historyTab(screen);
        CoordinatorRefreshBinding.bind(history.requireView()).imageView.performClick();
        idle();

        FormBinding form = FormBinding.bind(shown(screen, RecordFragment.class).requireView());
        form.fourthInput.setText("MediHome Clinic Ha Noi");
        form.firstInput.setText("Acute bronchitis");
        form.secondInput.setText("Rest and warm drinks");
        pick(screen, form.fourthImagePicker, photo("blood-test", Color.RED));
        pick(screen, form.secondImagePicker, photo("chest-front", Color.GRAY), photo("chest-side", Color.DARK_GRAY));
        pick(screen, form.thirdImagePicker, photo("prescription", Color.WHITE));
        form.button.performClick();

        waitFor(() -> !clinic.history.examinationsOf(recordCode).isEmpty() && history.isVisible());
        JsonObject saved = clinic.history.examinationsOf(recordCode).get(0);
        assertEquals("Rest and warm drinks", saved.get("summary").getAsString());
        assertEquals(1, saved.getAsJsonArray("test").size());
        assertEquals(2, saved.getAsJsonArray("image_analyse").get(0).getAsJsonObject().getAsJsonArray("images").size());
        assertEquals(1, saved.getAsJsonArray("drug").size());
        View row = row(CoordinatorRefreshBinding.bind(history.requireView()).recyclerView, 0);
        assertTrue(texts(row).toString(), texts(row).contains("Rest and warm drinks"));

        // deleted from its row's menu after the confirmation
        ExamHistoryItemBinding.bind(row).actionButton.performClick();
        View menu = shown(screen, ListBottomSheet.class).requireView();
        waitFor(() -> find(menu, screen.getString(R.string.action_delete)) != null);
        Screens.row(menu, screen.getString(R.string.action_delete)).performClick();
        ActionButtonsBinding2.bind(shown(screen, ConfirmBottomSheet.class).requireView()).secondButton.performClick();
        waitFor(() -> clinic.history.examinationsOf(recordCode).isEmpty());
    }

    @Test
    public void anExaminationWithoutADateIsRefused() {
        QuanLyHoSoActivity screen = start(QuanLyHoSoActivity.class, QuanLyHoSoActivity.createIntent(RuntimeEnvironment.getApplication(), record));
        CoordinatorRefreshBinding.bind(historyTab(screen).requireView()).imageView.performClick();
        idle();
        FormBinding form = FormBinding.bind(shown(screen, RecordFragment.class).requireView());
        form.fourthInput.setText("MediHome Clinic Ha Noi");
        form.secondInput.setText("Rest and warm drinks");
        form.dateView.setText("");
        form.button.performClick();

        waitFor(() -> toast() != null);
        assertTrue(toast(), toast().contains(screen.getString(R.string.label_examination_date)));
        assertTrue(clinic.history.examinationsOf(recordCode).isEmpty());
    }


    @Test
    public void anExaminationsDetailShowsItsParts() {
        String code = entered();
        QuanLyHoSoActivity screen = openDetail();
        ListScreenBinding2 detail = ListScreenBinding2.bind(shown(screen, ExaminationDetailFragment.class).requireView());
        waitFor(() -> detail.recyclerView.getAdapter() != null);
        assertEquals("Acute bronchitis", detail.footer.thirdText.getText().toString());
        assertEquals(1, detail.recyclerView.getAdapter().getItemCount());

        detail.footer.secondButton.performClick();
        idle();
        waitFor(() -> texts(Screens.root(screen)).contains("Complete blood count"));
        screen.getSupportFragmentManager().popBackStackImmediate();
        detail.footer.firstButton.performClick();
        idle();
        waitFor(() -> texts(Screens.root(screen)).contains("Chest X-ray"));
        screen.getSupportFragmentManager().popBackStackImmediate();
        detail.footer.thirdButton.performClick();
        idle();
        waitFor(() -> texts(Screens.root(screen)).toString().contains("Amoxicillin"));
        assertTrue(code.startsWith("KB"));
    }

    @Test
    public void anExaminationIsEditedAndOneOfItsImagesDeleted() {
        String code = entered();
        clinic.results.addAttachment(code, clinic.results.file("scan-2.png", ResultRoutes.png(Color.BLUE)));
        QuanLyHoSoActivity screen = openDetail();
        ExaminationDetailFragment detailScreen = shown(screen, ExaminationDetailFragment.class);
        ListScreenBinding2 detail = ListScreenBinding2.bind(detailScreen.requireView());
        waitFor(() -> detail.recyclerView.getAdapter() != null);
        detail.toolbar.getIconRight().performClick();
        Screens.row(shown(screen, ListBottomSheet.class).requireView(), screen.getString(R.string.title_edit)).performClick();
        idle();

        ImageFormBinding form = ImageFormBinding.bind(shown(screen, ExamFragment.class).requireView());
        waitFor(() -> form.imagePicker.count() == 2);
        form.nameInput.setText("Pneumonia");
        row(form.imagePicker.findViewById(R.id.rv_images), 1).findViewById(R.id.close_button).performClick();
        form.submitButton.performClick();

        waitFor(() -> detailScreen.isVisible() && detail.footer.thirdText.getText().toString().equals("Pneumonia"));
        JsonObject saved = clinic.history.examinationsOf(recordCode).get(0);
        assertEquals("Pneumonia", saved.get("diagnose").getAsString());
        assertEquals(1, saved.getAsJsonArray("attachments").size());
        assertTrue(saved.getAsJsonArray("attachments").get(0).getAsJsonObject().get("object_name").getAsString().endsWith("scan-1.png"));
    }

    @Test
    public void aTestResultIsEdited() {
        entered();
        QuanLyHoSoActivity screen = openDetail();
        ListScreenBinding2.bind(shown(screen, ExaminationDetailFragment.class).requireView()).footer.secondButton.performClick();
        idle();
        View list = shown(screen, LabTestResultFragment.class).requireView();
        waitFor(() -> texts(list).contains("Complete blood count"));
        ButtonTextBinding.bind(row(list.findViewById(R.id.recyclerView), 0)).imageButton.performClick();
        Screens.row(shown(screen, ListBottomSheet.class).requireView(), screen.getString(R.string.action_edit)).performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TestResultEditFragment);

        EditFormBinding3 form = EditFormBinding3.bind(shown(screen, TestResultEditFragment.class).requireView());
        assertEquals("Complete blood count", form.inputText.getText());
        form.inputText.setText("Blood glucose");
        form.submitButton.performClick();

        waitFor(() -> texts(shown(screen, LabTestResultFragment.class).requireView()).contains("Blood glucose"));
        assertEquals("Blood glucose", clinic.history.examinationsOf(recordCode).get(0).getAsJsonArray("test")
                .get(0).getAsJsonObject().get("action_name").getAsString());
    }

    @Test
    public void anImagingReportIsEdited() {
        entered();
        QuanLyHoSoActivity screen = openDetail();
        ListScreenBinding2.bind(shown(screen, ExaminationDetailFragment.class).requireView()).footer.firstButton.performClick();
        idle();
        RecyclerView list = ListScreenBinding3.bind(shown(screen, ImagingFragment.class).requireView()).recyclerView;
        ImageCardItemBinding.bind(row(list, 0)).actionButton.performClick();
        Screens.row(shown(screen, ListBottomSheet.class).requireView(), screen.getString(R.string.action_edit)).performClick();
        idle();

        EditFormBinding form = EditFormBinding.bind(shown(screen, ImagingReportFragment.class).requireView());
        assertEquals("Cough for two weeks", form.emailInput.getText());
        assertEquals("Mild bronchial thickening", form.nameInput.getText());
        form.emailInput.setText("Cough and fever");
        form.nameInput.setText("No consolidation");
        form.submitButton.performClick();

        waitFor(() -> texts(shown(screen, ImagingFragment.class).requireView()).containsAll(List.of("Cough and fever", "No consolidation")));
        JsonObject saved = clinic.history.examinationsOf(recordCode).get(0).getAsJsonArray("image_analyse").get(0).getAsJsonObject();
        assertEquals("Cough and fever", saved.get("request").getAsString());
        assertEquals("No consolidation", saved.get("summary").getAsString());
    }

    @Test
    public void aPrescriptionIsEdited() {
        entered();
        QuanLyHoSoActivity screen = openDetail();
        ListScreenBinding2.bind(shown(screen, ExaminationDetailFragment.class).requireView()).footer.thirdButton.performClick();
        idle();
        View detail = shown(screen, PrescriptionFragment.class).requireView();
        waitFor(() -> texts(detail).toString().contains("Amoxicillin"));
        CollapsingDetailBinding.bind(detail).fab.performClick();
        Screens.row(shown(screen, ListBottomSheet.class).requireView(), screen.getString(R.string.action_edit)).performClick();
        idle();

        FormScrollBinding form = FormScrollBinding.bind(shown(screen, app.prescription2.PrescriptionFragment.class).requireView());
        assertEquals("After meals", form.inputField.getText());
        form.inputField.setText("After breakfast and dinner");
        form.saveButton.performClick();

        waitFor(() -> texts(shown(screen, PrescriptionFragment.class).requireView()).toString().contains("After breakfast and dinner"));
        JsonObject saved = clinic.history.examinationsOf(recordCode).get(0).getAsJsonArray("drug").get(0).getAsJsonObject();
        assertEquals("After breakfast and dinner", saved.get("notes").getAsString());
        assertEquals("Amoxicillin 500mg", saved.getAsJsonArray("drug_items").get(0).getAsJsonObject().get("supplies_name").getAsString());
    }

    @Test
    public void aCancelledPickerLeavesTheFormsImages() {
        entered();
        QuanLyHoSoActivity screen = openDetail();
        ListScreenBinding2.bind(shown(screen, ExaminationDetailFragment.class).requireView()).toolbar.getIconRight().performClick();
        Screens.row(shown(screen, ListBottomSheet.class).requireView(), screen.getString(R.string.title_edit)).performClick();
        idle();
        ImageFormBinding form = ImageFormBinding.bind(shown(screen, ExamFragment.class).requireView());
        waitFor(() -> form.imagePicker.count() == 1);

        form.imagePicker.findViewById(R.id.biv_add_image).performClick();
        ImagePickerActivity pickerScreen = next(screen, ImagePickerActivity.class);
        shadowOf(pickerScreen).receiveResult(shadowOf(pickerScreen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        finish(pickerScreen, screen);
        assertEquals(1, form.imagePicker.count());
    }

    // ---- the user's moves

    /** An examination the person entered on the record, with a lab test, an imaging report, a prescription and an image. */
    private String entered() {
        String code = clinic.history.enter(recordCode, "2024-03-05", "MediHome Clinic Ha Noi", "Acute bronchitis", "Rest and warm drinks");
        clinic.results.addTest(code, "Complete blood count", List.of(ResultRoutes.item("WBC", "11.2", "4-10", "G/L")));
        clinic.results.addImaging(code, "Chest X-ray", "Cough for two weeks", "Mild bronchial thickening");
        clinic.results.addPrescription(code, "After meals", List.of(ResultRoutes.drug("Amoxicillin 500mg", 14, "capsule", "Twice a day")));
        clinic.results.addAttachment(code, clinic.results.file("scan-1.png", ResultRoutes.png(Color.GREEN)));
        return code;
    }

    /** Opens the record's history tab and taps its first examination. */
    private QuanLyHoSoActivity openDetail() {
        QuanLyHoSoActivity screen = start(QuanLyHoSoActivity.class, QuanLyHoSoActivity.createIntent(RuntimeEnvironment.getApplication(), record));
        RecyclerView list = CoordinatorRefreshBinding.bind(historyTab(screen).requireView()).recyclerView;
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        idle();
        shown(screen, ExaminationDetailFragment.class);
        return screen;
    }

    private ExamHistoryFragment historyTab(QuanLyHoSoActivity screen) {
        View tab = find(Screens.root(screen), screen.getString(R.string.tab_exam_history));
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        idle();
        return shown(screen, ExamHistoryFragment.class);
    }

    /** A photo on the device, in the public Pictures folder the picker shares through the app's provider. */
    private static Uri photo(String name, Color color) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name + ".png");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ResultRoutes.png(color));
        return FileProvider.getUriForFile(context, context.getString(R.string.my_app_provider_name), file);
    }

    /** Taps the picker's add button, and picks the photos in the system's document picker. */
    private static void pick(Activity screen, ImagePickerView picker, Uri... photos) {
        picker.findViewById(R.id.biv_add_image).performClick();
        ImagePickerActivity pickerScreen = next(screen, ImagePickerActivity.class);
        Intent documents = shadowOf(pickerScreen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, documents.getAction());
        ClipData clip = ClipData.newRawUri(null, photos[0]);
        for (int i = 1; i < photos.length; i++) {
            clip.addItem(new ClipData.Item(photos[i]));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(pickerScreen).receiveResult(documents, Activity.RESULT_OK, picked);
        finish(pickerScreen, screen);
        waitFor(() -> picker.count() >= photos.length);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
