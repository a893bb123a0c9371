/*
 * Presenter contract with a single reload action.
 */
package app.reload;

import com.sylerix.medihome.component.base.BaseContract;

public interface ReloadPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void reloadData();
}
