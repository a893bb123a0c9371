/*
 * Defines the doctor sheet's two sides: the presenter loads a doctor by patient record id, and the
 * view receives either that doctor or an error.
 */
package com.sylerix.medihome.component.bottomsheet.index.doctor;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.datlich.Doctor;

public interface IndexDoctorContract {
    interface View extends BaseContract.View {

        void onGetDoctorError();

        void onGetDoctorSuccess(Doctor doctor);

    }

    interface Presenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
        void getDoctor(int patientRecordId);
    }
}
