/*
 * Wraps the reminder and reminder history DAOs of an AppDatabase in RxJava sources. No method
 * touches the database when it is called: each returns a Single or Maybe whose callable runs the
 * DAO call on subscription, on whatever scheduler the subscriber chooses. Single is used for
 * writes and counts. Maybe is used for reads. The save and update methods build a Reminder from
 * loose arguments and encode the selected days as a Gson JSON array before writing.
 */
package reminder;

import com.google.gson.Gson;
import com.sylerix.medihome.data.local.db.AppDatabase;
import com.sylerix.medihome.data.model.Reminder;
import com.sylerix.medihome.data.model.ReminderHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.AppLogger;

import io.reactivex.Maybe;
import io.reactivex.Single;

public class ReminderRepository {
    private AppDatabase database;

    public ReminderRepository(AppDatabase appDatabase) {
        this.database = appDatabase;
    }

    /**
     * Emits the number of history rows removed.
     */
    public Single<Integer> deleteAllHistory() {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return ReminderRepository.this.database.getReminderHistoryDao().deleteAllHistory();
            }
        });
    }

    public Single<Integer> deleteReminder(final int i) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Only the id is set, which is enough because the DAO's delete matches on id
                // alone. The result is 0 when no reminder had that id.
                Reminder reminder = new Reminder();
                reminder.setId(i);
                return ReminderRepository.this.database.getReminderDao().deleteReminder(reminder);
            }
        });
    }

    public Single<Integer> deleteHistory(final int i) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                ReminderHistory reminderHistory = new ReminderHistory();
                reminderHistory.setId(i);
                return ReminderRepository.this.database.getReminderHistoryDao().deleteHistory(reminderHistory);
            }
        });
    }

    /**
     * Emits the list, which may be empty, of at most 200 reminders.
     */
    public Maybe<List<Reminder>> getAllReminders() {
        return Maybe.fromCallable(new Callable<List<Reminder>>() {
            @Override
            public List<Reminder> call() throws Exception {
                return ReminderRepository.this.database.getReminderDao().getAllReminders();
            }
        });
    }

    /**
     * Forwards the zero-based page number unchanged, so page 0 gives the 30 newest entries by id.
     */
    public Maybe<List<ReminderHistory>> getHistoryPage(final int i) {
        return Maybe.fromCallable(new Callable<List<ReminderHistory>>() {
            @Override
            public List<ReminderHistory> call() throws Exception {
                return ReminderRepository.this.database.getReminderHistoryDao().getHistoryPage(i);
            }
        });
    }

    public Maybe<Reminder> getReminder(final int i) {
        return Maybe.fromCallable(new Callable<Reminder>() {
            @Override
            public Reminder call() throws Exception {
                // findReminder returns null when the id is missing, and RxJava 2's
                // Maybe.fromCallable then completes without a value instead of signalling an
                // error.
                return ReminderRepository.this.database.getReminderDao().findReminder(i);
            }
        });
    }

    /**
     * Arguments in order are: type, repeat, start datetime, note, selected days, and end datetime.
     * No id is set, so the insert relies on the DAO's id handling, and the emitted Long is the new
     * row id.
     */
    public Single<Long> saveReminder(final int i, final boolean z, final long j, final String str, final List<String> list, final long j2) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                Reminder reminder = new Reminder();
                reminder.setDatetime(j);
                reminder.setDatetimeEnd(j2);
                reminder.setType(i);
                reminder.setRepeat(z);
                reminder.setNote(str);
                Gson gson = new Gson();
                // Days are only kept for repeating reminders
                List<String> selectedDays = list;
                if (!z || selectedDays == null) {
                    selectedDays = new ArrayList<>();
                }
                // For example, repeat true with a list of two day strings stores a two-element
                // JSON array. Repeat false, or a null list, stores the empty array [].
                reminder.setDays(gson.toJson(selectedDays));
                AppLogger.log(reminder);
                return ReminderRepository.this.database.getReminderDao().insertReminder(reminder);
            }
        });
    }

    /**
     * The given object is inserted as is, including its id, and the new row id is emitted.
     */
    public Single<Long> insertHistory(final ReminderHistory reminderHistory) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return ReminderRepository.this.database.getReminderHistoryDao().insertHistory(reminderHistory);
            }
        });
    }

    /**
     * Arguments in order are: id, type, repeat, start datetime, note, selected days, and end
     * datetime. Every column of the row is overwritten from these values.
     */
    public Single<Integer> updateReminder(final int i, final int i2, final boolean z, final long j, final String str, final List<String> list, final long j2) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Reminder reminder = new Reminder();
                reminder.setId(i);
                reminder.setDatetime(j);
                reminder.setDatetimeEnd(j2);
                reminder.setType(i2);
                reminder.setRepeat(z);
                reminder.setNote(str);
                Gson gson = new Gson();
                // Days are only kept for repeating reminders
                List<String> selectedDays = list;
                if (!z || selectedDays == null) {
                    selectedDays = new ArrayList<>();
                }
                reminder.setDays(gson.toJson(selectedDays));
                AppLogger.log(reminder);
                // Emits the number of rows updated, which is 0 when no reminder has the given id.
                return ReminderRepository.this.database.getReminderDao().updateReminder(reminder);
            }
        });
    }

    /**
     * Emits 1 when the entry exists and 0 when it does not.
     */
    public Single<Integer> markHistoryRead(final int i) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return ReminderRepository.this.database.getReminderHistoryDao().markHistoryRead(i);
            }
        });
    }
}
