/*
 * Contract between the live player screen and its presenter. The presenter loads the broadcast,
 * drives the player, and calls back into the view with reminders, chat and member data, and switch
 * results. The view reports through canOperateView whether it may still be touched, and the
 * presenter checks this in several places after asynchronous work.
 */
package com.nd.sdp.live.core.play.presenter;

import android.view.ViewGroup;

import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.play.widget.remindview.Style;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The live player: the broadcast loaded from the live service and played through the player.
 */
public interface ISmartLivePlayerContract {

    interface View {
        boolean canOperateView();

        /**
         * Handed to the LivePlayer constructor when the player is first created.
         */
        ViewGroup getPlayerContainerViewGroup();

        void setVideoLiveBroadcast(VideoLiveBroadcast videoLiveBroadcast);

        void remindUser(Style style, VideoLiveBroadcast videoLiveBroadcast, String msg);

        void setBannerVisibility(int visibility);

        void setIsAudioLine(boolean isAudioLine);

        void initWatchType(VideoLiveBroadcast videoLiveBroadcast);

        void notifySwitchVideoRate(VideoLiveBroadcast videoLiveBroadcast, boolean isAudioLine, BaseException exception);

        void callMainChatFragment(String name, String gid, BaseException e);

        void callMainChatRoomAccount(String bid, boolean isDebug, BaseException e);

        void callMainForceExit();

        void callMainFinish();

        void liveLoadComplete(LivePlayMsg livePlayMsg);

        void onBgDebugStart();

        void onBgDebugProcess(long remainMillis);

        void onBgDebugFinish();

        void reload(VideoLiveBroadcast videoLiveBroadcast);

        void toast(int res);
    }

    interface Presenter {
        void start();

        LivePlayMsg getLivePlayMsg();

        VideoLiveBroadcast getBroadcast();

        /**
         * Stores the watch type on the loaded broadcast and reports it to the view; the new type
         * reaches the stream URL on the next play().
         */
        void switchVideoRate(int watchType, boolean isAudioLine);

        void switchLine(VideoLiveBroadcast videoLiveBroadcast, boolean isAudioLine);

        void play();

        void pause();

        void resume();

        void reload();

        void stopChargeTimer();

        void share2Social();

        void dealISDPMessage(ISDPMessage message);

        boolean hasNet();

        void destroy();
    }
}
