/*
 * Loads pages of notifications and marks single notifications as read, each through an RxJava
 * chain whose disposable joins the presenter's composite disposable. The view is called only while
 * attached and only on success; failures in either chain leave it unchanged.
 */
package notification;

import io.reactivex.disposables.Disposable;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.notification.Notification;

import io.reactivex.observers.DisposableCompletableObserver;

import java.util.List;

public class NotificationPresenterImpl<V extends NotificationView> extends BasePresenter<V>
        implements NotificationPresenter<V> {

    @Override
    public void loadNotifications(int page, boolean isRead) {
        // Only page is sent to the API. isRead is not part of the request and is forwarded to
        // showNotifications as its second argument.
        Disposable disposable = getDataManager().getApiHelper().getNotificationsByUserKey(page)
                .compose(getRxHelper().parseJsonList("content_page", Notification.class))
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<Notification>>() {
                    @Override
                    public void onSuccess(List<Notification> notifications) {
                        if (isViewAttached()) getView().showNotifications(notifications, isRead);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        getCompositeDisposable().add(disposable);

    }

    @Override
    public void setRead(String notificationId) {
        // Only successful completion notifies the view.
        Disposable disposable = getDataManager().getApiHelper().readNotification(notificationId)
                .compose(getSchedulerProvider().completableSchedulers())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) getView().onReadMarked();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
