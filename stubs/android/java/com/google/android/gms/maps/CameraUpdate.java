// Stand-in for the Google Maps Android SDK (a renderer): a camera move, to a point and zoom or to fit a box.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this move on a map shown in view: a box is fitted into the view less padding. */
    CameraPosition apply(View view) {
        if (bounds == null) {
            return CameraPosition.fromLatLngZoom(target, zoom);
        }
        double width = view.getWidth() - 2 * padding, height = view.getHeight() - 2 * padding;
        double pixels = Math.min(width / (bounds.northeast.longitude - bounds.southwest.longitude),
                height / (bounds.northeast.latitude - bounds.southwest.latitude));
        double fit = Math.log(pixels * 360 / (256 * view.getResources().getDisplayMetrics().density)) / Math.log(2);
        return CameraPosition.fromLatLngZoom(bounds.getCenter(), !(fit > 2) ? 2f : (float) Math.min(fit, 21));
    }
}
