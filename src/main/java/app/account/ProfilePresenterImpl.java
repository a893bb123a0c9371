/*
 * Loads the user's account and logs out, reporting to an attached ProfileView. loadAccount asks
 * the server for the account. If the display name is empty and a home patient record exists, it
 * sends that record's details as a profile update and shows the updated account instead. logout2
 * tells the server to stop notifications, ignores any failure there, restarts the app after a
 * delay and then calls onLogoutSuccess. Both chains are added to the base presenter's composite
 * disposable and touch the view only while it is attached.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Account;
import com.sylerix.medihome.data.model.singleton.AppSingleton;

import io.reactivex.functions.Function;

import app.util.SyncTasks;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import unnamed.DateFormatter;

import io.reactivex.Single;
import io.reactivex.SingleSource;

public class ProfilePresenterImpl<V extends ProfileView>
        extends BasePresenter<V>
        implements ProfilePresenter<V> {

    @Override
    public void loadAccount() {
        io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper().getUserInfo()
                .flatMap(new Function<Account, SingleSource<Account>>() {
                    @Override
                    public SingleSource<Account> apply(@NonNull Account response) throws Exception {
                        // Fill an empty profile from the home patient record
                        if (TextUtils.isEmpty(response.getDisplayName())) {
                            PatientRecord record = AppSingleton.getInstance().getPatientRecordHome();
                            // Without a home record the fetched account passes through unchanged.
                            if (record != null) {
                                String patientName = record.getPatientName();
                                String patientAddress = record.getPatientAddress();
                                String patientDob = record.getPatientDob();
                                // The birth date is reformatted only when present, for example
                                // 1990-05-21 becomes 21/05/1990; an empty value is sent as it is.
                                if (!TextUtils.isEmpty(patientDob)) {
                                    patientDob = DateFormatter.convert("yyyy-MM-dd",
                                                    "dd/MM/yyyy",
                                                    patientDob);
                                }
                                String patientEmail = record.getPatientEmail();
                                boolean patientGender = record.isPatientGender();
                                // The update's result replaces the fetched account downstream; the
                                // last argument is sent as null.
                                return getDataManager().getApiHelper().updateProfiles(patientName,
                                        patientAddress,
                                        patientDob,
                                        patientEmail,
                                        patientGender,
                                        null);
                            }
                        }
                        // Accounts that already have a display name are emitted as fetched.
                        return Single.just(response);
                    }
                })
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<Account>() {
                    @Override
                    public void onSuccess(Account account) {
                        // The view may have gone by the time the response arrives, so it is
                        // updated only while attached.
                        if (isViewAttached()) {
                            getView().showAccount(account);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            // Failures are handed to handleTokenRefreshException, again only while
                            // the view is attached.
                            handleTokenRefreshException(e);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void logout2(Context context) {
        io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper().logoutUserNotification()
                .onErrorComplete()
                .andThen(SyncTasks.restartAppDelayed(getContext()))
                .compose(getSchedulerProvider().completableWithProgressTag(getView(), getContext().getString(R.string.label_thoat)))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().onLogoutSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            // Errors from the restart or later steps go to handleError only while
                            // the view is attached.
                            handleError(e);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
