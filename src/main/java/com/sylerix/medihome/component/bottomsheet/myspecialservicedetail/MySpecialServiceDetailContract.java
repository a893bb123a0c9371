/*
 * Declares the view and presenter interfaces for the special service detail sheet: the presenter
 * loads an appointment by key and the view receives it.
 */
package com.sylerix.medihome.component.bottomsheet.myspecialservicedetail;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.datlich.HenKham;

public interface MySpecialServiceDetailContract {
    interface View extends BaseContract.View {
        /**
         * Called only with a loaded appointment; load errors go to the base error handling.
         */
        void onGetAppointmentByKeySuccess(HenKham henKham);
    }

    interface Presenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
        void getAppointmentByKey(String apptKey);
    }
}
