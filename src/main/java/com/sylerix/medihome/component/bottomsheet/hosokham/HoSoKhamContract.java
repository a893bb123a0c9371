/*
 * Declares the patient record sheet's contract: the presenter loads records on getData and
 * delivers them to the view's onGetDataSuccess.
 */
package com.sylerix.medihome.component.bottomsheet.hosokham;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;

import java.util.List;

public interface HoSoKhamContract {
    interface View extends BaseContract.View{
        /**
         * The list may be empty; the sheet treats that as having no records.
         */
        void onGetDataSuccess(List<PatientRecordDto> patientRecordDtoList);
    }

    interface Presenter<V extends BaseContract.View> extends BaseContract.Presenter<V>{
        void getData();
    }
}
