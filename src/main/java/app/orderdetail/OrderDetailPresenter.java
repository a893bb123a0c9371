/*
 * Presenter contract that adds loading one order by its code.
 */
package app.orderdetail;

import com.sylerix.medihome.component.base.BaseContract;

public interface OrderDetailPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void loadOrder(String code);
}
