/*
 * View side of the password change; it receives the new password on success.
 */
package app.password;

import com.sylerix.medihome.component.base.BaseContract;

public interface ChangePasswordView extends BaseContract.View {

    void onChangePasswordSuccess(String newPassword);
}
