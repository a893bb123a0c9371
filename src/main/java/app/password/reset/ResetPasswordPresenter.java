/*
 * Presenter operations for password reset: request an OTP, then log in with the new password.
 */
package app.password.reset;

import com.sylerix.medihome.component.base.BaseContract;

public interface ResetPasswordPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void sendOtp(String phone);

    void changePassword(String phone, String password);
}
