/*
 * View contract that adds receiving a loaded order for display.
 */
package app.orderdetail;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.Order;

public interface OrderDetailView extends BaseContract.View {
    void showOrder(Order order);
}
