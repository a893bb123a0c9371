/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. onMessageReceived first reads the
 * data map and sets AppSingleton reload flags for known "action" values. It then hands the map to
 * payloadMilatroPushNotification, which starts or stops PrepareCallService for call pushes. If the
 * message also has a notification part, it updates the badge, the unread count and the
 * notification-screen reload flag, then shows a system notification. onNewToken stores a non-empty
 * token and registers it with MilatroClientManager.
 */
package com.sylerix.medihome.component.service;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sylerix.medihome.data.model.singleton.AppSingleton;
import com.sylerix.medihome.utils.milatro.CallState;
import com.sylerix.medihome.utils.milatro.MilatroClientManager;

import java.util.Map;

import org.json.JSONObject;

import app.prefs.AppPreferences;

import unnamed.AppLogger;
import unnamed.JsonUtils;

import app.util.AppConfig;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.NotificationHelper;
import app.util.NotificationHelper2;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // data stays null for a message with no data entries, and it is then passed as null to the
        // notification helpers below.
        Map<String, String> data = null;

        if (message.getData().size() > 0) {
            data = message.getData();
            AppLogger.log(data);

            String action = null;

            if (data.containsKey("action")) {
                action = data.get("action");
            }

            if (action != null) {
                /* APPOINTMENT_CANCELLED:
                   Reload tab Appointment

                   APPOINTMENT_INSIDE_ACTIVITY:
                   Reload tab Lịch trình khám bệnh ở tab Home
                */

                if (action.equals("APPOINTMENT_CANCELLED")) {
                    AppSingleton.getInstance().setRequiredReloadAppointmentTab(true);

                } else if (action.equals("APPOINTMENT_INSIDE_ACTIVITY")) {
                    AppSingleton.getInstance().setHomeRequiredReloadLichTrinhKham(true);
                }

            }

            payloadMilatroPushNotification(data);
        }


        if (message.getNotification() != null) {
            // The badge is set to 1 on every notification rather than incremented.
            ShortcutBadger.applyCount(MyFirebaseMessagingService.this, 1);

            String title = AppUtils.nullToEmpty(message.getNotification().getTitle());
            String body = AppUtils.nullToEmpty(message.getNotification().getBody());
            AppLogger.debug("Notification: %s - %s", title, body);

            AppSingleton.getInstance().setNotificationScreenRequestReload(true);

            // The in-app push event is posted only while AppConfig reports the app is not in the
            // background, but the system notification below is shown in both cases.
            if (!AppConfig.getInstance().isInBackground()) {
                NotificationHelper.postPushEvent(title, body, data);
            }

            NotificationHelper.incrementUnreadNotifications();
            NotificationHelper2.showPushNotification(MyFirebaseMessagingService.this, title, body, data);
        }
    }

    /**
     * Returns true when there is no Milatro client, the client is not connected, or
     * CallState.inBackground is set. A connected client with inBackground false blocks a start.
     */
    private boolean canStartPrepareCallService() {
        return MilatroClientManager.getInstance(getApplicationContext())
                .getClient() == null || !MilatroClientManager.getInstance(getApplicationContext()).getClient().isConnected() || CallState.inBackground;
    }

    /**
     * "VOIPCall" is checked first, so a map with both keys never reaches the JSON branch.
     */
    private void payloadMilatroPushNotification(Map<String, String> data) {
        // Method 1:
        if (data.containsKey("VOIPCall")) {
            String voipData = data.get("VOIPCall");

            // Only the exact string "1" starts the service, and unlike the "started" case this
            // branch does not check whether the service is already running.
            if (voipData != null && voipData.equals("1")) {
                AppLogger.debug("START LOGIN SERVICE");

                if (canStartPrepareCallService()) {
                    PrepareCallService.start(this);
                }
            }

            // Method 2:
        } else if (data.containsKey("milatroPushNotification")) {
            String milatroPushNotification = data.get("milatroPushNotification");

            // This value is only checked for null, and the call status is read from the JSON in
            // the separate "data" entry.
            if (milatroPushNotification == null) {
                return;
            }

            String dataString = data.get("data");

            if (dataString == null) {
                return;
            }

            JSONObject dataJson = JsonUtils.parse(dataString);

            if (dataJson == null) {
                return;
            }

            String callStatus = JsonUtils.getString("callStatus", dataJson);

            // An absent or empty callStatus, or a value other than "started" or "ended", is
            // ignored.
            if (!TextUtils.isEmpty(callStatus)) {
                switch (callStatus) {
                    case "started":
                        AppLogger.debug("START LOGIN SERVICE");

                        if (canStartPrepareCallService() && !AppUtils2.isServiceRunning(getApplicationContext(), PrepareCallService.class)) {
                            PrepareCallService.start(getApplicationContext());
                        }
                        break;

                    case "ended":
                        AppLogger.debug("END NOTIFICATION");

                        // The "ended" case mirrors the reject receiver's cleanup by stopping the
                        // service and cancelling both call notifications.
                        PrepareCallService.stop(getApplicationContext());

                        NotificationHelper2.cancelIncomingCallNotification(getApplicationContext());
                        NotificationHelper2.cancelCallNotifications(getApplicationContext());

                        break;
                }
            }


        }
    }

    @Override
    public void onNewToken(String token) {
        AppLogger.debug("Refreshed token");

        if (!TextUtils.isEmpty(token)) {
            AppPreferences.getInstance().setFcmToken(token);

            MilatroClientManager.getInstance(getApplicationContext()).registerPushToken2(token);
        }
    }

}
