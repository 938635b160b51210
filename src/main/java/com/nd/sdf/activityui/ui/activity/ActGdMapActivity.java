/*
 * Shows an event location on an AMap 2D map. onCreate reads latitude, longitude and address
 * strings from the intent extras, falling back to a preset coordinate and label, then adds a
 * marker with an open info window and animates the camera to it. Each lifecycle callback is
 * forwarded to the MapView, which needs them to manage its own state.
 */
package com.nd.sdf.activityui.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.fragment.ActGdMapFragment;
import com.nd.sdf.activityui.util.ActUtils;

import java.util.ArrayList;

/**
 * 高德地图
 *
 */
public class ActGdMapActivity extends ActBaseActivity {
    private ActGdMapFragment mapFragment = null;
    private MapView mapView;
    private Marker marker2;
    private AMap aMap;
    /**
     * Default position kept when the intent lacks coordinates or they fail to parse.
     */
    private LatLng latlng = new LatLng(26.090734, 119.313751);

    private String address = "活动地点";
    /**
     * Character count after which the address is split onto a second line of the marker title.
     */
    private int addressOffset = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_gdmap_layout);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive savedInstanceState here before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.act_str_activity_location);

        try {
            // A missing extras bundle throws here; the catch shows a toast and the default
            // position is kept.
            Bundle bu = getIntent().getExtras();
            String lat = bu.getString("ACTIVITY_LAT");
            String lng = bu.getString("ACTIVITY_LNG");
            // Read before the coordinate check; the address is defaulted or wrapped only inside
            // the branch with valid coordinates.
            address = bu.getString("ACTIVITY_ADDRESS");
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng ) ) {
                latlng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                if (TextUtils.isEmpty(address)) {
                    address = "活动地点";
                } else if (address.length() > addressOffset) {
                    // Example: a 15-character address becomes its first 10 characters, a newline,
                    // then the remaining 5.
                    address = address.substring(0, addressOffset) + "\n" + address.substring(addressOffset, address.length());
                }
            } else {
                ActUtils.showToast(mCtx, "活动位置为空~");
            }
        } catch (Exception e) {
            ActUtils.showToast(mCtx, "活动位置为空~" + e.getMessage());
        }

        // Runs after either failure toast too, so the marker then appears at the default position.
        initMap();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void initMap() {
        // Fetched once and reused on later calls.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        addMarkersToMap();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 同步地图生命周期
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 同步地图生命周期
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 同步地图生命周期
        mapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 同步地图生命周期
        mapView.onDestroy();
    }

    private void addMarkersToMap() {

        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        // Three default hues (240, 0, 60) form the icons list, which the marker alternates through
        // at period 10.
        giflist.add(BitmapDescriptorFactory.defaultMarker(240));
        giflist.add(BitmapDescriptorFactory.defaultMarker(0));
        giflist.add(BitmapDescriptorFactory.defaultMarker(60));
        // Anchor 0.5, 0.5 centres the icon on the position rather than placing its bottom there.
        marker2 = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latlng).title(address).
                icons(giflist).draggable(true).period(10));
        // Opens the info window so the address title shows without a tap.
        marker2.showInfoWindow();

        // Target latlng at zoom 18, tilt 0 and bearing 30, animated over 1000 ms through
        // changeCamera.
        changeCamera(CameraUpdateFactory.newCameraPosition(new
                CameraPosition( latlng ,18, 0,30)), null);
    }

    /**
     * Draws a single hue-210 pin at latlng and moves the camera the same way as addMarkersToMap.
     */
    public void drawMarkers() {
        // 绘制一个大头针
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position( latlng )
                .icon(BitmapDescriptorFactory.defaultMarker(210))
                .draggable(true));

        marker.showInfoWindow();

        // 动画移动到指定位置
        changeCamera(
                CameraUpdateFactory.newCameraPosition(new CameraPosition( latlng ,18, 0,30)),
                null);

    }

    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // A null callback means no notification when the animation ends or is cancelled.
        aMap.animateCamera(update, 1000, callback);
    }
}
