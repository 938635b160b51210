/*
 * Overlay for the loading and tip states that adds fail and empty tips to the exam-center view.
 * Both go through showTipView with their own icon and text.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.nd.app.factory.women.voice.R;

/**
 * 覆盖在内容上的加载中与提示视图（测评中心的同一视图）：加载失败（点击重试）与空数据
 */
public class LoadingAndTipView extends com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView {

    public interface ClickRetryListener {
        void onRetry();
    }

    public LoadingAndTipView(Context context) {
        super(context);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示失败的原因（没有时为加载失败）；有 listener 时点击重试
     */
    public void showFail(Throwable throwable, final ClickRetryListener listener) {
        // A null throwable or an empty message falls back to the generic load-failed string.
        String message = throwable == null ? null : throwable.getMessage();
        showTipView(R.drawable.ele_exp_ic_tip_fail,
                TextUtils.isEmpty(message) ? getContext().getString(R.string.ele_exp_load_fail) : message,
                listener == null ? null : new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRetry();
                    }
                });
    }

    public void showEmpty() {
        showTipView(R.drawable.ele_exp_ic_tip_empty, getContext().getString(R.string.ele_exp_empty_data), null);
    }
}
