/*
 * Describes one package download: its id, target folder and file name, a JSON string of extra
 * attributes, a creation time and a state code. It also owns the DownloadThread that does the
 * transfer. The manager calls start and stop: start creates or replaces the thread and hands it
 * the listener, while stop flags the cancel as user-initiated before interrupting. Only the
 * descriptive fields travel through a Parcel, in a fixed order shared by writeToParcel and
 * readFromParcel; the listener and the thread stay behind.
 */
package com.nd.module_emotionmall.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nd.module_emotionmall.common.MapJsonUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Map;

/**
 * Identity is mPkgId alone. equals and hashCode both dereference it, so it must
 * be non-null before the object is compared or hashed.
 */
public class DownloadInfo implements Parcelable, Serializable {

    /**
     * State codes run from 0 to 4 and are written by the listener callbacks and by stop; a new
     * object starts at STATE_STOP.
     */
    public static final int STATE_READY = 0; // 已经添加到下载队列中，但是未真正开始
    public static final int STATE_STOP = 1;
    public static final int STATE_DOWNING = 2;
    public static final int STATE_PRE_COMPLETE = 3;
    public static final int STATE_COMPLETED = 4;

    public static final Parcelable.Creator<DownloadInfo> CREATOR = new Parcelable.Creator<DownloadInfo>() {
        {
            // Boolean.FALSE unboxes to false, so this branch never runs; it only mentions the Hack
            // class.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public DownloadInfo createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return createArray(size);
        }

        public DownloadInfo create(Parcel source) {
            return new DownloadInfo(source);
        }

        public DownloadInfo[] createArray(int size) {
            return new DownloadInfo[size];
        }
    };

    private static final long serialVersionUID = 1L;
    public String mPkgId;
    public String mFilePath;
    public String mFileName;
    public String mAdditionInfo;
    public long mCreateTime;
    public DownloadListener mDownloadDispatcher;
    /**
     * Set by stop and cleared by a successful start, so a later cancel callback can tell a user
     * stop from a failure.
     */
    public boolean mCancelFromOutside = false;
    public int mState = STATE_STOP;
    private DownloadThread mDownloadThread;

    public DownloadInfo(Parcel source) {
        readFromParcel(source);
    }

    public DownloadInfo(String pkgId, String filePath, String fileName) {
        this(pkgId, filePath, fileName, "");
    }

    /**
     * Stamps the current time as the creation time and starts in STATE_STOP.
     */
    public DownloadInfo(String pkgId, String filePath, String fileName, String additionInfo) {
        this(pkgId, filePath, fileName, additionInfo, System.currentTimeMillis(), STATE_STOP);
    }

    private DownloadInfo(String pkgId, String filePath, String fileName, String additionInfo, long createTime, int state) {
        mPkgId = pkgId;
        mFilePath = filePath;
        mFileName = fileName;
        mAdditionInfo = additionInfo;
        mCreateTime = createTime;
        mState = state;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if(null != o) {
            if(this == o) {
                return true;
            } else {
                if (getClass().equals(o.getClass())) {
                    final DownloadInfo dc = (DownloadInfo) o;
                    return mPkgId.equals(dc.mPkgId);
                }
            }
        }
        return false;
    }

    public Map<String, String> getAdditionInfo() {
        // Returns null for a null or empty string; otherwise returns the JSON decoded into a map.
        return !TextUtils.isEmpty(mAdditionInfo)?MapJsonUtil.toMap(mAdditionInfo):null;
    }

    public String getAdditionInfoStr() {
        return mAdditionInfo;
    }

    public float getDownloadProgress() {
        return mDownloadThread == null?0f:mDownloadThread.getProgress();
    }

    public String getFileName() {
        return mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getPkgId() {
        return mPkgId;
    }

    public int getState() {
        return mState;
    }

    @Override
    public int hashCode() {
        // The hash is 31 plus the id's hash, e.g. id "a" (hash 97) gives 128, consistent with
        // equals comparing only the id.
        int hash = 31;
        hash += mPkgId.hashCode();
        return hash;
    }

    public boolean isInvalid() {
        return TextUtils.isEmpty(mPkgId) || TextUtils.isEmpty(mFilePath) || TextUtils.isEmpty(mFileName);
    }

    /**
     * Must read in exactly the order writeToParcel writes: three strings, the addition info, a
     * long, then an int.
     */
    protected void readFromParcel(Parcel source) {
        mPkgId = source.readString();
        mFilePath = source.readString();
        mFileName = source.readString();
        mAdditionInfo = source.readString();
        mCreateTime = source.readLong();
        mState = source.readInt();
    }

    public void setAdditionInfo(Map<String, String> additionInfo) {
        mAdditionInfo = MapJsonUtil.toJson(additionInfo);
    }

    /**
     * Does nothing unless a listener is set and the id, path and name are all non-empty. A thread
     * still in NEW state is started as is. Any other thread is interrupted and replaced, since a
     * Java thread cannot be started twice.
     */
    final void start() {
        if(mDownloadDispatcher != null && !isInvalid()) {
            if(mDownloadThread == null) {
                mDownloadThread = new DownloadThread(mDownloadDispatcher, mPkgId, mFilePath, mFileName);
                mDownloadThread.start();
            } else {
                Thread.State state = mDownloadThread.getState();
                if(Thread.State.NEW == state) {
                    mDownloadThread.start();
                } else {
                    if(!mDownloadThread.isInterrupted()){
                        mDownloadThread.interrupt();
                    }
                    mDownloadThread = new DownloadThread(mDownloadDispatcher, mPkgId, mFilePath, mFileName);
                    mDownloadThread.start();
                }
            }
            mCancelFromOutside = false;
        }
    }

    final void stop() {
        // Raised before the interrupt, so any cancel reported afterwards is read as a user stop.
        mCancelFromOutside = true;
        if(mDownloadThread != null && !mDownloadThread.isInterrupted()) {
            mDownloadThread.interrupt();
        }
        mState = STATE_STOP;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPkgId);
        dest.writeString(mFilePath);
        dest.writeString(mFileName);
        dest.writeString(mAdditionInfo);
        dest.writeLong(mCreateTime);
        dest.writeInt(mState);
    }

}
