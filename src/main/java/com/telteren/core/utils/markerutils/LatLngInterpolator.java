package com.telteren.core.utils.markerutils;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

/**
 * A point between two others, for marker animations.
 */
public interface LatLngInterpolator {

    LatLng interpolate(float fraction, LatLng from, LatLng to);

    /** Along the great circle between the two points. */
    class Spherical implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng from, LatLng to) {
            return SphericalUtil.interpolate(from, to, fraction);
        }
    }
}
