/*
 * Keeps the unread-notification count in AppSingleton and announces each change on the default
 * EventBus; incoming push messages are posted as sticky events.
 */
package app.util;

import com.sylerix.medihome.data.model.event.NotifyEvent;
import com.sylerix.medihome.data.model.event.PushEvent;
import com.sylerix.medihome.data.model.singleton.AppSingleton;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NotificationHelper {

    /**
     * Dat so luong notification la 0
     */
    public static void clearUnreadNotifications() {
        // Subscribers get a DEFAULT event carrying the absolute count, here 0, whereas increments
        // send a PLUS event carrying the delta 1.
        EventBus.getDefault().post(new NotifyEvent(0, NotifyEvent.Type.DEFAULT));
        AppSingleton.getInstance().setUnReadCount(0);
    }

    /**
     * Tang them mot luong notification
     */
    public static void incrementUnreadNotifications() {
        // The event is posted before the stored count is raised, so a subscriber that reads
        // AppSingleton while handling it can still see the old count.
        EventBus.getDefault().post(new NotifyEvent(1, NotifyEvent.Type.PLUS));
        int count = AppSingleton.getInstance().getUnReadCount();
        count++;
        AppSingleton.getInstance().setUnReadCount(count);
    }

    public static void postPushEvent(String title, String content, Map<String, String> data) {
        // Sticky posting keeps the latest push event, so a subscriber that registers later still
        // receives it.
        EventBus.getDefault().postSticky(new PushEvent(title, content, data));
    }

    /**
     * Dat so luong thong bao chua doc cho ung dung
     */
    public static void setUnreadNotificationCount(int number) {
        EventBus.getDefault().post(new NotifyEvent(number, NotifyEvent.Type.DEFAULT));
        AppSingleton.getInstance().setUnReadCount(number);
    }
}
