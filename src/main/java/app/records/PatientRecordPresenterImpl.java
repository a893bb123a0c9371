/*
 * Sends a set-default request for the given record code through the API helper, with progress
 * shown on the view. Completion calls the view's onRecordDeleted, and any failure goes to
 * handleError. Both callbacks do nothing once the view has detached. The subscription is added to
 * the composite disposable, which ties its lifetime to the presenter.
 */
package app.records;

import com.sylerix.medihome.component.base.BasePresenter;

public class PatientRecordPresenterImpl<V extends PatientRecordView> extends BasePresenter<V>
    implements PatientRecordPresenter<V> {

  @Override
  public void deleteRecord(String patientRecordId) {
    io.reactivex.disposables.Disposable disposable = getDataManager()
        .getApiHelper()
        .setDefaultPatientRecord(patientRecordId)
        .compose(getSchedulerProvider().completableWithProgress(getView()))
        .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
          @Override
          public void onComplete() {
            if (isViewAttached()) {
              getView().onRecordDeleted();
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
}
