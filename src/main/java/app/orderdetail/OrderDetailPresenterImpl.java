/*
 * Loads one order for the attached view. The API request goes through the scheduler provider's
 * withProgress transformer with the view, then ends in showOrder on success or
 * handleTokenRefreshException on error. Both callbacks first check isViewAttached, since the view
 * can detach while the request is in flight, and the subscription is kept in the presenter's
 * composite disposable with its others.
 */
package app.orderdetail;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.Order;

import io.reactivex.observers.DisposableSingleObserver;

import io.reactivex.disposables.Disposable;

public class OrderDetailPresenterImpl<V extends OrderDetailView> extends BasePresenter<V>
        implements OrderDetailPresenter<V> {

    @Override
    public void loadOrder(String code) {
        Disposable disposable = getDataManager().getApiHelper()
                .getOrder(code, null)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<Order>() {
                    @Override
                    public void onSuccess(Order order) {
                        if (isViewAttached()) {
                            getView().showOrder(order);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleTokenRefreshException(e);
                        }
                    }
                });

        getCompositeDisposable().add(disposable);
    }
}
