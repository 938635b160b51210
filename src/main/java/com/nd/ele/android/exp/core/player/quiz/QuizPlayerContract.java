/*
 * Contract between one question page and its presenter: a loading state, then either a player type
 * to load or an error.
 */
package com.nd.ele.android.exp.core.player.quiz;

import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;

/**
 * 单个试题的显示
 */
public interface QuizPlayerContract {

    interface View {
        void loadQuizPlayer(QuizPlayerType quizPlayerType);

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);
    }

    interface Presenter {
        void start();

        void unSubscribe();
    }
}
