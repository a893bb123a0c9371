/*
 * Runs the examination history screen's network calls as Rx streams and reports the outcome to the
 * attached view. Each method builds a stream from the API helper and wraps it with the scheduler
 * provider's progress transformer for the view. The subscription is added to the base presenter's
 * composite disposable. Every callback checks isViewAttached first, so results that arrive after
 * the view has gone are dropped.
 */
package app.history;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.KetQuaKham;

import java.util.List;

import io.reactivex.disposables.Disposable;

import errors.ConfigException;

public class ExamHistoryPresenterImpl<V extends ExamHistoryView> extends BasePresenter<V> implements ExamHistoryPresenter<V> {

    @Override
    public void loadResults(String patientRecordCode, int page, boolean reset) {
        Disposable disposable = getDataManager().getApiHelper().getExaminations(patientRecordCode, page)
                .compose(getRxHelper().parseJsonList("content_page", KetQuaKham.class))
                .compose(getSchedulerProvider().withProgress(getView())).subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<KetQuaKham>>() {
                    @Override
                    public void onSuccess(List<KetQuaKham> results) {
                        if (isViewAttached()) {
                            getView().showResults(results, reset);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void finishRecord(String examinationCode) {
        Disposable disposable = getDataManager().getApiHelper().deleteExamination(examinationCode)
                .compose(getSchedulerProvider().completableWithProgress(getView())).subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            // A deleted examination changes the list, so the view reloads from
                            // the first page.
                            getView().reloadData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void loadPatientRecord(String siteCode, String patientRecordCode) {
        Disposable disposable = getDataManager().getApiHelper().syncPatientRecord(siteCode)
                .andThen(getDataManager().getApiHelper().getPatientRecordByCode(patientRecordCode))
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<PatientRecord>() {
                    @Override
                    public void onSuccess(PatientRecord result) {
                        if (isViewAttached()) {
                            getView().onPatientRecordUpdated(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ConfigException goes to the base token-refresh handling. Any other
                        // failure, from either the sync or the fetch, becomes a fixed error toast.
                        if (isViewAttached()) {
                            if (e instanceof ConfigException) {
                                handleTokenRefreshException(e);
                            } else {
                                getView().toastError(2131886918);
                            }
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
