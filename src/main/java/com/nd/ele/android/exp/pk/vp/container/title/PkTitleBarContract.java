/*
 * Pairs the PK title bar view, which shows both sides' score and progress, with a presenter that
 * updates them per graded question and per defender position.
 */
package com.nd.ele.android.exp.pk.vp.container.title;

import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;

/**
 * PK 作答标题栏：双方的得分与进度
 */
public interface PkTitleBarContract {

    interface View {

        void setChallengeScore(float score);

        void setDefenderScore(float score);

        void setChallengeProgress(int progress);

        void setDefenderProgress(int progress);
    }

    interface Presenter {

        void start();

        /**
         * Takes one question's grading; its score is added to the running total.
         */
        void updateChallengeScoreAndPassRate(QuestionMarkInfo questionMarkInfo);

        /**
         * position is the index of the question reached, with 0 for the first one.
         */
        void updateDefenderScoreAndPassRate(int position);

        void unSubscribe();
    }
}
