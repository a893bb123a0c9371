/*
 * View callback that receives a page of orders and whether to replace the current list.
 */
package payment.history;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.Order;

import java.util.List;

public interface PaymentHistoryView extends BaseContract.View {

    void showOrders(List<Order> orders, boolean reset);
}
