/*
 * Contract for fetching an order and its payment URL on behalf of a view.
 */
package app.payment2;

import com.sylerix.medihome.component.base.BaseContract;

public interface PaymentPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void requestPaymentUrl(String orderKey, String bankCode);

    void loadOrder(String orderKey);

}
