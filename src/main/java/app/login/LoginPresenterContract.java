/*
 * Presenter contract adding a single login call from phone and password.
 */
package app.login;

import com.sylerix.medihome.component.base.BaseContract;

public interface LoginPresenterContract<V extends BaseContract.View> extends BaseContract.Presenter<V> {

	void login(String phone, String password);

}
