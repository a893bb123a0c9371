package app.doctorlist;

import static org.junit.Assert.assertTrue;
import static support.ScreenTestSupport.connectToInternet;
import static support.ScreenTestSupport.find;
import static support.ScreenTestSupport.row;
import static support.ScreenTestSupport.texts;
import static support.ScreenTestSupport.top;
import static support.ScreenTestSupport.waitUntil;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.sylerix.medihome.R;
import com.sylerix.medihome.ui.doctor.DoctorActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import clinic.ClinicServer;

/**
 * Find a doctor: the doctor list of DoctorActivity, filtered through its site picker and its
 * specialization strip, and a doctor's detail with the questions the doctor answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class FindDoctorTest {

    private static ClinicServer clinic;

    @BeforeClass
    public static void startClinic() throws Exception {
        clinic = ClinicServer.shared();
    }

    @Before
    public void connect() {
        connectToInternet();
    }

    private static DoctorActivity openDoctorList() {
        DoctorActivity activity = Robolectric.buildActivity(DoctorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorActivity.class)).setup().get();
        waitUntil(() -> find(top(activity), "Nguyễn Văn An") != null);
        return activity;
    }

    @Test
    public void filtersDoctorsBySiteAndSpecialty() {
        DoctorActivity activity = openDoctorList();
        // the default site's doctors
        assertTrue(texts(top(activity)).contains("Trần Thị Bình"));
        assertTrue(find(top(activity), "Lê Văn Cường") == null);

        top(activity).findViewById(R.id.second_layout).performClick();
        waitUntil(() -> find(top(activity), "Phòng khám MediHome Ba Đình") != null);
        View siteRow = row(top(activity), "Phòng khám MediHome Ba Đình");
        siteRow.findViewById(R.id.radio_button).performClick();
        top(activity).findViewById(R.id.action_button_0079).performClick();
        waitUntil(() -> find(top(activity), "Lê Văn Cường") != null);
        assertTrue(texts(top(activity)).contains("Hoàng Minh Đức"));
        assertTrue(find(top(activity), "Nguyễn Văn An") == null);

        waitUntil(() -> find(top(activity), "Da liễu") != null);
        row(top(activity), "Da liễu").performClick();
        waitUntil(() -> find(top(activity), "Lê Văn Cường") == null);
        assertTrue(texts(top(activity)).contains("Hoàng Minh Đức"));
    }

    @Test
    public void opensADoctorWithTheQuestionsTheyAnswered() {
        clinic.sites.answerQuestion("BS002", "Bé nhà tôi sốt 39 độ đã hai ngày, có cần đi khám không?",
                "Bé sốt quá 48 giờ cần được khám.");
        DoctorActivity activity = openDoctorList();

        row(top(activity), "Trần Thị Bình").performClick();
        waitUntil(() -> texts(top(activity)).stream().anyMatch(t -> t.contains("Bé nhà tôi sốt 39 độ")));
        assertTrue(texts(top(activity)).contains("Bác sĩ chuyên khoa I"));
        assertTrue(texts(top(activity)).contains("Phòng khám MediHome Hoàn Kiếm"));
    }
}
