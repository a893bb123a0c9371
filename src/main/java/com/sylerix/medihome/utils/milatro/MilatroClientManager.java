/*
 * Wraps one MilatroClient connection used for incoming calls: connecting with a token, registering
 * the FCM push token, refreshing tokens on request and screening each incoming call. An incoming
 * call triggers a small notifications request used as a login check. On success the call is either
 * hung up or stored in CallState.sessions and shown as a notification or an activity. On failure
 * the prepare service stops and the client disconnects. Callbacks and RxJava observers deliver on
 * the main thread and share the client field, retryCount and the CompositeDisposable. logout sets
 * client to null, and connect rebuilds it.
 */
package com.sylerix.medihome.utils.milatro;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;
import com.milatro.call.MilatroCall2;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.listener.MilatroConnectionListener;
import com.sylerix.medihome.component.service.PrepareCallService;
import com.sylerix.medihome.ui.call.IncomingCallActivity;

import org.json.JSONObject;

import app.api.endpoints.ApiServiceImpl;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import app.prefs.AppPreferences;
import app.util.AppConfig;
import app.util.AppUtils2;
import app.util.NotificationHelper2;
import app.util.SyncTasks;

import unnamed.AppLogger;
import unnamed.SchedulersHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Owns one MilatroClient and its connection listener; async token and login-check requests are
 * added to disposables.
 */
public class MilatroClientManager {
    /**
     * Lazily created shared manager; the context given on the first getInstance call is the one it
     * keeps.
     */
    private static MilatroClientManager instance;
    /**
     * Set to null by logout's unregister callbacks; connect creates a new client when it finds
     * null.
     */
    private MilatroClient client;
    private Context context;

    /**
     * Collects the token-refresh and login-check subscriptions started by this manager.
     */
    private CompositeDisposable disposables;
    /**
     * Only incremented, by onRequestNewToken. Example: the first request makes it 1, and once it
     * reaches 20 later requests fetch nothing.
     */
    private int retryCount = 0;

    /**
     * The listener is attached before any connect, so every connection callback reaches this
     * manager.
     */
    public MilatroClientManager(Context context) {
        this.context = context;
        client = new MilatroClient(this.context);
        client.setConnectionListener(createConnectionListener());
        disposables = new CompositeDisposable();
    }

    /**
     * Later calls return the existing manager and ignore the context argument.
     */
    public static MilatroClientManager getInstance(Context context) {
        if (instance == null) {
            instance = new MilatroClientManager(context);
        }

        return instance;
    }

    private void stopPrepareService() {
        AppLogger.debug("stopPrepareService");
        PrepareCallService.stop(context);
    }

    /**
     * Used when an incoming call cannot be accepted: the user is logged out or the login check
     * failed.
     */
    private void stopPrepareServiceAndDisconnectClient() {
        AppLogger.debug("stopPrepareServiceAndDisconnectClient");
        stopPrepareService();

        if (client != null) {
            client.disconnect();
        }
    }

    public MilatroClient getClient() {
        return client;
    }

    /**
     * Callbacks use the outer client field, which can differ from the milatroClient argument once
     * logout or connect has replaced it.
     */
    public MilatroConnectionListener createConnectionListener() {
        return new MilatroConnectionListener() {
            @Override
            public void onConnectionConnected(MilatroClient milatroClient, boolean b) {
                AppLogger.debug("onConnectionConnected: %s", milatroClient.getUserId());

                // Registers only until a success is saved in preferences. On error the flag stays
                // false, so the next connection tries again.
                if (!AppPreferences.getInstance().isMilatroTokenRegistered()) {
                    String fcmToken = AppPreferences.getInstance().getFcmToken();
                    client.registerPushToken(fcmToken, new StatusListener() {
                        @Override
                        public void onError(MilatroError milatroError) {
                            super.onError(milatroError);

                            AppLogger.debug("Milatro registerPushToken: onError (%s)", milatroError.getMessage());
                        }

                        @Override
                        public void onSuccess() {
                            AppLogger.debug("Milatro registerPushToken: onSuccess");
                            AppPreferences.getInstance().setMilatroTokenRegistered(true);
                        }
                    });
                }
            }

            @Override
            public void onConnectionDisconnected(MilatroClient milatroClient, boolean b) {
                AppLogger.debug("onConnectionDisconnected");
                // Disconnect and connection errors both stop the prepare service, so it does not
                // keep running without a connection.
                stopPrepareService();
            }

            @Override
            public void onIncomingCall(MilatroCall milatroCall) {

            }

            @Override
            public void onCustomMessage(String s, JSONObject jsonObject) {
                AppLogger.debug("onCustomMessage");
            }

            @Override
            public void onTopicMessage(String s, JSONObject jsonObject) {
                AppLogger.debug("onTopicMessage");
            }

            @Override
            public void onConnectionError(MilatroClient milatroClient, MilatroError milatroError) {
                AppLogger.debug("onConnectionError");
                stopPrepareService();
            }

            @Override
            public void onRequestNewToken(MilatroClient milatroClient) {
                AppLogger.debug("onRequestNewToken");
                // Fetch a new token and reconnect, at most 20 times per manager instance.
                if(AppUtils2.isNetworkConnected(context) && retryCount < 20) {
                    // Requests made while offline skip the fetch and do not count toward the cap.
                    retryCount++;
                    refreshToken(milatroClient);
                }
            }

            @Override
            public void onIncomingCall2(MilatroCall2 milatroCall2) {
                AppLogger.debug("onIncomingCall2");
                // Logged-out users get no call UI; the client disconnects instead.
                if (!AppPreferences.getInstance().isLoggedIn()) {
                    stopPrepareServiceAndDisconnectClient();
                } else {
                    AppLogger.debug("check login");
                    // getNotifications(0, 3) serves only as a login check. ignoreElement drops its
                    // data, so only success or failure matters.
                    Disposable subscription =
                            new ApiServiceImpl()
                                    .getNotifications(0, 3)
                                    .ignoreElement()
                                    .subscribeOn(SchedulersHolder.getNewThreadScheduler())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeWith(new DisposableCompletableObserver() {
                                        @Override
                                        public void onComplete() {
                                            // While calls are being declined, the call is hung up
                                            // and never stored in sessions.
                                            if (CallState.declineIncomingCalls) {
                                                milatroCall2.hangup(new StatusListener() {
                                                    @Override
                                                    public void onSuccess() {

                                                    }
                                                });
                                            } else {
                                                // Stored before any UI starts, so the notification
                                                // or activity can find the call by its id.
                                                CallState.sessions.put(milatroCall2.getCallId(), milatroCall2);

                                                // On Android 10 (API 29) and later, with the config
                                                // flag on, a notification is shown. Otherwise the
                                                // activity is launched directly.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppConfig.getInstance().shouldShowCallNotification()) {
                                                    AppLogger.debug("start IncomingCallNotification");
                                                    NotificationHelper2.showIncomingCallNotification(context, milatroCall2.getFromAlias(), milatroCall2.getCallId());
                                                } else {
                                                    AppLogger.debug("start IncomingCallActivity");
                                                    Intent intent = IncomingCallActivity.createIntent(context, milatroCall2.getCallId());
                                                    // NEW_TASK is needed because the context here need
                                                    // not be an Activity.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    context.startActivity(intent);
                                                }
                                            }

                                            // Runs on both the decline and the show paths.
                                            stopPrepareService();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            AppLogger.error(e.getMessage());
                                            // Any error, a failed login check included, drops the
                                            // call: the service stops and the client disconnects.
                                            stopPrepareServiceAndDisconnectClient();
                                        }
                                    });

                    disposables.add(subscription);
                }
            }
        };
    }

    /**
     * Rebuilds the client after logout nulled it. While the client is already connected the token
     * is not used.
     */
    public void connect(String token) {
        if (client == null) {
            client = new MilatroClient(context);
            client.setConnectionListener(createConnectionListener());
        }

        if(!client.isConnected()) {
            client.connect(token);
        }
    }

    /**
     * clearDb runs first. The disconnect, the preference reset and the nulling of client happen
     * only in the unregister callbacks, so client stays set until one of them runs.
     */
    public void logout() {
        if(client != null) {
            try {
                client.clearDb();
                client.unregisterPushToken(AppPreferences.getInstance().getFcmToken(), new StatusListener() {
                    @Override
                    public void onError(MilatroError milatroError) {
                        super.onError(milatroError);

                        AppLogger.debug("Milatro unregisterPushToken: milatroError (%s)", milatroError.getMessage());
                        client.disconnect();
                        AppPreferences.getInstance().setMilatroTokenRegistered(false);
                        AppPreferences.getInstance().setMilatroToken("");
                        // Both outcomes reset the same state, so a failed unregister still logs
                        // out locally and leaves connect to build a fresh client.
                        client = null;
                    }

                    @Override
                    public void onSuccess() {
                        AppLogger.debug("Milatro unregisterPushToken: onSuccess");
                        client.disconnect();
                        AppPreferences.getInstance().setMilatroTokenRegistered(false);
                        AppPreferences.getInstance().setMilatroToken("");
                        client = null;
                    }
                });

            } catch (Exception ex) {
                // Exceptions thrown directly by clearDb or unregisterPushToken are only logged,
                // and client keeps its value.
                AppLogger.error(ex.getMessage());
            }
        }
    }

    /**
     * Fetches and stores a token on a new thread, then reconnects on the main thread. The client
     * parameter shadows the field, so the client that asked for the token is the one reconnected.
     */
    public void refreshToken(final MilatroClient client) {
        Disposable subscription =
                SyncTasks.fetchAndStoreToken().subscribeOn(SchedulersHolder.getNewThreadScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<String>() {
                            @Override
                            public void onError(Throwable e) {
                                // No reconnect is attempted on failure. A later onRequestNewToken
                                // can retry while retryCount is below 20.
                                AppLogger.error("refreshMilatroToken: onError (%s)", e.getMessage());
                            }

                            @Override
                            public void onSuccess(String data) {
                                AppLogger.debug("refreshMilatroToken: onSuccess");
                                client.connect(data);
                            }
                        });
        disposables.add(subscription);
    }

    /**
     * Does nothing when there is no client or it is disconnected. Unlike the connect path, a
     * success here does not set the registered flag.
     */
    public void registerPushToken2(String token) {
        if(client != null && client.isConnected()) {
            client.registerPushToken(token, new StatusListener() {
                @Override
                public void onSuccess() {

                }
            });
        }
    }
}
