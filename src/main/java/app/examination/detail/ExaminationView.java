/*
 * Callbacks through which the examination presenter delivers a loaded record or confirms a
 * deletion.
 */
package app.examination.detail;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.KetQuaKham;

public interface ExaminationView extends BaseContract.View {
    void showExamination(KetQuaKham examination);

    void onExaminationDeleted();
}
