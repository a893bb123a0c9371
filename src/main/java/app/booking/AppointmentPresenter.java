/*
 * Contract between the booking screen's view and its presenter, covering loaders for
 * specializations, symptoms, doctors and time tables, plus fee calculation and booking. Every
 * method returns void, so results reach the screen later through the view's callbacks.
 */
package app.booking;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.Promotion;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTable;

public interface AppointmentPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void loadSpecializations(String siteCode);
    void loadSymptoms();
    void getAppointmentPrice(PatientRecord record,Site site,AppointmentService service,Doctor doctor,String appointmentDate,TimeTable timeTable,Promotion promotion);
    void loadDoctors(String code,int id,String query,int page,Doctor selectedDoctor);
    void loadTimeTable(String doctorCode,String date);
    /**
     * Unlike getAppointmentPrice, this method takes symptoms, and AppointmentPresenterImpl
     * validates all its inputs before any request is made.
     */
    void bookAppointment(PatientRecord record,Site site,AppointmentService service,Doctor doctor,String appointmentDate,String symptoms,TimeTable timeTable,Promotion promotion);
}
