/*
 * ReplacementSpan that draws a short label as a rounded badge inside text. The constructor
 * converts dp and sp to pixels once, width() measures the label, getSize reserves the space, and
 * draw paints the background first and then the centred text.
 */
package com.torsavio.chatroom.impl.im.widget.adapterView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

/**
 * 文字标识（如等级）：圆角底色上的一段文字
 */
public class IconTextSpan extends ReplacementSpan {
    private final int mBgColor;
    private final int mTextColor;
    private final String mText;
    private final float mHeight;
    private final float mTextSize;

    /**
     * @param heightDp   标识高度
     * @param textSizeSp 文字大小
     */
    public IconTextSpan(Context context, int bgColorRes, int textColorRes, String text, int heightDp, int textSizeSp) {
        mBgColor = context.getResources().getColor(bgColorRes);
        mTextColor = context.getResources().getColor(textColorRes);
        mText = text;
        mHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, context.getResources().getDisplayMetrics());
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics());
    }

    private float width() {
        Paint paint = new Paint();
        paint.setTextSize(mTextSize);
        // The width is the label's measured width plus half the badge height, a quarter height on
        // each side; for example, 30px of text in a 20px badge gives 40px.
        return paint.measureText(mText) + mHeight / 2;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Four extra pixels leave a gap after the badge, and fm is left unchanged, so the line
        // height comes from the surrounding text.
        return (int) width() + 4;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float centerY = (top + bottom) / 2f;
        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg.setColor(mBgColor);
        // The badge is centred between the line's top and bottom, with corners rounded to a
        // quarter of its height.
        canvas.drawRoundRect(new RectF(x, centerY - mHeight / 2, x + width(), centerY + mHeight / 2), mHeight / 4, mHeight / 4, bg);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(mTextColor);
        textPaint.setTextSize(mTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // With centre alignment, x is the badge's middle, and subtracting half of ascent plus
        // descent puts the glyphs' mid-height on centerY.
        canvas.drawText(mText, x + width() / 2, centerY - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
