// Stand-in for Google Play services' API handle (play-services-base), part of the location stand-in: names an API
// that a GoogleApiClient is built with. See README, "Stand-ins".
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
