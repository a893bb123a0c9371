/*
 * Handles the reply to a push-token registration. Statuses 0 and 2 count as success, and any other
 * status as failure with a fixed message. After the StatusListener for requestId is notified, the
 * stored entry keyed by "push_register_" plus the app package name is rewritten: its token is kept
 * and its status is set to "registered" or "fail".
 */
package unnamed;

import android.content.Context;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushRegisterTask implements Runnable {
    public final MilatroPacket packet;
    public final MilatroClient client;

    public PushRegisterTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    public final void run() {
        this.packet.parseJson();
        try {
            int status = this.packet.getInt("r");
            int reqId = this.packet.getInt("requestId");

            Context context = client.context;
            // For package a.b the key is "push_register_a.b".
            String key = "push_register_" + context.getPackageName();
            StatusListener listener;
            String pushStatus = "fail";
            String message = "Fail to register push token. Package name is not configured.";
            boolean isSuccess;
            // Status 2 is treated exactly like 0.
            if (status == 0 || status == 2) {
                listener = RequestRegistry.statusListeners.get(reqId);
                pushStatus = "registered";
                message = "Push token is registered successfully.";
                isSuccess = true;
            } else {
                listener = RequestRegistry.statusListeners.get(reqId);
                isSuccess = false;
            }
            if (listener != null) {
                if (isSuccess) {
                    listener.onSuccess();
                } else {
                    listener.onError(new MilatroError(status, message));
                }
            }

            // Rewrite the stored token entry with the new registration status
            PushTokenStore store = PushTokenStore.getInstance(context);
            String pushToken = store.get(key);
            // With no stored entry, nothing is written and the outcome is not recorded.
            if (pushToken != null) {
                JSONObject stored = new JSONObject(pushToken);
                // A stored entry without "token" throws JSONException here, after the listener has
                // already been notified.
                String token = stored.getString("token");
                store = PushTokenStore.getInstance(context);
                JSONObject entry = new JSONObject();
                try {
                    entry.put("token", token);
                    entry.put("status", pushStatus);
                    pushToken = entry.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If building the entry fails, null is written under the key.
                    pushToken = null;
                }
                store.editor.putString(key, pushToken);
                store.editor.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
