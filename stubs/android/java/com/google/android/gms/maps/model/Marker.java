// Stand-in for the Google Maps Android SDK (a renderer): a marker kept on the map.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> map;
    private final String id;
    private LatLng position;
    private BitmapDescriptor icon;
    private float rotation;
    private Object tag;

    /** Made by the map, which keeps its markers in map and names them m0, m1, ... in order. */
    public Marker(Collection<Marker> map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        position = options.position;
        icon = options.icon;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void remove() {
        map.remove(this);
    }
}
