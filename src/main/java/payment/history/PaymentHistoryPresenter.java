/*
 * Contract for the presenter that loads one page of orders for a date range.
 */
package payment.history;

import com.sylerix.medihome.component.base.BaseContract;

public interface PaymentHistoryPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void fetchOrders(String fromDate, String toDate, int pageNumber , boolean reset);
}
