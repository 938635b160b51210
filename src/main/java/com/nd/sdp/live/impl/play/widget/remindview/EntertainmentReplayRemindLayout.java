package com.nd.sdp.live.impl.play.widget.remindview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The remind layer over the entertainment replay player.
 */
public class EntertainmentReplayRemindLayout extends EnterpriseLiveRemindLayout {

    public EntertainmentReplayRemindLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
