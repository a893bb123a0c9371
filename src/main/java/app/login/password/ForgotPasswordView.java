/*
 * Callbacks through which the forgot-password presenter moves the screen to its next step or
 * reports a failed login.
 */
package app.login.password;

import com.sylerix.medihome.component.base.BaseContract;

public interface ForgotPasswordView extends BaseContract.View {
    void showOtpScreen(String phone);

    void showLoginError();

    void showPasswordAccepted(String phone);

    void showAccountExists(String phone);
}
