/*
 * Lists the callbacks the appointment presenter uses to push loaded symptoms, specializations,
 * doctors, a timetable, error text and booking success to the screen.
 */
package app.booking.form;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.Specialization;
import com.sylerix.medihome.data.model.response.Symptom;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTableResponse;

import java.util.List;

public interface AppointmentView extends BaseContract.View {

    void showSymptoms(List<Symptom> symptomList);

    /**
     * selectedDoctor is the value given to loadDoctors, returned unchanged.
     */
    void showDoctors(List<Doctor> doctors, Doctor selectedDoctor);

    void showTimeTable(TimeTableResponse timeTableResponse);

    void showError(String message);

    void showSpecializations(List<Specialization> specializationList);

    void showBookingSuccess();
}
