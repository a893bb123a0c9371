/*
 * Presenter contract for the provider screen, with one request for loading data.
 */
package lifeinsurance.provider;

import com.sylerix.medihome.component.base.BaseContract;

public interface ProviderPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void getData();
}
