package unnamed;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.notification.Notification;
import com.sylerix.medihome.data.model.singleton.AppSingleton;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.prefs.AppPreferences;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import app.util.AppUtils2;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableSingleObserver;

public class NotificationCountPresenterImpl<V extends NotificationCountView> extends BasePresenter<V> implements NotificationCountPresenter<V> {

    @Override
    public void refreshUnreadCount() {
        // The unread count is fetched only when the user is logged in and a network is connected;
        // otherwise the chain yields 0.
        Disposable disposable = Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return AppPreferences.getInstance().isLoggedIn() && AppUtils2.isNetworkConnected(getContext());
            }
        }).flatMap(new Function<Boolean, SingleSource<Integer>>() {
            @Override
            public SingleSource<Integer> apply(Boolean aBoolean) throws Exception {
                if (Boolean.TRUE.equals(aBoolean)) {
                    return queryUnreadCount();
                }
                return Single.just(0).delay(1, TimeUnit.SECONDS);
            }
        }).compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new DisposableSingleObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer unreadCount) {
                        // The view may detach before the result arrives.
                        if (isViewAttached())
                            getView().showUnreadCount(unreadCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show 0 rather than leaving an older count on screen.
                        if (isViewAttached())
                            getView().showUnreadCount(0);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    /**
     * Counts only the notifications in the single fetched list, so the result never exceeds that
     * list's size.
     */
    private Single<Integer> queryUnreadCount() {
        return getDataManager().getApiHelper().registerUserNotification()
                .onErrorReturnItem(new JSONObject())
                .flatMap(new Function<JSONObject, SingleSource<JSONObject>>() {
                    @Override
                    public SingleSource<JSONObject> apply(JSONObject jsonObject) {
                        // The sync result is discarded; the list is fetched whatever the sync
                        // returned.
                        return getDataManager().getApiHelper().getNotifications(0, 2);
                    }
                })
                .compose(getRxHelper().parseJsonList("content_page", Notification.class))
                .toObservable()
                .flatMapIterable(new Function<List<Notification>, Iterable<Notification>>() {
                    @Override
                    public Iterable<Notification> apply(List<Notification> notifications) {
                        return notifications;
                    }
                })
                .filter(new Predicate<Notification>() {
                    @Override
                    public boolean test(Notification notification) {
                        // Equal timestamps count as unread, so a notification created exactly at
                        // the last load time is included.
                        return notification.getDateCreated() >= AppSingleton.getInstance().getLastLoadedNotificationAt();
                    }
                })
                .toList()
                .map(new Function<List<Notification>, Integer>() {
                    @Override
                    public Integer apply(List<Notification> notifications) {
                        return notifications.size();
                    }
                })
                .doOnSuccess(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer unreadCount) {
                        // The count is also cached in AppSingleton, so other readers see the same
                        // value.
                        AppSingleton.getInstance().setUnReadCount(unreadCount);
                    }
                })
                .onErrorReturnItem(0);
    }
}
