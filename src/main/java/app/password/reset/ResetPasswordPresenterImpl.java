/*
 * Runs the password reset requests as RxJava Singles with a progress dialog and reports back to
 * ResetPasswordView only while it is attached. Both methods validate their input lazily inside
 * fromAction, so a validation failure skips the network call and arrives as an error.
 */
package app.password.reset;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.Login;

import io.reactivex.functions.Action;

import io.reactivex.observers.DisposableSingleObserver;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import unnamed.Validator;

public class ResetPasswordPresenterImpl<V extends ResetPasswordView> extends BasePresenter<V> implements ResetPasswordPresenter<V> {
    @Override
    public void changePassword(final String phone, final String password) {
        // The password must pass the required and valid_password rules; the login Single for that
        // phone and password then goes through the transformer returned by loginWithPassword for
        // the same pair, and any error calls showChangePasswordError on the view.
        Disposable disposable = Completable.fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        Validator.validate(getContext(), password, R.string.title_password, "required", "valid_password");
                    }
                })
                .andThen(getDataManager().getApiHelper().login(phone, password))
                .compose(getDataManager().getApiHelper().loginWithPassword(phone, password))
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<Login>() {
                    @Override
                    public void onSuccess(Login login) {
                        if (isViewAttached()) {
                            getView().onPasswordChanged(phone);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showChangePasswordError();
                        }
                    }
                });

        getCompositeDisposable().add(disposable);
    }

    @Override
    public void sendOtp(final String phone) {
        // Only checks that the phone is present; once the OTP request succeeds, the view opens the
        // OTP screen for the same phone whatever string comes back.
        Disposable disposable = Completable.fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        Validator.validate(getContext(), phone, R.string.title_phone, "required");
                    }
                })
                .andThen(getDataManager().getApiHelper().getOtp(phone))
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new DisposableSingleObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e, "description");
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (isViewAttached()) {
                            getView().openOtpScreen(phone);
                        }
                    }
                });

        getCompositeDisposable().add(disposable);
    }
}
