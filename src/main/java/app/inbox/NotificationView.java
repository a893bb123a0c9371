package app.inbox;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.AppointmentActivity;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.notification.Notification;
import com.sylerix.medihome.data.model.response.notification.NotificationData;

import java.util.List;

/**
 * Display callbacks for the inbox list and for the records a notification opens.
 */
public interface NotificationView extends BaseContract.View {
    /**
     * The isNextPage flag tells whether the data continues a paged list rather than replacing it.
     */
    void showNotifications(List<Notification> data, boolean isNextPage);
    /**
     * Takes the count of unread news for the badge, while onGetDataError takes text that is already formatted.
     */
    void setUnreadCount(int count);

    /**
     * Passes along the list position so that follow-up actions can refer to the same notification.
     */
    void showNotificationDetail(NotificationData data, int position);

    void onGetDataError(String message);

    void showPatientRecord(PatientRecord data);

    void showChronicDiseaseGroup(ChronicDiseaseGroup data);

    void showChronicDiseaseBmi(ChronicDiseaseBmi data);

    void showAppointment(AppointmentActivity data);
}
