/*
 * Loads a patient record by its code for a RecordView and passes the outcome back to that view.
 */
package app.patientrecord;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * A presenter for providing data and action to the view.
 */
public class RecordPresenterImpl<V extends RecordView> extends BasePresenter<V> implements RecordPresenter<V> {

  @Override
  public void fetchRecord(String code) {
    // The request starts only after a delay in milliseconds read from an integer resource.
    // Progress handling comes from the scheduler provider, and both callbacks skip the view once
    // it has been detached.
    Disposable d = Completable.timer(getContext().getResources().getInteger(2131361794),
        TimeUnit.MILLISECONDS)
        .andThen(getDataManager().getRecordApi().getPatientRecordByCode(code))
        .compose(getSchedulerProvider().withProgress(getView()))
        .subscribeWith(new DisposableSingleObserver<PatientRecord>() {
          @Override
          public void onError(Throwable e) {
            if (isViewAttached()) {
              handleError(e);
            }
          }

          @Override
          public void onSuccess(PatientRecord patientRecord) {
            if (isViewAttached()) {
              getView().showRecord(patientRecord);
            }
          }
        });
    // The subscription joins the composite disposable, so the base presenter can cancel a pending
    // fetch together with its other work.
    getCompositeDisposable().add(d);
  }
}
