/*
 * Presenter contract for loading one page of orders between two dates.
 */
package app.paymenthistory;

import com.sylerix.medihome.component.base.BaseContract;

public interface PaymentHistoryPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void loadOrders(String fromDate, String toDate, int page, boolean firstRequest);
}
