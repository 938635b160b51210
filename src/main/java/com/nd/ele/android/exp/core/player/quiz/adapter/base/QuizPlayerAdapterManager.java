/*
 * Process-wide registry from QuizPlayerType to the factory that builds its player. Registering a
 * type again replaces its factory. Each lookup builds a new adapter, so callers own what they get.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 各类题目的播放器（ExpCoreManager.init 登记）
 */
public final class QuizPlayerAdapterManager {

    private static final QuizPlayerAdapterManager INSTANCE = new QuizPlayerAdapterManager();

    /**
     * Guarded by the synchronized methods, so registration and lookup may come from different
     * threads.
     */
    private final Map<QuizPlayerType, QuizPlayerAdapter.Factory> mFactories = new HashMap<>();

    private QuizPlayerAdapterManager() {
    }

    public static QuizPlayerAdapterManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(QuizPlayerType type, QuizPlayerAdapter.Factory factory) {
        mFactories.put(type, factory);
    }

    /**
     * @return 该类题目的播放器，没有时为 null
     */
    public synchronized QuizPlayerAdapter findQuizPlayerAdapter(QuizPlayerType type, Context context,
                                                                ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        QuizPlayerAdapter.Factory factory = mFactories.get(type);
        // A type with no registered factory yields null, which callers must handle.
        return factory == null ? null : factory.create(context, problemContext, expCoreConfig);
    }
}
