/*
 * Serializable settings for one paper-player session: the session id it is registered under in
 * ExpConfigManager, the answering mode, which buttons appear under each question, submit settings
 * and display options. The Builder writes into one instance and build hands that same instance
 * back. PaperPlayerFragment.newInstance registers it, and other screens fetch it back by session
 * id.
 */
package com.nd.ele.android.exp.core.player.paper;

import com.nd.ele.android.exp.core.data.model.SubmitConfig;

import java.io.Serializable;

/**
 * 试卷播放器的配置：会话、答题方式（见 ProblemContext），题目下方显示哪种按钮（能否做标记、下一题、
 * 提交作答、加入错题本），以及显示上的选项
 */
public class ExpCoreConfig implements Serializable {

    private String mSessionId;
    /**
     * Answering mode value as used by ProblemContext; it is stored without any check.
     */
    private int mProblemType;
    private boolean mShowNextBtn;
    private boolean mShowAddWrongSetBtn;
    private boolean mMarkCando;
    private SubmitConfig mSubmitConfig;
    private boolean mNotAllowSubmitUndoQuiz;
    /**
     * Starts true, and the Builder has no setter for it. Readers such as the title bar also treat
     * a missing config as paging enabled.
     */
    private boolean mPagingEnable = true;
    private boolean mDismissBottomScrollArrowhead;
    private boolean mDismissCompositeSeparate;
    private int mResultMode;

    public String getSessionId() {
        return mSessionId;
    }

    public int getProblemType() {
        return mProblemType;
    }

    public boolean isShowNextBtn() {
        return mShowNextBtn;
    }

    public boolean isShowAddWrongSetBtn() {
        return mShowAddWrongSetBtn;
    }

    public boolean isMarkCando() {
        return mMarkCando;
    }

    public SubmitConfig getSubmitConfig() {
        return mSubmitConfig;
    }

    public boolean isNotAllowSubmitUndoQuiz() {
        return mNotAllowSubmitUndoQuiz;
    }

    public boolean isPagingEnable() {
        return mPagingEnable;
    }

    public static class Builder {
        private final ExpCoreConfig mConfig = new ExpCoreConfig();

        public Builder setSessionId(String sessionId) {
            mConfig.mSessionId = sessionId;
            return this;
        }

        public Builder setProblemType(int problemType) {
            mConfig.mProblemType = problemType;
            return this;
        }

        public Builder setShowNextBtn(boolean showNextBtn) {
            mConfig.mShowNextBtn = showNextBtn;
            return this;
        }

        public Builder setShowAddWrongSetBtn(boolean showAddWrongSetBtn) {
            mConfig.mShowAddWrongSetBtn = showAddWrongSetBtn;
            return this;
        }

        public Builder setIsMarkCando(boolean markCando) {
            mConfig.mMarkCando = markCando;
            return this;
        }

        public Builder setSubmitConfig(SubmitConfig submitConfig) {
            mConfig.mSubmitConfig = submitConfig;
            return this;
        }

        public Builder setNotAllowSubmitUndoQuiz(boolean notAllowSubmitUndoQuiz) {
            mConfig.mNotAllowSubmitUndoQuiz = notAllowSubmitUndoQuiz;
            return this;
        }

        public Builder setDismissBottomScrollArrowhead(boolean dismiss) {
            mConfig.mDismissBottomScrollArrowhead = dismiss;
            return this;
        }

        public Builder setDismissCompositeSeparate(boolean dismiss) {
            mConfig.mDismissCompositeSeparate = dismiss;
            return this;
        }

        public Builder setResultMode(int resultMode) {
            mConfig.mResultMode = resultMode;
            return this;
        }

        /**
         * Calling build twice yields the same object, and later setter calls still affect a config
         * already handed out.
         */
        public ExpCoreConfig build() {
            return mConfig;
        }
    }
}
