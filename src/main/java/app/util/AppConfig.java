package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows whether the app is in the foreground: init registers it for the activity lifecycle, and
 * the app counts as in the background while none of its activities is started.
 */
public class AppConfig implements Application.ActivityLifecycleCallbacks {
    private static AppConfig instance = new AppConfig();
    private int startedActivities;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public boolean isInBackground() {
        return startedActivities == 0;
    }

    /**
     * From Android 10 an app in the background may not start an activity, so an incoming call is
     * announced by a notification instead.
     */
    public boolean shouldShowCallNotification() {
        return isInBackground();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities = Math.max(0, startedActivities - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
