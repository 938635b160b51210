/*
 * Latitude and longitude in degrees, read from the Android Location behind it.
 */
package com.nd.sdf.activity.service.lbs;

/**
 * 定位得到的位置
 */
public interface IActLocation {

    double getLatitude();

    double getLongitude();
}
