/*
 * Turns the device's current position into country, province, city and district by asking a
 * reverse-geocoding web service, and reports the outcome through a LocationCallback. getLocation
 * starts a new thread on each call; that thread reads the device location, runs regeo and calls
 * onSuccess or onFail itself, so callers must move to the UI thread on their own. Every failure
 * inside regeo comes back as null, which the thread maps to onFail.
 */
package com.nd.android.oa.geo_location_collect.location.impl;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.nd.android.oa.geo_location_collect.GeoLocationCollect;
import com.nd.android.oa.geo_location_collect.location.LocationCallback;
import com.nd.android.oa.geo_location_collect.location.LocationInfo;
import com.nd.android.oa.geo_location_collect.location.LocationManager;
import com.nd.location.stub.DeviceLocation;
import com.nd.smartcan.frame.util.CloudHost;

import org.json.JSONObject;

/**
 * 高德定位：设备的位置经高德逆地理编码（restapi 的 v3/geocode/regeo）得到国家、省、市、区；
 * 市为「省_市」。在工作线程上查询，结果在该线程回调；没有位置或查不到时 onFail
 */
public enum LocationManagerImpl_AMAP implements LocationManager {
    instance;

    private static final String REGEO_URL = "https://restapi.amap.com/v3/geocode/regeo";

    @Override
    public void getLocation(Context context, final LocationCallback locationCallbackListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // DeviceLocation may hand back null; regeo treats that as a failure.
                LocationInfo info = regeo(DeviceLocation.getLocation());
                if (info == null) {
                    locationCallbackListener.onFail();
                } else {
                    locationCallbackListener.onSuccess(info);
                }
            }
        }).start();
    }

    private static LocationInfo regeo(Location location) {
        if (location == null) {
            return null;
        }
        String key = GeoLocationCollect.instance.getAmapApiKey();
        try {
            // The service expects longitude before latitude; a null key is sent as an empty value,
            // and any network or JSON error lands in the catch below and yields null.
            JSONObject answer = new JSONObject(CloudHost.get(REGEO_URL + "?key=" + (key == null ? "" : key)
                    + "&location=" + location.getLongitude() + "," + location.getLatitude()));
            JSONObject address = answer.optJSONObject("regeocode") == null ? null
                    : answer.getJSONObject("regeocode").optJSONObject("addressComponent");
            // Any other status, or an answer without an addressComponent, becomes onFail.
            if (!"1".equals(answer.optString("status")) || address == null) {
                return null;
            }
            String province = address.optString("province");
            // 直辖市的 city 为空（[]），市即省
            Object city = address.opt("city");
            LocationInfo info = new LocationInfo();
            info.setCountry(address.optString("country"));
            info.setProvince(province);
            // A non-empty string city is used as is; otherwise the province stands in, so province
            // "P" with city [] gives "P_P".
            info.setCity(province + "_" + (city instanceof String && !TextUtils.isEmpty((String) city) ? city : province));
            info.setDistrict(address.optString("district"));
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
