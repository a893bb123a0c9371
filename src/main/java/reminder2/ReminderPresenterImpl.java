/*
 * Presenter for the reminder list: it reads all reminders from the conversation store, deletes one
 * reminder or a selection, and cancels each deleted reminder's alarm. Results reach the view only
 * while it is attached, and errors go to handleError. Every subscription is added to the
 * presenter's composite disposable.
 */
package reminder2;

import android.app.AlarmManager;
import android.content.Context;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.Reminder;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableMaybeObserver;
import io.reactivex.observers.DisposableSingleObserver;

import app.util.ReminderAlarmScheduler;

/**
 * Loads the stored reminders and deletes them; a deleted reminder's alarm is cancelled with it.
 */
public class ReminderPresenterImpl<V extends ReminderView> extends BasePresenter<V> implements ReminderPresenter<V> {

    @Override
    public void getData() {
        // The store returns a Maybe; if it completes with no value, onComplete runs and the view
        // is told nothing.
        Disposable disposable = getDataManager().getConversationStore().getAllReminders()
                .compose(getSchedulerProvider().applyMaybeSchedulers(getView()))
                .subscribeWith(new DisposableMaybeObserver<List<Reminder>>() {
                    @Override
                    public void onSuccess(List<Reminder> reminders) {
                        if (isViewAttached()) {
                            getView().onGetDataSuccess(reminders);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    /**
     * position plays no part in the delete; it is handed back so the view can remove that row.
     */
    @Override
    public void delete(int id, int position) {
        Disposable disposable = deleteReminder(id)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        if (isViewAttached()) {
                            getView().onReminderDeleted(position);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void deleteSelected(List<Reminder> reminders) {
        // concatMapSingle deletes the reminders one at a time in list order. The first failure
        // stops the rest, and reminders already deleted stay deleted with their alarms cancelled.
        // An empty list completes at once and still calls onDeleteSuccess.
        Disposable disposable = Observable.fromIterable(reminders)
                .concatMapSingle(reminder -> deleteReminder(reminder.getId()))
                .ignoreElements()
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().onDeleteSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    /**
     * Both delete paths use this, so the alarm is cancelled only after the store reports success,
     * whatever count it returns. A failed delete leaves the alarm in place.
     */
    private Single<Integer> deleteReminder(int id) {
        return getDataManager().getConversationStore().deleteReminder(id)
                .doOnSuccess(count -> {
                    AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
                    ReminderAlarmScheduler.cancelReminderAlarm(getContext(), alarmManager, id);
                });
    }
}
