/*
 * Wraps the map view made by SupportMapFragment in a FrameLayout that sees every touch before
 * passing it on, and tells an optional listener about down and up events. The listener can be set
 * or replaced at any time; without one, events simply pass through.
 */
package com.telteren.core.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * A map fragment that reports when a finger goes down on the map and when it is lifted.
 */
public class TouchSupportMapFragment extends SupportMapFragment {
    private MapTouchListener listener;

    public void setMapTouchListener(MapTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TouchWrapper wrapper = new TouchWrapper(inflater.getContext());
        // The map view is the wrapper's only child, so every touch meant for the map passes
        // through the wrapper first.
        wrapper.addView(super.onCreateView(inflater, container, savedInstanceState));
        return wrapper;
    }

    public interface MapTouchListener {
        void onMapTouched();

        void onMapReleased();
    }

    private class TouchWrapper extends FrameLayout {

        TouchWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only the first finger down and the last finger up fire; moves, cancels and extra
            // pointers do not, so a cancelled gesture gives no release.
            if (listener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                listener.onMapTouched();
            } else if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
                listener.onMapReleased();
            }
            // Always passes the event on, so the map still pans and zooms.
            return super.dispatchTouchEvent(event);
        }
    }
}
