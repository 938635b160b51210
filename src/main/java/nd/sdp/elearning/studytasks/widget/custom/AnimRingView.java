/*
 * Draws three concentric rings that together fill the view's smaller side. The outermost is a thin
 * full circle, the middle is a gradient arc whose sweep is animated, and the innermost is a thin
 * full circle. setRingWidAndColors converts the widths from dp, stores the colors and starts a
 * ValueAnimator, which writes mSweepAngle and invalidates the view on each frame. onDraw then lays
 * the rings out from the outside in. setAnimTime must be called before setRingWidAndColors,
 * because the animator reads the duration when it is created; without it the duration stays 0.
 */
package nd.sdp.elearning.studytasks.widget.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带动画的圆环：环由内圈、渐变的主环（起始色到结束色）、外圈组成，主环在所给时间内从 0 扫到所给角度
 */
public class AnimRingView extends View {

    /**
     * Shared by all three rings. drawRing changes its stroke width and color for each ring, and
     * onDraw sets and clears its shader around the middle ring.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mInnerWidth;
    private float mRingWidth;
    private float mOuterWidth;
    private int mInnerColor;
    private int mStartColor;
    private int mEndColor;
    private int mOuterColor;
    /**
     * Current sweep of the middle ring. It is written only by the animator and stays 0 until the
     * animation starts, so that ring is not drawn at first.
     */
    private float mSweepAngle;
    private long mAnimTime;

    public AnimRingView(Context context) {
        this(context, null);
    }

    public AnimRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Needs existing layout params, for example after the view is inflated into a parent, because
     * it edits getLayoutParams in place.
     */
    public void setWidthAndHeight(int size) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = size;
        params.height = size;
        setLayoutParams(params);
    }

    public void setAnimTime(long animTime) {
        mAnimTime = animTime;
    }

    /**
     * 各宽度以 dp 计；maxAngle 为主环扫过的角度（0 到 360）
     */
    public void setRingWidAndColors(float innerWidth, float ringWidth, float outerWidth, int innerColor, int startColor,
                                    int endColor, int outerColor, float maxAngle) {
        float density = getResources().getDisplayMetrics().density;
        mInnerWidth = innerWidth * density;
        mRingWidth = ringWidth * density;
        mOuterWidth = outerWidth * density;
        mInnerColor = innerColor;
        mStartColor = startColor;
        mEndColor = endColor;
        mOuterColor = outerColor;
        // A new animator starts on every call, always from 0 up to maxAngle.
        ValueAnimator animator = ValueAnimator.ofFloat(0, maxAngle);
        animator.setDuration(mAnimTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rings are centered and sized by the smaller side. In a 200 by 300 view the radius is
        // 100.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Worked example with density 2, 200px view, outer width 1dp (2px), ring 8dp (16px) and
        // inner 1dp (2px): the outer ring is stroked at radius 99 and covers 98 to 100.
        drawRing(canvas, cx, cy, radius - mOuterWidth / 2, mOuterWidth, mOuterColor, 360);
        // The ring is centered halfway into its width, inside the outer ring. In the same example
        // 100 - 2 - 8 = 90, so it covers 82 to 98.
        float ringRadius = radius - mOuterWidth - mRingWidth / 2;
        mPaint.setShader(new SweepGradient(cx, cy, mStartColor, mEndColor));
        canvas.save();
        // Rotating by -90 degrees makes the arc, which starts at 0 degrees (the 3 o'clock
        // position), begin at the top. The gradient is drawn under the same rotation, so the start
        // color sits at the start of the arc.
        canvas.rotate(-90, cx, cy);
        drawRing(canvas, cx, cy, ringRadius, mRingWidth, mStartColor, mSweepAngle);
        canvas.restore();
        // The shader is cleared so the inner ring is drawn in its own plain color.
        mPaint.setShader(null);
        // In the same example the inner ring is stroked at radius 90 - 8 - 1 = 81 and covers 80 to
        // 82, touching the middle ring.
        drawRing(canvas, cx, cy, ringRadius - mRingWidth / 2 - mInnerWidth / 2, mInnerWidth, mInnerColor, 360);
    }

    private void drawRing(Canvas canvas, float cx, float cy, float radius, float width, int color, float angle) {
        // Rings with no width, and the middle ring before any sweep, are skipped.
        if (width <= 0 || angle <= 0) {
            return;
        }
        mPaint.setStrokeWidth(width);
        mPaint.setColor(color);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mOval, 0, angle, false, mPaint);
    }
}
