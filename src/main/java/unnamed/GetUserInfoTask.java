/*
 * Handles the reply packet to a user-info request. It parses the JSON, looks up the waiting
 * callback by requestId and builds a User from each entry of the users array. A non-zero r or an
 * empty list reaches the callback as an error. A JSON read failure also reaches it once the
 * callback is known. A reply with no registered callback is dropped silently.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to GET_USER_INFO: {r, requestId, users: [{userId, display_name, avatar_url, email, phone, location, browser,
 * platform, device, ipaddress, hostname, useragent}]}, the fields CHAT_USER_UPDATE_INFO sends.
 */
public final class GetUserInfoTask implements Runnable {
    public final MilatroPacket packet;
    public final MilatroClient client;

    public GetUserInfoTask(MilatroPacket packet, MilatroClient client) {
        this.packet = packet;
        this.client = client;
    }

    @Override
    public final void run() {
        packet.parseJson();
        // Declared outside the try so the catch can still report to the callback when a read fails
        // after the lookup.
        CallbackListener callback = null;
        try {
            int r = packet.getInt("r");
            callback = client.callbacks.get(packet.getInt("requestId"));
            if (callback == null) {
                return;
            }
            JSONArray users = packet.getArray("users");
            if (r != 0 || users == null || users.length() == 0) {
                // A failing r is passed on as the error code. An r of 0 with no users becomes code
                // -3.
                callback.onError(new MilatroError(r != 0 ? r : -3, "No user found"));
                return;
            }
            ArrayList<User> result = new ArrayList<>();
            for (int i = 0; i < users.length(); i++) {
                JSONObject info = users.getJSONObject(i);
                // userId is required: getString throws JSONException when it is absent, which
                // fails the whole reply. The other fields use optString and fall back to empty
                // text.
                User user = new User(info.getString("userId"));
                user.setName(info.optString("display_name"));
                user.setAvatarUrl(info.optString("avatar_url"));
                user.setEmail(info.optString("email"));
                user.setPhone(info.optString("phone"));
                user.setLocation(info.optString("location"));
                user.setBrowser(info.optString("browser"));
                user.setPlatform(info.optString("platform"));
                user.setDevice(info.optString("device"));
                user.setIpAddress(info.optString("ipaddress"));
                user.setHostName(info.optString("hostname"));
                user.setUserAgent(info.optString("useragent"));
                result.add(user);
            }
            callback.onSuccess(result);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(new MilatroError(-3, e.getMessage()));
            }
        }
    }
}
