/*
 * Requests the appointment detail screen sends to its presenter: loading by id or key, cancel,
 * confirm, rating, rating comments and status, marking a notification read, and fetching site
 * info.
 */
package app.appointment.detail;

import com.sylerix.medihome.component.base.BaseContract;

public interface AppointmentPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    
    void getAppointment(int id);

    void getAppointmentByKey(String key);

    void cancelAppointment(int id, String reason);

    void confirmAppointment(String key);

    void createAppointmentRating(int id, int rating, String content);

    void getListRatingComment(int rating);

    void checkRatingStatus(int appointmentId);

    void setRead(String notificationKey);

    void getSiteInfo(String siteCode);

}
