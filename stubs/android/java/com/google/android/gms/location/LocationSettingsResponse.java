// Stand-in for Google Play services location (the device's fused location service): the answer to a
// settings check.
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
