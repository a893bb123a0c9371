/*
 * Validates a reminder form, then stores one reminder and schedules its alarm for each time in the
 * list, reporting one success or one error to the view. It is a single RxJava chain: a validating
 * action, a save for each time merged with flatMapCompletable, the scheduler provider's progress
 * wrapper, and an observer that checks the view is still attached. The disposable joins the base
 * presenter's composite, so the chain is disposed with the presenter.
 */
package app.reminder;

import android.app.AlarmManager;
import android.content.Context;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.Reminder;

import java.util.Calendar;
import java.util.List;

import unnamed.DateFormatter;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableCompletableObserver;

import app.util.ReminderAlarmScheduler;

import io.reactivex.Observable;

import errors.AppException;

public class ReminderPresenterImpl<V extends ReminderView> extends BasePresenter<V> implements ReminderPresenter<V> {
    @Override
    public void saveReminder(int type, String startDate, List<String> times, String note, boolean shouldRepeat, List<String> days, String endDate) {
        Disposable disposable = Completable
                .fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        // These checks run before any save, so a failure throws an AppException
                        // and nothing is stored; the repeat rules are checked first, then the
                        // empty-times rule.
                        if (shouldRepeat) {
                            if(days == null || days.isEmpty()) {
                                throw new AppException(getContext().getString(R.string.error_reminder_date_format_invalid));
                            }
                            // check end date time
                            Calendar startCalendar = DateFormatter.parse("dd/MM/yyyy", startDate);
                            Calendar endCalendar = DateFormatter.parse("dd/MM/yyyy", endDate);
                            long endDateTime = endCalendar.getTimeInMillis();
                            long startDateTime = startCalendar.getTimeInMillis();
                            // Both dates parse without a time of day, so an end date equal to the
                            // start date passes and only an earlier end date fails.
                            if (endDateTime < startDateTime) {
                                throw new AppException(getContext().getString(R.string.error_reminder_end_date_not_greater_than_start_date));
                            }
                        }
                        if (times.isEmpty()) {
                            throw new AppException(getContext().getString(R.string.error_reminder_time_format_invalid));
                        }
                    }
                })
                .andThen(Observable.fromIterable(times))
                .flatMapCompletable(new Function<String, CompletableSource>() {
                    @Override
                    public CompletableSource apply(String time) throws Exception {
                        // Each time gets its own reminder; for 07:30 the start instant is the
                        // start date at 07:30.
                        String[] timeSplit = time.split(":");
                        int hour = Integer.parseInt(timeSplit[0]);
                        int min = Integer.parseInt(timeSplit[1]);

                        Calendar startCalendar = DateFormatter.parse("dd/MM/yyyy", startDate);
                        startCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        startCalendar.set(Calendar.MINUTE, min);
                        long startDateTime = startCalendar.getTimeInMillis();

                        // A repeating reminder ends at the last second of the end date, and a
                        // one-off stores 0 as its end, although the end date is still parsed.
                        String endDateTimeFormat = String.format("%s 23:59:59", endDate);
                        Calendar endCalendar = DateFormatter.parse("dd/MM/yyyy HH:mm:ss", endDateTimeFormat);
                        long endDateTime = shouldRepeat ? endCalendar.getTimeInMillis() : 0;

                        return getDataManager().getConversationStore().saveReminder(type, shouldRepeat, startDateTime, note, days, endDateTime)
                                .doOnSuccess(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long reminderId) throws Exception {
                                        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
                                        Reminder reminder = new Reminder();
                                        reminder.setDatetime(startDateTime);
                                        reminder.setType(type);
                                        reminder.setRepeat(shouldRepeat);
                                        reminder.setNote(note);
                                        reminder.setId(reminderId.intValue());
                                        reminder.setDatetimeEnd(endDateTime);
                                        ReminderAlarmScheduler.scheduleReminder(getContext(), alarmManager, reminder);
                                    }
                                })
                                .ignoreElement();
                    }
                })
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new DisposableCompletableObserver() {
                    // Runs only after every save and alarm has finished. An error in any one ends
                    // the chain, and saves already done are not undone here.
                    @Override
                    public void onComplete() {
                        if(isViewAttached()) {
                            getView().onSaveSuccess();
                        }
                    }

                    // Errors, validation AppExceptions included, go to the base handleError, but
                    // only while a view is attached.
                    @Override
                    public void onError(Throwable throwable) {
                        if(isViewAttached()) {
                            handleError(throwable);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
