/*
 * Loads the state list from the API service and hands the list, or an error message, to the
 * attached view.
 */
package com.sylerix.medihome.component.bottomsheet.state;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.State;

import java.util.List;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.disposables.Disposable;

public class StatePresenter<V extends StateContract.View> extends BasePresenter<V> implements StateContract.Presenter<V> {

    @Override
    public void getData() {

        // The request is composed with the scheduler provider's withProgress transformer, which is
        // given the current view.
        Disposable disposable = getDataManager().getApiService().getStateList()
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<List<State>>() {

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures are turned into text by getErrorString and sent to
                        // onGetDataError, unlike the site presenter. Both callbacks are skipped
                        // once isViewAttached() is false.
                        if (isViewAttached()) {

                            getView().onGetDataError(getErrorString(e));
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull List<State> value) {
                        if (isViewAttached()) {

                            getView().onGetDataSuccess(value);
                        }
                    }
                });
        // The subscription joins the presenter's composite disposable alongside its other
        // subscriptions.
        getCompositeDisposable().add(disposable);
    }
}
