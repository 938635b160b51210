/*
 * Posts the question-mark event, with its QuestionMarkInfo payload, through the shared EventBus.
 */
package com.nd.ele.android.exp.core.provider;

import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * 试卷播放器发出的事件
 */
public final class ExpPlayerEventProvider {

    public static final String ON_QUESTION_MARK = "ele.exp.core.ON_QUESTION_MARK";

    private ExpPlayerEventProvider() {
    }

    public static void postQuestionMark(QuestionMarkInfo questionMarkInfo) {
        EventBus.postEvent(ON_QUESTION_MARK, questionMarkInfo);
    }
}
