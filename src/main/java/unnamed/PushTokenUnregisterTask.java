/*
 * Handles the reply to a push-token unregister request. On r 0 it rewrites the "push_unregister"
 * JSON list in PushTokenStore, dropping entries whose user_name is this client's
 * packageName.projectId.userId, and removes the key once nothing is left. It then notifies the
 * status listener for requestId, but only when the packet's projectId and userId match the client.
 */
package unnamed;

import android.content.Context;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushTokenUnregisterTask implements Runnable {
    public final MilatroPacket response;
    public final MilatroClient client;

    public PushTokenUnregisterTask(MilatroPacket response, MilatroClient client) {
        this.response = response;
        this.client = client;
    }

    @Override
    public final void run() {
        response.parseJson();

        try {
            int r = response.getInt("r");
            int requestId = response.getInt("requestId");
            // For an r other than 0, 1 or 2 the message stays empty, so onError receives the code
            // with an empty text.
            String message = "";
            boolean success = true;
            if (r == 0) {
                message = "Push token is unregistered successfully.";
                Context context = client.context;

                PushTokenStore store = PushTokenStore.getInstance(context);
                String savedDeviceTokens = store.get("push_unregister");

                if (savedDeviceTokens != null) {
                    // drop this user's entry from the stored list
                    try {
                        JSONArray deviceTokens = new JSONArray(savedDeviceTokens);
                        JSONArray updatedDeviceTokens = new JSONArray();
                        // Example: package com.example, project 7 and user u1 give
                        // com.example.7.u1.
                        String myDeviceToken = context.getPackageName() + "." + client.getProjectId() + "." + client.getUserId();
                        // Iterating from the end means the kept entries are written back in
                        // reverse of their stored order.
                        for (int i = deviceTokens.length() - 1; i >= 0; i--) {
                            JSONObject json = deviceTokens.getJSONObject(i);
                            // getString throws when user_name is absent; the empty catch below
                            // then skips the commit, leaving the stored list unchanged.
                            String deviceToken = json.getString("user_name");
                            if (deviceToken == null || !deviceToken.equals(myDeviceToken)) {
                                updatedDeviceTokens.put(json);
                            }
                        }
                        // Either rewrites the list without this client's entry or, when none
                        // remain, removes the key entirely.
                        if (updatedDeviceTokens.length() > 0) {
                            PushTokenStore.getInstance(context).editor.putString("push_unregister", updatedDeviceTokens.toString());
                        } else {

                            PushTokenStore store1 = PushTokenStore.getInstance(context);
                            store1.editor.remove("push_unregister");
                        }
                        // The commit persists whichever edit was staged just above.
                        PushTokenStore.editor.commit();
                    } catch (JSONException e) {
                    }
                }
            } else {
                success = false;
                if (r == 1) {
                    message = "Fail to unregister push token. Package name is not configured.";
                } else if (r == 2) {
                    message = "Fail to unregister push token. Device token does not exist.";
                }
            }
            // The ownership check runs after the store edit, so a reply for another project or
            // user still prunes this client's entry but notifies no listener.
            int projectId = response.getInt("projectId");
            String userId = response.getString("userId");
            if (projectId != client.getProjectId() || !userId.equals(client.getUserId())) {
                return;
            }
            StatusListener statusListener = RequestRegistry.statusListeners.get(requestId);
            if (statusListener != null) {
                if (success) {
                    statusListener.onSuccess();
                } else {
                    statusListener.onError(new MilatroError(r, message));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
