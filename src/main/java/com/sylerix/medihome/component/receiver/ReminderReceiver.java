/*
 * Turns an "ALARM_MANAGER" alarm broadcast into a reminder notification, but only if the stored
 * reminder is still due. process loads the reminder by the intent's "code" extra. It drops
 * repeating reminders whose end time has passed or whose day list leaves out today, then writes a
 * ReminderHistory row. Only after that does createNotification show the notification on the main
 * thread. The notification text comes from the intent's "title" and "content" extras, not from the
 * loaded reminder.
 */
package com.sylerix.medihome.component.receiver;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylerix.medihome.data.local.db.AppDatabase;
import com.sylerix.medihome.data.model.Reminder;
import com.sylerix.medihome.data.model.ReminderHistory;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import reminder.ReminderRepository;

import unnamed.AppLogger;
import unnamed.SchedulersHolder;

import app.util.AppConfig;
import app.util.NotificationHelper2;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals("ALARM_MANAGER")) {
            process(context, intent);
        }
    }

    private void process(final Context context, final Intent intent) {
        // When the intent has no "code" extra, 9999 is used as the ID for the lookup.
        final int reminderId = intent.getIntExtra("code", 9999); // reminderId

        final ReminderRepository reminderRepository = new ReminderRepository(AppDatabase.getInstance());

        // The chain is a Maybe. An empty result at any step, such as an expired reminder or the
        // wrong weekday, skips the later steps and ends in onComplete, so no history is written
        // and no notification is shown.
        reminderRepository.getReminder(reminderId)
                .flatMap(new Function<Reminder, MaybeSource<Reminder>>() {
                    @Override
                    public MaybeSource<Reminder> apply(final Reminder reminder) throws Exception {
                        AppLogger.log(reminder);

                        // Non-repeating reminders pass straight through, and the end-time and
                        // weekday checks apply only to repeating ones.
                        if (!reminder.isRepeat()) {
                            return Maybe.just(reminder);
                        }


                        Calendar currentDatetime = Calendar.getInstance();

                        // Both sides are epoch milliseconds. Once the end time is earlier than
                        // now, the reminder becomes empty and nothing further happens.
                        if (reminder.getDatetimeEnd() < currentDatetime.getTimeInMillis()) {
                            return Maybe.empty();
                        }

                        final List<String> listDays = reminder.getListDays();

                        // An empty day list, or one with all seven days, means every day, so the
                        // day check is skipped. Example: ["mon","wed"] passes only if today is a
                        // Monday or Wednesday.
                        if (!listDays.isEmpty() && listDays.size() != 7) {

                            // day stays null only if DAY_OF_WEEK returns a value outside the seven
                            // cases, and the null check below then drops the reminder.
                            String day = null;
                            switch (currentDatetime.get(Calendar.DAY_OF_WEEK)) {
                                case Calendar.SUNDAY:
                                    day = "sun";
                                    break;
                                case Calendar.MONDAY:
                                    day = "mon";
                                    break;
                                case Calendar.TUESDAY:
                                    day = "tue";
                                    break;
                                case Calendar.WEDNESDAY:
                                    day = "wed";
                                    break;
                                case Calendar.THURSDAY:
                                    day = "thu";
                                    break;
                                case Calendar.FRIDAY:
                                    day = "fri";
                                    break;
                                case Calendar.SATURDAY:
                                    day = "sat";
                                    break;
                            }

                            AppLogger.debug(day);

                            if (day != null && listDays.contains(day)) {
                                return Maybe.just(reminder);
                            }

                            return Maybe.empty();
                        }

                        return Maybe.just(reminder);
                    }
                })
                .flatMap(new Function<Reminder, MaybeSource<Reminder>>() {
                    @Override
                    public MaybeSource<Reminder> apply(Reminder reminder) throws Exception {
                        // The history row is written before the notification. If the insert fails,
                        // onError only logs, and no notification appears.
                        ReminderHistory reminderHistory = new ReminderHistory();
                        reminderHistory.setCreatedAt(Calendar.getInstance().getTimeInMillis());
                        reminderHistory.setReminderDatetime(reminder.getDatetime());
                        reminderHistory.setReminderNote(reminder.getNote());
                        reminderHistory.setReminderRepeat(reminder.isRepeat());
                        reminderHistory.setReminderType(reminder.getType());

                        // ignoreElement discards whatever insertHistory emits, and andThen emits
                        // the same reminder once the insert completes, so the subscriber still
                        // receives it.
                        return reminderRepository.insertHistory(reminderHistory)
                                .ignoreElement().andThen(Maybe.just(reminder));
                    }
                })
                .subscribeOn(SchedulersHolder.getNewThreadScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver<Reminder>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Reminder reminder) {
                        // Only the original intent is passed on, and the reminder emitted by the
                        // chain is not used for the notification.
                        createNotification(context, intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        AppLogger.debug("onComplete");
                    }
                });
    }

    public void createNotification(Context context, Intent intent) {
        NotificationHelper2.showReminderNotification(context,
                intent.getStringExtra("title"),
                intent.getStringExtra("content"));

        // The empty Reminder is posted on EventBus only when the app is not in the background.
        if (!AppConfig.getInstance().isInBackground()) {
            EventBus.getDefault().post(new Reminder());
        }
    }

}
