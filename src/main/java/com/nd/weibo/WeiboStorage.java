/*
 * Returns the recorder folder under the app's internal files dir, creating weibo and recorder
 * together through mkdirs on every call.
 */
package com.nd.weibo;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;

/**
 * 微博在设备上的文件夹
 */
public final class WeiboStorage {

    private WeiboStorage() {
    }

    /**
     * @return 录音所在的文件夹（应用文件夹下的 weibo/recorder），没有时建立
     */
    public static File getRecorderDir() {
        File dir = new File(AppFactory.instance().getApplicationContext().getFilesDir(), "weibo/recorder");
        dir.mkdirs();
        return dir;
    }
}
