/*
 * Contract for the forgot-password presenter: request an OTP for a phone, then check a new
 * password for it.
 */
package app.login.password;

import com.sylerix.medihome.component.base.BaseContract;

public interface ForgotPasswordPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void requestOtp(String phone);

    void validatePassword(String phone, String password);
}
