/*
 * Root check that returns true as soon as any listed su path exists; it looks only at whether the
 * file exists.
 */
package com.torsavio.smartbaseutils.utils;

import java.io.File;

/**
 * 设备工具
 */
public final class DeviceUtils {

    /**
     * Checked in array order, and the first path found ends the search.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su",
            "/data/local/bin/su"};

    private DeviceUtils() {
    }

    /**
     * @return 设备上有 su 时为 true
     */
    public static boolean isRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
