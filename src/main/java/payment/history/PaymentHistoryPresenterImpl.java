/*
 * Fetches one page of orders for a date range and hands it to the view. The API response goes
 * through parseJsonList, which maps its content_page array to Order objects, and then through
 * withProgress so the view's loading callbacks run. The subscription is kept in the presenter's
 * composite disposable.
 */
package payment.history;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.Order;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

public class PaymentHistoryPresenterImpl<V extends PaymentHistoryView> extends BasePresenter<V> implements PaymentHistoryPresenter<V> {

    @Override
    public void fetchOrders(String fromDate, String toDate, int pageNumber, boolean reset) {
        Disposable subscription = getDataManager().getApiHelper().getMyOrders(true, fromDate, toDate, null, pageNumber)
                .compose(getRxHelper().parseJsonList("content_page", Order.class))
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<List<Order>>() {
                    @Override
                    public void onSuccess(List<Order> orders) {
                        // A result that arrives after onDetach is dropped instead of reaching a
                        // destroyed fragment.
                        if (isViewAttached()) {
                            getView().showOrders(orders, reset);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleTokenRefreshException(e);
                        }
                    }
                });
        getCompositeDisposable().add(subscription);
    }
}
