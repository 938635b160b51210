/*
 * Supplies slides measured in the view's own height, with no horizontal move. Showing moves the
 * view from one full height below its place up to its place, and hiding moves it from its place
 * down by one full height.
 */
package com.nd.sdp.live.impl.play.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a bar in from the bottom and out again.
 */
public class BottomPushAnimation extends BaseAnimation {

    public BottomPushAnimation(View view, IAnimationListener listener) {
        super(view, listener);
    }

    @Override
    protected Animation showAnimation() {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
    }

    @Override
    protected Animation hideAnimation() {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
    }
}
