/*
 * Robolectric tests for an examination's detail and its parts, run on a very tall screen so the
 * whole detail lays out at once. Before each test a new phone logs in and gets one record on the
 * shared clinic server. Each test adds examinations to that record and opens them with open(date).
 * It moves between screens with back(n), which pops the top activity's fragment back stack. It
 * finds shown files with attachment(name) and shown views with views or first.
 */
package com.sylerix.medihome.ui.ketquakham;

import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import clinic.ClinicServer;
import clinic.ResultRoutes;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.common.image.ImageActivity;
import com.sylerix.medihome.ui.common.pdfview.PdfViewActivity;
import com.github.chrisbanes.photoview.PhotoView;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import app.binding.CollapsingDetailBinding;
import app.prescription.PrescriptionFragment;
import app.util.PermissionUtils;

/**
 * Results the hospital gives for a patient record: an examination opened from the record's list
 * shows each of its fields beside its caption, its tests with their values, its imaging reports
 * with their images, its prescription with the drugs and notes (whose reminder goes to the
 * add-reminder screen) and a PDF that downloads into the app's files and opens with its page
 * count, left by the viewer's Back; a file's Download saves it to the device's downloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ExamResultsTest {

    /**
     * One server serves every test; patients counts the tests so each one logs in a different
     * phone, the first being 0977000011.
     */
    private static ClinicServer clinic;
    private static int patients;
    private PatientRecord record;
    private String recordCode;
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void startClinic() throws Exception {
        clinic = ClinicServer.shared();
    }

    /** A patient of the clinic with a record, logged in on this device. */
    @Before
    public void logIn() throws Exception {
        String phone = "09770000" + (10 + ++patients);
        Screens.freshInstall();
        Screens.logIn(clinic, phone);
        Screens.online();
        // addRecord returns the record as JSON, and Gson turns it into the PatientRecord that
        // open() passes to the screen; its code is what the examinations attach to.
        record = new Gson().fromJson(clinic.records.addRecord(phone, "Tran Thi Lan", "1990-05-17"), PatientRecord.class);
        recordCode = record.getCode();
    }

    @After
    public void close() {
        host.close();
    }

    @Test
    public void anExaminationShowsItsTestsImagingPrescriptionAndAPdfThatOpens() throws Exception {
        ResultRoutes results = clinic.results;
        // The arguments after the record code run: date, place, diagnosis, conclusion, visit
        // reason, pathology, medical history and note. The caption check below pairs each of these
        // values with its label.
        String exam = results.addExamination(recordCode, "2024-03-02", "MediHome Clinic Ha Noi", "Acute pharyngitis", "Rest and fluids",
                "Sore throat for three days", "Red throat, no fever", "Tonsillitis as a child", "Back if the fever comes");
        // Each item is a name, a value, a reference range and a unit; the range and unit are later
        // shown together as "reference: 3.9 - 6.4 (mmol/L)".
        results.addTest(exam, "Blood count", List.of(ResultRoutes.item("Glucose", "5.4", "3.9 - 6.4", "mmol/L"),
                ResultRoutes.item("Red blood cells", "4.8", "4.2 - 5.4", "T/L")));
        // Two image files are attached, so the report's pager must count 2 pages.
        results.addImaging(exam, "Chest X-ray", "Front view of the lungs", "Clear lungs",
                results.file("chest-front.png", ResultRoutes.png(Color.GRAY)), results.file("chest-side.png", ResultRoutes.png(Color.DARK_GRAY)));
        // The drug is quantity 10 with the unit "tablets", which the screen joins as "10 tablets".
        results.addPrescription(exam, "Back in five days", List.of(ResultRoutes.drug("Amoxicillin 500mg", 10, "tablets", "Two a day after meals")),
                results.file("prescription.pdf", ResultRoutes.pdf("Prescription", 1)), results.file("prescription.png", ResultRoutes.png(Color.WHITE)));
        // The PDF's bytes are kept so the downloaded copy can be compared byte for byte, and its 3
        // pages give the "1/3" page label.
        byte[] pdf = ResultRoutes.pdf("Exam result", 3);
        results.addAttachment(exam, results.file("exam-result.pdf", pdf));
        results.addAttachment(exam, results.file("throat.png", ResultRoutes.png(Color.RED)));

        open("02/03/2024");
        host.waitForText("MediHome Clinic Ha Noi");
        // each of the examination's fields reads beside its caption
        assertTrue(host.texts().toString(), Collections.indexOfSubList(host.texts(), List.of(
                host.string(R.string.label_visit_reason), "Sore throat for three days", host.string(R.string.label_examination_date), "02/03/2024",
                host.string(R.string.label_diagnosis), "Acute pharyngitis", host.string(R.string.label_medical_history), "Tonsillitis as a child",
                host.string(R.string.note), "Back if the fever comes", host.string(R.string.label_pathology), "Red throat, no fever",
                host.string(R.string.label_examination_place), "MediHome Clinic Ha Noi", host.string(R.string.label_conclusion), "Rest and fluids")) >= 0);
        // The shown name is read while the examination is on screen, because it is tapped later by
        // that name.
        String pdfName = attachment("exam-result.pdf");
        // the examination's details, then its parts' controls
        Screens.readsTopDown(host.top().getWindow().getDecorView(), "Rest and fluids", host.string(R.string.title_detail_imaging_title));

        // Lab tests open a list of tests, and its view action opens their values; back(2) pops
        // both screens to return to the examination.
        host.tap(host.string(R.string.title_detail_lab_test));
        host.waitForText("Blood count");
        assertShows("Blood count", host.string(R.string.action_view_lab_values));
        host.tap(host.string(R.string.action_view_lab_values));
        host.waitForText("5.4");
        assertShows("Glucose", host.string(R.string.reference) + ": 3.9 - 6.4 (mmol/L)", "Red blood cells", "4.8");
        Screens.readsTopDown(host.top().getWindow().getDecorView(), "Glucose", "5.4", host.string(R.string.reference) + ": 3.9 - 6.4 (mmol/L)");
        back(2);

        host.tap(host.string(R.string.title_detail_imaging_title));
        host.waitForText("Chest X-ray");
        Screens.readsTopDown(host.top().getWindow().getDecorView(), "Chest X-ray", "Front view of the lungs", "Clear lungs");
        host.tap("Chest X-ray");
        host.waitForText("Clear lungs");
        assertShows("Front view of the lungs");
        // The pager's adapter is set after the screen shows, so its page count is read only once
        // the adapter exists.
        waitFor(() -> first(ViewPager.class).getAdapter() != null);
        assertEquals(2, first(ViewPager.class).getAdapter().getCount());
        back(2);

        host.tap(host.string(R.string.title_detail_prescription_title));
        host.waitForText("Amoxicillin 500mg");
        host.waitForText("Back in five days");
        Screens.readsTopDown(host.top().getWindow().getDecorView(), "Amoxicillin 500mg", "10 tablets", "Two a day after meals");
        host.waitForText(host.string(R.string.label_other_files));
        // the pictures' list turns to a grid by a touch on Grid or list's word
        RecyclerView pictures = CollapsingDetailBinding.bind(Screens.shown((FragmentActivity) host.top(), PrescriptionFragment.class).requireView()).firstList;
        // The first row's width is taken in list mode; after the switch, grid cells are narrower,
        // so a smaller width shows that the layout changed.
        int width = Screens.row(pictures, 0).getWidth();
        Screens.touch(Screens.word(host.top().getWindow().getDecorView(), host.string(R.string.action_switch_view)));
        waitFor(() -> Screens.row(pictures, 0).getWidth() < width);
        host.tap(host.string(R.string.tutorial_reminder_title));
        // the drug sheet reads its heading, Select all, then Confirm
        Screens.readsTopDown(host.dialog(host.string(R.string.title_choose_drugs)), host.string(R.string.title_choose_drugs),
                host.string(R.string.action_select_all), host.string(R.string.button_confirm));
        host.tapInDialog(host.string(R.string.action_select_all));
        host.tapInDialog(host.string(R.string.button_confirm));
        // After the drugs are confirmed, each chosen drug reads as "name - note" followed by a
        // blank line on the add-reminder screen.
        host.waitForText("Amoxicillin 500mg - Two a day after meals\n\n");
        back(2);

        host.tap(attachment("throat.png"));
        host.waitFor(ImageActivity.class);
        waitFor(() -> first(PhotoView.class).getDrawable() != null);
        // the picture's Back shows its word and closes it
        Screens.touch(Screens.word(host.top().getWindow().getDecorView(), host.string(R.string.back)));
        host.waitFor(KetQuaKhamActivity.class);

        // The PDF opens only after it is saved: exactly one file in the app's external files
        // directory ends with its name, and that file holds the exact bytes that were served.
        host.tap(pdfName);
        PdfViewActivity viewer = host.waitFor(PdfViewActivity.class);
        host.waitForText(host.string(R.string.label_page) + " 1/3");
        File[] saved = viewer.getExternalFilesDir(null).listFiles((dir, name) -> name.endsWith("exam-result.pdf"));
        assertEquals(1, saved.length);
        assertArrayEquals(pdf, Files.readAllBytes(saved[0].toPath()));
        // the viewer's bar shows its words; a touch on Back's closes it
        Screens.touch(Screens.word(viewer.getWindow().getDecorView(), host.string(R.string.back)));
        host.waitFor(KetQuaKhamActivity.class);
    }

    @Test
    public void anExaminationsFileIsSavedToTheDeviceByItsDownloadWord() {
        // An examination with an empty last field and one PDF file is enough for the download row.
        String exam = clinic.results.addExamination(recordCode, "2024-05-06", "MediHome Clinic Hue", "Check-up", "");
        clinic.results.addAttachment(exam, clinic.results.file("scan.pdf", ResultRoutes.pdf("Scan", 1)));
        // The storage permissions are already held when Download is touched, so the request can be
        // read straight after the touch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.STORAGE_PERMISSIONS);
        open("06/05/2024");
        String name = attachment("scan.pdf");
        // The Download word is looked for only inside the file's own row, so the touch saves that
        // file.
        Screens.touch(Screens.word(Screens.row(host.top().getWindow().getDecorView(), name), host.string(R.string.action_download)));

        assertEquals(host.string(R.string.message_downloading_file), ShadowToast.getTextOfLatestToast());
        ShadowDownloadManager downloads = shadowOf(host.top().getSystemService(DownloadManager.class));
        // Exactly one download request is made, for a URI ending in "/" plus the shown name, with
        // its destination in the public Downloads directory under that same name; both paths are
        // compared as URI paths.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest saved = shadowOf(downloads.getRequest(0));
        assertTrue(saved.getUri().toString(), saved.getUri().toString().endsWith("/" + name));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name).toURI().getPath(),
                saved.getDestination().getPath());
    }

    @Test
    public void anExaminationWithoutResultsShowsEmptyListsAndOffersNoNewPrescription() {
        // No tests, imaging or prescription are added, so each part opens empty.
        clinic.results.addExamination(recordCode, "2024-04-10", "MediHome Clinic Da Nang", "Check-up", "");
        open("10/04/2024");

        host.tap(host.string(R.string.title_detail_lab_test));
        host.waitForText(host.string(R.string.no_data));
        back(1);
        host.tap(host.string(R.string.title_detail_prescription_title));
        host.waitForText(host.string(R.string.title_no_prescription));
        // No floating action button is shown anywhere in the window, so the screen offers no way
        // to add a prescription.
        assertTrue(views(host.top().getWindow().getDecorView(), FloatingActionButton.class).isEmpty());
    }

    // ---- how the app gets there and how the user moves

    /** The record's results, as the app opens them for a record, and its examination of the day. */
    private void open(String date) {
        // This opens the screen for the test's record, then taps the examination's row by its
        // shown date, such as "02/03/2024".
        host.open(KetQuaKhamActivity.newIntent(RuntimeEnvironment.getApplication(), record));
        host.tap(date);
    }

    /**
     * Each pass pops one entry from the top activity's fragment back stack at once, so back(2)
     * leaves a part's second screen for the examination.
     */
    private void back(int screens) {
        for (int i = 0; i < screens; i++) {
            ((FragmentActivity) host.top()).getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /** The name a file of the examination shows under (the stand-in keeps it under a key), once it shows. */
    private String attachment(String file) {
        // Up to 100 times, host.shows is asked for the file until a shown text ends with its name.
        // If none appears, get() throws NoSuchElementException and the test fails there.
        for (int i = 0; i < 100 && host.texts().stream().noneMatch(text -> text.endsWith(file)); i++) {
            host.shows(file);
        }
        return host.texts().stream().filter(text -> text.endsWith(file)).findFirst().get();
    }

    private void assertShows(String... texts) {
        // The check ignores order and extra texts, and on failure it prints every shown text.
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of(texts)));
    }

    private <T extends View> T first(Class<T> type) {
        // The view taken is the first shown match of the type in depth-first order; get(0) throws
        // if none is shown.
        return type.cast(views(host.top().getWindow().getDecorView(), type).get(0));
    }

    /** The shown views of the type under the root, in order. */
    private static List<View> views(View root, Class<?> type) {
        // The walk is depth-first with the parent before its children, and a view that is not
        // shown is skipped together with its whole subtree.
        List<View> found = new ArrayList<>();
        if (root.isShown()) {
            if (type.isInstance(root)) {
                found.add(root);
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    found.addAll(views(((ViewGroup) root).getChildAt(i), type));
                }
            }
        }
        return found;
    }
}
