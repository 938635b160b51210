/*
 * Events that screens around the player, such as the answer card and title bar, send to
 * PaperPlayerFragment. The constant strings must match the names in its @ReceiveEvents
 * annotations.
 */
package com.nd.ele.android.exp.core.provider;

import com.nd.hy.android.commons.bus.EventBus;

/**
 * 播放器外围（答题卡、标题栏）发给试卷播放器的事件
 */
public final class ExpExtraEventProvider {

    public static final String CHANGE_QUIZ_POSITION = "ele.exp.core.CHANGE_QUIZ_POSITION";
    public static final String ON_MANUAL_SUBMIT_PAPER = "ele.exp.core.ON_MANUAL_SUBMIT_PAPER";
    public static final String ON_NO_CONFIRM_SUBMIT_PAPER = "ele.exp.core.ON_NO_CONFIRM_SUBMIT_PAPER";

    private ExpExtraEventProvider() {
    }

    /**
     * Zero-based position; the pager jumps there without animation.
     */
    public static void postChangePosition(int position) {
        EventBus.postEvent(CHANGE_QUIZ_POSITION, position);
    }

    /**
     * 交卷，先询问
     */
    public static void postManualSubmit() {
        // PaperPlayerFragment answers this with a confirm dialog that shows the undone count.
        EventBus.postEvent(ON_MANUAL_SUBMIT_PAPER);
    }

    /**
     * 交卷，不询问
     */
    public static void postNoConfirmSubmit() {
        EventBus.postEvent(ON_NO_CONFIRM_SUBMIT_PAPER);
    }
}
