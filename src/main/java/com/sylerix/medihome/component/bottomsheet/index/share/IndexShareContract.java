/*
 * Declares the two interfaces the share sheet and its presenter use: requests go to the Presenter
 * and results come back on the View.
 */
package com.sylerix.medihome.component.bottomsheet.index.share;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.ChronicShare;

import java.util.List;

public interface IndexShareContract {
    interface View extends BaseContract.View {
        void onGetAllSharedSuccess(List<ChronicShare> result);

        void onUnShareToSuccess(int position);
    }

    interface Presenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
        void getAllShared(int patientRecordId);

        /**
         * position is only echoed back through onUnShareToSuccess; the record id and phone number
         * identify the share to revoke.
         */
        void unShareTo(int position, int patientRecordId, String phoneNumber);
    }
}
