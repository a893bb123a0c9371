/*
 * Callbacks through which the exam result presenter delivers a page of results or an error
 * message.
 */
package app.examresult;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.KetQuaKham;

import java.util.List;

public interface ExamResultView extends BaseContract.View {

    void showResults(List<KetQuaKham> data, boolean isReload);

    void onGetDataError(String error);

}
