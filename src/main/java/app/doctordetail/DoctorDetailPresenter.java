/*
 * Presenter contract for the doctor detail screen: loads a doctor, a site and questions.
 */
package app.doctordetail;

import com.sylerix.medihome.component.base.BaseContract;

public interface DoctorDetailPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void fetchDoctor(String doctorCode);

    void fetchSite(String siteCode);

    void fetchQuestions(String userKey);
}
