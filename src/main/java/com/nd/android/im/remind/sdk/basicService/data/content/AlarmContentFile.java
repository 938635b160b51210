/*
 * File content parsed by Jackson with every field optional; missing strings stay null and a
 * missing size stays 0.
 */
package com.nd.android.im.remind.sdk.basicService.data.content;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 文件：内容服务上的dentry id、文件名、MIME、大小与md5
 */
public class AlarmContentFile extends BaseAlarmContent {
    @JsonProperty("dentry_id")
    private String mDentryID;
    @JsonProperty("name")
    private String mName;
    @JsonProperty("mime")
    private String mMime;
    @JsonProperty("size")
    private long mFileSize;
    @JsonProperty("md5")
    private String mMD5;

    /**
     * @return 去掉首尾空白的dentry id
     */
    public String getTrimDentryID() {
        // Null maps to an empty string, otherwise surrounding whitespace is trimmed, so " d1 "
        // becomes "d1".
        return mDentryID == null ? "" : mDentryID.trim();
    }

    public String getName() {
        return mName;
    }

    public String getMime() {
        return mMime;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public String getMD5() {
        return mMD5;
    }
}
