/*
 * Callbacks the profile presenter uses to show the account and to finish logout.
 */
package app.account;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.Account;

public interface ProfileView extends BaseContract.View {

    void showAccount(Account account);

    void onLogoutSuccess();

}
