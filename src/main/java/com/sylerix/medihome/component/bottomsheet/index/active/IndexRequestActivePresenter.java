/*
 * Runs the activeChronic API call for the sheet and reports its string result only while the view
 * is still attached.
 */
package com.sylerix.medihome.component.bottomsheet.index.active;

import com.sylerix.medihome.component.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class IndexRequestActivePresenter<V extends IndexRequestActiveContract.View> extends BasePresenter<V> implements IndexRequestActiveContract.Presenter<V> {


    @Override
    public void activeChronic(int patientId) {
        // The call is wrapped by the scheduler provider's withProgress transformer for the current
        // view. Its Disposable goes into the presenter's composite so it is tracked with the
        // presenter's other subscriptions.
        Disposable disposable = getDataManager()
                .getApiService()
                .activeChronic(patientId)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // Results that arrive after the view detaches are dropped, so a closed
                        // sheet is never called back.
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (isViewAttached()) {
                            getView().onActiveChronicSuccess(response);
                        }
                    }
                });

        getCompositeDisposable().add(disposable);
    }


}
