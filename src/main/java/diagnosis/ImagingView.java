/*
 * Callbacks the imaging presenter uses to hand the fragment a loaded list, a load error message,
 * or a completed delete.
 */
package diagnosis;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.drbinh.ChanDoanHinhAnh;

import java.util.List;

public interface ImagingView extends BaseContract.View {
  void onGetDataSuccess(List<ChanDoanHinhAnh> list);

  void onGetDataError(String msg);

  void onSubmitSuccess();
}
