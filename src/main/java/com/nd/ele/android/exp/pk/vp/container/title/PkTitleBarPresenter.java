/*
 * Computes the title bar values. Both progress bars come from a question position, the
 * challenger's score accumulates graded scores, and the defender's score is summed again from the
 * config's list up to the same position.
 */
package com.nd.ele.android.exp.pk.vp.container.title;

import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;

import java.util.List;

/**
 * 双方的进度为已答到的题占全部题的百分比；自己的得分为批改得分之和，对手的为他答到同一题时的得分之和
 */
public class PkTitleBarPresenter implements PkTitleBarContract.Presenter {

    private final PkTitleBarContract.View mView;
    private final PkTitleBarConfig mConfig;
    /**
     * Running total that is never reset, so it sums every mark passed in.
     */
    private float mChallengeScore;

    public PkTitleBarPresenter(PkTitleBarContract.View view, PkTitleBarConfig config) {
        mView = view;
        mConfig = config;
    }

    @Override
    public void start() {
        mView.setChallengeProgress(0);
        mView.setDefenderProgress(0);
    }

    /**
     * Percent of questions reached, using integer division: position 4 of 8 gives (4+1)*100/8 =
     * 62; needs a nonzero quiz count from the cache manager.
     */
    private static int getProgress(int position) {
        return (position + 1) * 100 / ExpCacheManager.getInstance().getProblemContext().getCurrentQuizCount();
    }

    @Override
    public void updateChallengeScoreAndPassRate(QuestionMarkInfo questionMarkInfo) {
        mChallengeScore += questionMarkInfo.getScore();
        mView.setChallengeScore(mChallengeScore);
        mView.setChallengeProgress(getProgress(questionMarkInfo.getPosition()));
    }

    @Override
    public void updateDefenderScoreAndPassRate(int position) {
        List<Float> scores = mConfig.getDefenderQuestionScores();
        float score = 0;
        // Sums scores from 0 to position, bounded by the list size: with [2,0,3] and position 5
        // the sum is 5; a null list gives 0.
        for (int i = 0; scores != null && i <= position && i < scores.size(); i++) {
            score += scores.get(i);
        }
        mView.setDefenderScore(score);
        mView.setDefenderProgress(getProgress(position));
    }

    @Override
    public void unSubscribe() {
    }
}
