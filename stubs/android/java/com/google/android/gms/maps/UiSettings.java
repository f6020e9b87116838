// Stand-in for the Google Maps Android SDK (a renderer): the map's controls and gestures, as set.
package com.google.android.gms.maps;

/**
 * Values are only stored; unlike the SDK, no control or gesture changes with them.
 */
public final class UiSettings {
    private boolean mapToolbar = true, myLocationButton = true, zoomControls, indoorLevelPicker = true;
    private boolean rotateGestures = true, tiltGestures = true;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPicker = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }
}
