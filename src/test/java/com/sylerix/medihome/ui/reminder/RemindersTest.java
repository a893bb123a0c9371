/*
 * Drives the reminder screens end to end under Robolectric and checks the results in three places:
 * the Room rows, the shadow AlarmManager and the history repository. The field controller is set
 * by open and then read by screen and sheetView, so those two helpers only work after open. The
 * tests that use AppHost leave controller null. Every database call goes through offMain. Before
 * any view is read, idle drains the main looper so that posted UI work has already run. Some tests
 * skip the UI and send ReminderReceiver's alarm broadcast, or the boot broadcast, straight to the
 * application.
 */
package com.sylerix.medihome.ui.reminder;

import static com.sylerix.medihome.ui.Screens.texts;
import static com.sylerix.medihome.ui.Screens.toast;
import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.receiver.ReminderReceiver;
import com.sylerix.medihome.data.local.db.AppDatabase;
import com.sylerix.medihome.data.model.Reminder;
import com.sylerix.medihome.data.model.ReminderHistory;
import com.sylerix.medihome.ui.Screens;
import com.widget.InputEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import app.chronic.TreatmentType;
import reminder.ReminderRepository;

/**
 * Reminders live on the phone: the list, add and edit screens store them in medihome.db and set
 * one alarm per stored time; the alarm writes a history entry; boot sets the alarms again.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one: SUNDAY is 1, so index 0 gives "sun", and SATURDAY
     * is 7, so index 6 gives "sat".
     */
    private static final String[] DAYS = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same AppDatabase singleton the app uses, so rows saved here are the rows the
     * screens and the receiver read.
     */
    private final ReminderRepository repository = new ReminderRepository(AppDatabase.getInstance());
    /**
     * Stays null until open is called, which is why closeScreen checks it before tearing down.
     */
    private ActivityController<ReminderActivity> controller;
    private final AppHost host = new AppHost();

    @Before
    public void emptyDatabase() {
        // The database instance outlives each test's application; its rows are cleared instead.
        offMain(() -> {
            // clearAllTables is a Room call, so it has to run off the test's thread like every
            // other query here.
            AppDatabase.getInstance().clearAllTables();
            return null;
        });
    }

    @After
    public void closeScreen() {
        if (controller != null) {
            // The lifecycle is walked in reverse order so the activity ends destroyed and the next
            // test starts without it.
            controller.pause().stop().destroy();
        }
        // Runs after every test, including tests that never opened anything through host.
        host.close();
    }

    @Test
    public void addListEditFireAndDeleteAReminder() {
        View list = open(ReminderActivity.newIntent(app));
        // Robolectric keeps one AlarmManager per context; the screens use the activity's.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE));
        // the add button's word opens the form
        Screens.touch(Screens.word(list, app.getString(R.string.tutorial_reminder_title)));
        // screen idles first, so the form fragment has replaced the list by the time its view is
        // read.
        View form = screen();
        ((InputEditText) form.findViewById(R.id.input_field_01d1)).setText("Vitamin C");
        // Turns repeating on, which enables the seven day chips clicked next; once all are
        // clicked, the saved days read Monday first and Sunday last.
        form.findViewById(R.id.switch_toggle).performClick();
        for (int chip : new int[]{R.id.chip_one, R.id.chip_two, R.id.chip_three, R.id.chip_four, R.id.chip_five, R.id.chip_six, R.id.chip_seven}) {
            form.findViewById(chip).performClick();
        }
        // Opens the time picker to add a second time beside the form's default one. Each time
        // becomes its own reminder, which is why two rows and two alarms are expected.
        form.findViewById(R.id.container_layout).performClick();
        // Twelve hours from now, so it never shares an hour with the default time ten minutes
        // ahead. For example, at 09:40 it gives 21, and at 15:05 it gives 3.
        int secondHour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24;
        pickTime(secondHour, 30);
        form.findViewById(R.id.submit_button).performClick();

        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Waits for both conditions because saving is asynchronous: first the form must give way
        // to the list, then the list must fill.
        waitFor(() -> screen() == list && rows.getChildCount() == 2);
        assertTrue(texts(rows).contains("Vitamin C"));
        List<Reminder> saved = offMain(() -> AppDatabase.getInstance().getReminderDao().getAllReminders());
        assertEquals(2, saved.size());
        assertEquals(List.of("mon", "tue", "wed", "thu", "fri", "sat", "sun"), saved.get(0).getListDays());
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            // Repeating was switched on, so every alarm repeats daily and targets
            // ReminderReceiver.
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            assertEquals(ReminderReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        // Matches on hour and minute only, because the trigger's date depends on whether that time
        // has already passed today.
        assertTrue(triggersAt(scheduled, secondHour, 30));

        // Edit the first reminder's note and time from its sheet.
        rows.getChildAt(0).findViewById(R.id.leftLayout).performClick();
        // Lets the bottom sheet opened by the row's click attach before sheetView looks for it.
        idle();
        // the sheet reads Close, the reminder's type, its repeat, note and time, then Edit and Delete
        String close = controller.get().getString(R.string.button_close), medicine = controller.get().getString(R.string.treatment_medicine);
        Screens.readsTopDown(sheetView(), close, medicine, controller.get().getString(R.string.text_repeat_everyday), "Vitamin C",
                controller.get().getString(R.string.action_edit), controller.get().getString(R.string.action_delete));
        // button_first is the sheet's Edit button, which replaces the list with the edit form.
        sheetView().findViewById(R.id.button_first).performClick();
        View edit = screen();
        ((InputEditText) edit.findViewById(R.id.input_field_01d1)).setText("Vitamin D");
        // the time's chevron shows its word, and a touch on it chooses the time
        Screens.touch(Screens.word(edit, app.getString(R.string.action_choose_time)));
        // Six hours past secondHour, so it differs from both earlier hours; for example, 21 gives
        // 3. The filter that finds the edited alarm relies on that difference.
        int editedHour = (secondHour + 6) % 24;
        pickTime(editedHour, 15);
        edit.findViewById(R.id.submit_button).performClick();
        waitFor(() -> screen() == list && texts(rows).contains("Vitamin D"));
        // Still two alarms, so the edit replaced the reminder's alarm instead of adding a third.
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertTrue(triggersAt(alarms.getScheduledAlarms(), editedHour, 15));

        // The alarm rings: the history screen shows what it reminded of.
        ShadowAlarmManager.ScheduledAlarm edited = alarms.getScheduledAlarms().stream()
                .filter(a -> hourOf(a.getTriggerAtMs()) == editedHour).findFirst().get();
        // Delivers the alarm's pending intent to the receiver. The history entry is written
        // asynchronously, so the next line polls for it off the main thread.
        alarms.fireAlarm(edited);
        waitFor(() -> offMain(() -> repository.getHistoryPage(0).blockingGet()).size() == 1);
        Screens.find(list, controller.get().getString(R.string.action_reminder_history)).performClick();
        View history = screen();
        RecyclerView entries = history.findViewById(R.id.recycler_view);
        waitFor(() -> entries.getChildCount() == 1);
        assertTrue(texts(entries).contains("Vitamin D"));
        // its row, and its sheet, read the type above the note, and the sheet's Delete last
        Screens.readsTopDown(entries, medicine, "Vitamin D");
        entries.getChildAt(0).performClick();
        idle();
        Screens.readsTopDown(sheetView(), close, medicine, "Vitamin D", controller.get().getString(R.string.title_delete_notification));
        Screens.touch(Screens.word(sheetView(), close));
        // Leaves history for the list; the wait below confirms the list fragment is back.
        controller.get().onBackPressed();

        // Select both reminders and delete them: their alarms go with them.
        waitFor(() -> screen() == list);
        // A long click enters check mode. The lines after it leave check mode by its Close word,
        // see Back return, and then enter check mode again.
        rows.getChildAt(0).findViewById(R.id.leftLayout).performLongClick();
        // check mode's left button reads Close, and a touch on its word leaves check mode
        Screens.touch(Screens.word(list, controller.get().getString(R.string.button_close)));
        assertNotNull(Screens.word(list, controller.get().getString(R.string.back)));
        rows.getChildAt(0).findViewById(R.id.leftLayout).performLongClick();
        Screens.find(list, controller.get().getString(R.string.action_select_all)).performClick();
        Screens.find(list, controller.get().getString(R.string.action_delete)).performClick();
        idle();
        // second_button on the delete sheet confirms; removing the reminders and their alarms
        // happens off the main thread, hence the wait.
        sheetView().findViewById(R.id.second_button).performClick();
        waitFor(() -> alarms.getScheduledAlarms().isEmpty());
        assertEquals(0, (int) offMain(() -> AppDatabase.getInstance().getReminderDao().getAllReminders().size()));
    }

    /** On the start's screen the add and edit forms show each of their rows, and the days only while repeating. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFormsShowTheirRowsAndTheDaysOnlyWhileRepeating() {
        // AppHost drives this test, so controller stays null here.
        host.open(ReminderActivity.newIntent(app));
        host.tap(host.string(R.string.tutorial_reminder_title));
        String repeat = host.string(R.string.label_repeat);
        String monday = host.string(R.string.text_day_short_mon);
        host.waitForText(host.string(R.string.treatment_type));
        host.waitForText(host.string(R.string.hour));
        // the type row's chevron shows its word, and offers the types
        String type = TreatmentType.getList(host.top()).get(0);
        String chooseType = host.string(R.string.title_reminder_select_type);
        assertTrue(host.texts().contains(chooseType));
        host.tap(chooseType);
        // the types read under the sheet's title
        Screens.readsTopDown(host.dialog(type), chooseType, type);
        ShadowDialog.getLatestDialog().cancel();
        // While repeating is off, no day label shows.
        assertFalse(host.shows(monday));
        host.tap(repeat);
        host.waitForText(monday);
        // Switches repeating off again before confirming, so the saved reminder does not repeat
        // and its edit form starts with the days hidden.
        host.tap(repeat);
        host.tap(host.string(R.string.button_confirm));

        // the saved reminder's edit form, opened from its sheet
        host.tap(type);
        host.tapInDialog(host.string(R.string.action_edit));
        host.waitForText(repeat);
        // The edit form shows a text that begins with the remaining-time label.
        assertTrue(host.texts().stream().anyMatch(t -> t.startsWith(host.string(R.string.remaining_time))));
        assertFalse(host.shows(monday));
        host.tap(repeat);
        host.waitForText(monday);
    }

    /** Each time picked on the add form shows beside the default one. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void eachPickedTimeShows() {
        host.open(ReminderActivity.newIntent(app));
        host.tap(host.string(R.string.tutorial_reminder_title));
        // an hour the default time (ten minutes from now) never takes
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24;
        // Two picks at the same hour add two times, each beside the default one.
        for (int minute : new int[]{15, 45}) {
            host.tap(host.string(R.string.hour));
            pickTime(hour, minute);
        }
        // Locale.ROOT keeps the digits ASCII and zero-padded; for example, hour 3 reads "03:15".
        host.waitForText(String.format(Locale.ROOT, "%02d:15", hour));
        host.waitForText(String.format(Locale.ROOT, "%02d:45", hour));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aReminderWithNoTimeOrNoDayIsRefused() {
        View list = open(ReminderActivity.newIntent(app));
        Screens.find(list, app.getString(R.string.tutorial_reminder_title)).performClick();
        View form = screen();
        RecyclerView times = form.findViewById(R.id.list_third);
        waitFor(() -> times.getChildCount() == 1);
        // the time goes by a touch on its close icon's word
        Screens.touch(Screens.word(times.getChildAt(0), app.getString(R.string.action_delete)));
        idle();
        // Confirms the removal of the only time, leaving the form with none.
        sheetView().findViewById(R.id.second_button).performClick();
        // With no time, submitting shows the time error toast and saves nothing.
        form.findViewById(R.id.submit_button).performClick();
        waitFor(() -> toast() != null);
        assertEquals(app.getString(R.string.error_reminder_time_format_invalid), toast());

        // Switches repeating on with no day chosen, so the next submit is refused with the date
        // error.
        form.findViewById(R.id.switch_toggle).performClick();
        form.findViewById(R.id.submit_button).performClick();
        // Waits for that exact text, because the time error toast can still be the latest one.
        waitFor(() -> app.getString(R.string.error_reminder_date_format_invalid).equals(toast()));
        assertEquals(form, screen());
        assertEquals(0, (int) offMain(() -> AppDatabase.getInstance().getReminderDao().getAllReminders().size()));
    }

    @Test
    public void bootSetsTheAlarmsAgain() {
        // One hour ahead, so the stored time lies in the future when boot reschedules it.
        long at = System.currentTimeMillis() + 3_600_000L;
        // Saved through the repository alone, which returns the new row's id and, as the next
        // assertion shows, sets no alarm.
        long id = offMain(() -> repository.saveReminder(0, false, at, "Insulin", null, 0).blockingGet());
        // The application's AlarmManager, because no activity is open in this test.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor(() -> alarms.getScheduledAlarms().size() == 1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // The rescheduled alarm fires at exactly the stored time and carries the reminder's id as
        // the int extra "code".
        assertEquals(at, alarm.getTriggerAtMs());
        assertEquals(id, shadowOf(alarm.operation).getSavedIntent().getIntExtra("code", -1));
    }

    @Test
    public void aRepeatingReminderRingsOnlyOnItsDaysUntilItsEnd() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Starting yesterday gives a start already in the past; end falls five days after it.
        long start = yesterday.getTimeInMillis();
        long end = start + 5 * AlarmManager.INTERVAL_DAY;
        String today = DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
        // Yesterday's weekday never equals today's, so the "not today" reminder has no matching
        // day.
        String otherDay = DAYS[yesterday.get(Calendar.DAY_OF_WEEK) - 1];
        long notToday = offMain(() -> repository.saveReminder(0, true, start, "not today", List.of(otherDay), end).blockingGet());
        // Its end equals its start, so it has ended before today.
        long ended = offMain(() -> repository.saveReminder(0, true, start, "ended", List.of(today), start).blockingGet());
        long due = offMain(() -> repository.saveReminder(0, true, start, "today", List.of(today), end).blockingGet());

        for (long id : new long[]{notToday, ended, due}) {
            // Sends the same broadcast the alarm would send, with the action and the id cast to
            // int in "code", so that each of the three reminders is judged by the receiver.
            app.sendBroadcast(new Intent(app, ReminderReceiver.class).setAction("ALARM_MANAGER").putExtra("code", (int) id));
        }
        waitFor(() -> !offMain(() -> repository.getHistoryPage(0).blockingGet()).isEmpty());
        List<ReminderHistory> history = offMain(() -> repository.getHistoryPage(0).blockingGet());
        assertEquals(1, history.size());
        assertEquals("today", history.get(0).getReminderNote());
    }

    /** A reminder ringing while a history entry's delete is confirmed: the entry confirmed is the one deleted. */
    @Test
    public void aReminderRingingWhileAHistoryEntrysDeleteIsConfirmedDeletesThatEntry() {
        // A minute in the past, so the three one-off reminders are already due when rung.
        long at = System.currentTimeMillis() - 60_000L;
        long[] ids = new long[3];
        String[] notes = {"Sắt", "Kẽm", "Canxi"};
        for (int i = 0; i < 3; i++) {
            String note = notes[i];
            // note is copied into an effectively final local so the lambda can capture it.
            ids[i] = offMain(() -> repository.saveReminder(0, false, at, note, null, 0).blockingGet());
        }
        ring(ids[0]);
        ring(ids[1]);
        View list = open(ReminderActivity.newIntent(app));
        Screens.find(list, app.getString(R.string.action_reminder_history)).performClick();
        RecyclerView entries = screen().findViewById(R.id.recycler_view);
        waitFor(() -> entries.getChildCount() == 2);
        Screens.row(entries, "Sắt").performClick();
        idle();
        // Opens the delete confirmation for the first entry and leaves it open while the third
        // reminder rings.
        Screens.touch(Screens.word(sheetView(), app.getString(R.string.title_delete_notification)));
        idle();
        ring(ids[2]);
        waitFor(() -> entries.getChildCount() == 3);
        // The confirmed entry is deleted, and the entry written meanwhile remains; sorting makes
        // the check independent of the list order.
        sheetView().findViewById(R.id.second_button).performClick();
        waitFor(() -> entries.getChildCount() == 2);
        assertEquals(List.of("Canxi", "Kẽm"), offMain(() -> repository.getHistoryPage(0).blockingGet()).stream()
                .map(ReminderHistory::getReminderNote).sorted().collect(Collectors.toList()));
    }

    /** The reminder's alarm rings, and its history entry is written. */
    private void ring(long id) {
        // The count taken before the broadcast lets the wait end exactly when this ring's entry
        // lands, so consecutive calls cannot overlap.
        int before = offMain(() -> repository.getHistoryPage(0).blockingGet()).size();
        app.sendBroadcast(new Intent(app, ReminderReceiver.class).setAction("ALARM_MANAGER").putExtra("code", (int) id));
        waitFor(() -> offMain(() -> repository.getHistoryPage(0).blockingGet()).size() == before + 1);
    }

    private View open(Intent intent) {
        // setup takes the activity through create, start and resume; idle then lets its first
        // fragment attach.
        controller = Robolectric.buildActivity(ReminderActivity.class, intent).setup();
        idle();
        return screen();
    }

    private View screen() {
        idle();
        // The screen is whatever fragment holds R.id.content; a null fragment makes this throw.
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.content);
        return fragment.getView();
    }

    private View sheetView() {
        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        // Scans from the last fragment backwards, so the newest sheet wins when several are shown.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof DialogFragment) {
                return fragments.get(i).getView();
            }
        }
        throw new AssertionError("no sheet shown");
    }

    private void pickTime(int hour, int minute) {
        // Relies on the most recent dialog being the time picker the preceding tap opened.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static boolean triggersAt(List<ShadowAlarmManager.ScheduledAlarm> scheduled, int hour, int minute) {
        // Both sides are formatted the same way in the default time zone, so 21:30 matches any
        // trigger at 21:30 on any date.
        String wanted = String.format(Locale.ROOT, "%02d:%02d", hour, minute);
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            if (wanted.equals(String.format(Locale.ROOT, "%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hour of day in the default time zone, matching how the test computed the hours it picked.
     */
    private static int hourOf(long millis) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(millis);
        return at.get(Calendar.HOUR_OF_DAY);
    }

    // Room refuses the main thread, which is the test's thread.
    private static <T> T offMain(Callable<T> work) {
        try {
            // The work runs on a fresh single thread, and get blocks until it finishes; any
            // failure, including the work's own exception, becomes an AssertionError.
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        // Runs every task queued on the main looper, so clicks, fragment transactions and posted
        // UI updates have taken effect.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
