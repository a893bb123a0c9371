// Stand-in for Google Play services' API client (play-services-base), which needs the Play services app on the
// device: part of the location stand-in (com.google.android.gms.location); it only carries the context to the
// settings check. See README, "Stand-ins".
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    private final Context context;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Nothing to connect to: the stand-in's settings check reads the device's own location settings. */
    public void connect() {
    }

    public void disconnect() {
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
