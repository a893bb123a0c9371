/*
 * Declares the single presenter operation the payment screen calls: submit every booking field
 * plus the chosen price and payment channel. The view type parameter ties the presenter to a
 * BaseContract view.
 */
package unnamed;

import app.chronic.BankChannel;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.AppointmentPrice;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.Promotion;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTable;

public interface AppointmentPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    /**
     * Results are expected back through the attached view rather than a return value.
     */
    void submitAppointment(PatientRecord patientRecord, Site site, AppointmentService service
            , Doctor doctor, String date, String note, TimeTable timeTable
            , Promotion promotion, AppointmentPrice appointmentPrice, BankChannel paymentMethod);

}
