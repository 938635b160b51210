/*
 * Holds one upload's state. CsWrapperManager's worker thread writes it while the main thread reads
 * it, which is why the changing fields are volatile. A task starts as uploading, and finish
 * decides success or failure from the dentry id. After an exception, setFailedMessage runs before
 * finish.
 */
package com.nd.hy.android.cs.wrap.model;

/**
 * 一个上传任务：本地文件、状态与上传后文件的 dentry id
 */
public class UploadTask {

    public static final int STATUS_UPLOADING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;

    private final String mTaskId;
    private final String mLocalFile;
    /**
     * Until finish runs, isSuccess and isFail both return false.
     */
    private volatile int mStatus = STATUS_UPLOADING;
    private volatile String mDentryId;
    private volatile String mFailedMessage;

    public UploadTask(String taskId, String localFile) {
        mTaskId = taskId;
        mLocalFile = localFile;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public String getLocalFile() {
        return mLocalFile;
    }

    public String getDentryId() {
        return mDentryId;
    }

    public boolean isSuccess() {
        return mStatus == STATUS_SUCCESS;
    }

    public boolean isFail() {
        return mStatus == STATUS_FAIL;
    }

    /**
     * @return 上传失败的原因，没有时为 null
     */
    public String getFailedMessage() {
        return mFailedMessage;
    }

    public void setFailedMessage(String failedMessage) {
        mFailedMessage = failedMessage;
    }

    /**
     * 上传结束：dentryId 为 null 时失败
     */
    public void finish(String dentryId) {
        mDentryId = dentryId;
        // The only status change: a non-null dentryId means success and null means failure; a
        // failure without an exception leaves the message null.
        mStatus = dentryId == null ? STATUS_FAIL : STATUS_SUCCESS;
    }
}
