/*
 * Process-wide singleton holding the config and the upload info of the current answering session.
 * Values stay until they are replaced, so readers such as ExamResultManager see null before the
 * first set and see stale values if nothing resets them.
 */
package com.nd.ele.android.measure.problem.manager;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.ele.exam.data.model.UploadInfo;

/**
 * 当前作答的参数与附件上传信息
 */
public final class ExamCacheManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ExamCacheManager INSTANCE = new ExamCacheManager();

    private MeasureProblemConfig mMeasureProblemConfig;
    private UploadInfo mUploadInfo;

    private ExamCacheManager() {
    }

    public static ExamCacheManager getInstance() {
        return INSTANCE;
    }

    public MeasureProblemConfig getMeasureProblemConfig() {
        return mMeasureProblemConfig;
    }

    public void setMeasureProblemConfig(MeasureProblemConfig measureProblemConfig) {
        mMeasureProblemConfig = measureProblemConfig;
    }

    public UploadInfo getUploadInfo() {
        return mUploadInfo;
    }

    public void setUploadInfo(UploadInfo uploadInfo) {
        mUploadInfo = uploadInfo;
    }

    /**
     * @return 附件上传的内容服务会话，没有上传信息时为 null
     */
    public String getUploadSession() {
        // Example: with no upload info set, or after setUploadInfo(null), this returns null
        // instead of throwing.
        return mUploadInfo == null ? null : mUploadInfo.getSession();
    }
}
