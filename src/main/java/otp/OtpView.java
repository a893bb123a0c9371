/*
 * Callbacks the OTP presenter uses for login success, a sent code and an unknown account.
 */
package otp;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.Login;

public interface OtpView extends BaseContract.View {

    void onLoginSuccess(Login login);

    void onOtpSent(String phone);

    void onAccountNotFound();
}
