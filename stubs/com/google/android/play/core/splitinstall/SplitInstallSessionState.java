// Stand-in for Google Play's split install (an app-store service): see README.
package com.google.android.play.core.splitinstall;

import java.util.List;

public class SplitInstallSessionState {

    private final int mStatus;
    private final int mErrorCode;
    private final List<String> mModuleNames;

    public SplitInstallSessionState(int status, int errorCode, List<String> moduleNames) {
        mStatus = status;
        mErrorCode = errorCode;
        mModuleNames = moduleNames;
    }

    public int status() {
        return mStatus;
    }

    public int errorCode() {
        return mErrorCode;
    }

    public List<String> moduleNames() {
        return mModuleNames;
    }

    /**
     * Always 0 in this stub, as is totalBytesToDownload; Play reports real download progress.
     */
    public long bytesDownloaded() {
        return 0;
    }

    public long totalBytesToDownload() {
        return 0;
    }
}
