/*
 * Finds the root directory of a second storage volume from the app's per-volume external files
 * directories.
 */
package com.nd.hy.android.share.util.sdcard;

import android.support.v4.content.ContextCompat;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.io.File;

/**
 * 设备上挂载的存储：第二张存储卡（外置卡）
 */
public final class DevMountInfo {

    /**
     * Created eagerly; the class holds no state, so every caller shares this one instance.
     */
    private static final DevMountInfo INSTANCE = new DevMountInfo();

    private DevMountInfo() {
    }

    public static DevMountInfo getInstance() {
        return INSTANCE;
    }

    /**
     * @return 外置存储卡的根目录，没有时为 null
     */
    public DevInfo getExternalInfo() {
        File[] dirs = ContextCompat.getExternalFilesDirs(AppContextUtil.getContext(), null);
        // Index 0 is primary storage; fewer than two entries, or a null second entry (that volume
        // is not available), means there is no card, so null is returned.
        if (dirs.length < 2 || dirs[1] == null) {
            return null;
        }
        // 应用目录为 <卡>/Android/data/<包名>/files：去掉 /Android/data/ 起的部分为卡的根目录
        String path = dirs[1].getAbsolutePath();
        int index = path.indexOf("/Android/data/");
        // Example: "/storage/sdcard1/Android/data/x/files" becomes "/storage/sdcard1"; if the
        // marker is missing, the whole path is used.
        return new DevInfo(index < 0 ? path : path.substring(0, index));
    }
}
