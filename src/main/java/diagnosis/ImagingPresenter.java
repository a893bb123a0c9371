/*
 * Presenter contract for the imaging list: load an examination's items and delete one.
 */
package diagnosis;

import com.sylerix.medihome.component.base.BaseContract;

public interface ImagingPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
  void loadImages(String mid);

  void submitImages(String imageAnalyseCode);
}
