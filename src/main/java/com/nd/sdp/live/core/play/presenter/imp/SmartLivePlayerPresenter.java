/*
 * Drives one broadcast's play screen. start() shows a loading reminder and fetches the broadcast
 * by bid. onBroadcast stores it with a LivePlayMsg and feeds the view the title, chat room, member
 * count request and watch types before choosing what to do by status. play() creates the
 * LivePlayer lazily and reuses it for later plays, and the player reports back through the
 * Listener callbacks as reminders. mBroadcast stays null until the first load, and
 * switchVideoRate, play and share2Social do nothing until then.
 */
package com.nd.sdp.live.core.play.presenter.imp;

import android.content.Context;

import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.play.dao.VideoLiveBroadcastQueryDao;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.play.presenter.ISmartLivePlayerContract;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.sdp.liveplay.player.LivePlayer;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the broadcast, tells the screen its title, chat room and members, and plays it while it
 * is living (status 1); before (0) and after it (2) the screen shows it has not started or has ended.
 */
public class SmartLivePlayerPresenter implements ISmartLivePlayerContract.Presenter, LivePlayer.Listener {

    private final Context mContext;
    private final ISmartLivePlayerContract.View mView;
    private final String mBid;
    private VideoLiveBroadcast mBroadcast;
    private LivePlayMsg mLivePlayMsg;
    private LivePlayer mPlayer;
    private Subscription mSubscription;

    public SmartLivePlayerPresenter(Context context, String tag, ISmartLivePlayerContract.View view, int jumpStyle, String bid, String seatHid) {
        mContext = context;
        mView = view;
        mBid = bid;
    }

    @Override
    public void start() {
        mView.remindUser(Style.LIVE_LOADING, null, null);
        // The query runs on io and the result arrives on the main thread. The result is dropped if
        // the view can no longer be operated, and a failure is logged and shown as LOAD_FAIL.
        mSubscription = new VideoLiveBroadcastQueryDao(mBid).getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VideoLiveBroadcast>() {
                    @Override
                    public void call(VideoLiveBroadcast broadcast) {
                        if (mView.canOperateView()) {
                            onBroadcast(broadcast);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppDebugUtils.loges(SmartLivePlayerPresenter.class.getSimpleName(), throwable);
                        if (mView.canOperateView()) {
                            mView.remindUser(Style.LOAD_FAIL, null, null);
                        }
                    }
                });
    }

    private void onBroadcast(VideoLiveBroadcast broadcast) {
        // Read by getBroadcast, the switch methods, sharing and play(); each load replaces it,
        // including a load started by reload().
        mBroadcast = broadcast;
        mLivePlayMsg = new LivePlayMsg();
        mLivePlayMsg.setZhuboId(broadcast.getOwner_id());
        mLivePlayMsg.setZhuboName(broadcast.getOwner_name());
        mLivePlayMsg.setRewardType(broadcast.getReward_type());
        mLivePlayMsg.setObjectId(broadcast.getBid());
        mLivePlayMsg.setConvid(broadcast.getConvid());
        mView.setVideoLiveBroadcast(broadcast);
        mView.initWatchType(broadcast);
        mView.callMainChatFragment(broadcast.getTitle(), broadcast.getChat_room_id(), null);
        mView.callMainChatRoomAccount(broadcast.getBid(), broadcast.isDebuging(), null);
        mView.liveLoadComplete(mLivePlayMsg);
        // Status 0 shows NOT_START and 2 shows FINISH; any other value goes to play(), which plays
        // only status 1. An unknown status such as 3 therefore gets no further reminder from this
        // code.
        if (broadcast.getStatus() == 0) {
            mView.remindUser(Style.NOT_START, broadcast, null);
        } else if (broadcast.getStatus() == 2) {
            mView.remindUser(Style.FINISH, broadcast, null);
        } else {
            play();
        }
    }

    @Override
    public LivePlayMsg getLivePlayMsg() {
        return mLivePlayMsg;
    }

    @Override
    public VideoLiveBroadcast getBroadcast() {
        return mBroadcast;
    }

    @Override
    public void switchVideoRate(int watchType, boolean isAudioLine) {
        if (mBroadcast != null) {
            mBroadcast.setCurrentWatchType(watchType);
            mView.notifySwitchVideoRate(mBroadcast, isAudioLine, null);
        }
    }

    @Override
    public void switchLine(VideoLiveBroadcast videoLiveBroadcast, boolean isAudioLine) {
        // The view is told which line is chosen first, then the stored broadcast is played again
        // through play() with all of its checks.
        mView.setIsAudioLine(isAudioLine);
        play();
    }

    /**
     * Plays a living broadcast: offline it says so, else the player prepares and plays it.
     */
    @Override
    public void play() {
        if (mBroadcast == null || !mBroadcast.isLiving()) {
            return;
        }
        if (!hasNet()) {
            mView.remindUser(Style.NO_NETWORK, mBroadcast, null);
            return;
        }
        // Created once, on the first play that passes the checks, in the view's container with
        // this presenter as listener; later plays reuse it.
        if (mPlayer == null) {
            mPlayer = new LivePlayer(mView.getPlayerContainerViewGroup());
            mPlayer.setListener(this);
        }
        // With current watch type -1 the URL is play_url as it is; with watch type 2 it is
        // play_url followed by "?watch_type=2".
        mPlayer.play(mBroadcast.getPlay_url() + (mBroadcast.getCurrentWatchType() == -1 ? "" : "?watch_type=" + mBroadcast.getCurrentWatchType()));
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void resume() {
        // Restarts only when the player exists and is not playing; play() then re-checks living
        // status and network, and shows NO_NETWORK when offline.
        if (mPlayer != null && !mPlayer.isPlaying()) {
            play();
        }
    }

    @Override
    public void reload() {
        // Cancels a load still in flight so its answer is not delivered after the new one; start()
        // then shows the loading reminder and queries again.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        start();
    }

    @Override
    public void stopChargeTimer() {
    }

    /**
     * Hands the live on to the share component (event_post_share) with its title.
     */
    @Override
    public void share2Social() {
        if (mBroadcast != null) {
            MapScriptable param = new MapScriptable();
            param.put("title", mBroadcast.getTitle());
            param.put("bid", mBroadcast.getBid());
            // Sends both the title and the bid as event parameters; nothing is sent before the
            // broadcast has loaded.
            AppFactory.instance().getIApfEvent().triggerEvent(mContext, "event_post_share", param);
        }
    }

    @Override
    public void dealISDPMessage(ISDPMessage message) {
    }

    @Override
    public boolean hasNet() {
        // Checks connectivity afresh on each call, using a new NetworkChecker.
        return new NetworkChecker(mContext).isOnline(mContext);
    }

    @Override
    public void destroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    @Override
    public void onPreparing() {
        // Player callbacks become reminders: preparing shows LIVE_LOADING, playing shows PLAY and
        // stopping shows PAUSE. The last two are shown only while the view can be operated.
        mView.remindUser(Style.LIVE_LOADING, mBroadcast, null);
    }

    @Override
    public void onPlaying() {
        if (mView.canOperateView()) {
            mView.remindUser(Style.PLAY, mBroadcast, null);
        }
    }

    @Override
    public void onStopped() {
        if (mView.canOperateView()) {
            mView.remindUser(Style.PAUSE, mBroadcast, null);
        }
    }
}
