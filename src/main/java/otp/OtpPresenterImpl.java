/*
 * Drives OTP login through RxJava chains. sendOtp validates the phone and requests a code.
 * loginWithOtp validates a six-character code, checks it, then logs in. Each chain runs through
 * the scheduler provider's withProgress transformer and reports to OtpView only while a view is
 * attached. Each chain's disposable is stored in the presenter's composite disposable.
 */
package otp;

import io.reactivex.functions.Function;

import network.ApiException;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.Login;

import unnamed.RuleFormatter;
import unnamed.Validator;

import io.reactivex.SingleSource;

public class OtpPresenterImpl<V extends OtpView> extends BasePresenter<V> implements OtpPresenter<V> {

    @Override
    public void loginWithOtp(String phone, String otp) {
        // Validation runs inside fromAction, so a failed rule reaches onError instead of throwing
        // to the caller. checkOtp builds its Single at this point, but andThen subscribes to it
        // only after validation completes.
        io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() throws Exception {
                Validator.validateRules(getContext(), otp, "OTP", "required", RuleFormatter.exactLengthRule(6));
            }
        }).andThen(
                getDataManager().getApiHelper().checkOtp(phone, otp)
        ).flatMap(new Function<String, SingleSource<Login>>() {
            @Override
            public SingleSource<Login> apply(String s) throws Exception {
                // The string from checkOtp is ignored. Login runs only if the check succeeded, and
                // it uses the same phone and OTP.
                return getDataManager().getApiHelper().login(phone, otp);
            }
        }).compose(getSchedulerProvider().withProgress(getView())).subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Login>() {
            @Override
            public void onSuccess(Login login) {
                if (isViewAttached()) {
                    getView().onLoginSuccess(login);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                // if unregistered account
                if (e instanceof ApiException) {
                    // A 404 status is reported through onAccountNotFound instead of going through
                    // the general handleError path.
                    if (((ApiException) e).getStatusCode() == 404) {
                        getView().onAccountNotFound();
                        return;
                    }
                }

                handleError(e);
            }
        });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void sendOtp(String phone) {
        io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() throws Exception {
                // The phone gets only a required check here; no length or format rule is applied
                // before getOtp.
                Validator.validate(getContext(), phone, R.string.phone_number, "required");
            }
        }).andThen(
                getDataManager().getApiHelper().getOtp(phone)
        ).compose(getSchedulerProvider().withProgress(getView())).subscribeWith(new io.reactivex.observers.DisposableSingleObserver<String>() {
            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    handleError(e, "description");
                }
            }

            @Override
            public void onSuccess(String s) {
                if (isViewAttached()) {
                    getView().onOtpSent(phone);
                }
            }
        });
        getCompositeDisposable().add(disposable);
    }
}
