/*
 * Drives the app's notification paths against the shared clinic server. setUp gives each test a
 * fresh install, a new phone number, a signed-in patient with one record and one future
 * appointment, and the booking leaves one notification on the server. The tests reach that or a
 * later notification through the Notifications tab, a posted system notification or a notification
 * intent. They then check what the screen shows, which activity opens and what the server
 * recorded. The helpers read the fields set in setUp, so they need it to have run; tearDown
 * restores reachability and closes the host.
 */
package app.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.bottomsheet.LichTrinhKhamChiTietBottomSheet;
import com.sylerix.medihome.component.bottomsheet.notification.NotificationBottomSheet;
import com.sylerix.medihome.component.dialog.RatingSuccessDialog;
import com.sylerix.medihome.component.dialog.rating.RatingDialog;
import com.sylerix.medihome.component.service.MyFirebaseMessagingService;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.home.MainActivity;
import com.sylerix.medihome.ui.home.lichhen.henkham.chitiet.HenKhamChiTietActivity;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.binding.RatingReviewBinding;
import app.binding.ScrollFormBinding;
import app.prefs.AppPreferences;
import clinic.ClinicServer;

/**
 * Notifications: a booked appointment's notification shows in the Notifications tab with the
 * unread badge, and opening it marks it read, drops the badge and opens the appointment; a push of
 * it shows a system notification whose tap opens the appointment through the start; a
 * notification of an unknown action opens the main screen alone; a finished appointment's rating
 * notification opens the rating, which the clinic stores; a step of the visit's opens the step.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Static, so the count runs across tests and each test's phone number and appointment day
     * differ on the server the tests share.
     */
    private static int patients;
    private final Context app = RuntimeEnvironment.getApplication();
    private ClinicServer clinic;
    private AppHost host;
    private String phone;
    private int appointmentId;
    /**
     * The booking notification's JSON as the server holds it: tests read its title and body,
     * change its read flag and age before launching, and check its read flag after the app opens
     * it.
     */
    private JsonObject booked;

    @Before
    public void setUp() throws Exception {
        clinic = ClinicServer.shared();
        Screens.freshInstall();
        // %06d pads the count to six digits after the fixed prefix, so a count of 1 ends in
        // 000001.
        phone = String.format("0966%06d", ++patients);
        Screens.logIn(clinic, phone);
        AppPreferences.getInstance().setFirstLaunch(false);
        int record = clinic.records.addRecord(phone, "Trần Văn Hải", "1985-03-02").get("id").getAsInt();
        // Ten thirty local time, 90 + patients days ahead, as epoch millis: the third test books
        // 93 days ahead, so each test's appointment falls on a future day of its own.
        long start = LocalDate.now().plusDays(90 + patients).atTime(10, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        appointmentId = clinic.booking.addAppointment(phone, record, "BS001", start, 1).get("id").getAsInt();
        // The phone is new, so its only notification so far, at index 0, is the one the booking
        // produced.
        booked = clinic.notifications.of(phone).get(0);
        Screens.online();
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // The server is shared, so a test that made it unreachable must not leave it that way for
        // the next.
        clinic.setUnreachable(false);
        host.close();
    }

    private String text(String key) {
        return booked.getAsJsonObject("notification").get(key).getAsString();
    }

    /** The user taps the push of the clinic's latest notification. */
    private MainActivity openTheLatest() {
        // The phone's last notification is the one the server added most recently, such as the
        // rating or step notification a test has just caused; its data's action, object and uuid
        // build the app's notification intent.
        JsonObject data = clinic.notifications.of(phone).get(clinic.notifications.of(phone).size() - 1).getAsJsonObject("data");
        host.open(MainActivity.newNotificationIntent(app, data.get("action").getAsString(), data.get("object").getAsString(), data.get("uuid").getAsString()));
        return host.waitFor(MainActivity.class);
    }

    private static BottomNavigationView tabs(MainActivity main) {
        return main.findViewById(R.id.bottom_navigation);
    }

    @Test
    public void theTabListsTheBookedAppointmentsNotificationAndOpeningItMarksItReadAndOpensTheAppointment() {
        host.launch();
        MainActivity main = host.waitFor(MainActivity.class);
        int tab = tabs(main).getMenu().getItem(MainActivity.TAB_NOTIFICATION).getItemId();
        // The one unread notification, the booking's, gives a badge of 1.
        assertEquals(1, tabs(main).getBadge(tab).getNumber());

        host.tap(main.getString(R.string.tab_notification));
        host.waitForText(text("body"));
        // Opening the tab removes the badge altogether, so getBadge returns null rather than a
        // zero count.
        assertNull(tabs(main).getBadge(tab));

        host.tap(text("title"));
        HenKhamChiTietActivity detail = host.waitFor(HenKhamChiTietActivity.class);
        // 0 is the default returned when the extra is absent, so a match shows the booked
        // appointment's id was passed.
        assertEquals(appointmentId, detail.getIntent().getIntExtra("KEY_APPOINTMENT_ID", 0));
        assertTrue(booked.get("read").getAsBoolean());
    }

    /** Taps the tab on a slow network: the clinic answers once the tab is laid out, unreachable from then on if so set. */
    private void openTheTabSlowly(MainActivity main, boolean unreachable) throws InterruptedException {
        // taken counts down when the server takes the tab's request; release lets that held
        // request be answered.
        CountDownLatch taken = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        clinic.holdAnswers(taken, release);
        host.tap(main.getString(R.string.tab_notification));
        // Waits up to ten seconds for the request to reach the server; a false result fails the
        // test instead of hanging it.
        assertTrue(taken.await(10, TimeUnit.SECONDS));
        // Reachability is set while the request is still held, so it governs that answer; holding
        // is then turned off so that later requests, such as Retry, are answered at once.
        clinic.setUnreachable(unreachable);
        clinic.holdAnswers(null, null);
        release.countDown();
    }

    /** With news unread, counted on the tab's News row, the tab lists the notifications. */
    @Test
    public void withNewsUnreadTheTabListsTheNotifications() throws Exception {
        clinic.notifications.send(phone, "NEWS", 0, "Tin mới", "Phòng khám mở cửa Chủ nhật");
        host.launch();
        openTheTabSlowly(host.waitFor(MainActivity.class), false);
        host.waitForText(text("body"));
    }

    /** A page that fails shows its message and Retry, which loads the list. */
    @Test
    public void aFailedPageShowsItsMessageAndRetry() throws Exception {
        clinic.notifications.send(phone, "NEWS", 0, "Tin mới", "Phòng khám mở cửa Chủ nhật");
        host.launch();
        MainActivity main = host.waitFor(MainActivity.class);
        openTheTabSlowly(main, true);
        // With the server unreachable, the page shows the connection error.
        host.waitForText(main.getString(R.string.error_connection));
        clinic.setUnreachable(false);
        // Retry succeeds only because reachability was restored just before the tap.
        host.tap(main.getString(R.string.widget_retry));
        host.waitForText(text("body"));
    }

    /** On the start's screen: an unread row has a colour of its own, and ages of one minute and one hour read as one. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anUnreadRowStandsApartAndAMinuteAndAnHourAgoReadAsOne() {
        // The booking is made read and 65 minutes old, and the reminder is unread and 70 seconds
        // old. Ages just over one unit read as that unit: 65 minutes shows as one hour and 70
        // seconds as one minute.
        booked.addProperty("read", true);
        booked.addProperty("date_created", System.currentTimeMillis() - 65 * 60_000L);
        clinic.notifications.send(phone, "REAPPOINTMENT_REMINDER_24", 0, "Nhắc tái khám", "Ngày mai bạn có lịch tái khám")
                .addProperty("date_created", System.currentTimeMillis() - 70_000L);
        host.launch();
        MainActivity main = host.waitFor(MainActivity.class);
        host.tap(main.getString(R.string.tab_notification));
        host.waitForText("1 phút trước");
        host.waitForText("1 giờ trước");
        // The read booking row and the unread reminder row must differ in background colour.
        assertNotEquals(colour(main, text("title")), colour(main, "Nhắc tái khám"));
    }

    private static int colour(MainActivity main, String title) {
        View row = Screens.row(main.getWindow().getDecorView(), title).findViewById(R.id.right_layout);
        // getCurrent picks the drawable for the view's present state, which the cast requires to
        // be a GradientDrawable; the default colour of its colour list is compared.
        return ((GradientDrawable) row.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /** The notification the clinic sends, opened from the tab by a touch on its title: its sheet. */
    private NotificationBottomSheet sheetOf(String action, String title, String body) {
        // Sent before launch so that the tab's first load already holds it.
        clinic.notifications.send(phone, action, 0, title, body);
        host.launch();
        MainActivity main = host.waitFor(MainActivity.class);
        host.tap(main.getString(R.string.tab_notification));
        host.tap(title);
        return Screens.shown(main, NotificationBottomSheet.class);
    }

    @Test
    public void aFollowUpReminderOpensItsSheetWhoseButtonShowsTheFollowUps() {
        NotificationBottomSheet sheet = sheetOf("REAPPOINTMENT_REMINDER_24", "Nhắc tái khám", "Ngày mai bạn có lịch tái khám");
        MainActivity main = (MainActivity) sheet.requireActivity();
        Screens.readsTopDown(sheet.requireView(), main.getString(R.string.button_close), "Nhắc tái khám", "Ngày mai bạn có lịch tái khám",
                main.getString(R.string.xemChiTiet));
        // submitButton is the sheet's view-details button; for this reminder it selects the
        // TAB_RECORD tab.
        ScrollFormBinding.bind(sheet.requireView()).submitButton.performClick();
        assertEquals(tabs(main).getMenu().getItem(MainActivity.TAB_RECORD).getItemId(), tabs(main).getSelectedItemId());
    }

    @Test
    public void aNotificationWithNothingToOpenShowsItsSheetWithoutViewDetails() {
        // SOMETHING_NEW is an action with nothing to open, so the sheet shows the body only.
        View sheet = sheetOf("SOMETHING_NEW", "Chúc mừng sinh nhật", "MediHome chúc bạn một ngày vui").requireView();
        assertTrue(Screens.texts(sheet).contains("MediHome chúc bạn một ngày vui"));
        assertFalse(Screens.texts(sheet).contains(sheet.getContext().getString(R.string.xemChiTiet)));
    }

    @Test
    public void aPushShowsANotificationWhoseTapOpensTheAppointment() {
        JsonObject data = booked.getAsJsonObject("data");
        Bundle push = new Bundle();
        // In the Firebase message bundle the gcm.n keys form the notification part, with this
        // title and body, and plain keys form the data map; action, object and uuid are copied
        // there.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", text("title"));
        push.putString("gcm.n.body", text("body"));
        for (String key : new String[] {"action", "object", "uuid"}) {
            push.putString(key, data.get(key).getAsString());
        }
        // The service is created through Robolectric and handed the message directly, as on
        // receipt of a push.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));

        // Robolectric's shadow NotificationManager records what the service posted; the install is
        // fresh, so this is the first.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(text("title"), shadowOf(shown).getContentTitle());
        // getSavedIntent unwraps the PendingIntent the notification fires, so opening it follows
        // the same route as a tap.
        host.open(shadowOf(shown.contentIntent).getSavedIntent());
        HenKhamChiTietActivity detail = host.waitFor(HenKhamChiTietActivity.class);
        assertEquals(appointmentId, detail.getIntent().getIntExtra("KEY_APPOINTMENT_ID", 0));
        assertEquals(data.get("uuid").getAsString(), detail.getIntent().getStringExtra("uuid"));
    }

    @Test
    public void aNotificationOfAnUnknownActionOpensTheMainScreenAlone() {
        // An action the app has no screen for, with a JSON object and a uuid.
        host.open(MainActivity.newNotificationIntent(app, "SOMETHING_NEW", "{\"id\":7}", "u-1"));
        host.waitFor(MainActivity.class);
        // Only one activity, the main screen, was started.
        assertEquals(1, host.started().size());
        assertFalse(host.started().contains(HenKhamChiTietActivity.class));
    }

    @Test
    public void aFinishedAppointmentsRatingNotificationOpensTheRatingWhichTheClinicStores() {
        // Completing the appointment makes the server add the rating notification, which
        // openTheLatest then opens.
        clinic.appointments.setStatus(appointmentId, "COMPLETED");
        MainActivity main = openTheLatest();
        RatingReviewBinding rating = RatingReviewBinding.bind(Screens.shown(main, RatingDialog.class).requireView());
        rating.ratingBar.setRating(5);
        Screens.row(rating.recyclerView, 0).performClick();
        rating.button.performClick();

        Screens.shown(main, RatingSuccessDialog.class);
        // The success dialog holds exactly its message and the OK button's text.
        assertEquals(Arrays.asList(main.getString(R.string.appointment_rating_success), main.getString(R.string.app_ok)),
                host.dialogShows(main.getString(R.string.app_ok)));
        assertEquals(5, clinic.appointments.ratings.get(appointmentId).get("point").getAsInt());
        // The stored comment equals whatever the comment field holds, even when nothing was typed.
        assertEquals(rating.editText.getText().toString(), clinic.appointments.ratings.get(appointmentId).get("comment").getAsString());
        // Index 1 is the rating notification, after the booking's at 0; opening it marked it read.
        assertTrue(clinic.notifications.of(phone).get(1).get("read").getAsBoolean());
    }

    @Test
    public void aStepOfTheVisitsNotificationOpensTheStep() {
        // A pending step makes the server send a notification for it, which is then the latest.
        clinic.appointments.addActivity(appointmentId, "Xét nghiệm máu", "Phòng 203", "PENDING");
        View sheet = Screens.shown(openTheLatest(), LichTrinhKhamChiTietBottomSheet.class).requireView();
        assertNotNull(Screens.find(sheet, "Xét nghiệm máu"));
        assertNotNull(Screens.find(sheet, "Phòng 203"));
        // it closes by its shown word
        Screens.touch(Screens.word(sheet, sheet.getContext().getString(R.string.button_close)));
        // The latest dialog, the sheet's, is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
