/*
 * Presenter contract for loading one page of a patient record's packages.
 */
package app.seltebex;

import com.sylerix.medihome.component.base.BaseContract;

public interface PackageListPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void loadPackages(String code, int page, boolean needReload);
}
