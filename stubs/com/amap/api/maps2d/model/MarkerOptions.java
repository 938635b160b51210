/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves: a map view that
 * keeps the markers and camera it is given and draws no tiles. Members are those the app calls.
 */
package com.amap.api.maps2d.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MarkerOptions {

    LatLng position;
    String title;
    List<BitmapDescriptor> icons = new ArrayList<>();
    float anchorU = 0.5f;
    float anchorV = 1f;
    boolean draggable;
    int period = 20;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icons = Collections.singletonList(icon);
        return this;
    }

    /** Icons the marker steps through, one every period frames. */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }
}
