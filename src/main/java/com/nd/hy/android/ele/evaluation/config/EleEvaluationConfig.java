/*
 * Holds one process-wide flag telling the evaluation pages whether the current user may post an
 * evaluation. It starts false until the host calls setCanUserEvaluate.
 */
package com.nd.hy.android.ele.evaluation.config;

/**
 * 评价组件的设置：当前用户能否发表评价
 */
public final class EleEvaluationConfig {

    private static final EleEvaluationConfig INSTANCE = new EleEvaluationConfig();
    private boolean mCanUserEvaluate;

    private EleEvaluationConfig() {
    }

    public static EleEvaluationConfig getInstance() {
        return INSTANCE;
    }

    public void setCanUserEvaluate(boolean canUserEvaluate) {
        mCanUserEvaluate = canUserEvaluate;
    }

    public boolean isCanUserEvaluate() {
        return mCanUserEvaluate;
    }
}
