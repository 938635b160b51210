/*
 * Immutable holder for one storage device's mount path, created only by classes in this package.
 */
package com.nd.hy.android.share.util.sdcard;

/**
 * 一个存储设备：挂载的目录
 */
public class DevInfo {

    private final String mPath;

    DevInfo(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
