package com.sylerix.medihome.component.bottomsheet.share;

import functional.c_2;
import functional.d_2;

import android.text.TextUtils;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.UserAccount;

import io.reactivex.observers.a_2;

import app.reactive.b_2;
import app.reactive.f_2;

import app.api.endpoints.ApiService;

import errors.AppException;
import errors.ConfigException;

/**
 * Runs the phone lookup and the share request. Results reach the view only while it is attached.
 */
public class ShareToPresenter<V extends ShareToContract.View> extends BasePresenter<V> implements ShareToContract.Presenter<V> {

    @Override
    public void shareTo(final int patientId, final String shareTo, final String nameTo, boolean isSendSMS) {
        y5.c_2 disposable = chronicShareTo(patientId, shareTo, nameTo, isSendSMS)
                .h(getSchedulerProvider().completableTransformer(getView()))
                .z(new a_2() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            // nameTo is passed back unchanged and may be null.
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
        getCompositeDisposable().b(disposable);
    }

    @Override
    public void getUserPhoneNumber(final String phoneNumber) {
        y5.c_2 disposable = getDataManager()
                .getApiService().getUserPhoneNumber(phoneNumber)
                .c(getSchedulerProvider().singleTransformer(getView()))
                .A(new io.reactivex.observers.c_2<UserAccount>() {
                    @Override
                    public void onSuccess(UserAccount userAccount) {
                        if (isViewAttached()) {
                            getView().onGetUserPhoneNumberSuccess(userAccount);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            // A ConfigException goes to token-refresh handling, and the view gets
                            // no lookup error. Any other failure is reported as an unknown number.
                            if (e instanceof ConfigException) {
                                handleTokenRefreshException(e);
                            } else {
                                getView().onGetUserPhoneNumberError();
                            }
                        }
                    }
                });
        getCompositeDisposable().b(disposable);
    }

    // Activates the chronic record first when required, then shares it
    private b_2 chronicShareTo(final int patientId, final String shareTo, final String nameTo, boolean isSendSMS) {
        ApiService apiService = getDataManager().getApiService();

        if (isSendSMS) {
            return apiService.activeChronic(patientId)
                    .i(new c_2<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // An empty activation reply throws AppException carrying the
                            // server-query warning.
                            if (TextUtils.isEmpty(s)) {
                                throw new AppException(getContext().getString(R.string.msg_warning_server_query));
                            }
                        }
                    }).m(new d_2<String, f_2>() {
                        @Override
                        public f_2 apply(String s) throws Exception {
                            // The activation reply is not used to build the share request.
                            return getDataManager().getApiService().updateAppointmentStatus(patientId, shareTo);
                        }
                    });
        }

        // Without SMS, the share goes straight to updateAppointmentStatus with no activation step.
        return apiService.updateAppointmentStatus(patientId, shareTo);
    }
}
