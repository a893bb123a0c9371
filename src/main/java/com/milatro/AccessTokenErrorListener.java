/*
 * Turns a Volley transport failure of the access-token request into a MilatroError with code -1
 * and the failure's message, and passes it on only when a callback was supplied.
 */
package com.milatro;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.listeners.CallbackListener;

public final class AccessTokenErrorListener implements Response.ErrorListener {
    public final CallbackListener callback;

    public AccessTokenErrorListener(CallbackListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(new MilatroError(-1, error.getMessage()));
        }
    }
}
