/*
 * Presenter contract for the examination screen: load one examination by code, or delete it.
 */
package app.examination.detail;

import com.sylerix.medihome.component.base.BaseContract;

public interface ExaminationPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void loadExamination(String code);

    void deleteExamination(String code);
}
