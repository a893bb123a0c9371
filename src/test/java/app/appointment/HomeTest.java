/*
 * Drives the Home tab through AppHost against the shared ClinicServer. Each test starts from a
 * fresh install with the network online, adds the user, records, appointments or articles it
 * needs, opens MainActivity, and checks what Home shows or where its taps lead. Helpers log in
 * with a record, follow a text to the screen it opens, and finish the top screen to come back to
 * Home. Several tests fix a 360x640 screen with native graphics so that line breaks, ellipses and
 * positions can be measured.
 */
package app.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.bottomsheet.LichTrinhKhamChiTietBottomSheet;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.common.hoso.HoSoActivity;
import com.sylerix.medihome.ui.common.webview.WebViewActivity;
import com.sylerix.medihome.ui.datlich.multiservice.ServiceActivity;
import com.sylerix.medihome.ui.home.MainActivity;
import com.sylerix.medihome.ui.home.home.activity.LichTrinhKhamActivity;
import com.sylerix.medihome.ui.home.home.info.SiteInfoActivity;
import com.sylerix.medihome.ui.ketquakham.KetQuaKhamActivity;
import com.sylerix.medihome.ui.mantinh.ManTinhActivity;
import com.sylerix.medihome.ui.myservice.MySpecialServiceActivity;
import com.sylerix.medihome.ui.payment.PaymentActivity;
import com.sylerix.medihome.ui.quanlyhoso.QuanLyHoSoActivity;
import com.sylerix.medihome.ui.tracuu.TraCuuActivity;

import app.util.LocaleHelper;

import clinic.ClinicServer;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The Home tab, opened as the app opens its main screen: what it shows from the stand-in and where its shortcuts lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private ClinicServer server;
    /**
     * Opens, taps and waits on screens for the test; there is a new one for each test, since JUnit
     * makes an instance per test.
     */
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        server = ClinicServer.shared();
        Screens.freshInstall();
        Screens.online();
    }

    /**
     * setUnreachable is reset after every test because the server is shared; a test that fails
     * while the server is unreachable would otherwise leave the next test offline.
     */
    @After
    public void reachable() {
        server.setUnreachable(false);
    }

    /**
     * Starts MainActivity with its own intent and returns it once it shows.
     */
    private MainActivity openHome() {
        host.open(MainActivity.newIntent(RuntimeEnvironment.getApplication()));
        return host.waitFor(MainActivity.class);
    }

    /** Logged in as the phone's user, whose default record is the first one added; that record's id. */
    private int logInWithRecord(String phone, String name) {
        Screens.logIn(server, phone);
        // The record is added right after logIn and is the phone's first, so it is the default;
        // addRecord's JSON answer gives its id.
        return server.records.addRecord(phone, name, "1990-05-01").get("id").getAsInt();
    }

    /** Taps the text and waits for the screen it opens. */
    private <T extends Activity> T follow(String text, Class<T> type) {
        host.see(text);
        host.tap(text);
        return host.waitFor(type);
    }

    /**
     * Finishing the top screen returns to the MainActivity below it, which the next follow starts
     * from.
     */
    private void back() {
        host.top().finish();
        host.waitFor(MainActivity.class);
    }

    @Test
    public void loggedOutShowsTheBannersAndNewsOfTheStandInAndOpensANewsItemInTheWebView() {
        server.home.addArticle("news", "Khai trương phòng xét nghiệm");
        MainActivity main = openHome();

        ViewPager banners = main.findViewById(R.id.view_pager_04d0);
        // Waits until the banner pager has an adapter with at least one page, that is, until the
        // banners have loaded from the server.
        Screens.waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() > 0);
        // Logged out, Home offers the login action.
        host.see(main.getString(R.string.action_login));

        WebViewActivity article = follow("Khai trương phòng xét nghiệm", WebViewActivity.class);
        String link = article.getIntent().getStringExtra("KEY_URL");
        // The news item opens the web view on a link under the server's /articles/ path.
        assertTrue(link, link.startsWith(server.url() + "/articles/"));
    }

    /** Logged in, Home's three banners slide by themselves past the third back to the first, dropping pages as they go, and Home stays. */
    @Test
    public void theBannersSlideByThemselvesPastTheThirdAndHomeStays() {
        logInWithRecord("0918100005", "Đỗ Thị Lan");
        server.home.addBanner();
        server.home.addBanner();
        MainActivity main = openHome();
        host.see("Đỗ Thị Lan");

        ViewPager banners = main.findViewById(R.id.view_pager_04d0);
        // With the two banners added, Home must show at least three pages before the sliding is
        // watched.
        Screens.waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() >= 3);
        boolean third = false;
        // Idles the main looper one second at a time for at most 60 seconds; third latches once
        // page index 2 is seen, and the loop stops when the pager is back on page 0 after that, so
        // pages going 0, 1, 2, 0 end it as soon as the wrap to 0 is seen.
        for (int i = 0; i < 60 && !(third && banners.getCurrentItem() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            third |= banners.getCurrentItem() == 2;
        }
        assertTrue("slid past the third banner back to the first", third && banners.getCurrentItem() == 0);
        // The automatic sliding must not finish the main screen.
        assertEquals(false, main.isFinishing());
        host.see("Đỗ Thị Lan");
    }

    @Test
    public void loggedInShowsTheDefaultRecord() {
        logInWithRecord("0918100001", "Trần Thị Mai");
        // The second record is added later, so Home must keep showing the first, default one.
        server.records.addRecord("0918100001", "Trần Văn Nam", "2015-01-01");
        MainActivity main = openHome();

        host.see("Trần Thị Mai");
        // Logged in, the login action is absent from the whole window.
        assertEquals(null, Screens.find(main.getWindow().getDecorView(), main.getString(R.string.action_login)));
    }

    @Test
    public void theStepsLeftOfAVisitAreCountedAndOpenTheItinerary() {
        int record = logInWithRecord("0918100004", "Phạm Văn Hùng");
        // A visit 151 days ahead at 09:30 local time, given to the server in epoch milliseconds.
        int appointment = server.booking.addAppointment("0918100004", record, "BS001", LocalDate.now().plusDays(151).atTime(9, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), 1).get("id").getAsInt();
        server.appointments.addActivity(appointment, "Xét nghiệm máu", "Phòng 203", "Chờ khám");
        server.appointments.addActivity(appointment, "Siêu âm bụng", "Phòng 105", "Hoàn tất");
        openHome();

        // Only the waiting step is left, so Home's counter reads "(1)"; the finished "Siêu âm
        // bụng" step is neither counted nor listed in the itinerary.
        LichTrinhKhamActivity itinerary = follow("(1)", LichTrinhKhamActivity.class);
        host.see("Xét nghiệm máu");
        assertEquals(null, Screens.find(itinerary.getWindow().getDecorView(), "Siêu âm bụng"));
    }

    /**
     * At 360x640, Home's Exam itinerary opens by its word on a header with its title and Back; it
     * reads the person, then the step's values beside their captions; the step's sheet shows its
     * texts with its QR on the screen, and Back's word goes Home.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theItineraryReadsThePersonThenTheStepsValuesBesideTheirCaptionsAndGoesBackByItsWord() {
        int record = logInWithRecord("0918100006", "Ngô Thị Hoa");
        int appointment = server.booking.addAppointment("0918100006", record, "BS001", LocalDate.now().plusDays(152).atTime(9, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), 1).get("id").getAsInt();
        server.appointments.addActivity(appointment, "Xét nghiệm máu", "Phòng 203", "Chờ khám");
        MainActivity main = openHome();
        String title = main.getString(R.string.button_itinerary);
        host.see(title);
        // The itinerary is opened by a touch on the view that shows the title word itself.
        Screens.touch(Screens.word(main.getWindow().getDecorView(), title));
        LichTrinhKhamActivity itinerary = host.waitFor(LichTrinhKhamActivity.class);
        host.waitForText("Xét nghiệm máu");
        // texts gives the screen's texts in reading order: Back and the title on the header, the
        // person with gender and birth date, then each caption followed by its value, with "--"
        // for the step's empty note and time, ending with "1/1".
        assertEquals(Arrays.asList(main.getString(R.string.back), title, "Ngô Thị Hoa", main.getString(R.string.female) + " - 01/05/1990",
                main.getString(R.string.label_room), "Phòng 203", main.getString(R.string.note), "--", main.getString(R.string.payment_label_time), "--",
                main.getString(R.string.label_status), "Chờ khám", main.getString(R.string.label_order), "1",
                main.getString(R.string.label_service), "Xét nghiệm máu", "1/1"), host.texts());

        Screens.touch(Screens.word(itinerary.getWindow().getDecorView(), "Xét nghiệm máu"));
        View sheet = Screens.shown(itinerary, LichTrinhKhamChiTietBottomSheet.class).requireView();
        View service = Screens.word(sheet, "Xét nghiệm máu");
        int[] at = new int[2];
        service.getLocationOnScreen(at);
        // The service text's bottom edge, its top plus its height, must lie within the display's
        // pixel height, so the sheet's text is on screen.
        assertTrue(at[1] + " on the screen", at[1] + service.getHeight() <= sheet.getResources().getDisplayMetrics().heightPixels);
        // Close shuts the sheet before Back is touched on the itinerary.
        Screens.touch(Screens.word(sheet, main.getString(R.string.button_close)));
        Screens.touch(Screens.word(itinerary.getWindow().getDecorView(), main.getString(R.string.back)));
        host.waitFor(MainActivity.class);
    }

    /** On the start's screen a finger on the help line's word, beyond its icon, offers the call. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHelpLineShowsWithItsWordAndATouchOnTheWordOffersTheCall() {
        MainActivity main = openHome();
        String helpLine = main.getString(R.string.title_urgent_call);
        assertTrue(host.texts().contains(helpLine));
        Screens.touch(Screens.word(main.getWindow().getDecorView(), helpLine));
        // The dialog shows the confirm_make_call text with the help line number 19001234 put into
        // its format.
        host.dialogShows(String.format(main.getString(R.string.confirm_make_call), "19001234"));
    }

    /** At 360dp in English, whose words are the longest, each shortcut tile's title breaks its lines only between words. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theShortcutTilesShowEachWordWhole() {
        // true selects English for the app before Home opens.
        LocaleHelper.saveLanguage(RuntimeEnvironment.getApplication(), true);
        MainActivity main = openHome();
        for (int title : new int[] {R.string.tutorial_record_title, R.string.tab_record, R.string.home_chronic, R.string.title_lookup,
                R.string.datLich, R.string.text_exam_result}) {
            String word = main.getString(title);
            host.see(word);
            Layout lines = Screens.word(main.getWindow().getDecorView(), word).getLayout();
            // Every line but the last must end with a space, that is, break after a whole word: a
            // title split as "Exam " and "result" passes, while a split inside a word fails.
            for (int line = 0; line < lines.getLineCount() - 1; line++) {
                assertEquals(word, ' ', word.charAt(lines.getLineEnd(line) - 1));
            }
        }
    }

    /** Home's clinic header opens the clinic's page, which reads its name, details, then Book and Directions, 16dp off the edges; its Back's word goes back Home. */
    @Test
    public void theClinicsPageReadsTopDownAndBackGoesHome() {
        MainActivity main = openHome();
        Screens.touch(Screens.word(main.getWindow().getDecorView(), main.getString(R.string.home_our_clinic)));
        SiteInfoActivity clinic = host.waitFor(SiteInfoActivity.class);
        host.waitForText("0243101500");
        View page = clinic.getWindow().getDecorView();
        // readsTopDown checks that these texts appear on the page in this vertical order.
        Screens.readsTopDown(page, clinic.getString(R.string.back), "Phòng khám MediHome Hoàn Kiếm", "12 Tràng Tiền, Hoàn Kiếm, Hà Nội", "0243101500",
                "cs1015@medihome.test", "Phòng khám MediHome Hoàn Kiếm: khám, xét nghiệm và chẩn đoán hình ảnh.",
                clinic.getString(R.string.datLich), clinic.getString(R.string.button_directions));
        // its texts and buttons stand 16dp off the screen's edges
        for (String word : new String[] {"Phòng khám MediHome Hoàn Kiếm", "0243101500", clinic.getString(R.string.datLich), clinic.getString(R.string.button_directions)}) {
            Screens.offTheEdges(Screens.word(page, word));
        }

        Screens.touch(Screens.word(page, clinic.getString(R.string.back)));
        host.waitFor(MainActivity.class);
    }

    /** At 360dp the bottom navigation's five words show whole, in English and in Vietnamese. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTabsShowTheirWordsWholeInBothLanguages() {
        // Each language is saved before a new Home opens, and close at the end of the pass clears
        // the host for the next language.
        for (boolean english : new boolean[] {true, false}) {
            LocaleHelper.saveLanguage(RuntimeEnvironment.getApplication(), english);
            MainActivity main = openHome();
            for (int tab : new int[] {R.string.tab_home, R.string.tab_record, R.string.tab_question, R.string.tab_notification, R.string.tab_account}) {
                TextView word = Screens.word(main.findViewById(R.id.bottom_navigation), main.getString(tab));
                // An ellipsis count of 0 on the label's first line means the word shows whole.
                assertEquals(word.getText().toString(), 0, word.getLayout().getEllipsisCount(0));
            }
            host.close();
        }
    }

    @Test
    public void eachShortcutOpensItsScreen() {
        logInWithRecord("0918100002", "Lê Văn Bình");
        MainActivity main = openHome();
        host.see("Lê Văn Bình");

        // Record management and exam results both pass through the record picker HoSoActivity,
        // where tapping the person opens that shortcut's screen.
        follow(main.getString(R.string.tutorial_record_title), HoSoActivity.class);
        follow("Lê Văn Bình", QuanLyHoSoActivity.class);
        back();
        follow(main.getString(R.string.text_exam_result), HoSoActivity.class);
        follow("Lê Văn Bình", KetQuaKhamActivity.class);
        back();
        follow(main.getString(R.string.home_chronic), ManTinhActivity.class);
        back();
        // Booking picks the default record and the site, then asks for the services.
        follow(main.getString(R.string.datLich), ServiceActivity.class);
        back();

        // The lookup hub hands back which screen to open next: payments, then packages.
        fromLookupHub(main, "KEY_SCREEN_PAYMENT", PaymentActivity.class);
        fromLookupHub(main, "KEY_SCREEN_MY_SPECIAL_SERVICE", MySpecialServiceActivity.class);
    }

    /**
     * Opens the lookup hub, then sets its result as if a choice were made: RESULT_OK with
     * KEY_OPEN_SCREEN naming the screen. Finishing the hub delivers that result to Home, which
     * must then open type.
     */
    private void fromLookupHub(MainActivity main, String screen, Class<? extends Activity> type) {
        TraCuuActivity hub = follow(main.getString(R.string.title_lookup), TraCuuActivity.class);
        hub.setResult(Activity.RESULT_OK, new Intent().putExtra("KEY_OPEN_SCREEN", screen));
        hub.finish();
        host.waitFor(type);
        back();
    }

    @Test
    public void withTheStandInUnreachableShowsTheRecordErrorAndRetryLoadsIt() {
        logInWithRecord("0918100003", "Phạm Minh Châu");
        // The server is made unreachable before Home opens, so the record request fails.
        server.setUnreachable(true);
        MainActivity main = openHome();

        host.see(main.getString(R.string.error_load_records));
        // The server is reachable again before Retry is tapped, so the retried load succeeds and
        // shows the record.
        server.setUnreachable(false);
        host.see(main.getString(R.string.home_retry));
        host.tap(main.getString(R.string.home_retry));
        host.see("Phạm Minh Châu");
        View error = main.findViewById(R.id.card_second_00f3);
        // Once the record loads, the error card is hidden as GONE.
        assertEquals(View.GONE, error.getVisibility());
    }
}
