/*
 * Loads the patient record list for the sheet. getData asks the data manager's repository for the
 * records as an RxJava Single, applies the scheduler provider's withProgress transformer bound to
 * the view, and passes on the result or the error. The subscription is added to the base
 * presenter's composite disposable, so it is grouped with the presenter's other subscriptions.
 */
package com.sylerix.medihome.component.bottomsheet.hosokham;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

public class HoSoKhamPresenter<V extends HoSoKhamContract.View>
        extends BasePresenter<V>
        implements HoSoKhamContract.Presenter<V> {

    @Override
    public void getData() {
        Disposable disposable = getDataManager()
                .getRepository()
                .getPatientRecords()
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<List<PatientRecordDto>>() {
                    @Override
                    public void onError(Throwable e) {
                        // The response can arrive after onDetach, so it is dropped unless the view
                        // is still attached.
                        if (isViewAttached()){
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<PatientRecordDto> patientRecordDtos) {
                        if (isViewAttached()){
                            getView().onGetDataSuccess(patientRecordDtos);
                        }
                    }
                });

        // Registers the subscription with the presenter's CompositeDisposable, where the base
        // presenter can dispose it.
        getCompositeDisposable().add(disposable);
    }
}
