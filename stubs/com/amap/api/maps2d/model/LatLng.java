/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves: a map view that
 * keeps the markers and camera it is given and draws no tiles. Members are those the app calls.
 */
package com.amap.api.maps2d.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
