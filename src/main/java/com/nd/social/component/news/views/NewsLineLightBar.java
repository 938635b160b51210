/*
 * Draws a row of equally sized line drawables, one per page, with the segment at the current
 * position replaced by a highlight drawable. setLines supplies the drawables and fixes the segment
 * size, onMeasure centres them vertically, and updateBar moves the highlight. Under a
 * right-to-left language the row is pushed toward the right edge and the highlighted index is
 * mirrored.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.social.nnv.library.util.DisplayUtil;

/**
 * 顶部（底线条滚动）
 */
public class NewsLineLightBar extends View {

    private Drawable[] lines;
    private Drawable hlLine;
    private int pos;
    private int width;
    private int height;
    private float distanceScale;
    private int linebarPadding;
    private int left;
    private int lineWidth;
    private int lineHeight;
    private int hlLineWidth;
    private int hlLineHeight;
    private int lineTop;
    private int hlLineTop;
    private int drawWidth;
    private int size;
    public NewsLineLightBar(Context context) {
        super(context);
        init(context);
    }

    public NewsLineLightBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsLineLightBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        linebarPadding = DisplayUtil.dip2px(context, 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // lineHeight comes from setLines, so these offsets only reflect newly set drawables after
        // the next measure pass.
        lineTop = (height - lineHeight) / 2;
        hlLineTop = (height - hlLineHeight) / 2;


    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lines != null && lines.length > 0 && width > 0 && height > 0) {
            int lineWidth = lines[0].getIntrinsicWidth();
            int left = 0;
            int lastRight = 0;
            int curPos = pos;
            if (com.nd.social.component.news.utils.DisplayUtil.isRtlLanguage()) {
                // Mirrors the highlight in right-to-left mode: with 3 segments, pos 0 highlights
                // index 2.
                curPos = lines.length - pos -1;
                // Right-aligns the row: with getRight 300, 4px padding, 20px segments and 3
                // segments, left starts at 300 - 72 - 4 - 2 = 222, giving segments at 222, 246 and
                // 270.
                left = getRight() - (linebarPadding + lineWidth) * lines.length - linebarPadding - 2;
            }
            for(int i=0; i<lines.length; i++) {
                if (i != 0) {
                    left = lastRight + linebarPadding;
                }
                if(curPos == i) {
                    // The highlight is drawn at the normal segment's width and height, so it fills
                    // exactly the slot it replaces.
                    hlLine.setBounds(left, lineTop, left + lineWidth, lineTop + lineHeight);
                    hlLine.draw(canvas);
                }else {
                    lines[i].setBounds(left, lineTop, left + lineWidth, lineTop + lineHeight);
                    lines[i].draw(canvas);
                }
                lastRight = left + lineWidth;
            }
        }
    }

    public void setLines(Drawable[] lines, Drawable hlLine) {
        if (lines != null && lines.length > 0) {
            // Copies the array so later changes to the caller's array do not alter the row; the
            // drawables themselves are shared.
            this.lines = new Drawable[lines.length];
            for(int i=0; i< lines.length; i++) {
                this.lines[i] = lines[i];
            }
            this.lineHeight = lines[0].getIntrinsicHeight();
            this.lineWidth = lines[0].getIntrinsicWidth();

            this.hlLine = hlLine;
            if(this.hlLine == null) {
                // Without a highlight drawable the first line drawable stands in, so the selected
                // segment looks like the others.
                this.hlLine = lines[0];
            }
            hlLineHeight = this.hlLine.getIntrinsicHeight();
            hlLineWidth = this.hlLine.getIntrinsicWidth();

            drawWidth = (this.lineWidth * (lines.length - 1)) + hlLineWidth + linebarPadding * (lines.length - 1);
            invalidate();
        }
    }

    public void updateBar(int pos) {
        this.pos = pos;
        invalidate();
    }
}
