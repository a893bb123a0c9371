package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.receiver.ReminderReceiver;
import com.sylerix.medihome.data.model.Reminder;

/**
 * Sets and cancels the alarm of each reminder. The alarm sends ReminderReceiver the
 * "ALARM_MANAGER" broadcast with the reminder's id as "code" and the notification's title and
 * content.
 */
public class ReminderAlarmScheduler {

    /**
     * A one-off reminder rings once at its time, if that is still ahead. A repeating one rings
     * every day at its time of day from the next such time on; ReminderReceiver skips the days it
     * is not set for and the days after its end.
     */
    public static void scheduleReminder(Context context, AlarmManager alarmManager, Reminder reminder) {
        long now = System.currentTimeMillis();
        long time = reminder.getDatetime();
        PendingIntent alarm = alarmIntent(context, reminder.getId(), context.getString(R.string.label_reminder), reminder.getNote());
        if (reminder.isRepeat()) {
            while (time < now) {
                time += AlarmManager.INTERVAL_DAY;
            }
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, alarm);
        } else if (time > now) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, alarm);
        }
    }

    public static void cancelReminderAlarm(Context context, AlarmManager alarmManager, int reminderId) {
        alarmManager.cancel(alarmIntent(context, reminderId, null, null));
    }

    // One alarm per reminder: the id is the request code, and the extras are replaced.
    private static PendingIntent alarmIntent(Context context, int reminderId, String title, String content) {
        Intent intent = new Intent(context, ReminderReceiver.class)
                .setAction("ALARM_MANAGER")
                .putExtra("code", reminderId)
                .putExtra("title", title)
                .putExtra("content", content);
        return PendingIntent.getBroadcast(context, reminderId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
