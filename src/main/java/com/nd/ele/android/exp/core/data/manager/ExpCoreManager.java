/*
 * Registers the QTI quiz player factory with the player adapter registry. init must run before a
 * quiz typed QTI by ExpResourceManager needs a player.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapterManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.QtiQuizPlayerAdapter;

/**
 * 作答核心的初始化：登记各类题目的播放器
 */
public final class ExpCoreManager {

    private ExpCoreManager() {
    }

    public static void init() {
        QuizPlayerAdapterManager.getInstance().register(QuizPlayerType.QTI, QtiQuizPlayerAdapter.FACTORY);
    }
}
