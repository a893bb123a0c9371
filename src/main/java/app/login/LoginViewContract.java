/*
 * View contract adding the callback invoked after a successful login.
 */
package app.login;

import com.sylerix.medihome.component.base.BaseContract;

public interface LoginViewContract extends BaseContract.View {

	void onLoginSuccess(String phone);

}
