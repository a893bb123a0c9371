/*
 * Presenter contract for chronic notifications: loading pages per patient record and marking one
 * notification read.
 */
package chronic;

import com.sylerix.medihome.component.base.BaseContract;

public interface ChronicNotificationPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void loadNotifications(int patientRecordId, int page, boolean isRefresh);

    void markAsRead(int notificationId, int position);
}
