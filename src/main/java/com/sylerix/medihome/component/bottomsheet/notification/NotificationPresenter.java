/*
 * Backs the notification sheet with two server calls made through the data manager's API helper.
 * Each call is wrapped by the scheduler provider, and its disposable goes into the composite
 * disposable held by the base presenter. Only the patient record lookup reports back to the view.
 */
package com.sylerix.medihome.component.bottomsheet.notification;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import io.reactivex.disposables.Disposable;

public class NotificationPresenter<V extends NotificationContract.View> extends BasePresenter<V>
        implements NotificationContract.Presenter<V> {

    /**
     * Marks the notification read without waiting for the result. onErrorComplete turns any
     * failure into completion, so both empty callbacks are harmless and the user never sees an
     * error.
     */
    @Override
    public void setRead(String uuid) {
        Disposable disposable =
                getDataManager().getApiHelper().readNotification(uuid)
                        .onErrorComplete()
                        .compose(getSchedulerProvider().completableSchedulers())
                        .subscribeWith(new DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable error) {

                            }
                        });
        getCompositeDisposable().add(disposable);
    }

    /**
     * Fetches the record by code through the withProgress transformer bound to the view. The
     * result and any error reach the view only while it is still attached; mAction is handed back
     * untouched.
     */
    @Override
    public void getPatientRecord(String id, final String mAction) {
        Disposable disposable = getDataManager().getApiHelper().getPatientRecordByCode(id)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<PatientRecord>() {
                    @Override
                    public void onSuccess(PatientRecord data) {
                        if (isViewAttached()) {
                            getView().onGetPatientRecord(data, mAction);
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
