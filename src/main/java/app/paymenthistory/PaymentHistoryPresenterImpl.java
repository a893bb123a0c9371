/*
 * Fetches one page of orders between two dates and parses the list under the content_page key into
 * Order objects. It then hands the list to the view along with the unchanged firstRequest flag.
 */
package app.paymenthistory;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.Order;

import java.util.List;

import io.reactivex.observers.DisposableSingleObserver;

import io.reactivex.disposables.Disposable;

public class PaymentHistoryPresenterImpl<V extends PaymentHistoryView> extends BasePresenter<V> implements PaymentHistoryPresenter<V> {
    @Override
    public void loadOrders(String fromDate, String toDate, int page, boolean firstRequest) {
        // The scheduler provider's progress transformer is applied for the view. The null and
        // false arguments are passed through to getMyOrders as given.
        Disposable disposable = getDataManager().getApiHelper().getMyOrders(false, fromDate, toDate, null, page)
                .compose(getRxHelper().parseJsonList("content_page", Order.class))
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<List<Order>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Both callbacks act only while the view is attached. Failures go to the
                        // token-refresh handler instead of the view.
                        if (isViewAttached()) {
                            handleTokenRefreshException(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<Order> orders) {
                        if (isViewAttached()) {
                            getView().showOrders(orders, firstRequest);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
