/*
 * Presenter contract that adds loading one page of special services for a search query and site
 * code.
 */
package app.specialservice2;

import com.sylerix.medihome.component.base.BaseContract;

public interface SpecialServicePresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void loadSpecialServices(String query, String code, int page, boolean reset);
}
