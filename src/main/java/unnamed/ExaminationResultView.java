/*
 * Declares the view callback that receives a loaded examination record for display.
 */
package unnamed;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.KetQuaKham;

public interface ExaminationResultView extends BaseContract.View {
    void showResult(KetQuaKham examination);
}
