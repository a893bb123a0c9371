// Stand-in for Google Play services' pending result (play-services-base), part of the location stand-in: the result
// is known when it is made and reaches the callback on the main thread, as Play services answers. See README,
// "Stand-ins".
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
