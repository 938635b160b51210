/*
 * Implements ILBSService with a single call to DeviceLocation.getLocation(). A null result throws
 * ActLBSException; otherwise the coordinates come from that Location.
 */
package com.nd.sdf.activity.service.lbs;

import android.app.Application;
import android.location.Location;

import com.nd.location.stub.DeviceLocation;

/**
 * 定位服务：设备给出的位置
 */
public class ActLBSService implements ILBSService {

    @Override
    public IActLocation getActLocation(Application pApplication, int pScanSpan, long pTimeout) throws ActLBSException {
        final Location location = DeviceLocation.getLocation();
        if (location == null) {
            throw new ActLBSException("no location");
        }
        // The anonymous IActLocation captures this one Location, so repeated getter calls return
        // the same fix and never a newer one.
        return new IActLocation() {
            @Override
            public double getLatitude() {
                return location.getLatitude();
            }

            @Override
            public double getLongitude() {
                return location.getLongitude();
            }
        };
    }
}
