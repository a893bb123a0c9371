/*
 * Every post goes through builder, which sets the shared icon, title, text and auto-cancel, and
 * then through notify. On Android 8 and later a notification on a channel that does not exist is
 * not shown, so the create methods must run before any post. Pushes and reminders take the clock
 * as their notification id, so each stays separate. The incoming call uses a fixed id, so a newer
 * call replaces it and cancelIncomingCallNotification can remove it.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.milatro.call.MilatroCall2;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.receiver.RejectCallActionReceiver;
import com.sylerix.medihome.ui.call.IncomingCallActivity;
import com.sylerix.medihome.utils.milatro.CallState;

import java.util.Map;

/**
 * The app's notification channels and the notifications posted on them: pushes and reminders open
 * the app (a push hands its data to the launcher as extras), an incoming call opens the call
 * screen and can be declined from the notification.
 */
public class NotificationHelper2 {
    /**
     * Channel settings belong to the id, so renaming an id creates a new channel, and users'
     * choices stay with the old one.
     */
    public static final String CHANNEL_DEFAULT = "default";
    public static final String CHANNEL_REMINDER = "reminder";
    public static final String CHANNEL_CHAT = "chat";
    public static final String CHANNEL_PROMOTION = "promotion";
    // PrepareCallService runs in the foreground under this id.
    private static final int ID_CALL_SERVICE = 50500;
    /**
     * A fixed id means posting again replaces the shown incoming-call notification instead of
     * adding a second.
     */
    private static final int ID_INCOMING_CALL = 50501;

    public static void createDefaultChannel(Context context, NotificationManager manager) {
        // Default importance makes a sound but gives no heads-up.
        createChannel(context, manager, CHANNEL_DEFAULT, R.string.notification_channel_default, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void createReminderChannel(Context context, NotificationManager manager) {
        // High importance lets reminders and calls show as heads-up notifications.
        createChannel(context, manager, CHANNEL_REMINDER, R.string.notification_channel_reminder, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void createChatChannel(Context context, NotificationManager manager) {
        createChannel(context, manager, CHANNEL_CHAT, R.string.notification_channel_chat, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void createPromotionChannel(Context context, NotificationManager manager) {
        // Low importance shows the notification without sound.
        createChannel(context, manager, CHANNEL_PROMOTION, R.string.notification_channel_promotion, NotificationManager.IMPORTANCE_LOW);
    }

    private static void createChannel(Context context, NotificationManager manager, String id, int nameRes, int importance) {
        // Channels exist only from API 26. Creating an existing id again does not reset the
        // importance the user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(id, context.getString(nameRes), importance));
        }
    }

    /**
     * Tapping it opens the app's launcher with the push data (action, object, uuid ...) as extras.
     */
    public static void showPushNotification(Context context, String title, String body, Map<String, String> data) {
        Intent intent = launchIntent(context);
        // Null data gives a plain launch of the app.
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // The cast keeps the low 32 bits of the millisecond clock. Two posts in the same
        // millisecond would share an id, and the second would replace the first.
        notify(context, (int) System.currentTimeMillis(), builder(context, CHANNEL_DEFAULT, title, body)
                .setContentIntent(activityIntent(context, intent)).build());
    }

    public static void showReminderNotification(Context context, String title, String content) {
        notify(context, (int) System.currentTimeMillis(), builder(context, CHANNEL_REMINDER, title, content)
                .setContentIntent(activityIntent(context, launchIntent(context))).build());
    }

    /**
     * This is only built here, and nothing in this class posts it. On Android 8 and later the chat
     * channel's importance overrides PRIORITY_LOW.
     */
    public static Notification buildCallServiceNotification(Context context) {
        return builder(context, CHANNEL_CHAT, context.getString(R.string.app_name), null)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }

    public static void showIncomingCallNotification(Context context, String fromAlias, String callId) {
        // NEW_TASK lets the call screen start from a context that is not an activity.
        PendingIntent callIntent = activityIntent(context, IncomingCallActivity.createIntent(context, callId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Intent reject = new Intent(context, RejectCallActionReceiver.class)
                .setAction("KEY_CALL_REJECT")
                .putExtra("KEY_CALL_ID", callId);
        // Request code 0 and the fixed action make every decline intent match one PendingIntent,
        // so FLAG_UPDATE_CURRENT puts the newest callId in its extras.
        PendingIntent rejectIntent = PendingIntent.getBroadcast(context, 0, reject,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The caller put the call in CallState.sessions: its own video flag words the notification
        MilatroCall2 call = CallState.sessions.get(callId);
        // The audio wording is used only when the session is found and is not video. An unknown
        // callId falls back to the general text.
        int words = call != null && !call.isVideoCall() ? R.string.notification_incoming_audio_call : R.string.notification_incoming_call;
        // PRIORITY_HIGH matters only before Android 8. The full-screen intent can open the call
        // screen directly, and the 0 gives the decline action no icon.
        notify(context, ID_INCOMING_CALL, builder(context, CHANNEL_CHAT, fromAlias, context.getString(words))
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(true)
                .setContentIntent(callIntent)
                .setFullScreenIntent(callIntent, true)
                .addAction(0, context.getString(R.string.notification_decline_call), rejectIntent)
                .build());
    }

    public static void cancelIncomingCallNotification(Context context) {
        NotificationManagerCompat.from(context).cancel(ID_INCOMING_CALL);
    }

    public static void cancelCallNotifications(Context context) {
        // Only the service's id is cancelled here. The incoming-call notification needs its own
        // cancel.
        NotificationManagerCompat.from(context).cancel(ID_CALL_SERVICE);
    }

    private static NotificationCompat.Builder builder(Context context, String channel, String title, String text) {
        // A null text, as in the service notification, leaves the content line empty.
        return new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
    }

    private static Intent launchIntent(Context context) {
        // This is null when the package has no launcher activity. The empty Intent keeps addFlags
        // from dereferencing null.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // CLEAR_TOP finishes activities above the launcher activity if it is already in the task.
        return (intent != null ? intent : new Intent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private static PendingIntent activityIntent(Context context, Intent intent) {
        // A clock-based request code gives each post its own PendingIntent, so FLAG_UPDATE_CURRENT
        // cannot overwrite another push's extras. FLAG_IMMUTABLE states the mutability that
        // Android 12 requires.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @android.annotation.SuppressLint("MissingPermission")
    private static void notify(Context context, int id, Notification notification) {
        // An id already on screen replaces that notification, and a new id adds another.
        NotificationManagerCompat.from(context).notify(id, notification);
    }
}
