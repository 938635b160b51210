/*
 * Declares what a play screen asks of its player fragment: the play data, the abilities that
 * switch its buttons on, the child pages, and the messages it passes on. While the view exists, a
 * receiver on the application context gets connectivity broadcasts, compares each status with the
 * last one, and calls onNetChange only when it differs. Two abilities have defaults: danmu is on
 * and speed switching is refused.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * The player part of a play screen (live or replay): what the screen asks of it, and the
 * connection's changes while it is shown.
 */
public abstract class BaseSmartPlayerFragment extends BaseFragment {

    /**
     * A child page the play screen shows in a tab below the player.
     */
    public static class InnerPage {
        private final int mId;
        private final int mNameRes;
        private final BaseFragment mFragment;
        /**
         * In the replay fragment the index is the page's position in the list it is added to.
         */
        private final int mIndex;

        public InnerPage(int id, int nameRes, BaseFragment fragment, int index) {
            mId = id;
            mNameRes = nameRes;
            mFragment = fragment;
            mIndex = index;
        }

        public int getId() {
            return mId;
        }

        public int getNameRes() {
            return mNameRes;
        }

        public BaseFragment getFragment() {
            return mFragment;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    /**
     * Last status seen; seeded in onViewCreated so that a broadcast reporting the status already
     * in force does not call onNetChange.
     */
    private ConnectivityStatus mStatus;
    private final BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityStatus status = new NetworkChecker(context).getStatus();
            // Repeated broadcasts with the same status are dropped, e.g. OFFLINE followed by
            // OFFLINE again reaches onNetChange once.
            if (status != mStatus) {
                mStatus = status;
                onNetChange(status);
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStatus = new NetworkChecker(view.getContext()).getStatus();
        // Registered on the application context, and the same receiver object is unregistered
        // through the application context in onDestroyView.
        view.getContext().getApplicationContext().registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reaches the application context through getActivity(), so it relies on the fragment
        // still being attached here.
        getActivity().getApplicationContext().unregisterReceiver(mNetReceiver);
    }

    public abstract LivePlayMsg getLivePlayMsg();

    public abstract VideoLiveBroadcast getVideoLiveBroadcast();

    public abstract void switchVideoRate(int watchType, boolean isAudioLine);

    public abstract boolean hasShareAbility();

    public abstract boolean hasWatchTypeAbility();

    public abstract boolean hasRewardAbility();

    public abstract boolean hasRedpacketAbility();

    public abstract boolean hasDownloadAbility();

    public boolean hasDanmuAbility() {
        return true;
    }

    /**
     * False tells the caller the speed was not changed; a player that supports speed overrides
     * this and returns true.
     */
    public boolean switchSpeed(float speed) {
        return false;
    }

    public abstract void popupSwitchWatchType();

    public abstract void send2Social();

    public abstract Observable<List<InnerPage>> getChildPagerObservable();

    public abstract void onNetChange(ConnectivityStatus status);

    public abstract void changeDisplayData(Object item);

    public abstract void remindCustomMessage(ISDPMessage message);

    public abstract Observable<Boolean> isShowSegmentBtnObservable();
}
