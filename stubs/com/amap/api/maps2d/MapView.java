/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves: a map view that
 * keeps the markers and camera it is given and draws no tiles. Members are those the app calls.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.Marker;

public class MapView extends FrameLayout {

    private final AMap mMap = new AMap(this);
    private TextView mInfoWindow;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return mMap;
    }

    /** Nothing to load: the stand-in has no tiles. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** The map lets its markers go. */
    public void onDestroy() {
        mMap.clear();
        removeAllViews();
        mInfoWindow = null;
    }

    /** Shows the marker's title over the map, in place of any other marker's (the stand-in's own). */
    public void showInfoWindow(Marker marker) {
        if (mInfoWindow == null) {
            mInfoWindow = new TextView(getContext());
            addView(mInfoWindow);
        }
        mInfoWindow.setText(marker.getTitle());
    }
}
