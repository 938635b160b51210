/*
 * Holds the PK title bar's settings, filled step by step through the nested Builder and read
 * through getters; it is Serializable, so it can travel in a Bundle.
 */
package com.nd.ele.android.exp.pk.vp.container.title;

import com.nd.ele.android.exp.core.data.model.PkProgressType;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.data.model.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * PK 作答标题栏的参数：PK、进度类型、开始作答的信息，对手及其各题得分（挑战已作答的对手时）
 */
public class PkTitleBarConfig implements Serializable {

    private String mPkId;
    /**
     * Default used when no challenge data is set, as in a solo run.
     */
    private PkProgressType mPkProgressType = PkProgressType.ANSWER;
    private StartAnswerInfo mStartAnswerInfo;
    private UserInfo mDefenderUserInfo;
    /**
     * Null when there is no defender or the defender has not answered; the presenter then counts
     * the defender's score as 0.
     */
    private List<Float> mDefenderQuestionScores;

    public String getPkId() {
        return mPkId;
    }

    public PkProgressType getPkProgressType() {
        return mPkProgressType;
    }

    public StartAnswerInfo getStartAnswerInfo() {
        return mStartAnswerInfo;
    }

    public UserInfo getDefenderUserInfo() {
        return mDefenderUserInfo;
    }

    public List<Float> getDefenderQuestionScores() {
        return mDefenderQuestionScores;
    }

    public static class Builder {

        /**
         * Every setter writes into this one instance, and build returns it without copying, so
         * setter calls after build still change the built config.
         */
        private final PkTitleBarConfig mConfig = new PkTitleBarConfig();

        public Builder setPkId(String pkId) {
            mConfig.mPkId = pkId;
            return this;
        }

        public Builder setPkProgressType(PkProgressType pkProgressType) {
            mConfig.mPkProgressType = pkProgressType;
            return this;
        }

        public Builder setStartAnswerInfo(StartAnswerInfo startAnswerInfo) {
            mConfig.mStartAnswerInfo = startAnswerInfo;
            return this;
        }

        public Builder setDefenderUserInfo(UserInfo defenderUserInfo) {
            mConfig.mDefenderUserInfo = defenderUserInfo;
            return this;
        }

        public Builder setDefenderQuestionScores(List<Float> defenderQuestionScores) {
            mConfig.mDefenderQuestionScores = defenderQuestionScores;
            return this;
        }

        public PkTitleBarConfig build() {
            return mConfig;
        }
    }
}
