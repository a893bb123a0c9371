/*
 * Validates a password change, submits it through the API helper, and reports success or an error
 * to the view. Validation runs inside Single.fromCallable, so a failed validation or a mismatch
 * between the new and repeated password arrives at onError just like a network failure. The
 * parameter map goes to one of two update calls chosen by hasRecord. The whole chain is wrapped
 * with the progress transformer and kept in the composite disposable.
 */
package app.password;

import io.reactivex.functions.Function;

import com.sylerix.medihome.component.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.disposables.Disposable;

import errors.MessageException;

import network.ApiException;

import unnamed.Validator;

import io.reactivex.CompletableSource;
import io.reactivex.Single;

public class ChangePasswordPresenterImpl<V extends ChangePasswordView> extends BasePresenter<V> implements ChangePasswordPresenter<V> {

    @Override
    public void changePassword(boolean hasRecord, String userName, String oldPassword, String newPassword, String confirmPassword, String recordCode) {
        Disposable disposable = Single.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws Exception {
                Validator.validate(getContext(), oldPassword, 2131886308, "required", "valid_password");
                Validator.validate(getContext(), newPassword, 2131887009, "required", "valid_password");
                Validator.validate(getContext(), confirmPassword, 2131887173, "required", "valid_password");
                // The comparison is exact, so a difference in case or in trailing spaces counts as
                // a mismatch and no request is sent.
                if (!newPassword.equals(confirmPassword)) {
                    throw new MessageException(getContext().getString(2131887074));
                }
                // Only the new password, the user name and the old password are sent; the repeated
                // password is checked locally and left out.
                Map<String, String> params = new HashMap<>();
                params.put("password", newPassword);
                params.put("user_name", userName);
                params.put("old_password", oldPassword);
                return params;
            }
        }).flatMapCompletable(new Function<Map<String, String>, CompletableSource>() {
            @Override
            public CompletableSource apply(Map<String, String> params) throws Exception {
                // hasRecord alone decides the call. recordCode is sent only when it is true and is
                // ignored otherwise.
                if (hasRecord) {
                    return getDataManager().getApiHelper().updatePassword(recordCode, params);
                }
                return getDataManager().getApiHelper().updatePassword(params);
            }
        }).compose(getSchedulerProvider().completableWithProgress(getView())).subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    // The new password goes back to the view on success.
                    getView().onChangePasswordSuccess(newPassword);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    handlePasswordError(hasRecord, e);
                }
            }
        });
        getCompositeDisposable().add(disposable);
    }

    /**
     * Status 400 becomes a fixed error toast. Status 401 means token expiry only when hasRecord is
     * true; an ApiException with 401 and hasRecord false falls through to handleError. All other
     * errors, validation and mismatch included, go to the base handler with the message key.
     */
    private void handlePasswordError(boolean hasRecord, Throwable e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (apiException.getStatusCode() == 400) {
                getView().toastError(getContext().getString(2131887053));
                return;
            } else if (hasRecord && apiException.getStatusCode() == 401) {
                getView().onTokenExpire();
                return;
            }
        }
        handleError(e, "message");
    }
}
