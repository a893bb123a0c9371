/*
 * Declares the presenter contract for loading a page of notifications and marking one as read.
 */
package notification;

import com.sylerix.medihome.component.base.BaseContract;

public interface NotificationPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void loadNotifications(int page, boolean isRead);

    void setRead(String notificationId);
}
