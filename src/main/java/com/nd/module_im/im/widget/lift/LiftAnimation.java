/*
 * Plays one falling petal over a container. An image view is added at the container's horizontal
 * middle, moved down by the container's height over two seconds, and removed when the animation
 * ends.
 */
package com.nd.module_im.im.widget.lift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.module_im.R;

/**
 * 飘落特效：花瓣从聊天内容顶部落到底部
 */
public class LiftAnimation {
    private static final long DURATION = 2000;

    public static void play(final ViewGroup container) {
        final ImageView petal = new ImageView(container.getContext());
        petal.setImageResource(R.drawable.im_chat_lift_petal);
        container.addView(petal, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Puts the petal's left edge at half the width, so the petal starts just right of center.
        petal.setTranslationX(container.getWidth() / 2f);
        // Each call adds its own petal, and this end callback removes that petal from the
        // container.
        petal.animate().translationY(container.getHeight()).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.removeView(petal);
            }
        }).start();
        petal.setVisibility(View.VISIBLE);
    }
}
