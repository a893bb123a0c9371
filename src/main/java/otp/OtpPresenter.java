/*
 * Presenter contract for requesting an OTP and logging in with it.
 */
package otp;

import com.sylerix.medihome.component.base.BaseContract;

public interface OtpPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void loginWithOtp(String phone, String otp);

    void sendOtp(String phone);
}
