/*
 * Callbacks the share presenter sends: the lookup found an account or failed, or the share
 * finished and carries the account's display name.
 */
package app.sharerecord;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.UserAccount;

public interface ShareRecordView extends BaseContract.View {

    void onShareToSuccess(String name);

    void onGetUserPhoneNumberSuccess(UserAccount userAccount);

    void onGetUserPhoneNumberError();
}
