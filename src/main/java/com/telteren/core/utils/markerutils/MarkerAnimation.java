package com.telteren.core.utils.markerutils;

import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;

/**
 * Moves and turns a car marker on the map.
 */
public class MarkerAnimation {

    /**
     * Slides the marker from where it is to the final position over one second (a ValueAnimator,
     * Honeycomb and later).
     */
    public static void animateMarkerToHC(final Marker marker, final LatLng finalPosition, final LatLngInterpolator interpolator) {
        final LatLng startPosition = marker.getPosition();
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                marker.setPosition(interpolator.interpolate(animation.getAnimatedFraction(), startPosition, finalPosition));
            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Turns the marker to the heading from one point to the other; the same point keeps it as it is.
     */
    public static void rotateMarker(Marker marker, LatLng from, LatLng to) {
        if (!from.equals(to)) {
            marker.setRotation((float) SphericalUtil.computeHeading(from, to));
        }
    }
}
