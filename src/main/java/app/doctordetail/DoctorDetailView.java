/*
 * Callbacks the presenter uses to hand a loaded doctor, site or question list back to the screen,
 * each only while attached.
 */
package app.doctordetail;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.Doctor;

import java.util.List;

public interface DoctorDetailView extends BaseContract.View {

    void showQuestions(List<QuestionAnswer> questionAnswers);

    void onSiteSelected(Site site);

    void onGetDoctorSuccess(Doctor doctor);
}
