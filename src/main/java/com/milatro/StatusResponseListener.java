/*
 * Maps a JSON reply with an integer "r" field onto a StatusListener: 0 calls onSuccess, and any
 * other value calls onError with r and the "msg" text. A reply without a readable "r" is reported
 * with code -1 and the parse message.
 */
package com.milatro;

import com.android.volley.Response;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatusResponseListener implements Response.Listener<JSONObject> {
    public final StatusListener callback;

    public StatusResponseListener(StatusListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            int r = response.getInt("r");
            if (r == 0) {
                if (callback != null) {
                    callback.onSuccess();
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
