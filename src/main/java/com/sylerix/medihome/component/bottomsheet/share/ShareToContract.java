/*
 * Defines the view callbacks and the presenter requests for sharing a patient record by phone
 * number. The presenter looks up the account and performs the share, then reports back through the
 * view's success and error methods.
 */
package com.sylerix.medihome.component.bottomsheet.share;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.UserAccount;

public interface ShareToContract {

    interface View extends BaseContract.View {

        void onShareToSuccess(String name);

        void onGetUserPhoneNumberSuccess(UserAccount userAccount);

        void onGetUserPhoneNumberError();
    }

    interface Presenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

        /**
         * When isSendSMS is true, the record is activated before it is shared.
         */
        void shareTo(int recordId, String phoneNumber, String name, boolean isSendSMS);

        void getUserPhoneNumber(String phoneNumber);
    }
}
