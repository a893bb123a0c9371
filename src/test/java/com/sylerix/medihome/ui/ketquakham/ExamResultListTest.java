/*
 * Robolectric tests for the exam results list, run against a clinic server shared by the whole
 * class. Each test logs in a phone the class has not used before and seeds records and
 * examinations for it on the server. The test then opens the results screen through an AppHost and
 * reads what it shows. The first test picks a record on the screen and pages through its
 * examinations. The second opens a record that has no results and moves to another record through
 * the header.
 */
package com.sylerix.medihome.ui.ketquakham;

import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import clinic.ClinicServer;

import com.google.gson.Gson;
import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.common.hoso.HoSoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The exam results screen: the user picks one of the records, whose examinations the hospital
 * gave are listed newest first, twenty a page, the next page loading at the end of the list; a
 * record without results says so, and the header with its patient switches to another record.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamResultListTest {

    /**
     * One server serves every test of the class, and patients counts the tests run so far, so no
     * two tests share a phone or its records.
     */
    private static ClinicServer clinic;
    private static int patients;
    private String phone;
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void startClinic() throws Exception {
        clinic = ClinicServer.shared();
    }

    @Before
    public void logIn() throws Exception {
        // The counter is raised before the 10 is added, so the first test gets 0966000011 and the
        // second 0966000012. Fresh install, log in and online follow in that order for each test.
        phone = "09660000" + (10 + ++patients);
        Screens.freshInstall();
        Screens.logIn(clinic, phone);
        Screens.online();
    }

    @After
    public void close() {
        host.close();
    }

    @Test
    public void thePickedRecordListsItsExaminationsNewestFirstAPageAtATime() {
        clinic.records.addRecord(phone, "Tran Thi Lan", "1990-05-17");
        // Only the second record's code receives examinations; the first record is there so the
        // screen has two records to choose between.
        String code = clinic.records.addRecord(phone, "Tran Van Minh", "2015-09-01").get("code").getAsString();
        // This gives 25 examinations, dated 2024-01-01 to 2024-01-25, which is more than one page
        // of twenty.
        for (int day = 1; day <= 25; day++) {
            clinic.results.addExamination(code, String.format("2024-01-%02d", day), "MediHome Clinic Ha Noi", "Check-up " + day, "");
        }

        // The screen is opened with a null record, so the tap on the name that follows is what
        // picks the record.
        host.open(KetQuaKhamActivity.newIntent(RuntimeEnvironment.getApplication(), null));
        host.tap("Tran Van Minh");
        // With the newest first, 25/01/2024 is on the first page, and dates show as
        // day/month/year.
        host.waitForText("25/01/2024");
        RecyclerView list = host.top().findViewById(R.id.recycler_view);
        assertEquals(20, list.getAdapter().getItemCount());

        // The large scroll reaches the end of the list, which loads the second page and takes the
        // count from 20 to 25; the second scroll brings the oldest row, 01/01/2024, into view so
        // it can be tapped.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        list.scrollBy(0, 100000);
        host.tap("01/01/2024");
        host.waitForText("Check-up 1");
    }

    @Test
    public void aRecordWithoutResultsSaysSoAndItsHeaderSwitchesToAnotherRecord() {
        // The record's JSON from the server is parsed into a PatientRecord so it can be passed to
        // the intent; this record has no examinations, so the screen opens on no_data.
        PatientRecord record = new Gson().fromJson(clinic.records.addRecord(phone, "Tran Thi Lan", "1990-05-17"), PatientRecord.class);
        String code = clinic.records.addRecord(phone, "Tran Van Minh", "2015-09-01").get("code").getAsString();
        clinic.results.addExamination(code, "2024-02-03", "MediHome Clinic Ha Noi", "Check-up", "Rest");

        host.open(KetQuaKhamActivity.newIntent(RuntimeEnvironment.getApplication(), record));
        host.waitForText(host.string(R.string.no_data));
        // A tap on the header's patient name opens HoSoActivity; choosing the other record there
        // returns to the results with that record's examination.
        host.tap("Tran Thi Lan");
        host.waitFor(HoSoActivity.class);
        host.tap("Tran Van Minh");
        host.waitFor(KetQuaKhamActivity.class);
        host.waitForText("03/02/2024");
        Screens.readsTopDown(host.top().getWindow().getDecorView(), "03/02/2024", "MediHome Clinic Ha Noi", "Rest");
    }
}
