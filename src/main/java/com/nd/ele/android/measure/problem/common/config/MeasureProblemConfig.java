/*
 * Serializable parameter holder for the answering and analysis pages. It can travel inside
 * fragment arguments, as AnalyseBodyFragment does. Builder fills nine fields once from the page
 * address. Session id, exam name and finish time have public setters and are filled in later,
 * after the answering session is obtained.
 */
package com.nd.ele.android.measure.problem.common.config;

import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;

import java.io.Serializable;

/**
 * 作答与解析页面的参数：由页面地址的参数建成；作答会话、名称与截止时间在取得会话后填入
 */
public class MeasureProblemConfig implements Serializable {

    /**
     * These fields are set only through Builder and have getters but no setters.
     */
    private String mExamId;
    private String mCustomData;
    private MeasureModuleType mMeasureModuleType;
    private MeasureResponseType mMeasureResponseType;
    private String mResultCmp;
    private String mNoteBizCmp;
    private String mNoteBizParam;
    private String mNoteBizOtherData;
    private String mSource;

    /**
     * These three fields start empty (null, null, 0) and are filled by their setters after the
     * config is built.
     */
    private String mSessionId;
    private String mExamName;
    private long mUserFinishTime;

    public String getExamId() {
        return mExamId;
    }

    public String getCustomData() {
        return mCustomData;
    }

    public MeasureModuleType getMeasureModuleType() {
        return mMeasureModuleType;
    }

    public MeasureResponseType getMeasureResponseType() {
        return mMeasureResponseType;
    }

    /**
     * @return 交卷后打开的结果页地址
     */
    public String getResultCmp() {
        return mResultCmp;
    }

    /**
     * @return 记笔记的页面地址，空时不能记笔记
     */
    public String getNoteBizCmp() {
        return mNoteBizCmp;
    }

    public String getNoteBizParam() {
        return mNoteBizParam;
    }

    public String getNoteBizOtherData() {
        return mNoteBizOtherData;
    }

    public String getSource() {
        return mSource;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public String getExamName() {
        return mExamName;
    }

    public void setExamName(String examName) {
        mExamName = examName;
    }

    /**
     * @return 作答截止的时间（毫秒），0 为不限时
     */
    public long getUserFinishTime() {
        return mUserFinishTime;
    }

    public void setUserFinishTime(long userFinishTime) {
        mUserFinishTime = userFinishTime;
    }

    public static class Builder {
        /**
         * Every setter writes straight into this one instance. build returns that same object, so
         * calling a setter after build changes an already built config, and a second build returns
         * it again.
         */
        private final MeasureProblemConfig mConfig = new MeasureProblemConfig();

        public Builder setExamId(String examId) {
            mConfig.mExamId = examId;
            return this;
        }

        public Builder setCustomData(String customData) {
            mConfig.mCustomData = customData;
            return this;
        }

        public Builder setMeasureModuleType(MeasureModuleType measureModuleType) {
            mConfig.mMeasureModuleType = measureModuleType;
            return this;
        }

        public Builder setMeasureResponseType(MeasureResponseType measureResponseType) {
            mConfig.mMeasureResponseType = measureResponseType;
            return this;
        }

        public Builder setResultCmp(String resultCmp) {
            mConfig.mResultCmp = resultCmp;
            return this;
        }

        public Builder setNoteBizCmp(String noteBizCmp) {
            mConfig.mNoteBizCmp = noteBizCmp;
            return this;
        }

        public Builder setNoteBizParam(String noteBizParam) {
            mConfig.mNoteBizParam = noteBizParam;
            return this;
        }

        public Builder setNoteBizOtherData(String noteBizOtherData) {
            mConfig.mNoteBizOtherData = noteBizOtherData;
            return this;
        }

        public Builder setSource(String source) {
            mConfig.mSource = source;
            return this;
        }

        public MeasureProblemConfig build() {
            // No validation or copy is made here, so a field the caller never set stays null.
            return mConfig;
        }
    }
}
