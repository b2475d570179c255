/*
 * Stand-in for Google Play services' location entry point (play-services-location), which needs
 * Play services on a phone and cannot run here. Only what the app calls is present.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
