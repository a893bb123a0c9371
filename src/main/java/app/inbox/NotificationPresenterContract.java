/*
 * Declares the presenter calls an inbox screen makes: loading notification pages, refreshing the
 * unread badge count, marking one notification read, and fetching the patient record,
 * chronic-disease group, BMI or appointment behind a notification.
 */
package app.inbox;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.notification.NotificationData;

public interface NotificationPresenterContract<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void updateUnreadCount();

    void openPatientRecord(int recordId);

    void fetchNotifications(int page, boolean isReload);

    void fetchChronicDiseaseGroup(int treatmentId);

    void fetchChronicDiseaseBmi(int treatmentId);

    void fetchAppointment(int id);

    /**
     * Receives the notification's uuid, together with its payload and list position.
     */
    void markNotificationRead(String uuid, NotificationData data, int position);
}
