package app.doctorlist;

import static com.sylerix.medihome.ui.Screens.content;
import static com.sylerix.medihome.ui.Screens.find;
import static com.sylerix.medihome.ui.Screens.row;
import static com.sylerix.medihome.ui.Screens.shown;
import static com.sylerix.medihome.ui.Screens.start;
import static com.sylerix.medihome.ui.Screens.texts;
import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.doctor.DoctorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.binding.DetailScreenBinding;
import app.binding.ToolbarRecyclerBinding;
import app.doctordetail.DoctorDetailFragment;
import clinic.ClinicServer;
import site.SiteFragment;

/**
 * Find a doctor: the doctor list of DoctorActivity, filtered through its site picker (a site,
 * online doctors) and its specialization strip, and a doctor's detail with the questions the doctor answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class FindDoctorTest {

    private static ClinicServer clinic;

    @BeforeClass
    public static void startClinic() throws Exception {
        clinic = ClinicServer.shared();
    }

    private final AppHost host = new AppHost();

    @Before
    public void freshInstall() throws Exception {
        Screens.freshInstall();
    }

    @After
    public void close() {
        host.close();
    }

    private static DoctorActivity openDoctorList() {
        DoctorActivity activity = start(DoctorActivity.class, new Intent(RuntimeEnvironment.getApplication(), DoctorActivity.class));
        waitFor(() -> find(content(activity), "Nguyễn Văn An") != null);
        return activity;
    }

    @Test
    public void filtersDoctorsBySiteAndSpecialty() {
        DoctorActivity activity = openDoctorList();
        // the list reads the clinic to choose, Clear filter, the specialties, then the doctors
        Screens.readsTopDown(content(activity), activity.getString(R.string.action_choose_site),
                activity.getString(R.string.button_clear_filter), activity.getString(R.string.label_specialty), "Nguyễn Văn An");
        // the default site's doctors
        assertTrue(texts(content(activity)).contains("Trần Thị Bình"));
        assertNull(find(content(activity), "Lê Văn Cường"));

        content(activity).findViewById(R.id.second_layout).performClick();
        waitFor(() -> find(content(activity), "Phòng khám MediHome Ba Đình") != null);
        // the filter reads the province, the kinds of visit, the clinics, then Reset and Apply
        Screens.readsTopDown(shown(activity, SiteFragment.class).requireView(), activity.getString(R.string.label_all_specialties),
                activity.getString(R.string.label_online), activity.getString(R.string.label_at_clinic),
                "Phòng khám MediHome Ba Đình", activity.getString(R.string.button_reset), activity.getString(R.string.button_apply));
        // and no blank button under them (the layout's third button, which its code leaves without a word or a use)
        assertFalse(DetailScreenBinding.bind(shown(activity, SiteFragment.class).requireView()).thirdButton.isShown());
        // a clinic reads its name and address, then its choice
        View site = row(content(activity), "Phòng khám MediHome Ba Đình");
        Screens.readsTopDown(site, "Phòng khám MediHome Ba Đình", "25 Phan Đình Phùng, Ba Đình, Hà Nội");
        assertTrue(site.findViewById(R.id.radio_button).getY() > Screens.word(site, "25 Phan Đình Phùng, Ba Đình, Hà Nội").getY());
        site.findViewById(R.id.radio_button).performClick();
        content(activity).findViewById(R.id.action_button_0079).performClick();
        waitFor(() -> find(content(activity), "Lê Văn Cường") != null);
        assertTrue(texts(content(activity)).contains("Hoàng Minh Đức"));
        assertNull(find(content(activity), "Nguyễn Văn An"));

        waitFor(() -> find(content(activity), "Da liễu") != null);
        row(content(activity), "Da liễu").performClick();
        waitFor(() -> find(content(activity), "Lê Văn Cường") == null);
        assertTrue(texts(content(activity)).contains("Hoàng Minh Đức"));
    }

    @Test
    public void filtersDoctorsOnline() {
        DoctorActivity activity = openDoctorList();
        content(activity).findViewById(R.id.second_layout).performClick();
        DetailScreenBinding filter = DetailScreenBinding.bind(shown(activity, SiteFragment.class).requireView());
        filter.firstRadio.performClick();
        filter.secondButton.performClick();
        // the default site's online doctors
        waitFor(() -> find(content(activity), "Nguyễn Văn An") == null);
        assertTrue(texts(content(activity)).contains("Trần Thị Bình"));
    }

    /** On the start's screen the doctor's page shows its rows down to booking; from booking (a date given) no specialty strip shows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theDoctorsPageShowsItsRowsAndBookingsListHidesTheSpecialtyStrip() {
        Screens.online();
        host.open(new Intent(RuntimeEnvironment.getApplication(), DoctorActivity.class));
        row(host.top().findViewById(R.id.recycler_view), 1);
        // a doctor reads the name, title, department and kind of visit, then Book; the page, the name, details, then booking
        Screens.readsTopDown(row(host.top().getWindow().getDecorView(), "Bác sĩ chuyên khoa I"), "Trần Thị Bình", "Bác sĩ chuyên khoa I",
                "Khoa Nhi khoa", host.string(R.string.status_online), host.string(R.string.datLich));
        host.tap("Trần Thị Bình");
        host.waitForText("8 năm làm việc tại Phòng khám MediHome Hoàn Kiếm.");
        host.waitForText(host.string(R.string.label_book_online));
        Screens.readsTopDown(shown((DoctorActivity) host.top(), DoctorDetailFragment.class).requireView(), "Trần Thị Bình",
                "Bác sĩ chuyên khoa I", "Chuyên khoa Nhi khoa", "8 năm kinh nghiệm", "Phòng khám MediHome Hoàn Kiếm",
                "Trần Thị Bình khám và điều trị Nhi khoa.", "8 năm làm việc tại Phòng khám MediHome Hoàn Kiếm.", host.string(R.string.label_book_online));

        host.open(DoctorActivity.createSearchIntent(RuntimeEnvironment.getApplication(), true, null, 0, "2030-10-20", true));
        host.waitForText("Trần Thị Bình");
        assertFalse(host.shows(host.string(R.string.label_specialty)));
        assertFalse(host.shows(host.string(R.string.label_all_specialties)));
    }

    @Test
    public void opensADoctorWithTheQuestionsTheyAnswered() {
        clinic.sites.answerQuestion("BS002", "Bé nhà tôi sốt 39 độ đã hai ngày, có cần đi khám không?",
                "Bé sốt quá 48 giờ cần được khám.");
        DoctorActivity activity = openDoctorList();

        row(content(activity), "Trần Thị Bình").performClick();
        // the strip shows the doctor's answers in the order given, other tests' first: this one's is the last
        RecyclerView questions = ToolbarRecyclerBinding.bind(shown(activity, DoctorDetailFragment.class).requireView()).recyclerView;
        waitFor(() -> questions.getAdapter() != null);
        row(questions, questions.getAdapter().getItemCount() - 1);
        waitFor(() -> texts(content(activity)).stream().anyMatch(t -> t.contains("Bé nhà tôi sốt 39 độ")));
        assertTrue(texts(content(activity)).contains("Bác sĩ chuyên khoa I"));
        assertTrue(texts(content(activity)).contains("Phòng khám MediHome Hoàn Kiếm"));
    }
}
