/*
 * Loads one appointment by its key through the data manager's API as an RxJava Single, composed
 * with the progress transformer bound to the view. The result goes to onGetAppointmentByKeySuccess
 * and errors go to handleError, each only while the view is still attached.
 */
package com.sylerix.medihome.component.bottomsheet.myspecialservicedetail;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.datlich.HenKham;

import io.reactivex.observers.DisposableSingleObserver;

import io.reactivex.disposables.Disposable;

public class MySpecialServiceDetailPresenter<V extends MySpecialServiceDetailContract.View> extends BasePresenter<V> implements MySpecialServiceDetailContract.Presenter<V> {
    @Override
    public void getAppointmentByKey(String apptKey) {
        Disposable disposable = getDataManager()
                .getApi()
                .getAppointmentByKey(apptKey)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<HenKham>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(HenKham result) {
                        if (isViewAttached()) {
                            getView().onGetAppointmentByKeySuccess(result);
                        }
                    }
                });
        // The subscription joins the composite disposable, so it can be disposed together with the
        // presenter's other subscriptions.
        getCompositeDisposable().add(disposable);
    }
}
