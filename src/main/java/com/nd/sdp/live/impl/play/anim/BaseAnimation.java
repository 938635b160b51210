/*
 * Sets the view's visibility at once and then plays a 300 ms slide supplied by the subclass,
 * forwarding its start and end to the listener. Each show queues a hide on the view 5 s later,
 * replacing any hide already queued, and hide removes the queued one. When the queued hide fires,
 * it runs hide and then calls onAutoHideFinish.
 */
package com.nd.sdp.live.impl.play.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows or hides a bar of the play screen with a slide; a shown bar hides again by itself after a while,
 * unless the listener breaks that.
 */
public abstract class BaseAnimation {

    public interface IAnimationListener {
        void onAnimationStart(Animation animation);

        void onAnimationEnd(Animation animation);

        void onAutoHideFinish();

        boolean breakWhenHide();
    }

    /**
     * Delay between a show and its automatic hide, in milliseconds.
     */
    private static final long AUTO_HIDE_MILLIS = 5000;

    protected final View mView;
    protected final IAnimationListener mListener;
    private final Runnable mAutoHide = new Runnable() {
        @Override
        public void run() {
            // When breakWhenHide returns true the view stays shown, and no further auto-hide is
            // queued until the next show.
            if (!mListener.breakWhenHide()) {
                hide();
                mListener.onAutoHideFinish();
            }
        }
    };

    public BaseAnimation(View view, IAnimationListener listener) {
        mView = view;
        mListener = listener;
    }

    protected abstract Animation showAnimation();

    protected abstract Animation hideAnimation();

    public void show() {
        // Removing the pending hide first makes repeated shows restart the count instead of
        // stacking hides; e.g. shows at 0 s and 3 s give one hide at 8 s.
        mView.removeCallbacks(mAutoHide);
        run(showAnimation(), View.VISIBLE);
        mView.postDelayed(mAutoHide, AUTO_HIDE_MILLIS);
    }

    public void hide() {
        mView.removeCallbacks(mAutoHide);
        run(hideAnimation(), View.GONE);
    }

    private void run(Animation animation, final int visibility) {
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mListener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mListener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The visibility changes before the slide starts, not when it ends.
        mView.setVisibility(visibility);
        mView.startAnimation(animation);
    }
}
