/*
 * Runs the reminder history actions against the data manager's conversation store and reports the
 * results to the attached view. Each call builds an Rx chain, applies a transformer from the
 * scheduler provider, and adds the resulting Disposable to the base presenter's composite
 * disposable. Every callback that reaches the view first checks isViewAttached, so results that
 * arrive after detaching are dropped.
 */
package app.reminder.history;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.ReminderHistory;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableMaybeObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReminderHistoryPresenterImpl<V extends ReminderHistoryView> extends
        BasePresenter<V> implements ReminderHistoryPresenter<V> {


    @Override
    public void loadHistory(int page, boolean isRefresh) {
        // The page comes as a Maybe: a value carries rows, and completion without a value means
        // there is nothing to show.
        Disposable disposable = getDataManager().getConversationStore().getHistoryPage(page)
                .doOnSuccess(new Consumer<List<ReminderHistory>>() {
                    @Override
                    public void accept(List<ReminderHistory> reminderHistories) throws Exception {
                        getDataManager().getMessageStore().setLastReminderHistoryAt(Calendar.getInstance().getTimeInMillis());
                    }
                })
                .compose(getSchedulerProvider().applyMaybeSchedulers(getView()))
                .subscribeWith(new DisposableMaybeObserver<List<ReminderHistory>>() {
                    @Override
                    public void onSuccess(List<ReminderHistory> result) {
                        if (isViewAttached()) {
                            getView().showHistory(result, isRefresh);
                        }
                    }

                    // An empty Maybe becomes an empty list, so the fragment applies its empty-page
                    // rule: the empty state on page 0, no change on later pages.
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().showHistory(new ArrayList<>(), isRefresh);
                        }
                    }

                    // Load failures become a message for the view's error state, which offers a
                    // retry.
                    @Override
                    public void onError(Throwable throwable) {
                        if (isViewAttached()) {
                            getView().onGetDataError(getErrorString(throwable));
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void delete(int reminderId, final int position) {
        Disposable disposable = getDataManager().getConversationStore().deleteHistory(reminderId)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        if (isViewAttached()) {
                            // The position is passed back unchanged, and the fragment reloads the
                            // whole list when it receives it.
                            getView().onItemDeleted(position);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            // Delete failures go to the base presenter's handleError, not to the
                            // view's error state.
                            handleError(e);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void deleteAll() {
        Disposable disposable = getDataManager().getConversationStore().deleteAllHistory()
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        if (isViewAttached()) {
                            // After everything is deleted, the view is asked to reload, which
                            // resets paging to page 0.
                            getView().refreshData();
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
    public void markAsRead(int reminderId) {
        // Both callbacks are empty, so neither a result nor an error reaches the view, and the row
        // the fragment marked read stays marked.
        Disposable disposable = getDataManager().getConversationStore().markHistoryRead(reminderId)
                .compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new DisposableSingleObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
