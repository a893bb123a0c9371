// Stand-in for Google Play services' location API (play-services-location), which needs the Play services app on
// the device: the last location and the settings check come from the device's own LocationManager. See README,
// "Stand-ins".
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public class LocationServices {
    public static final Api API = new Api("LocationServices.API");

    public static final SettingsApi SettingsApi = new SettingsApi();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
