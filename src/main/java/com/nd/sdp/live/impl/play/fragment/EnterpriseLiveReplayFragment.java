/*
 * Plays one replay, identified by the id given to newInstance. When the view is created it shows
 * the loading reminder and fetches the replay on an io thread. It then tells a hosting
 * SmartLivePlayActivity and plays the downloaded local file or else the network path, while a
 * failure shows the load-fail reminder. Player callbacks and connection changes move the reminder
 * among loading, playing, paused and no network. The segment list service is asked once here to
 * decide whether a segments tab is offered; that tab's picks reach the activity and come back
 * through changeDisplayData.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.live.core.list.bean.ReplaySegmentList;
import com.nd.sdp.live.core.list.dao.ReplySegmentListDao;
import com.nd.sdp.live.core.play.dao.ReplayQueryDao;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.sdp.live.impl.play.widget.remindview.EnterpriseLiveRemindLayout;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;
import com.nd.sdp.liveplay.player.LivePlayer;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The replay player of the enterprise play screen: the replay from the live service played
 * through the player, its segments as a child page, its speed and its download.
 */
public class EnterpriseLiveReplayFragment extends BaseSmartPlayerFragment implements LivePlayer.Listener {

    private static final String BUNDLE_KEY_REPLAY_ID = "BUNDLE_KEY_REPLAY_ID";

    private String mReplayId;
    private ReplayEntity mReplayEntity;
    private LivePlayer mPlayer;
    private EnterpriseLiveRemindLayout mRemindLayout;
    private Subscription mSubscription;

    public static BaseSmartPlayerFragment newInstance(@NonNull String replayId, String bannerPath, String conversationId) {
        EnterpriseLiveReplayFragment fragment = new EnterpriseLiveReplayFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_REPLAY_ID, replayId);
        args.putString("BUNDLE_KEY_BANNER_PATH", bannerPath);
        args.putString("conversationId", conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.live_fragment_enterprise_live_replayer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same key newInstance stored the id under.
        mReplayId = getArguments().getString(BUNDLE_KEY_REPLAY_ID);
        mRemindLayout = (EnterpriseLiveRemindLayout) view.findViewById(R.id.url_remind);
        mPlayer = new LivePlayer((ViewGroup) view.findViewById(R.id.fl_container));
        mPlayer.setListener(this);
        // The loading reminder is shown before the request so the player area shows progress while
        // the replay is fetched.
        mRemindLayout.switchRemind(Style.LOADING);
        mSubscription = new ReplayQueryDao(mReplayId).getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReplayEntity>() {
                    @Override
                    public void call(ReplayEntity replayEntity) {
                        // The result can arrive after the fragment has left its activity; the
                        // check skips the update and the play then.
                        if (getActivity() != null) {
                            mReplayEntity = replayEntity;
                            // Only a SmartLivePlayActivity host is told the replay loaded; play
                            // starts for any host.
                            if (act instanceof SmartLivePlayActivity) {
                                ((SmartLivePlayActivity) act).replayLoadComplete(replayEntity);
                            }
                            mPlayer.play(getPlayPath(replayEntity.getReplayPath()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getActivity() != null) {
                            mRemindLayout.switchRemind(Style.LOAD_FAIL);
                        }
                    }
                });
    }

    /**
     * @return 下载过的回放（下载时以回放id存下LocalPath，过时的记录在replayLoadComplete中已去掉）的本地文件，
     * 文件不在时为网络地址
     */
    private String getPlayPath(String replayPath) {
        try {
            // The string stored under the replay id is parsed as JSON and its LocalPath entry
            // read; e.g. a record {"LocalPath":"/x/r.mp4"} whose file exists plays that file,
            // while a missing entry or missing file plays replayPath.
            Object localPath = JsonUtils.json2map(new SharedPreferencesUtil(act).getString(mReplayId)).get("LocalPath");
            return localPath != null && new File(localPath.toString()).exists() ? localPath.toString() : replayPath;
        } catch (IOException e) {
            // A parse failure falls back to the network path.
            return replayPath;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before release keeps a late replay result from calling play on a released
        // player.
        mSubscription.unsubscribe();
        mPlayer.release();
    }

    @Override
    public void onPreparing() {
        // Player states map to reminders: preparing to loading, playing to play, stopped to pause.
        mRemindLayout.switchRemind(Style.LOADING);
    }

    @Override
    public void onPlaying() {
        mRemindLayout.switchRemind(Style.PLAY);
    }

    @Override
    public void onStopped() {
        mRemindLayout.switchRemind(Style.PAUSE);
    }

    @Override
    public LivePlayMsg getLivePlayMsg() {
        // A replay has no live message or broadcast data; both getters return null, so callers
        // must handle null.
        return null;
    }

    @Override
    public VideoLiveBroadcast getVideoLiveBroadcast() {
        return null;
    }

    /**
     * Rate switching does nothing for a replay, which matches hasWatchTypeAbility returning false.
     */
    @Override
    public void switchVideoRate(int watchType, boolean isAudioLine) {
    }

    @Override
    public boolean switchSpeed(float speed) {
        // The speed goes straight to the player; true tells the caller the change was made.
        mPlayer.setSpeed(speed);
        return true;
    }

    @Override
    public boolean hasShareAbility() {
        // Returns the value of RbacFactory.CLOSE_SHARE_LIVE as it stands.
        return RbacFactory.CLOSE_SHARE_LIVE;
    }

    @Override
    public boolean hasWatchTypeAbility() {
        return false;
    }

    @Override
    public boolean hasRewardAbility() {
        return false;
    }

    @Override
    public boolean hasRedpacketAbility() {
        return false;
    }

    @Override
    public boolean hasDownloadAbility() {
        // Download is offered for a replay, while watch type, reward and red packet are not.
        return true;
    }

    @Override
    public void popupSwitchWatchType() {
    }

    @Override
    public void send2Social() {
    }

    /**
     * The segments' page, when the replay has segments.
     */
    @Override
    public Observable<List<InnerPage>> getChildPagerObservable() {
        // Only page 0 is fetched, since one non-empty page is enough to decide the tab; no
        // schedulers are set here, so the subscriber decides the threads.
        return new ReplySegmentListDao().getListData(String.valueOf(mReplayId), 0)
                .map(new Func1<ReplaySegmentList, List<InnerPage>>() {
                    @Override
                    public List<InnerPage> call(ReplaySegmentList segmentList) {
                        List<InnerPage> pages = new ArrayList<>();
                        // A null or empty items list gives no pages and so no segments tab;
                        // otherwise the single page gets index 0.
                        if (segmentList.items != null && !segmentList.items.isEmpty()) {
                            pages.add(new InnerPage(R.id.sl_play_tab_segment, R.string.live_segment,
                                    ReplaySegmentListFragment.newInstance(mReplayId), pages.size()));
                        }
                        return pages;
                    }
                });
    }

    @Override
    public void onNetChange(ConnectivityStatus status) {
        // Going offline pauses the player and shows no network; on any other status, a loaded
        // replay that is not playing is played again from the player's current URL, which may be a
        // segment picked earlier.
        if (status == ConnectivityStatus.OFFLINE) {
            mPlayer.pause();
            mRemindLayout.switchRemind(Style.NO_NETWORK);
        } else if (mReplayEntity != null && !mPlayer.isPlaying()) {
            mPlayer.play(mPlayer.getUrl());
        }
    }

    /**
     * Plays the segment picked in the segments' page.
     */
    @Override
    public void changeDisplayData(Object item) {
        // Items of other types are ignored, and so are picks made while offline.
        if (item instanceof ReplaySegment && new NetworkChecker(act).isOnline(act)) {
            mPlayer.play(((ReplaySegment) item).getReplayPath());
        }
    }

    @Override
    public void remindCustomMessage(ISDPMessage message) {
    }

    @Override
    public Observable<Boolean> isShowSegmentBtnObservable() {
        // The replay never shows the segment button; segments are reached through the tab instead.
        return Observable.just(false);
    }
}
