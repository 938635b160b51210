/*
 * Singleton that posts exam-helper events on the bus key SHOW_AI_HINT. Each event carries the
 * stored position of the current question and an event code. The position is shared by all callers
 * and starts at 0, so it must be set before posting for the right question.
 */
package com.nd.ele.android.exp.core.ai;

import com.nd.ele.android.exp.core.ai.model.AIEventParam;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * 作答助手：把作答行为作为提示事件 SHOW_AI_HINT 发给当前的题
 */
public final class AIManager {

    public static final String SHOW_AI_HINT = "ele.exp.core.SHOW_AI_HINT";

    private static final AIManager INSTANCE = new AIManager();

    private int mPosition;

    private AIManager() {
    }

    public static AIManager getInstance() {
        return INSTANCE;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void postEvent(int event) {
        EventBus.postEvent(SHOW_AI_HINT, new AIEventParam(mPosition, event));
    }
}
