/*
 * Runs the three network loads for the doctor detail screen, adding each subscription to the
 * shared composite disposable. Results are handed to the view only while it is attached. The
 * doctor load wraps the call with a loading indicator and the site load with a progress indicator,
 * while the question load shows neither. Failed doctor and question loads are ignored, so the
 * screen keeps its earlier content. A failed site load goes to `handleError`, and the booking
 * chain stops there.
 */
package app.doctordetail;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.Doctor;

import java.util.List;

import io.reactivex.observers.DisposableSingleObserver;

public class DoctorDetailPresenterImpl<V extends DoctorDetailView> extends BasePresenter<V>
        implements DoctorDetailPresenter<V> {

    @Override
    public void fetchDoctor(String doctorCode) {
        // The loading wrapper drives the view's `showLoading` and `hideLoading`, which toggle the
        // toolbar progress.
        getCompositeDisposable().add(getDataManager().getApiHelper()
                .getDoctorByCode(doctorCode)
                .compose(getSchedulerProvider().withLoadingSingle(getView()))
                .subscribeWith(new DisposableSingleObserver<Doctor>() {
                    @Override
                    public void onSuccess(@NonNull Doctor user) {
                        if (isViewAttached()) {
                            getView().onGetDoctorSuccess(user);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                }));
    }

    @Override
    public void fetchSite(String s) {
        // Only successful results reach `onSiteSelected`, which is what launches service
        // selection.
        getCompositeDisposable().add(getDataManager().getApiHelper()
                .getSiteByCode(s)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<Site>() {
                    @Override
                    public void onSuccess(@NonNull Site user) {
                        if (isViewAttached()) {
                            getView().onSiteSelected(user);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                }));
    }

    @Override
    public void fetchQuestions(String userKey) {
        // Requests the first page (index 0) of questions answered by this user key. The list is
        // parsed from the response's "content_page" field into `QuestionAnswer` items before
        // switching schedulers.
        getCompositeDisposable().add(getDataManager().getApiHelper()
                .searchQuestionsByAnswerer(userKey, 0)
                .compose(getRxHelper().parseJsonList("content_page", QuestionAnswer.class))
                .compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new DisposableSingleObserver<List<QuestionAnswer>>() {
                    @Override
                    public void onSuccess(@NonNull List<QuestionAnswer> l) {
                        if (isViewAttached()) {
                            getView().showQuestions(l);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                }));
    }
}
