/*
 * Base title bar that shows the elapsed answering time as minutes:seconds. Timing starts in
 * afterCreate when the subclass supplies a StartAnswerInfo, or when the ON_SHOW_RESPONSE_TITLE_BAR
 * event delivers one. Each start cancels any pending tick and runs one at once, and the tick then
 * reposts itself every second on the main looper until onDestroyView removes it. Subclasses supply
 * the timer view and receive each tick.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

import java.util.Locale;

/**
 * 作答标题栏的基类：试卷加载好（ON_SHOW_RESPONSE_TITLE_BAR）或一开始就有开始作答的信息时开始计时，
 * 每秒在计时视图显示已用的 分:秒
 */
public abstract class BaseResponseTitleBarFragment extends BaseCoreFragment {

    protected TextView mTvTimer;
    /**
     * 已作答的秒数
     */
    protected long mCountDownTimeSec;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStartTime;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Elapsed time is measured against server time and clamped at 0, so a start time later
            // than the current server time shows 00:00 rather than a negative value.
            long elapsed = Math.max(ServerTimeUtils.getServerTimeMillis() - mStartTime, 0);
            mCountDownTimeSec = elapsed / 1000;
            // E.g. 125 s shows "02:05"; past 99 minutes the minute field just widens, so 6000 s
            // shows "100:00".
            mTvTimer.setText(String.format(Locale.US, "%02d:%02d", mCountDownTimeSec / 60, mCountDownTimeSec % 60));
            // Subclasses receive elapsed milliseconds, not seconds.
            onTimeTick(elapsed);
            mHandler.postDelayed(this, 1000);
        }
    };

    protected abstract TextView getTimerView();

    protected abstract void onTimeTick(long millisUntilFinished);

    protected StartAnswerInfo getStartAnswerInfo() {
        return null;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first, so that mTvTimer is set before startTimer's immediate tick
        // writes to it.
        initView();
        if (getStartAnswerInfo() != null) {
            startTimer(getStartAnswerInfo());
        }
    }

    protected void initView() {
        mTvTimer = getTimerView();
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SHOW_RESPONSE_TITLE_BAR")
    private void onShowTitleBar(StartAnswerInfo startAnswerInfo) {
        if (startAnswerInfo != null) {
            startTimer(startAnswerInfo);
        }
    }

    private void startTimer(StartAnswerInfo startAnswerInfo) {
        mStartTime = startAnswerInfo.getStartTime();
        // Removing pending ticks first keeps a second start from running two tick loops at once.
        mHandler.removeCallbacks(mTick);
        mTick.run();
    }

    @Override
    public void onDestroyView() {
        // Stops the loop before the view is torn down, so no tick writes to the destroyed timer
        // view.
        mHandler.removeCallbacks(mTick);
        super.onDestroyView();
    }
}
