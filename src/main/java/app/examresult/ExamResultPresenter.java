/*
 * Presenter contract adding a paged results request by record code.
 */
package app.examresult;

import com.sylerix.medihome.component.base.BaseContract;

public interface ExamResultPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void loadResults(String code, int page, boolean isReload);

}
