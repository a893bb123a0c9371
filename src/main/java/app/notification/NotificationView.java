/*
 * Callback telling the list which row the server marked read.
 */
package app.notification;

import com.sylerix.medihome.component.base.BaseContract;

public interface NotificationView extends BaseContract.View {
    void onNotificationRead(int index);
}
