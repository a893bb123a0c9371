/*
 * Contract for the profile presenter: load the account and log out.
 */
package app.account;

import android.content.Context;

import com.sylerix.medihome.component.base.BaseContract;

public interface ProfilePresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void loadAccount();

    void logout2(Context context);

}
