/*
 * Receives a page of notifications with a loadMore flag, plus a callback once a notification has
 * been marked read.
 */
package notification;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.notification.Notification;

import java.util.List;

public interface NotificationView extends BaseContract.View {

    void showNotifications(List<Notification> notificationList, boolean loadMore);

    void onReadMarked();
}
