/*
 * Immutable event payload asking the course page to expand or collapse its app bar and then run
 * the action; ELessonStudyActivity's receiver runs the action straight away.
 */
package com.nd.hy.android.lesson.core.model;

/**
 * 请课程页展开或收起标题栏，之后执行所给的动作
 */
public class AppBarExpendedEventObject {

    private final boolean mExpended;
    private final Runnable mAction;

    public AppBarExpendedEventObject(boolean expended, Runnable action) {
        mExpended = expended;
        mAction = action;
    }

    public boolean isExpended() {
        return mExpended;
    }

    public Runnable getAction() {
        return mAction;
    }
}
