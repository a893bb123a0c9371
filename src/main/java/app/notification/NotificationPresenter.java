/*
 * Contract for marking one chronic notification group read on the server.
 */
package app.notification;

import com.sylerix.medihome.component.base.BaseContract;

public interface NotificationPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void markNotificationRead(int groupId, int index);
}
