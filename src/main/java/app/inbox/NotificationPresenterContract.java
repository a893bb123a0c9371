package app.inbox;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.notification.NotificationData;

/**
 * Operations behind the notification inbox, all addressed by notification id.
 */
public interface NotificationPresenterContract<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void loadNotifications();

    void deleteNotification(int id);

    void setNotificationRead(int id, boolean read);

    void openNotification(int id);

    void loadNotificationDetail(int id);

    void markNotificationAsRead(int id);

    /**
     * Receives the action name as given, together with the notification's payload and id.
     */
    void handleNotificationAction(String action_on_member, NotificationData data, int notificationId);
}
