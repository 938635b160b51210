/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves: a map view that
 * keeps the markers and camera it is given and draws no tiles. Members are those the app calls.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView mView;
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCameraPosition;

    AMap(MapView view) {
        mView = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mView);
        mMarkers.add(marker);
        return marker;
    }

    /** Moves the camera at once (the stand-in draws no animation) and reports it finished. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        mCameraPosition = update.getCameraPosition();
        if (callback != null) {
            callback.onFinish();
        }
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void clear() {
        mMarkers.clear();
    }
}
