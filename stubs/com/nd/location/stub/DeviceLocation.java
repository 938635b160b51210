/*
 * Stand-in for the device's positioning (GPS / network location service), which a build without a
 * device can not reach: the location is the one fixed by the setting "stub.location"
 * (system property, "latitude,longitude"), and there is none when it is not set.
 */
package com.nd.location.stub;

import android.location.Location;

public final class DeviceLocation {
    public static final String SETTING = "stub.location";

    private DeviceLocation() {
    }

    /** @return the fixed location, or null when the setting is missing or not two numbers */
    public static Location getLocation() {
        String setting = System.getProperty(SETTING);
        if (setting == null) {
            return null;
        }
        String[] parts = setting.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            Location location = new Location("stub");
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setTime(System.currentTimeMillis());
            return location;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
