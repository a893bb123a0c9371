/*
 * Presenter contract: load the records and make one record the default by its code.
 */
package unnamed;

import com.sylerix.medihome.component.base.BaseContract;

public interface TelleVanPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void getData();

    void updateRecordStatus(String healthRecordCode);
}
