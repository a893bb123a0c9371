/*
 * Reads the JSON reply to an access-token request. The integer field "r" picks the path: 0 sends
 * the "access_token" string to the callback, and any other value becomes a MilatroError carrying r
 * and the "msg" text.
 */
package com.milatro;

import com.android.volley.Response;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.listeners.CallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessTokenResponseListener implements Response.Listener<JSONObject> {
    public final CallbackListener callback;

    public AccessTokenResponseListener(CallbackListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            int r = response.getInt("r");
            if (r == 0) {
                // A missing token field gives an empty string, not an error.
                String token = response.optString("access_token", "");
                if (callback != null) {
                    callback.onSuccess(token);
                }
            } else {
                if (callback != null) {
                    callback.onError(new MilatroError(r, response.optString("msg", "")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(new MilatroError(-1, e.getMessage()));
            }
        }
    }
}
