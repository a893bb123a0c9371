/*
 * Runs a short-lived foreground service that readies the Milatro call client. The static start
 * method launches it only for a logged-in user, and onCreate puts it in the foreground at once.
 * onStartCommand then fetches a token through SyncTasks.fetchAndStoreToken and hands it to
 * MilatroClientManager.connect, while a timer stops the service. Both subscriptions live in
 * mCompositeDisposable, which onDestroy disposes, cancelling any pending fetch or timer.
 */
package com.sylerix.medihome.component.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sylerix.medihome.utils.milatro.MilatroClientManager;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.concurrent.TimeUnit;

import app.prefs.AppPreferences;

import unnamed.AppLogger;
import unnamed.SchedulersHolder;

import app.util.NotificationHelper2;
import app.util.SyncTasks;

/**
 * Foreground service that fetches a call token and connects the Milatro client. It stops itself
 * after 30 seconds, or at once on a token error.
 */
public class PrepareCallService extends Service {
    /**
     * Created in onCreate and disposed in onDestroy. It holds the token fetch and the stop timer
     * so that neither outlives the service.
     */
    private CompositeDisposable mCompositeDisposable;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so no binder is returned.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.info("onCreate");

        mCompositeDisposable = new CompositeDisposable();

        // startForeground is called in onCreate because a service launched with
        // startForegroundService must enter the foreground soon after starting; 50500 is the
        // notification ID.
        startForeground(50500, NotificationHelper2.buildCallServiceNotification(getApplicationContext()));
    }

    public static void stop(Context context) {
        AppLogger.debug("LoginService.stop");
        context.stopService(new Intent(context, PrepareCallService.class));
    }

    public static void start(Context context) {
        if (AppPreferences.getInstance().isLoggedIn()) {
            AppLogger.debug("LoginService.start");
            ContextCompat.startForegroundService(context, new Intent(context, PrepareCallService.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.debug("onDestroy");
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }

        // Passing true also removes the foreground notification.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.info("onStartCommand");

        // stopSelf does not end this method, so it returns before the token fetch below.
        if (!AppPreferences.getInstance().isLoggedIn()) {
            stopSelf();
            return START_NOT_STICKY;
        }

        getMilatroToken();

        return START_NOT_STICKY;
    }

    private void getMilatroToken() {
        // There is no observeOn, so onSuccess calls connect on the same new thread that fetched
        // the token.
        Disposable d1 = SyncTasks.fetchAndStoreToken()
                .subscribeOn(SchedulersHolder.getNewThreadScheduler())
                .subscribeWith(new DisposableSingleObserver<String>() {
                    @Override
                    public void onSuccess(String token) {
                        initAndConnectMilatro(token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(e.getMessage());

                        // A token error stops the service early, and onDestroy then disposes the
                        // pending timer.
                        stopSelf();
                    }
                });

        mCompositeDisposable.add(d1);

        // stop the service after 30 seconds
        Disposable d2 = Completable.timer(30L, TimeUnit.SECONDS)
                .subscribeOn(SchedulersHolder.getNewThreadScheduler())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The timer runs alongside the token fetch, so this stop comes 30 seconds
                        // after onStartCommand whether or not connect has finished.
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(e.getMessage());
                    }
                });

        mCompositeDisposable.add(d2);
    }

    private void initAndConnectMilatro(String token) {
        AppLogger.debug("initAndConnectMilatro");

        // The result of connect is not observed here, and the service keeps running until the
        // timer or an error stops it.
        MilatroClientManager.getInstance(getBaseContext()).connect(token);
    }

}
