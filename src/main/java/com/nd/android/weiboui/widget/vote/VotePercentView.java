/*
 * setPercent loads both drawables and the percentage. onDraw stretches the base drawable over the
 * whole view, then draws the ratio drawable from the left edge across that percentage of the
 * width.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 投票结果的比例条：底条铺满，比例条按百分比的宽度盖在上面
 */
public class VotePercentView extends View {

    private Drawable mRatio;
    private Drawable mNormal;
    private float mPercent;

    public VotePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param percent 0 到 100
     */
    public void setPercent(int ratioResId, int normalResId, float percent) {
        mRatio = getResources().getDrawable(ratioResId);
        mNormal = getResources().getDrawable(normalResId);
        mPercent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setPercent has run.
        if (mNormal == null) {
            return;
        }
        mNormal.setBounds(0, 0, getWidth(), getHeight());
        mNormal.draw(canvas);
        // The width is rounded, so a 200 px view at 37.3 percent gives 74.6, drawn as 75 px.
        mRatio.setBounds(0, 0, Math.round(getWidth() * mPercent / 100), getHeight());
        mRatio.draw(canvas);
    }
}
