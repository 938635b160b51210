package com.nd.sdp.live.impl.play.widget.remindview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The remind layer over the entertainment live player.
 */
public class EntertainmentLiveRemindLayout extends EnterpriseLiveRemindLayout {

    public EntertainmentLiveRemindLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
