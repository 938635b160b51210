/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves: a map view that
 * keeps the markers and camera it is given and draws no tiles. Members are those the app calls.
 */
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.MapView;

public final class Marker {

    private final MarkerOptions mOptions;
    private final MapView mMapView;

    public Marker(MarkerOptions options, MapView mapView) {
        mOptions = options;
        mMapView = mapView;
    }

    public String getTitle() {
        return mOptions.title;
    }

    /** The map shows the marker's title. */
    public void showInfoWindow() {
        mMapView.showInfoWindow(this);
    }
}
