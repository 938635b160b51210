/*
 * Renders a circular progress indicator as a centered TextView. onDraw strokes a full background
 * circle, then a foreground arc proportional to the percent, and then lets TextView draw the label
 * on top. Each setter that affects the text rebuilds it through showText, which shows the percent,
 * a line break and the explanation label, or only the label when the percent is hidden.
 */
package nd.sdp.elearning.studytasks.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 环形进度：底环与进度弧，环中为说明文字（可在其上加百分比）
 */
public class NewRingProgressBar extends TextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mBgColor;
    private int mFgColor;
    private int mPerCent;
    private boolean mShowPercent = true;
    private String mExplainLable;

    public NewRingProgressBar(Context context) {
        this(context, null);
    }

    public NewRingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 4dp wide; onDraw insets the oval by half of it.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setExplainLable(String explainLable) {
        mExplainLable = explainLable;
        showText();
    }

    public void setExplainLableColor(int color) {
        setTextColor(color);
    }

    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
        invalidate();
    }

    public void setFgColor(int fgColor) {
        mFgColor = fgColor;
        invalidate();
    }

    public void setPerCent(int perCent) {
        // Values are clamped to 0..100, so 150 is stored as 100 and -5 as 0.
        mPerCent = Math.max(0, Math.min(100, perCent));
        showText();
    }

    public void setShowPercent(boolean showPercent) {
        mShowPercent = showPercent;
        showText();
    }

    private void showText() {
        // With the percent shown and no label set, the text is "45%" followed by an empty line.
        // With the percent hidden and no label set, the text is null.
        setText(mShowPercent ? mPerCent + "%\n" + (mExplainLable == null ? "" : mExplainLable) : mExplainLable);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mPaint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the whole stroke inside the view; with an 8px stroke
        // the oval starts 4px from each edge.
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mPaint.setColor(mBgColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(mFgColor);
        // The arc starts at the top (-90 degrees) and sweeps 3.6 degrees per percent, so 45
        // percent sweeps 162 degrees.
        canvas.drawArc(mOval, -90, 360f * mPerCent / 100, false, mPaint);
        // TextView drawing runs last, so the label sits above the rings.
        super.onDraw(canvas);
    }
}
