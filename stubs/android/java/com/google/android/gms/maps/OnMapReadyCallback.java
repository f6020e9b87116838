// Stand-in for the Google Maps Android SDK (a renderer): told when the map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
