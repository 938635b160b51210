/*
 * Holds the package id, target location and byte counts of one download. The sizes are volatile,
 * so another thread can read progress while DownloadThread updates them.
 */
package com.nd.module_emotionmall.download;

/**
 * 一个表情包文件的下载：下到 filePath/fileName
 */
public class DownloadTask2 {

    private final String mPkgId;
    private final String mFilePath;
    private final String mFileName;
    private volatile long mCurrentSize;
    private volatile long mTotalSize;

    public DownloadTask2(String pkgId, String filePath, String fileName) {
        mPkgId = pkgId;
        mFilePath = filePath;
        mFileName = fileName;
    }

    public int getId() {
        // The id is derived from the package id's hash, so the same package always gets the same
        // id.
        return mPkgId.hashCode();
    }

    public String getPkgId() {
        return mPkgId;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getFileName() {
        return mFileName;
    }

    void setSize(long currentSize, long totalSize) {
        mCurrentSize = currentSize;
        mTotalSize = totalSize;
    }

    /**
     * @return 已下载的比例，大小未知时为 0
     */
    public float getProgress() {
        // An unknown length (-1 from the connection) or a zero length gives 0. For example, 4096
        // of 8192 bytes gives 0.5.
        return mTotalSize <= 0 ? 0f : (float) mCurrentSize / mTotalSize;
    }
}
