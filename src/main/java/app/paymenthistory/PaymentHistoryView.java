/*
 * View contract through which a presenter delivers a fetched page of orders.
 */
package app.paymenthistory;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.Order;

import java.util.List;

public interface PaymentHistoryView extends BaseContract.View {
    void showOrders(List<Order> orders, boolean firstRequest);
}
