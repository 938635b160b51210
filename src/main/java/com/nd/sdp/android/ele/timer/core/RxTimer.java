/*
 * Ticks once a second on the main thread and reports the current second count, plus an hh:mm:ss
 * string, to a listener. Direction 1 counts down from baseSecond and stops itself at zero; any
 * other value counts up with no end. start() drops any running subscription first, so one timer
 * drives at most one interval, and destroy() stops it.
 */
package com.nd.sdp.android.ele.timer.core;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 每秒一跳的计时器：direction 为 1 时自 baseSecond 倒数到 0 为止，否则自 baseSecond 正数
 */
public class RxTimer {

    public interface OnChangeListener {
        void onChange(long sec, String content);
    }

    private long mBaseSecond;
    private int mDirection;
    private boolean mInvokeChangeOnStart;
    private OnChangeListener mListener;
    private Subscription mSubscription;

    public static RxTimer create() {
        return new RxTimer();
    }

    public RxTimer setBaseSecond(long baseSecond) {
        mBaseSecond = baseSecond;
        return this;
    }

    public RxTimer setDirection(int direction) {
        mDirection = direction;
        return this;
    }

    public RxTimer setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
        return this;
    }

    public RxTimer setInvokeChangeOnStart(boolean invoke) {
        mInvokeChangeOnStart = invoke;
        return this;
    }

    public RxTimer start() {
        destroy();
        if (mInvokeChangeOnStart) {
            change(mBaseSecond);
        }
        mSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        // The first tick, 0, arrives one second after start, hence the +1.
                        // Countdown example with base 3: ticks 0, 1 and 2 give 2, 1 and 0, and the
                        // last one stops the timer.
                        long sec = mDirection == 1 ? mBaseSecond - tick - 1 : mBaseSecond + tick + 1;
                        // A countdown base at or below zero still reports 0 on the first tick and
                        // then stops.
                        change(Math.max(sec, 0));
                        if (mDirection == 1 && sec <= 0) {
                            destroy();
                        }
                    }
                });
        return this;
    }

    public void destroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    private void change(long sec) {
        if (mListener != null) {
            // Example: 3725 s gives 1 hour, 62 % 60 = 2 minutes and 5 seconds, so the string is
            // "01:02:05".
            mListener.onChange(sec, String.format("%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60));
        }
    }
}
