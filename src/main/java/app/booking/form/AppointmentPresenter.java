/*
 * Declares the presenter contract for the appointment booking form: loading symptoms,
 * specializations, a page of doctors and one doctor's timetable for a date, then submitting a
 * booking assembled from the user's selections. The view type is generic, bounded only by
 * BaseContract.View.
 */
package app.booking.form;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;
import com.sylerix.medihome.data.model.response.Promotion;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTable;

import java.util.List;

public interface AppointmentPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void loadSpecializations(String symptomId);

    void loadSymptoms();

    /**
     * page and pageSize select the slice of doctors; selectedDoctor plays no part in the query and
     * is handed back with the results.
     */
    void loadDoctors(String specializationCode, int page, String keyword, int pageSize, Doctor selectedDoctor);

    void loadTimeTable(String doctorCode, String appointmentDate);

    void bookAppointment(PatientRecord patientRecord,
                         Site site,
                         List<AppointmentService> appointmentServiceList,
                         Doctor selectedDoctor,
                         String appointmentDate,
                         String keywords,
                         TimeTable selectedTimeTable,
                         HealthInsuranceCard healthInsuranceCard,
                         Promotion promotion);

}
