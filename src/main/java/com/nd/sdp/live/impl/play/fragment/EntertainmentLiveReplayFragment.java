/*
 * Plays a replay, shows a remind layout over the video and keeps the player sized by orientation.
 * newInstance stores the replay id, banner path and conversationId in the arguments. The presenter
 * is paused, resumed and destroyed from the matching lifecycle callbacks, and taps on the remind
 * layout call its reload or resume, depending on the current style and the network.
 * replayLoadComplete stores the ReplayEntity that reSizePlayerContainer reads, so no resizing
 * happens before the first completed load.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.list.bean.ReplaySegmentList;
import com.nd.sdp.live.core.list.dao.ReplySegmentListDao;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.ReplayMessageEntity;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.impl.play.EntertainmentLivePlayActivity;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.sdp.live.impl.play.widget.remindview.EntertainmentReplayRemindLayout;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import utils.DisplayUtil;

/**
 * 回看页面
 */
public class EntertainmentLiveReplayFragment extends SmartLiveReplayFragment {
    /**
     * Set by replayLoadComplete; while it is null, reSizePlayerContainer does nothing.
     */
    ReplayEntity mReplayEntity;
    /**
     * Bound in onViewCreated; getCurrentRemindStyle dereferences it without a check, so that call
     * needs the view to exist.
     */
    protected EntertainmentReplayRemindLayout userRemindLayout;

    public EntertainmentLiveReplayFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EntertainmentLiveReplayFragment newInstance(@NonNull String replay_id, String _bannerPath, String conversationId) {
        Bundle args = new Bundle();
        EntertainmentLiveReplayFragment fragment = new EntertainmentLiveReplayFragment();
        args.putString("BUNDLE_KEY_REPLAY_ID", replay_id);
        args.putString("BUNDLE_KEY_BANNER_PATH", _bannerPath);
        args.putString("conversationId",conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.live_fragment_entertainment_live_replayer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userRemindLayout = (EntertainmentReplayRemindLayout) view.findViewById(R.id.url_remind);
        userRemindLayout.setOnClickListener(this);
        // The pop chat and expand controls are switched off here and again after every
        // configuration change.
        videoController.enableVpcPopChat(false);
        videoController.enableVpcExpands(false);
    }

    /**
     * 切换分段
     */
    @Override
    public void changeDisplayData(Object item) {
        // Only ReplaySegment items reach the presenter; anything else, including null, is ignored.
        if (item != null && item instanceof ReplaySegment) {
            ReplaySegment replaySegment = (ReplaySegment) item;
            presenter.changeSegmentData(replaySegment);
        }
    }

    @Override
    public Observable<Boolean> isShowSegmentBtnObservable() {
        // Refreshes replayID from the arguments when they exist; otherwise the field's current
        // value is used for the query.
        if (getArguments() != null) {
            replayID = getArguments().getString("BUNDLE_KEY_REPLAY_ID");
        }

        // Emits true when the segment list comes back with a non-null, non-empty items list and
        // false otherwise; for example, three items give true, and an empty or null list gives
        // false. The request is subscribed on the io scheduler.
        return new ReplySegmentListDao().getListData(String.valueOf(replayID),0)
                .flatMap(new Func1<ReplaySegmentList, Observable<Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Boolean> call(ReplaySegmentList replaySegmentList) {
                        return (replaySegmentList.items != null && replaySegmentList.items.size() > 0) ? Observable.just(true) : Observable.just(false);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each presenter lifecycle call is made after the base class has handled the same event.
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void replayLoadComplete(ReplayEntity entity) {
        mReplayEntity = entity;
        // The activity is notified only when it is a SmartLivePlayActivity; the resize below runs
        // regardless.
        if (act!= null && act  instanceof SmartLivePlayActivity) {
            ((SmartLivePlayActivity) act).replayLoadComplete(mReplayEntity);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            reSizePlayerContainer(0,0);
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Replay uses 80 above and 300 below in portrait, unlike the 100 and 280 of the live
            // player; landscape clears both margins so the player fills its parent.
            reSizePlayerContainer(80,300);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            reSizePlayerContainer(0,0);
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            reSizePlayerContainer(80,300);
        }
        videoController.enableVpcPopChat(false);
        videoController.enableVpcExpands(false);
    }

    /**
     * 回看播放器尺寸变更
     * @param topMargins    上边间距
     * @param buttomMargins    底部部间距
     */
    void reSizePlayerContainer(int topMargins, int buttomMargins) {

        // Skipped when no entity has loaded yet or when its getDisplay() returns 1; otherwise the
        // container gets new MATCH_PARENT params with only vertical margins, converted through
        // DisplayUtil.dip2px.
        if (mReplayEntity != null) {
            if (mReplayEntity.getDisplay() != 1) {
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParam.setMargins(0, DisplayUtil.dip2px(getContext(), topMargins), 0, DisplayUtil.dip2px(getContext(), buttomMargins));
                flPlayerContainer.setLayoutParams(layoutParam);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the remind layout is handled; clicks on other views are not passed to the base
        // class.
        if (v.getId() == R.id.url_remind) {
            if (userRemindLayout != null) {
                // Both retry paths check the network first. With a connection they show LOADING
                // and call reload after a failure or resume after NO_NETWORK. Without one they
                // show the offline message and set NO_NETWORK. Any other style ignores the tap.
                Style style = userRemindLayout.getCurrentPlayState();
                //加载失败时，点击执行重新加载
                if (style == Style.LOAD_FAIL || style == Style.NET_IS_MOBILE) {
                    if (presenter.hasNet()) {
                        userRemindLayout.switchRemind(Style.LOADING);
                        presenter.reload();
                    } else {
                        RemindUtils.instance.showMessage(act.getApplicationContext(), R.string.live_remind_net_is_off_line);
                        userRemindLayout.switchRemind(Style.NO_NETWORK);
                    }
                } else if (style == Style.NO_NETWORK) {
                    //无网络时点击播放
                    if (presenter.hasNet()) {
                        userRemindLayout.switchRemind(Style.LOADING);
                        presenter.resume();
                    } else {
                        RemindUtils.instance.showMessage(act.getApplicationContext(), R.string.live_remind_net_is_off_line);
                        userRemindLayout.switchRemind(Style.NO_NETWORK);
                    }
                }
            }
        }
    }

    @Override
    public void remindUser(Style style) {
        AppDebugUtils.logd(getClass().getSimpleName(), "remindUser");
        // The layout switch happens for every style; only FINISH and SWITCH_VIDEO also act on the
        // video controller.
        if (userRemindLayout != null) {
            userRemindLayout.switchRemind(style);
        }
        if (style == Style.FINISH) {
            videoController.complete();
            // FINISH also hides the interaction bar, but only when the host is an
            // EntertainmentLivePlayActivity.
            if (getActivity() instanceof EntertainmentLivePlayActivity) {
                ((EntertainmentLivePlayActivity) getActivity()).setEntertainmentInteractionBarHidden();
            }
        } else if (style == Style.SWITCH_VIDEO) {
            videoController.reset();
            //切换分段的UI处理
        } else if (style == Style.PAUSE) {
            //播放暂停

        } else if (style == Style.NONE) {
            //播放继续
        }
    }

    @Override
    public Style getCurrentRemindStyle() {
        return userRemindLayout.getCurrentPlayState();
    }

    /**
     * Replay messages are not shown by this fragment.
     */
    @Override
    public void addReplayMessage(int startTime, ReplayMessageEntity entity) {

    }

    @Override
    public void onNetChange(ConnectivityStatus status) {
        // Only an OFFLINE status shows a message, and only once the remind layout is bound; a
        // mobile connection changes nothing.
        if (userRemindLayout != null) {
            if (ConnectivityStatus.OFFLINE == status) {
                RemindUtils.instance.showMessage(act.getApplicationContext(), R.string.live_remind_net_is_off_line);
            } else if (ConnectivityStatus.MOBILE_CONNECTED == status) {
            }
        }
    }

    @Override
    public Observable<List<InnerPage>> getChildPagerObservable() {
        return null;
    }
}
