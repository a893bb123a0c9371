/*
 * Runs the two server steps of password recovery. Each step starts with a Validator check inside
 * Completable.fromAction, so a validation failure ends the chain as an error before the API source
 * is subscribed. requestOtp asks the API to send an OTP and maps some API status codes to specific
 * view calls; validatePassword checks the password and logs in with it. Disposables are kept in
 * the composite disposable, and results reach the view only while it is attached.
 */
package app.login.password;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.Login;

import app.prefs.AppPreferences;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import network.ApiException;
import unnamed.Validator;

public class ForgotPasswordPresenterImpl<V extends ForgotPasswordView> extends BasePresenter<V> implements ForgotPasswordPresenter<V> {
    /**
     * The password must pass the "required" and "valid_password" rules. Any error, from validation
     * or from the network, is shown through showLoginError rather than handleError.
     */
    @Override
    public void validatePassword(final String phone, final String password) {
        io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() throws Exception {
                Validator.validate(getContext(), password, R.string.hint_enter_password,
                        "required", "valid_password");
            }
        }).andThen(getDataManager().getApi().login(phone, password))
                .compose(getDataManager().getApi().loginWithPassword(phone, password))
                .compose(getSchedulerProvider().withLoadingSingle(getView()))
                .subscribeWith(new DisposableSingleObserver<Login>() {
                    @Override
                    public void onSuccess(Login login) {
                        if (isViewAttached()) {
                            getView().showPasswordAccepted(phone);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showLoginError();
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void requestOtp(final String phone) {
        io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() throws Exception {
                Validator.validate(getContext(), phone, R.string.input_phone_hint, "required");
            }
        })
                .andThen(getDataManager().getApi().requestOtp(phone))
                .compose(getSchedulerProvider().completableWithProgressTag(getView(), getContext().getString(R.string.message_have_sent_otp)))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().showOtpScreen(phone);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // A 409 status sends the user to login through showAccountExists. A 423
                        // status shows a notification alert whose message has the hotline stored
                        // under "APP_HOTLINE" formatted in. All other errors fall through to
                        // handleError.
                        if (e instanceof ApiException) {
                            int statusCode = ((ApiException) e).getStatusCode();
                            if (statusCode == 409) {
                                getView().showAccountExists(phone);
                                return;
                            } else if (statusCode == 423) {
                                AppPreferences preferences = AppPreferences.getInstance();
                                String hotline = preferences.getArticleLink("APP_HOTLINE");

                                String message = String.format(getContext().getString(R.string.message_account_freezing), hotline);
                                getView().alert(getContext().getString(R.string.title_notification), message);
                                return;
                            }
                        }

                        handleError(e);
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}
