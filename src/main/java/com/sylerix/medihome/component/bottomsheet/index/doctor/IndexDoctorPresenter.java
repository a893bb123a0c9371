/*
 * Loads the doctor for a patient record through the API helper and routes the result to the
 * attached view. The request is composed with the scheduler provider's loading transformer, which
 * is given the view. The subscription goes into the presenter's composite disposable.
 */
package com.sylerix.medihome.component.bottomsheet.index.doctor;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.datlich.Doctor;

import errors.ConfigException;

import io.reactivex.disposables.Disposable;

public class IndexDoctorPresenter<V extends IndexDoctorContract.View> extends BasePresenter<V> implements IndexDoctorContract.Presenter<V> {

    @Override
    public void getDoctor(int patientRecordId) {
        Disposable disposable = getDataManager()
                .getApiHelper()
                .getChronicDoctor(patientRecordId)
                .compose(getSchedulerProvider().withLoadingSingle(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Doctor>() {
                    @Override
                    public void onError(Throwable e) {
                        // Results that arrive after the view has been detached are dropped.
                        if (isViewAttached()) {
                            // A ConfigException goes to the token-refresh handler and the view
                            // gets no error call; any other failure switches the view to its error
                            // state.
                            if (e instanceof ConfigException) {
                                handleTokenRefreshException(e);
                            }
                            else getView().onGetDoctorError();
                        }
                    }

                    @Override
                    public void onSuccess(Doctor doctor) {
                        if (isViewAttached()) getView().onGetDoctorSuccess(doctor);
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
