/*
 * Saves a reminder and reschedules its alarm in one reactive chain. The end date text is first
 * turned into the last second of that day. A Completable then validates the input, after which the
 * conversation store's updateReminder runs. On success, the existing alarm for the id is cancelled
 * and a new one is scheduled from the saved values. The outcome reaches the view only while it is
 * attached.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.Reminder;

import errors.AppException;
import app.util.ReminderAlarmScheduler;

import java.util.Calendar;
import java.util.List;
import com.sylerix.medihome.R;

public class ReminderPresenterImpl<V extends ReminderView> extends BasePresenter<V> implements ReminderPresenter<V> {
	@Override
	public void saveReminder(int id, int reminderType, long datetime, String note, boolean isRepeat,
			List<String> daysOfWeek, String dateEnd) {
		Calendar mCalendarEnd = null;
		// An end date such as dd/MM/yyyy is parsed as 23:59:59 on that day, so the last day counts
		// in full. Non-repeating reminders and an empty end date give an end time of 0.
		if (isRepeat && !TextUtils.isEmpty(dateEnd)) {
			mCalendarEnd = DateFormatter.parse("dd/MM/yyyy HH:mm:ss", String.format("%s 23:59:59", dateEnd));
		}

		long endDate = mCalendarEnd != null ? mCalendarEnd.getTimeInMillis() : 0;

		final io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
					@Override
					public void run() throws Exception {
						// Validation runs inside the chain, so a failure reaches onError and
						// updateReminder is not run.
						if (isRepeat && (daysOfWeek == null || daysOfWeek.isEmpty())) {
							throw new AppException(getContext().getString(R.string.please_select_day_of_week));
						}
						Validator.validate(getContext(),
								note, R.string.note, RuleFormatter.maxLengthRule(1000));
					}
				}).andThen(getDataManager().getConversationStore().updateReminder(id, reminderType, isRepeat, datetime, note, daysOfWeek, endDate))
				.doOnSuccess(new io.reactivex.functions.Consumer<Integer>() {
					@Override
					public void accept(Integer integer) throws Exception {
						AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
						// The earlier alarm for this id is cancelled before the new one is
						// scheduled, so an edit replaces it rather than adding a second.
						ReminderAlarmScheduler.cancelReminderAlarm(getContext(), alarmManager, id);
						Reminder reminder = new Reminder();
						reminder.setDatetime(datetime);
						reminder.setType(reminderType);
						reminder.setRepeat(isRepeat);
						reminder.setNote(note);
						reminder.setId(id);
						reminder.setDatetimeEnd(endDate);
						ReminderAlarmScheduler.scheduleReminder(getContext(), alarmManager, reminder);
					}
				}).compose(getSchedulerProvider().withProgress(getView()))
				.subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Integer>() {

					@Override
					public void onSuccess(@NonNull Integer s) {
						if (isViewAttached()) {
							getView().onInsertOrUpdateSuccess();
						}
					}

					@Override
					public void onError(@NonNull Throwable e) {
						if (isViewAttached()) {
							handleError(e);
						}
					}
				});
		getCompositeDisposable().add(disposable);
	}
}
