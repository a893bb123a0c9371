/*
 * Callback the presenter invokes with the account returned by a successful profile update.
 */
package profile;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.Account;

public interface ProfileEditView extends BaseContract.View {

    void onAccountUpdated(Account account);
}
