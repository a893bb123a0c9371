/*
 * View callbacks the profile presenter drives with a new avatar URL or a loaded account.
 */
package app.presenter.account;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.Account;

public interface ProfileView extends BaseContract.View {
    void showAvatar(String avatarUrl);

    void showAccount(Account account);
}
