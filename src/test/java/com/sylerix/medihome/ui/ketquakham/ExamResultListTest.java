package com.sylerix.medihome.ui.ketquakham;

import static com.sylerix.medihome.ui.Screens.content;
import static com.sylerix.medihome.ui.Screens.find;
import static com.sylerix.medihome.ui.Screens.row;
import static com.sylerix.medihome.ui.Screens.start;
import static com.sylerix.medihome.ui.Screens.texts;
import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import clinic.ClinicServer;

import com.google.gson.Gson;
import com.sylerix.medihome.R;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.ui.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ExaminationResultFragment;

/**
 * The exam results screen: the user picks one of the records, whose examinations the hospital
 * gave are listed newest first, twenty a page, the next page loading at the end of the list; a
 * record without results says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamResultListTest {

    private static ClinicServer clinic;
    private static int patients;
    private String phone;

    @BeforeClass
    public static void startClinic() throws Exception {
        clinic = ClinicServer.shared();
    }

    @Before
    public void logIn() throws Exception {
        phone = "09660000" + (10 + ++patients);
        Screens.freshInstall();
        Screens.logIn(clinic, phone);
    }

    @Test
    public void thePickedRecordListsItsExaminationsNewestFirstAPageAtATime() {
        clinic.records.addRecord(phone, "Tran Thi Lan", "1990-05-17");
        String code = clinic.records.addRecord(phone, "Tran Van Minh", "2015-09-01").get("code").getAsString();
        for (int day = 1; day <= 25; day++) {
            clinic.results.addExamination(code, String.format("2024-01-%02d", day), "MediHome Clinic Ha Noi", "Check-up " + day, "");
        }

        KetQuaKhamActivity screen = start(KetQuaKhamActivity.class, KetQuaKhamActivity.newIntent(RuntimeEnvironment.getApplication(), null));
        waitFor(() -> find(content(screen), "Tran Van Minh") != null);
        row(content(screen), "Tran Van Minh").performClick();
        waitFor(() -> texts(content(screen)).contains("25/01/2024"));
        RecyclerView list = content(screen).findViewById(R.id.recycler_view);
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).contains("25/01/2024"));

        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        row(list, 24).performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ExaminationResultFragment);
        assertTrue(texts(content(screen)).contains("01/01/2024"));
    }

    @Test
    public void aRecordWithoutResultsShowsTheEmptyState() {
        PatientRecord record = new Gson().fromJson(clinic.records.addRecord(phone, "Tran Thi Lan", "1990-05-17"), PatientRecord.class);

        KetQuaKhamActivity screen = start(KetQuaKhamActivity.class, KetQuaKhamActivity.newIntent(RuntimeEnvironment.getApplication(), record));
        waitFor(() -> texts(content(screen)).contains(screen.getString(R.string.no_data)));
        assertTrue(texts(content(screen)).contains("Tran Thi Lan"));
    }
}
