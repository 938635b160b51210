/*
 * Posts an event for a given question. The position is set before posting because postEvent reads
 * the stored position.
 */
package com.nd.ele.android.exp.core.ai.util;

import com.nd.ele.android.exp.core.ai.AIManager;

/**
 * 某一题上的作答行为：该题成为当前题，再发出事件
 */
public final class AIUncertainUtil {

    private AIUncertainUtil() {
    }

    public static void postEvent(int event, int position) {
        AIManager.getInstance().setPosition(position);
        AIManager.getInstance().postEvent(event);
    }
}
