package com.sylerix.medihome.ui.ketquakham;

import static com.sylerix.medihome.ui.Screens.content;
import static com.sylerix.medihome.ui.Screens.find;
import static com.sylerix.medihome.ui.Screens.shown;
import static com.sylerix.medihome.ui.Screens.start;
import static com.sylerix.medihome.ui.Screens.texts;
import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.api.endpoints.ApiServiceImpl;

import clinic.ClinicServer;
import clinic.ResultRoutes;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.data.model.response.KetQuaKham;
import com.sylerix.medihome.component.bottomsheet.reminder.ReminderDrugBottomSheet;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.common.image.ImageActivity;
import com.sylerix.medihome.ui.common.pdfview.PdfViewActivity;
import com.github.chrisbanes.photoview.PhotoView;
import com.widget.ToolbarView;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ExaminationResultFragment;

/**
 * Results the hospital gives for a patient record: an examination opened from the record's list
 * shows its tests with their values, its imaging reports with their images, its prescription with
 * the drugs (whose reminder goes to the add-reminder screen) and a PDF that downloads into the
 * app's files and opens with its page count.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamResultsTest {

    /** Holds the result screens in its content frame, as KetQuaKhamActivity does. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_account_00fd);
        }
    }

    private static ClinicServer clinic;
    private static int patients;
    private String recordCode;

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
        recordCode = clinic.records.addRecord(phone, "Tran Thi Lan", "1990-05-17").get("code").getAsString();
    }

    @Test
    public void anExaminationShowsItsTestsImagingPrescriptionAndAPdfThatOpens() throws Exception {
        ResultRoutes results = clinic.results;
        String exam = results.addExamination(recordCode, "2024-03-02", "MediHome Clinic Ha Noi", "Acute pharyngitis", "Rest and fluids");
        results.addTest(exam, "Blood count", List.of(ResultRoutes.item("Glucose", "5.4", "3.9 - 6.4", "mmol/L"),
                ResultRoutes.item("Red blood cells", "4.8", "4.2 - 5.4", "T/L")));
        results.addImaging(exam, "Chest X-ray", "Front view of the lungs", "Clear lungs",
                results.file("chest-front.png", ResultRoutes.png(Color.GRAY)), results.file("chest-side.png", ResultRoutes.png(Color.DARK_GRAY)));
        results.addPrescription(exam, "Back in five days", List.of(ResultRoutes.drug("Amoxicillin 500mg", 10, "tablets", "Two a day after meals")));
        byte[] pdf = ResultRoutes.pdf("Exam result", 3);
        results.addAttachment(exam, results.file("exam-result.pdf", pdf));
        results.addAttachment(exam, results.file("throat.png", ResultRoutes.png(Color.RED)));

        Host host = open(firstExamination());
        View info = content(host);
        waitFor(() -> texts(info).stream().anyMatch(text -> text.endsWith("exam-result.pdf")));
        assertShows(info, "02/03/2024", "MediHome Clinic Ha Noi");

        tap(info, host.getString(R.string.title_detail_lab_test));
        waitFor(() -> texts(content(host)).contains("Blood count"));
        tap(content(host), "Blood count");
        waitFor(() -> texts(content(host)).contains("5.4"));
        assertShows(content(host), "Glucose", host.getString(R.string.reference) + ": 3.9 - 6.4 (mmol/L)", "Red blood cells", "4.8");
        back(host, 2);

        tap(content(host), host.getString(R.string.title_detail_imaging_title));
        waitFor(() -> texts(content(host)).contains("Chest X-ray"));
        tap(content(host), "Chest X-ray");
        waitFor(() -> first(content(host), ViewPager.class).getAdapter() != null);
        assertEquals(2, first(content(host), ViewPager.class).getAdapter().getCount());
        assertShows(content(host), "Clear lungs", "Front view of the lungs");
        back(host, 2);

        tap(content(host), host.getString(R.string.title_detail_prescription_title));
        waitFor(() -> texts(content(host)).contains("Amoxicillin 500mg"));
        assertShows(content(host), "Back in five days");
        first(content(host), ToolbarView.class).getIconRight().performClick();
        idle();
        View sheet = shown(host, ReminderDrugBottomSheet.class).requireView();
        sheet.findViewById(R.id.check_box_0118).performClick();
        sheet.findViewById(R.id.confirm_button).performClick();
        idle();
        waitFor(() -> texts(content(host)).contains("Amoxicillin 500mg - Two a day after meals\n\n"));
        back(host, 2);

        tap(content(host), attachment(content(host), "throat.png"));
        ImageActivity image = start(ImageActivity.class, shadowOf(host).getNextStartedActivity());
        waitFor(() -> first(content(image), PhotoView.class).getDrawable() != null);

        tap(content(host), attachment(content(host), "exam-result.pdf"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), started.getComponent().getClassName());
        PdfViewActivity viewer = start(PdfViewActivity.class, started);
        waitFor(() -> texts(viewer.getWindow().getDecorView()).contains(viewer.getString(R.string.label_page) + " 1/3"));
        File[] saved = viewer.getExternalFilesDir(null).listFiles((dir, name) -> name.endsWith("exam-result.pdf"));
        assertEquals(1, saved.length);
        assertArrayEquals(pdf, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void anExaminationWithoutResultsShowsEmptyListsAndOffersNoNewPrescription() throws Exception {
        clinic.results.addExamination(recordCode, "2024-04-10", "MediHome Clinic Da Nang", "Check-up", "");
        Host host = open(firstExamination());

        tap(content(host), host.getString(R.string.title_detail_lab_test));
        waitFor(() -> texts(content(host)).contains(host.getString(R.string.no_data)));
        back(host, 1);
        tap(content(host), host.getString(R.string.title_detail_prescription_title));
        waitFor(() -> texts(content(host)).contains(host.getString(R.string.title_no_prescription)));
        assertTrue(views(content(host), FloatingActionButton.class).isEmpty());
    }

    // ---- how the app gets there and how the user moves

    /** The record's first examination, as the paged list hands it to its row. */
    private KetQuaKham firstExamination() throws Exception {
        JsonObject page = new Gson().fromJson(new ApiServiceImpl().getExaminations(recordCode, 0).blockingGet().toString(), JsonObject.class);
        return new Gson().fromJson(page.getAsJsonArray("content_page").get(0), KetQuaKham.class);
    }

    private static Host open(KetQuaKham examination) {
        Host host = start(Host.class, new Intent(RuntimeEnvironment.getApplication(), Host.class));
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, ExaminationResultFragment.newInstance(examination)).commitNow();
        idle();
        return host;
    }

    private static void back(Host host, int screens) {
        for (int i = 0; i < screens; i++) {
            host.getSupportFragmentManager().popBackStackImmediate();
        }
        idle();
    }

    /** The name a file of the examination shows under (the stand-in keeps it under a key). */
    private static String attachment(View root, String file) {
        return texts(root).stream().filter(text -> text.endsWith(file)).findFirst().get();
    }

    /** Taps the view that shows the text (or the clickable view holding it). */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertTrue(text + " not in " + texts(root), view != null);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static void assertShows(View root, String... texts) {
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of(texts)));
    }

    private static <T extends View> T first(View root, Class<T> type) {
        return type.cast(views(root, type).get(0));
    }

    /** The shown views of the type under the root, in order. */
    private static List<View> views(View root, Class<?> type) {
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
