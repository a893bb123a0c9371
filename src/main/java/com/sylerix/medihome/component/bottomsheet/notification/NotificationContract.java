/*
 * Pairs the notification sheet with its presenter, which marks notifications read and fetches
 * patient records by code.
 */
package com.sylerix.medihome.component.bottomsheet.notification;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

public interface NotificationContract {

    public interface Presenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
        void setRead(String uuid);

        void getPatientRecord(String id, String mAction);
    }

    public interface View extends BaseContract.View {
        /**
         * The action string goes back to the view unchanged.
         */
        void onGetPatientRecord(PatientRecord item, String mAction);
    }
}
