/*
 * Fetches one site from the API service by a fixed code and passes it to the attached view.
 */
package com.sylerix.medihome.component.bottomsheet.site.info;

import androidx.annotation.NonNull;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.Site;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.disposables.Disposable;

public class SiteInfoPresenter<V extends SiteInfoContract.View> extends BasePresenter<V> implements SiteInfoContract.Presenter<V> {

    @Override
    public void getData() {

        // The code is the constant "1015" rather than anything from the view. The request is
        // composed with the scheduler provider's withProgress transformer, which is given the
        // current view.
        Disposable disposable = getDataManager().getApiService().getSiteByCode("1015")
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<Site>() {

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Results and errors reach the view only while isViewAttached() holds. A
                        // failure goes to handleTokenRefreshException, and the view gets no error
                        // callback.
                        if (isViewAttached()) {

                            handleTokenRefreshException(e);

                        }
                    }

                    @Override
                    public void onSuccess(@NonNull Site value) {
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
