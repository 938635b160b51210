/*
 * A SeekBar that the user cannot drag, whose progress moves to each new value by animation.
 */
package com.nd.ele.android.exp.pk.vp.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 作答进度条：进度以动画滚到新的值，不可拖动
 */
public class RollProgressBar extends SeekBar {

    public RollProgressBar(Context context) {
        this(context, null);
    }

    public RollProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Disabling stops touch dragging while the bar still draws its progress.
        setEnabled(false);
    }

    public void setProgressAnim(int progress, long duration) {
        // The animator calls setProgress from the current value to the target, for example from 30
        // to 60 over 500 ms.
        ObjectAnimator.ofInt(this, "progress", getProgress(), progress).setDuration(duration).start();
    }
}
