/*
 * Sends the read mark for one group and reports back by row index. The completable runs on the
 * provider's schedulers. On completion the view gets the same index it was called with, and errors
 * go to handleTokenRefreshException; both are skipped once the view is detached. The subscription
 * joins the composite disposable.
 */
package app.notification;

import com.sylerix.medihome.component.base.BasePresenter;

import io.reactivex.observers.DisposableCompletableObserver;

import io.reactivex.disposables.Disposable;

public class NotificationPresenterImpl<V extends NotificationView> extends BasePresenter<V> implements NotificationPresenter<V> {

    @Override
    public void markNotificationRead(int groupId, int index) {
        Disposable disposable = getDataManager().getApiHelper()
                .markChronicRead(groupId)
                .compose(getSchedulerProvider().completableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached())
                            getView().onNotificationRead(index);
                    }

                    @Override
                    public void onError(Throwable er) {
                        if (isViewAttached())
                            handleTokenRefreshException(er);
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
