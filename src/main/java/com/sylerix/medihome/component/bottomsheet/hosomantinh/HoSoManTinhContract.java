/*
 * Declares the view callbacks and the single data request that HoSoManTinhBottomSheet and
 * HoSoManTinhPresenter use to load chronic patient records.
 */
package com.sylerix.medihome.component.bottomsheet.hosomantinh;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import java.util.List;

public interface HoSoManTinhContract {

    interface View extends BaseContract.View {
        /**
         * Receives the text the presenter builds with getErrorString, not the Throwable itself.
         */
        void onGetDataError(String message);
        void onGetDataSuccess(List<PatientRecord> records);
    }

    interface Presenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
        void getData();
    }
}
