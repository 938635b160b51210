/*
 * Parameters for opening the exam player, built only through Builder. StartExerciseUtil reads the
 * jump type to pick the player page and answer mode. It passes the session as the player's exam,
 * and the course, tag, name and Q&A values travel on to the result page.
 */
package com.nd.ele.exercise.model;

/**
 * 进入练习播放器的参数：跳转类型（1 练习模式作答，2 测验模式作答，3 查看解析）、会话、课程与练习范围、问答
 */
public class JumpExerciseParam {

    /**
     * The three jump types: answer in practice mode, answer in test mode, or view the analysis.
     */
    public static final int JUMP_TYPE_PRACTICE = 1;
    public static final int JUMP_TYPE_TEST = 2;
    public static final int JUMP_TYPE_ANALYSE = 3;

    /**
     * Defaults to 0 when never set; StartExerciseUtil then treats it like the test type, because
     * only 1 selects practice mode and only 3 selects analysis.
     */
    private int mJumpType;
    private String mSessionId;
    private String mCourseId;
    private String mTagType;
    private String mTagValue;
    private String mTagName;
    private boolean mIsShowQa;
    private String mQaParams;

    public int getJumpType() {
        return mJumpType;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getCourseId() {
        return mCourseId;
    }

    public String getTagType() {
        return mTagType;
    }

    public String getTagValue() {
        return mTagValue;
    }

    public String getTagName() {
        return mTagName;
    }

    public boolean getIsShowQa() {
        return mIsShowQa;
    }

    public String getQaParams() {
        return mQaParams;
    }

    /**
     * Every setter writes into one shared instance and build returns that same object. Setters
     * called after build therefore change params already handed out, and building twice yields the
     * same object.
     */
    public static class Builder {

        private final JumpExerciseParam mParam = new JumpExerciseParam();

        public Builder setJumpType(int jumpType) {
            mParam.mJumpType = jumpType;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            mParam.mSessionId = sessionId;
            return this;
        }

        public Builder setCourseId(String courseId) {
            mParam.mCourseId = courseId;
            return this;
        }

        public Builder setTagType(String tagType) {
            mParam.mTagType = tagType;
            return this;
        }

        public Builder setTagValue(String tagValue) {
            mParam.mTagValue = tagValue;
            return this;
        }

        public Builder setTagName(String tagName) {
            mParam.mTagName = tagName;
            return this;
        }

        public Builder setIsShowQa(boolean isShowQa) {
            mParam.mIsShowQa = isShowQa;
            return this;
        }

        public Builder setQaParams(String qaParams) {
            mParam.mQaParams = qaParams;
            return this;
        }

        public JumpExerciseParam build() {
            return mParam;
        }
    }
}
