/*
 * Callbacks through which the presenter delivers a payment URL or a loaded order.
 */
package app.payment2;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.Order;

public interface PaymentView extends BaseContract.View {
    void showPaymentUrl(String url);

    void showOrder(Order order);
}
