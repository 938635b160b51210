/*
 * Shows an entertainment live stream and drives the remind layout over it. newInstance packs the
 * broadcast id, jump style, banner path and seat hid into the arguments, and onViewCreated binds
 * the remind layout and routes its clicks to onClick. Each remindUser call stores the broadcast,
 * toggles the network toast, forwards the broadcast to a UserRemindCallback activity, resizes the
 * player by orientation, picks the layout background and then switches the remind view.
 * reSizePlayerContainer reads the stored broadcast, so a rotation before the first remindUser call
 * leaves the player size unchanged.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.play.widget.remindview.EntertainmentLiveRemindLayout;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.live.impl.play.widget.remindview.UserRemindCallback;
import com.nd.sdp.live.impl.play.widget.remindview.UserRemindInterface;

import utils.DisplayUtil;

/**
 * 娱乐直播播放器页面
 */
public class EntertainmentLivePlayerFragment extends SmartLivePlayerFragment {
    private EntertainmentLiveRemindLayout userRemindLayout;
    /**
     * Last broadcast passed to remindUser; while it is null, reSizePlayerContainer does nothing.
     */
    private VideoLiveBroadcast mVideoLiveBroadcast;

    public EntertainmentLivePlayerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.live_fragment_entertainment_live_player;
    }

    public static BaseSmartPlayerFragment newInstance(@NonNull int _jumpStyle, @NonNull String _bid, String _bannerPath, String seat_hid) {
        BaseSmartPlayerFragment fragment = new EntertainmentLivePlayerFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_BID", _bid);
        args.putInt("BUNDLE_KEY_JUMP_STYLE", _jumpStyle);
        args.putString("BUNDLE_KEY_BANNER_PATH", _bannerPath);
        args.putString("BUNDLE_KEY_SEAT_HID", seat_hid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userRemindLayout = (EntertainmentLiveRemindLayout) view.findViewById(R.id.url_remind);
        userRemindLayout.setOnClickListener(this);
    }

    /**
     * Hands the broadcast straight to the hosting activity as a UserRemindCallback without storing
     * it, so it has no effect on reSizePlayerContainer.
     */
    @Override
    public void setVideoLiveBroadcast(VideoLiveBroadcast broadcast) {
        ((UserRemindCallback) act).onSetVideoLiveBroadcast(broadcast);
    }

    @Override
    public void remindUser(Style style, VideoLiveBroadcast broadcast, String extraMsg) {
        AppDebugUtils.logd(getClass().getSimpleName(), "remindUser = " + style);
        mVideoLiveBroadcast = broadcast;
        // Only the LIVE_LOADING_IN_ZHUBO style shows the network remind toast; every other style
        // dismisses it.
        if (style == Style.LIVE_LOADING_IN_ZHUBO) {
            getNetworkRemindToast(act).showRemind(act);
        } else {
            getNetworkRemindToast(act).dismissRemind();
        }

        // The callback, resize and background steps run only when the activity implements
        // UserRemindCallback; the final switchRemind call runs either way.
        if (act instanceof UserRemindCallback) {
            ((UserRemindCallback) act).onSetVideoLiveBroadcast(broadcast);
            // Landscape passes 0 and 0 so the player fills its parent; portrait keeps 100 above
            // and 280 below, the same values onConfigurationChanged uses.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                reSizePlayerContainer(0,0);
            }

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                reSizePlayerContainer(100,280);
            }

            // While playing, the activity is told false and the layout stays transparent; during
            // preheat it is told true and the layout gets the live_play_bg drawable.
            switch (style) {
                case LIVE_LOADING_IN_LIVEING_PLAY:
                    ((UserRemindCallback) act).onShowUserRemindPre(false,broadcast, extraMsg);
                    userRemindLayout.setBackgroundResource(android.R.color.transparent);
                    break;

                case LIVE_LOADING_IN_LIVE_PREHEAT:
                    ((UserRemindCallback) act).onShowUserRemindPre(true,broadcast, extraMsg);
                    userRemindLayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.live_play_bg));
                    break;

                // All three stop styles put the same live_play_bg drawable behind the remind
                // layout.
                case LIVE_STOP_IN_LIVEING_PLAY:
                    userRemindLayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.live_play_bg));
                    break;

                case LIVE_STOP_IN_PREHEAT:
                    userRemindLayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.live_play_bg));
                    break;

                case LIVE_STOP_IN_REPLAY:
                    userRemindLayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.live_play_bg));
                    break;

                default:
                    userRemindLayout.setBackgroundResource(android.R.color.transparent);
                    break;
            }
        }

        // Runs for every style once the layout is bound, passing the style, the extra message and
        // bid as a string.
        if (userRemindLayout != null) {
            userRemindLayout.switchRemind(style, extraMsg, String.valueOf(bid));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            reSizePlayerContainer(0,0);
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            reSizePlayerContainer(100,280);
        }
    }

    /**
     * Replaces the container's layout params with new MATCH_PARENT ones whose top and bottom
     * margins go through DisplayUtil.dip2px, and skips this when getDisplay() returns 1. For
     * example, a portrait call with 100 and 280 keeps both side margins at 0 and sets only the
     * vertical ones.
     */
    void reSizePlayerContainer(int topMargins, int buttomMargins) {

        if (mVideoLiveBroadcast != null) {
            if (mVideoLiveBroadcast.getDisplay() != 1) {
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParam.setMargins(0, DisplayUtil.dip2px(getContext(), topMargins), 0, DisplayUtil.dip2px(getContext(), buttomMargins));
                flPlayerContainer.setLayoutParams(layoutParam);
            }
        }
    }


    /**
     * Banner visibility and audio-line requests are ignored by this player.
     */
    @Override
    public void setBannerVisibility(int visibility) {
    }

    @Override
    public void setIsAudioLine(boolean isAudioLine) {

    }

    /**
     * The base class reaches the remind layout through this method; it returns null until
     * onViewCreated has run.
     */
    @Override
    protected UserRemindInterface getUserRemindInterface() {
        return userRemindLayout;
    }

    @Override
    public void onClick(View v) {
        // A reload starts only when the remind layout shows LOAD_FAIL or NET_IS_MOBILE, but the
        // toolbar toggle below runs on every tap of that layout.
        if (v.getId() == R.id.url_remind) {
            if (userRemindLayout != null && (userRemindLayout.getCurrentPlayState() == Style.LOAD_FAIL
                    || userRemindLayout.getCurrentPlayState() == Style.NET_IS_MOBILE)) {
                doReload();
            }
            // Reads the current toolbar visibility and animates both the toolbar and the landscape
            // chat toward the opposite state, so each tap flips them.
            boolean isToolsBarShow = getParentActivity().getToolsBarVisibility();
            getParentActivity().setToolsBarPushAnimation(!isToolsBarShow);
            getParentActivity().setLandscapeChatFragmentPushAnimation(!isToolsBarShow);
        } else {
            super.onClick(v);
        }
    }
}
