/*
 * Marks a BMI record read through the API helper and, on completion, tells the view which list
 * position changed. The Rx subscription goes into the presenter's composite disposable, and
 * results are forwarded only while isViewAttached() is true.
 */
package app.bmi;

import com.sylerix.medihome.component.base.BasePresenter;

public class BmiNotificationPresenterImpl<V extends BmiNotificationView>
        extends BasePresenter<V>
        implements BmiNotificationPresenter<V>
{
    public void markAsRead(int id, final int position)
    {
        // Applies completableSchedulers, which is not given the view, unlike the progress variants
        // used by the lab test presenter.
        io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper().markBmiRead(id).compose(getSchedulerProvider().completableSchedulers()).subscribeWith(new io.reactivex.observers.DisposableCompletableObserver()
        {
            public void onComplete()
            {
                if (BmiNotificationPresenterImpl.this.isViewAttached()) {
                    BmiNotificationPresenterImpl.this.getView().onMarkedRead(position);
                }
            }

            // Failures go to handleTokenRefreshException and the view is never called, so the item
            // stays unread.
            public void onError(Throwable throwable)
            {
                if (BmiNotificationPresenterImpl.this.isViewAttached()) {
                    BmiNotificationPresenterImpl.this.handleTokenRefreshException(throwable);
                }
            }
        });
        getCompositeDisposable().add(disposable);
    }
}
