/*
 * Runs the two network operations behind the share sheet through the data manager's ApiService:
 * looking up an account by phone number, and sharing a record, which can require activating it
 * first. Each subscription goes through the scheduler provider's progress transformer with the
 * current view. Each is also added to the presenter's composite disposable, and its results reach
 * the view only while a view is still attached.
 */
package com.sylerix.medihome.component.bottomsheet.share;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.text.TextUtils;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.UserAccount;

import io.reactivex.observers.DisposableCompletableObserver;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import app.api.endpoints.ApiService;

import errors.AppException;
import errors.ConfigException;

public class ShareToPresenter<V extends ShareToContract.View> extends BasePresenter<V> implements ShareToContract.Presenter<V> {

    @Override
    public void shareTo(final int patientId, final String shareTo, final String nameTo, boolean isSendSMS) {
        // On success, the view gets back the same nameTo it passed in, so it can show the
        // recipient's name. Any failure goes to the base handleError.
        io.reactivex.disposables.Disposable disposable = chronicShareTo(patientId, shareTo, nameTo, isSendSMS)
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().onShareToSuccess(nameTo);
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
    public void getUserPhoneNumber(final String phoneNumber) {
        // A ConfigException goes to the base token-refresh handling. Every other error is reported
        // to the view as an account that was not found.
        io.reactivex.disposables.Disposable disposable = getDataManager()
                .getApiService().getUserPhoneNumber(phoneNumber)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<UserAccount>() {
                    @Override
                    public void onSuccess(UserAccount userAccount) {
                        if (isViewAttached()) {
                            getView().onGetUserPhoneNumberSuccess(userAccount);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            if (e instanceof ConfigException) {
                                handleTokenRefreshException(e);
                            } else {
                                getView().onGetUserPhoneNumberError();
                            }
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    // Activates the chronic record first when required, then shares it
    private Completable chronicShareTo(final int patientId, final String shareTo, final String nameTo, boolean isSendSMS) {
        ApiService apiService = getDataManager().getApiService();

        if (isSendSMS) {
            return apiService.activeChronic(patientId)
                    .doOnSuccess(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // An empty activation response counts as failure. The thrown
                            // AppException turns into an error, which skips the share and reaches
                            // onError.
                            if (TextUtils.isEmpty(s)) {
                                throw new AppException(getContext().getString(R.string.msg_warning_server_query));
                            }
                        }
                    }).flatMapCompletable(new Function<String, CompletableSource>() {
                        @Override
                        public CompletableSource apply(String s) throws Exception {
                            return getDataManager().getApiService().shareChronic(patientId, shareTo);
                        }
                    });
        }

        return apiService.shareChronic(patientId, shareTo);
    }
}
