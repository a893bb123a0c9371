/*
 * Reports a Volley failure of a status-only HTTP request to the StatusListener as a MilatroError
 * with code -1 and the failure's message, and does nothing when no listener was given.
 */
package com.milatro;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

public final class StatusErrorListener implements Response.ErrorListener {
    public final StatusListener callback;

    public StatusErrorListener(StatusListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(new MilatroError(-1, error.getMessage()));
        }
    }
}
