// Stand-in for the Google Maps Android SDK (a renderer): keeps markers, polylines, style and camera in memory.
// Its view draws nothing; dragging it pans the camera and tapping near a marker clicks the marker.
package com.google.android.gms.maps;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int REASON_GESTURE = 1;
    public static final int REASON_DEVELOPER_ANIMATION = 3;

    final View view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    private MapStyleOptions style;
    private boolean trafficEnabled, myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraMoveListener moveListener;
    private OnCameraIdleListener idleListener;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private int markerCount;

    GoogleMap(Context context) {
        view = new View(context);
        view.setBackgroundColor(0xffe8e4dc);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touch(event);
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, "m" + markerCount++, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    /** The markers and polylines now on the map (for the host; the real SDK has no such getters). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public MapStyleOptions getMapStyle() {
        return style;
    }

    /**
     * Always true with nothing parsed, whereas the SDK returns false for a style it cannot parse.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        return true;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    /**
     * Only stored: the SDK throws a SecurityException here without location permission and shows
     * the device's location, neither of which happens.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void moveCamera(CameraUpdate update) {
        // Listeners run synchronously inside this call; the SDK calls them later on the main
        // thread, after the camera has moved.
        moveStarted(REASON_DEVELOPER_ANIMATION);
        camera = update.apply(view);
        moved();
        idle();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    private void moveStarted(int reason) {
        if (moveStartedListener != null) {
            moveStartedListener.onCameraMoveStarted(reason);
        }
    }

    private void moved() {
        if (moveListener != null) {
            moveListener.onCameraMove();
        }
    }

    private void idle() {
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }

    /** Degrees of longitude (and, flatly, latitude) per pixel at the camera's zoom. */
    private double degreesPerPixel() {
        return 360 / (256 * view.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom));
    }

    /**
     * One finger only: a drag pans and a tap clicks, while pinch zoom, rotation and tilt, which
     * the SDK handles, do nothing.
     */
    private boolean touch(MotionEvent event) {
        float slop = 8 * view.getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) < slop) {
                    return true;
                }
                if (!dragging) {
                    dragging = true;
                    moveStarted(REASON_GESTURE);
                }
                double degrees = degreesPerPixel();
                camera = CameraPosition.fromLatLngZoom(new LatLng(camera.target.latitude + (event.getY() - lastY) * degrees,
                        camera.target.longitude - (event.getX() - lastX) * degrees), camera.zoom);
                lastX = event.getX();
                lastY = event.getY();
                moved();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    idle();
                } else {
                    tap(event.getX(), event.getY(), 3 * slop);
                }
                return true;
            default:
                return false;
        }
    }

    private void tap(float x, float y, float reach) {
        double degrees = degreesPerPixel();
        for (Marker marker : markers) {
            double mx = view.getWidth() / 2f + (marker.getPosition().longitude - camera.target.longitude) / degrees;
            double my = view.getHeight() / 2f - (marker.getPosition().latitude - camera.target.latitude) / degrees;
            if (Math.hypot(mx - x, my - y) < reach && markerClickListener != null) {
                // The listener's return value is ignored; on false the SDK centres the camera on
                // the marker and opens its info window, so here the info-window listener is never
                // called.
                markerClickListener.onMarkerClick(marker);
                return;
            }
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }
}
