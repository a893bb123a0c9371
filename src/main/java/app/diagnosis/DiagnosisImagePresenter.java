/*
 * Presenter contract for this screen: loadImages takes a record and reports its files back to the
 * view.
 */
package app.diagnosis;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.drbinh.ChanDoanHinhAnh;

public interface DiagnosisImagePresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void loadImages(ChanDoanHinhAnh item);
}
