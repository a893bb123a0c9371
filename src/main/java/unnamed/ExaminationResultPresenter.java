/*
 * Declares the presenter contract that loads an examination by its code.
 */
package unnamed;

import com.sylerix.medihome.component.base.BaseContract;

public interface ExaminationResultPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void loadResult(String examinationCode);
}
