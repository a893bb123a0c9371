package app.util;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Tells MIUI devices (Xiaomi), whose extra permission screen the settings offer, and sums up the
 * permissions that let calls and reminders reach the user, for the login-device record.
 */
public class MiuiDetector {

    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * For example "notification=true, overlay=false, battery_optimization_ignored=false,
     * miui=false".
     */
    public static String getDeviceInfo(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean batteryIgnored = powerManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        boolean overlay = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        return String.format("notification=%s, overlay=%s, battery_optimization_ignored=%s, miui=%s",
                NotificationManagerCompat.from(context).areNotificationsEnabled(), overlay, batteryIgnored, isMiui());
    }
}
