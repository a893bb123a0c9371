package app.account;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Account;
import com.sylerix.medihome.data.model.singleton.AppSingleton;

import functional.d_2;

import app.util.SyncTasks;

import io.reactivex.observers.a_2;
import io.reactivex.observers.c_2;

import unnamed.DateFormatter;

import app.reactive.v_2;
import app.reactive.x_2;

/**
 * V is bounded by ProfileView so results can reach showAccount and onLogoutSuccess.
 */
public class ProfilePresenterImpl<V extends ProfileView>
        extends BasePresenter<V>
        implements ProfilePresenter<V> {

    @Override
    public void loadAccount() {
        // If the fetched account has no display name and a home patient record exists, the profile
        // is first updated from that record. In that case the update's result is what gets passed
        // on; otherwise a value built from the fetched response is.
        y5.c_2 disposable = getDataManager().getApiHelper().getAccount()
                .l(new d_2<Account, x_2<Account>>() {
                    @Override
                    public x_2<Account> apply(@NonNull Account response) throws Exception {
                        // Fill an empty profile from the home patient record
                        if (TextUtils.isEmpty(response.getDisplayName())) {
                            PatientRecord record = AppSingleton.getInstance().getPatientRecordHome();
                            if (record != null) {
                                String patientName = record.getPatientName();
                                String patientAddress = record.getPatientAddress();
                                String patientDob = record.getPatientDob();
                                // The record's dob is sent as "17/05/1990" for a stored
                                // "1990-05-17". An empty dob is sent unchanged.
                                if (!TextUtils.isEmpty(patientDob)) {
                                    patientDob = DateFormatter.convert("yyyy-MM-dd",
                                                    "dd/MM/yyyy",
                                                    patientDob);
                                }
                                String patientEmail = record.getPatientEmail();
                                boolean patientGender = record.isPatientGender();
                                return getDataManager().getApiHelper().updateAccount(patientName,
                                        patientAddress,
                                        patientDob,
                                        patientEmail,
                                        patientGender,
                                        null);
                            }
                        }
                        return v_2.q(response);
                    }
                })
                .c(getSchedulerProvider().ioToMainSingle(getView()))
                .A(new c_2<Account>() {
                    @Override
                    public void onSuccess(Account account) {
                        // Results are dropped once the view detaches. Errors go through
                        // token-refresh handling.
                        if (isViewAttached()) {
                            getView().showAccount(account);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleTokenRefreshException(e);
                        }
                    }
                });
        // Tracked with the presenter's other subscriptions.
        getCompositeDisposable().b(disposable);
    }

    @Override
    public void logout2(Context context) {
        // The logout call is chained with SyncTasks.restartAppDelayed on the presenter's context.
        // Completion reaches the view only if it is still attached.
        y5.c_2 disposable = getDataManager().getApiHelper().logout()
                .t()
                .c(SyncTasks.restartAppDelayed(getContext()))
                .h(getSchedulerProvider().ioToMainCompletable(getView(), getContext().getString(R.string.label_thoat)))
                .z(new a_2() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().onLogoutSuccess();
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
}
