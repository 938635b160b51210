/*
 * After start registers it on the decor view's tree, every global layout recomputes the covered
 * height and compares it with the last one. Only changes reach the observer, together with the
 * current orientation. A change seen while no observer is set still updates the stored height, so
 * that value is not sent again later. close unregisters the listener and clears the observer.
 */
package com.nd.live.commonres.yule;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Measures the soft keyboard from how much of the activity's window it covers, and tells the observer on each change.
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity mActivity;
    private KeyboardHeightObserver mObserver;
    private View mRoot;
    /**
     * -1 can never equal a computed height, so the first layout always reports; close leaves this
     * value unchanged.
     */
    private int mLastHeight = -1;

    public KeyboardHeightProvider(Activity activity) {
        mActivity = activity;
    }

    public void start() {
        mRoot = mActivity.getWindow().getDecorView();
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void close() {
        if (mRoot != null) {
            mRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        mObserver = null;
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        mObserver = observer;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mRoot.getWindowVisibleDisplayFrame(visible);
        // For example, a root of 1920 px with a visible bottom of 1200 gives 720; a negative
        // result is clamped to 0.
        int height = Math.max(0, mRoot.getRootView().getHeight() - visible.bottom);
        if (height != mLastHeight) {
            mLastHeight = height;
            if (mObserver != null) {
                mObserver.onKeyboardHeightChanged(height, mActivity.getResources().getConfiguration().orientation);
            }
        }
    }
}
