/*
 * Holds at most one long toast with the anchor-away text, built on the application context.
 * showRemind does nothing while a toast is held. After that toast fades, a new one appears only
 * once dismissRemind or destroy has cleared it.
 */
package com.nd.sdp.live.impl.play.widget.watchtype;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.nd.app.factory.women.voice.R;

/**
 * The lasting notice that the anchor has stepped away; one at a time.
 */
public class NetworkRemindToast {

    private final Context mContext;
    private Toast mToast;

    public NetworkRemindToast(Context context) {
        mContext = context.getApplicationContext();
    }

    public void showRemind(Activity activity) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext, R.string.live_remind_anchor_away, Toast.LENGTH_LONG);
            mToast.show();
        }
    }

    public void dismissRemind() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    public void destroy() {
        dismissRemind();
    }
}
