/*
 * Callbacks the reset presenter calls: open the OTP screen, finish after login, or report a failed
 * change.
 */
package app.password.reset;

import com.sylerix.medihome.component.base.BaseContract;

public interface ResetPasswordView extends BaseContract.View {

    void openOtpScreen(String phone);

    void onPasswordChanged(String phone);

    void showChangePasswordError();
}
