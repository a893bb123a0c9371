package unnamed;

import com.sylerix.medihome.component.base.BaseContract;

/**
 * Receives the unread count; logged-out, offline and failed refreshes all show 0.
 */
public interface NotificationCountView extends BaseContract.View {
    void showUnreadCount(int unreadCount);
}
