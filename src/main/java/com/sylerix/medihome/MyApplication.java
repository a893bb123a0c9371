/*
 * Sets up process-wide services when the app starts. onCreate stores the instance for the static
 * accessors, then initServices runs the setup steps in a fixed order. Saved timestamps are copied
 * from AppPreferences into AppSingleton, and crash and analytics collection are switched on.
 * Logging, configuration, badges, fonts, the shared HTTP client, push messaging and notification
 * channels are then prepared, and a process lifecycle observer is registered. The base context,
 * and later configuration changes, go through LocaleHelper.
 */
package com.sylerix.medihome;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;

import okhttp3.OkHttpClient;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sylerix.medihome.data.model.singleton.AppSingleton;
import com.sylerix.medihome.utils.milatro.BackgroundListener;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.concurrent.TimeUnit;

import io.github.inflationx.viewpump.ViewPump;

import unnamed.AppLogger;
import unnamed.LogLevel;
import unnamed.LoggingInterceptor;

import app.prefs.AppPreferences;

import badge.AppBadge;

import app.util.AppConfig;
import app.util.LocaleHelper;
import app.util.NotificationHelper2;
import app.cache.CacheInitializer;

public class MyApplication extends Application {
    /**
     * Set in onCreate and null until then, so both static accessors can only be used after the
     * application has been created.
     */
    private static MyApplication instance;

    /**
     * Reads the stored instance without a null check, so calling this before onCreate throws a
     * NullPointerException.
     */
    public static Context getAppContext() {
        return MyApplication.instance.getApplicationContext();
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * Fetches the push registration token asynchronously, so the callback runs later, after
     * onCreate has returned.
     */
    private void initFirebaseMessaging() {
        // Initialises the default FirebaseApp before FirebaseMessaging.getInstance is used.
        FirebaseApp.initializeApp(this);

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {

                        // A failed fetch is logged with its exception and leaves any previously
                        // stored token untouched.
                        if (!task.isSuccessful()) {
                            AppLogger.info("FirebaseMessaging: %s", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = "";
                        if (task.getResult() != null) {
                            token = task.getResult();
                        }
                        // Log and store the token
                        AppLogger.info("FirebaseMessaging: %s", token);
                        // A null or empty result is not saved, so it never overwrites the stored
                        // token.
                        if (!TextUtils.isEmpty(token)) {
                            AppPreferences.getInstance().setFcmToken(token);
                        }
                    }
                });
    }

    /**
     * Routes view inflation through ViewPump with a Calligraphy interceptor. Text views get the
     * default font from the string resource unless their fontPath attribute names another.
     */
    private void initFonts() {
        CalligraphyConfig calligraphyConfig = new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.general_sans_light))
                .setFontAttrId(R.attr.fontPath)
                .build();
        CalligraphyInterceptor calligraphyInterceptor = new CalligraphyInterceptor(calligraphyConfig);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(calligraphyInterceptor)
                .build());
    }

    /**
     * Builds one OkHttp client with a 12 second limit on each of connecting, reading and writing,
     * plus a logging interceptor built with loggable(false), and hands it to CacheInitializer.
     */
    private void initNetwork() {
        final LoggingInterceptor loggingConfig = new LoggingInterceptor.Builder()
                .loggable(false)
                .setLevel(LogLevel.BODY)
                .log(5)
                .tag("NET")
                .build();

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(12, TimeUnit.SECONDS)
                .readTimeout(12, TimeUnit.SECONDS)
                .writeTimeout(12, TimeUnit.SECONDS)
                .addInterceptor(loggingConfig)
                .build();
        CacheInitializer.setup(getApplicationContext(), httpClient);
    }

    private void initPlaceholder() {
    }

    /**
     * getSystemService can return null, and in that case none of the four channels is created.
     */
    private void initNotificationChannels() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            NotificationHelper2.createDefaultChannel(getApplicationContext(), notificationManager);
            NotificationHelper2.createReminderChannel(getApplicationContext(), notificationManager);
            NotificationHelper2.createChatChannel(getApplicationContext(), notificationManager);
            NotificationHelper2.createPromotionChannel(getApplicationContext(), notificationManager);
        }
    }

    /**
     * Copies the last-loaded reminder-history and notification times from preferences into
     * AppSingleton first, so the in-memory values start from what was saved earlier.
     */
    private void initServices() {
        AppSingleton.getInstance()
                .setLastLoadedReminderHistoryAt(AppPreferences.getInstance().getLastReminderHistoryAt());
        AppSingleton.getInstance()
                .setLastLoadedNotificationAt(AppPreferences.getInstance().getLastNotificationAt());

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        //  Logger
        AppLogger.init("APP", false);
        AppConfig.init(this); //Init App configurations
        AppBadge.init(getApplicationContext());
        initFonts();
        initNetwork();
        initFirebaseMessaging();
        initNotificationChannels();

        // BackgroundListener receives lifecycle events for the whole process rather than for a
        // single activity.
        ProcessLifecycleOwner
                .get()
                .getLifecycle()
                .addObserver(new BackgroundListener());

        // A throwaway WebView is built and destroyed at once. Any exception is logged and
        // swallowed, so startup still finishes.
        try {
            WebView webView = new WebView(this);
            webView.destroy();
        } catch (Exception e) {
            AppLogger.error("Error WebView init");
        }
    }

    /**
     * Wraps the base context before passing it to super, so resources loaded by the application
     * use the locale chosen by LocaleHelper.
     */
    @Override
    protected void attachBaseContext(Context context) {
        // Setup locale in complete app
        super.attachBaseContext(LocaleHelper.wrapContext(context));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called with the application itself after super has applied the new configuration; the
        // context it returns is not kept.
        LocaleHelper.wrapContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initServices so that code run during setup can already reach getInstance
        // and getAppContext.
        instance = this;
        initServices();
        initPlaceholder();
    }
}
