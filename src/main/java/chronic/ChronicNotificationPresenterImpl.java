/*
 * Implements the chronic notification presenter with RxJava. Each call builds a request through
 * the data manager and subscribes to it. The resulting Disposable is added to the base presenter's
 * composite so it is tracked with the presenter. Results reach the view only while it is attached.
 */
package chronic;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.ChronicNotification;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class ChronicNotificationPresenterImpl<V extends ChronicNotificationView> extends BasePresenter<V> implements ChronicNotificationPresenter<V> {

    @Override
    public void loadNotifications(int patientRecordId, int page, boolean isRefresh) {
        // Fetches one page of treatment comments and parses the list from the content_page field.
        // The view is passed to the scheduler helper for progress handling.
        Disposable disposable = getDataManager().getApiHelper()
            .getTreatmentComments(patientRecordId, page)
            .compose(getRxHelper().parseJsonList("content_page", ChronicNotification.class))
            .compose(getSchedulerProvider().withProgress(getView()))
            .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<ChronicNotification>>() {
            @Override
            public void onError(@NonNull Throwable e) {
                // Errors go to the base presenter's handleError, and only while a view is
                // attached.
                if (isViewAttached()) handleError(e);
            }

            @Override
            public void onSuccess(@NonNull List<ChronicNotification> models) {
                // isRefresh is captured from the call, so the view knows whether to clear its list
                // before appending.
                if (isViewAttached()) getView().showNotifications(models, isRefresh);
            }
        });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void markAsRead(int notificationId, int position) {
        // Marks one comment read as a Completable; on success the original list position is passed
        // back to the view.
        Disposable disposable = getDataManager().getApiHelper().markTreatmentCommentRead(notificationId)
            .compose(getSchedulerProvider().completableSchedulers())
            .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                @Override
                public void onComplete() {
                    if (isViewAttached()) getView().onMarkReadSuccess(position);

                }

                @Override
                public void onError(@NonNull Throwable e) {

                }
            });
        getCompositeDisposable().add(disposable);
    }
}
