/*
 * Callbacks the examination presenter uses to show a loaded record and report a saved one.
 */
package app.exam;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.KetQuaKham;

public interface ExamView extends BaseContract.View {
    void showExamination(KetQuaKham examination);

    void onExaminationSaved(KetQuaKham examination);
}
