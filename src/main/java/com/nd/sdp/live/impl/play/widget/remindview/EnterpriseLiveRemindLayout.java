/*
 * Shows one centred white text over the player for the current remind state. switchRemind records
 * the style and then picks the text: a non-empty message wins, otherwise the style's own string
 * from textOf is used. With neither, the text view is hidden. getCurrentPlayState returns the last
 * style passed in, whether or not anything was shown for it.
 */
package com.nd.sdp.live.impl.play.widget.remindview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

/**
 * The remind layer over the live player: the state's text (or the message given), hidden while playing.
 */
public class EnterpriseLiveRemindLayout extends FrameLayout implements UserRemindInterface {

    /**
     * Built in code rather than inflated, and given the tv_remind_text id so that findViewById can
     * still reach it from outside.
     */
    private final TextView mText;
    private Style mStyle = Style.NONE;

    public EnterpriseLiveRemindLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mText = new TextView(context);
        mText.setId(R.id.tv_remind_text);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(0xFFFFFFFF);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void switchRemind(Style style) {
        switchRemind(style, null, null);
    }

    @Override
    public void switchRemind(Style style, String msg, String bid) {
        // Stored before the text is chosen, so a state that shows nothing, such as PLAY, is still
        // reported by getCurrentPlayState.
        mStyle = style;
        int text = textOf(style);
        // Example: PLAY with a null message maps to 0, so the text is empty and the view is GONE.
        // LOAD_FAIL with message m shows m in place of the load-fail string.
        mText.setText(!TextUtils.isEmpty(msg) ? msg : text == 0 ? "" : getContext().getString(text));
        mText.setVisibility(text == 0 && TextUtils.isEmpty(msg) ? GONE : VISIBLE);
    }

    @Override
    public Style getCurrentPlayState() {
        return mStyle;
    }

    /**
     * Returns a string resource id, or 0 for the three styles that have no text of their own:
     * NONE, PLAY and SWITCH_VIDEO.
     */
    private static int textOf(Style style) {
        switch (style) {
            case LOADING:
            case LIVE_LOADING:
            case LIVE_LOADING_IN_LIVEING_PLAY:
                return R.string.live_remind_loading;
            case LIVE_LOADING_IN_ZHUBO:
                return R.string.live_remind_anchor_away;
            case NOT_START:
            case LIVE_LOADING_IN_LIVE_PREHEAT:
            case LIVE_STOP_IN_PREHEAT:
                return R.string.live_remind_not_start;
            case FINISH:
            case LIVE_STOP_IN_LIVEING_PLAY:
            case LIVE_STOP_IN_REPLAY:
                return R.string.live_remind_finish;
            case LOAD_FAIL:
            case PLAY_FAIL:
                return R.string.live_remind_load_fail_load_fail;
            case NET_IS_MOBILE:
                return R.string.live_remind_net_is_mobile_continue;
            case NO_NETWORK:
                return R.string.live_remind_net_is_off_line;
            case PAUSE:
                return R.string.live_remind_pause;
            default:
                return 0;
        }
    }
}
