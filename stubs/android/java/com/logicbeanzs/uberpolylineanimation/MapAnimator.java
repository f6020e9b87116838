// Stand-in for the uberpolylineanimation library's MapAnimator: draws a route on the map as a grey polyline,
// grows a black one along it, then fills the grey one black.
package com.logicbeanzs.uberpolylineanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public class MapAnimator {
    private static final int GREY = 0xffa0a0a0, BLACK = 0xff000000;
    private static MapAnimator instance;

    private Polyline backgroundPolyline, foregroundPolyline;
    private AnimatorSet animation;
    private int percentCompletion = 2000, colorFillCompletion = 1000;

    public static MapAnimator getInstance() {
        if (instance == null) {
            instance = new MapAnimator();
        }
        return instance;
    }

    /** Time in ms to draw the route. */
    public void setPercentCompletion(int percentCompletion) {
        this.percentCompletion = percentCompletion;
    }

    /** Time in ms to fill the drawn route with colour. */
    public void setColorFillCompletion(int colorFillCompletion) {
        this.colorFillCompletion = colorFillCompletion;
    }

    public void animateRoute(GoogleMap map, final List<LatLng> route) {
        if (animation != null) {
            animation.cancel();
            backgroundPolyline.remove();
            foregroundPolyline.remove();
        }
        backgroundPolyline = map.addPolyline(new PolylineOptions().addAll(route).color(GREY).width(8));
        foregroundPolyline = map.addPolyline(new PolylineOptions().addAll(route.subList(0, Math.min(1, route.size()))).color(BLACK).width(8));

        ValueAnimator draw = ValueAnimator.ofInt(Math.min(1, route.size()), route.size());
        draw.setDuration(percentCompletion);
        draw.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                foregroundPolyline.setPoints(route.subList(0, (Integer) animator.getAnimatedValue()));
            }
        });
        ValueAnimator fill = ValueAnimator.ofObject(new ArgbEvaluator(), GREY, BLACK);
        fill.setDuration(colorFillCompletion);
        fill.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                backgroundPolyline.setColor((Integer) animator.getAnimatedValue());
            }
        });
        fill.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                foregroundPolyline.setPoints(route.subList(0, Math.min(1, route.size())));
            }
        });
        animation = new AnimatorSet();
        animation.playSequentially(draw, fill);
        animation.start();
    }
}
