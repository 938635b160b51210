/*
 * Plays a live broadcast or a recorded replay and keeps the chat, danmaku overlay, title bar and
 * member count in step with the player. Launch extras decide which player fragment goes into
 * fl_player_container and which chat fragment goes into the portrait chat container: a live chat
 * fragment, or a replay chat history fragment when the org config syncs replay history.
 * Orientation changes resize the display area and move the chat fragment between the portrait and
 * landscape containers. Display-state changes from DanmakuManager attach or remove the danmaku
 * overlay. Presenter callbacks and incoming chat messages update the title, member count, pinned
 * top message, forbid-word state and a timed roll-call dialog. For replays, a cache record saved
 * per replay id decides how the download button looks.
 */
package com.nd.sdp.live.impl.play;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.chatroom.core.im.presenter.IReplayChatHistroy;
import com.torsavio.chatroom.impl.danmaku.SmartLiveBiDanmakuFragment;
import com.torsavio.chatroom.impl.danmaku.manager.DanmakuManager;
import com.torsavio.chatroom.impl.im.fragment.ChatUIInterface;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragment;
import com.torsavio.smartbaseutils.utils.KeyboardUtils;
import com.torsavio.smartbaseutils.utils.ListUtils;
import com.torsavio.smartbaseutils.utils.MapUtils;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.search.history.HistoryMsg;
import com.nd.app.factory.women.voice.R;
import com.nd.live.commonres.yule.KeyboardHeightObserver;
import com.nd.live.commonres.yule.KeyboardHeightProvider;
import com.nd.sdp.android.support.TabLayoutCompat;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.list.bean.ChatRoomEntity;
import com.nd.sdp.live.core.list.bean.LiveTopNews;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.list.dao.GetChatRoomsDao;
import com.nd.sdp.live.core.play.dao.LiveRollCallDao;
import com.nd.sdp.live.core.play.dao.ReplayChatHistroyDao;
import com.nd.sdp.live.core.play.dao.resp.LiveRollCallResp;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.ReplayMessageEntity;
import com.nd.sdp.live.core.play.entity.ReplayMessageItems;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.play.presenter.ILiveMemberContract;
import com.nd.sdp.live.core.play.presenter.ISmartLivePlayerMainContract;
import com.nd.sdp.live.core.play.presenter.imp.LiveMemberPresenter;
import com.nd.sdp.live.core.play.presenter.imp.SmartLivePlayerMainPresenter;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.play.adapter.ModelFragmentAdapter;
import com.nd.sdp.live.impl.play.anim.BaseAnimation;
import com.nd.sdp.live.impl.play.anim.BottomPushAnimation;
import com.nd.sdp.live.impl.play.anim.TopPullAnimation;
import com.nd.sdp.live.impl.play.fragment.BaseSmartPlayerFragment;
import com.nd.sdp.live.impl.play.fragment.EnterpriseLiveChatFragment;
import com.nd.sdp.live.impl.play.fragment.EnterpriseLivePlayerFragment;
import com.nd.sdp.live.impl.play.fragment.EnterpriseLiveReplayFragment;
import com.nd.sdp.live.impl.play.fragment.LiveRePlayChatHistroyFragment;
import com.nd.sdp.live.impl.play.infs.ISegmentActivityCallback;
import com.nd.sdp.live.impl.play.widget.CustomViewPager;
import com.nd.sdp.live.impl.play.widget.speed.LiveReplaySpeedSheetDialogFragment;
import com.nd.sdp.live.impl.play.widget.watchtype.WatchTypeSheetDialogFragment;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EnterpriseLivePlayActivity extends SmartLivePlayActivity implements View.OnClickListener, ISmartLivePlayerMainContract.View, ILiveMemberContract.View, ChatUIInterface, SmartLiveChatFragment.SmartLiveMainCallback, WatchTypeSheetDialogFragment.OnWatchTypeClick, LiveReplaySpeedSheetDialogFragment.OnReplaySpeedCheck, ISegmentActivityCallback, KeyboardHeightObserver {
    /**
     * Fragment tags. The transactions below pass the same literal strings rather than these
     * constants, so a changed value has to be changed at those call sites too.
     */
    private static final String FRAGMENT_TAG_CHAT = "chat";
    private static final String FRAGMENT_TAG_HISTROY_CHAT = "chat_histroy";
    private static final String FRAGMENT_TAG_DISPLAY = "live_display";
    /**
     * Set once in initDataAndLoadFragment: an EnterpriseLivePlayerFragment when xLauncherMode is
     * 0, otherwise an EnterpriseLiveReplayFragment. It stays null only when the intent had no
     * extras, and then initComponent returns before the menu, danmaku and product setup.
     */
    private BaseSmartPlayerFragment mSmartPlayerFragment;
    private ISmartLivePlayerMainContract.Presenter mLivePlayerMainPresenter;
    private ILiveMemberContract.Presenter mLiveMemberPresenter;
    /**
     * Both come from the broadcast extra. seat_hid falls back to "0" and bid to "" when the
     * parcelable is null, and seat_hid is passed to the live player fragment.
     */
    String seat_hid = "";
    String bid = "";
    /**
     * Debug flag for the member-count label. onLiveDebugStart sets it, onLiveDebugProcess clears
     * it when at most 1 ms remains, and the two-argument refreshChatRoomAccount may overwrite it
     * from the broadcast.
     */
    boolean isDebug = false;
    private TextView mTvSwitchWatchType;
    private TextView tvLiveTitle;
    private RelativeLayout rlDisplayPart;
    private LinearLayout llPlayerMidBar;
    private FrameLayout flPlayerContainer;
    private FrameLayout flChatLandscapeCos;
    private View smartLiveToolsBar;
    private BaseAnimation toolsBarAnim;
    /**
     * Root layout of the screen. isKeyboardShown measures against it, and initComponent posts the
     * keyboard provider start onto it.
     */
    private RelativeLayout softKeyboardSizeWatchLayout;
    /**
     * Created in initComponent and started once the root view has run its posted task. Its
     * observer is set in onResume, cleared in onPause and the provider is closed in onDestroy, so
     * height callbacks only reach a resumed activity.
     */
    private KeyboardHeightProvider keyboardHeightProvider;
    private BaseAnimation landscapeChatInputAnim;
    private TextView tvMembers;
    private FrameLayout flChatPortraitCos;
    private TabLayout tlModel;
    private CustomViewPager vpModel;
    private EnterpriseLiveChatFragment mSmartLiveChatFragment;
    private SmartLiveBiDanmakuFragment smartLiveDanmakuFragment;
    /**
     * Null until replayLoadComplete delivers the loaded replay. triggerEventStartDownloadTask does
     * nothing while it is null, and initDownloadBtn reads it directly.
     */
    ReplayEntity replayEntity;
    private LiveRePlayChatHistroyFragment mLiveRePlayChatHistroyFragment;
    /**
     * Created lazily on the first history page request from the replay chat history fragment, then
     * reused for later pages.
     */
    ReplayChatHistroyDao mReplayChatHistroyDao;
    /**
     * Subscription to DanmakuManager display-state changes made in addDanmakuConfig; it is
     * released in onDestroy.
     */
    private Subscription danmakuVisableSubscription;
    /**
     * senderUid and topMessage hold the latest pinned top message. initLiveTopNews and the
     * LIVE_TOP_MESSAGES command write them, and resizeChatFragment shows them again when the
     * screen returns to portrait.
     */
    int senderUid;
    String topMessage = "";
    int chatRoomMemberNum;
    /**
     * Chat permissions received in onCreateChatFragment. A false rbacRcvEnable blocks both
     * attaching and removing the danmaku overlay, and the pair of flags picks the chat fragment
     * show mode in each orientation.
     */
    boolean rbacSendEnable;
    boolean rbacRcvEnable;
    /**
     * Holds the last broadcast handed to onSetVideoLiveBroadcast.
     */
    private VideoLiveBroadcast tempVideoLiveBroadcast = null;
    /**
     * Whether danmaku should be shown. The danmu button flips it and publishes it to
     * DanmakuManager, and the subscriber in addDanmakuConfig then attaches or removes the overlay.
     */
    private boolean mIsDisplayDanmaku = true;
    /**
     * Launch mode from INTENT_KEY_LAUNCH_MODE. A value of 0 builds the live player fragment; any
     * other value builds the replay fragment. The danmaku and chat-history rules test for exactly
     * 0 or exactly 1.
     */
    int xLauncherMode = 0;
    /**
     * Tag given to the chat tab. tabListener hides the pager for any negative tag, which leaves
     * the portrait chat container visible under the tabs.
     */
    private int TAB_CHAT_INDEX = -1;

    public EnterpriseLivePlayActivity() {
    }

    public void onResume() {
        super.onResume();
        this.keyboardHeightProvider.setKeyboardHeightObserver(this);
    }

    public void onPause() {
        super.onPause();
        this.keyboardHeightProvider.setKeyboardHeightObserver((KeyboardHeightObserver)null);
    }

    /**
     * Releases in this order: the chat fragment, the player fragment, both presenters, the danmaku
     * subscription, the keyboard provider and the roll-call timer. All of this happens before
     * super.onDestroy.
     */
    protected void onDestroy() {
        if(this.mSmartLiveChatFragment != null) {
            this.mSmartLiveChatFragment.onFinish();
        }

        // detachVideoLiveFragment acts only when the activity is not finishing, so on a normal
        // finish the player fragment is left to the fragment manager.
        this.detachVideoLiveFragment();
        if(this.mLivePlayerMainPresenter != null) {
            this.mLivePlayerMainPresenter.destroy();
        }

        if(this.mLiveMemberPresenter != null) {
            this.mLiveMemberPresenter.destroy();
        }

        if(this.danmakuVisableSubscription != null) {
            this.danmakuVisableSubscription.unsubscribe();
        }

        this.keyboardHeightProvider.close();
        if(this.mRollCallDialogTimer != null) {
            this.mRollCallDialogTimer.cancel();
        }

        super.onDestroy();
    }

    /**
     * Routes clicks on the back, watch-type, share, danmu and download views. Every other id falls
     * through without effect.
     */
    public void onClick(View view) {
        int viewId;
        if((viewId = view.getId()) == R.id.smart_live_tools_bar_back) {
            this.onBackPressed();
        } else if(viewId == R.id.tvSwitchWatchType) {
            if(this.mSmartPlayerFragment != null) {
                this.mSmartPlayerFragment.popupSwitchWatchType();
            }
        } else if(viewId == R.id.iv_share) {
            if(this.mSmartPlayerFragment != null) {
                // The share analytics event gets one of two labels: one when xLauncherMode is 1
                // (replay) and the other for any other mode.
                if(this.xLauncherMode == 1) {
                    VLCEventDao.onEvent("vlc_live_share", "回放");
                } else {
                    VLCEventDao.onEvent("vlc_live_share", "直播");
                }

                this.mSmartPlayerFragment.send2Social();
            }
        } else {
            // The danmu toggle returns early after flipping the flag. The icon shows the normal
            // drawable while danmaku is on and the pressed drawable while it is off, and the new
            // state goes to DanmakuManager, whose observable drives attach or removal of the
            // overlay.
            if(viewId == R.id.iv_danmu) {
                this.mIsDisplayDanmaku = !this.mIsDisplayDanmaku;
                VLCEventDao.onEvent("vlc_live_barrage", this.mIsDisplayDanmaku?"开弹幕":"关弹幕");
                ((ImageView)this.findViewById(R.id.iv_danmu)).setImageResource(this.mIsDisplayDanmaku?R.drawable.ndl_live_danmu_normal:R.drawable.ndl_live_danmu_pressed);
                DanmakuManager.getInstance(this.getApplicationContext()).notifyDisplayStatusChange(Boolean.valueOf(this.mIsDisplayDanmaku));
                return;
            }

            // Offline shows a toast and starts nothing. On Wi-Fi the task starts at once. On any
            // other network, a confirmation dialog starts it only from the positive button; the
            // negative button just dismisses.
            if(viewId == R.id.iv_download) {
                if(!(new NetworkChecker(this)).isOnline(this)) {
                    Toast.makeText(this, this.getString(R.string.live_remind_net_is_off_line), Toast.LENGTH_SHORT).show();
                } else {
                    if((new NetworkChecker(this)).isWifi(this)) {
                        this.triggerEventStartDownloadTask();
                        return;
                    }
                    (new AlertDialog.Builder(this)).setMessage(R.string.live_network_confirm_start_task).setPositiveButton(R.string.live_network_go_on, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            EnterpriseLivePlayActivity.this.triggerEventStartDownloadTask();
                        }
                    }).setNegativeButton(R.string.live_network_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create().show();
                }
            }
        }

    }

    /**
     * Passes the replay id, name, duration, banner URL and replay path to the app-wide
     * "ilc_replay_cache" event. The mask is dereferenced without a check, so replayEntity must
     * carry one.
     */
    private void triggerEventStartDownloadTask() {
        if(this.replayEntity != null) {
            MapScriptable map = new MapScriptable();
            map.put("ReplayId", this.replayEntity.getReplay_id());
            map.put("Name", this.replayEntity.getReplayName());
            map.put("Duration", this.replayEntity.getDuration());
            map.put("BannerUrl", this.replayEntity.getMask().getBanner_url());
            map.put("DownloadUrl", this.replayEntity.getReplayPath());
            AppFactory.instance().getIApfEvent().triggerEvent(this.getApplicationContext(), "ilc_replay_cache", map);
        }

    }

    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        // Registers this activity in PlayActivityStack before the base class loads the layout and
        // data.
        PlayActivityStack.add(this);
        return super.initDataUponLoadXML(savedInstanceState);
    }

    public int getLayoutResID() {
        return R.layout.live_activity_enterprise_live_play;
    }

    /**
     * Both resize steps run inside one try block, so an exception from the first step also skips
     * the chat move; it is logged instead of crashing the rotation.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            this.reSizeDisplayPart(newConfig.orientation);
            this.resizeChatFragment(newConfig.orientation);
        } catch (Exception e) {
            AppDebugUtils.loges(this.getClass().getSimpleName(), e);
        }

    }

    /**
     * The view lookups and both presenters must be set up before initDataAndLoadFragment, because
     * that method calls mLivePlayerMainPresenter.rbacChatFragment.
     */
    public void initComponent(Bundle savedInstanceState) {
        this.softKeyboardSizeWatchLayout = (RelativeLayout) this.findViewById(R.id.rl_smart_live_main_root);
        this.keyboardHeightProvider = new KeyboardHeightProvider(this);
        // The provider is started from a task posted to the root view rather than directly, so it
        // starts only after the root view has processed its pending work.
        this.softKeyboardSizeWatchLayout.post(new Runnable() {
            public void run() {
                EnterpriseLivePlayActivity.this.keyboardHeightProvider.start();
            }
        });
        this.mTvSwitchWatchType = (TextView) this.findViewById(R.id.tvSwitchWatchType);
        this.rlDisplayPart = (RelativeLayout) this.findViewById(R.id.rl_display_part);
        this.smartLiveToolsBar = this.findViewById(R.id.smart_live_tools_bar);
        this.flPlayerContainer = (FrameLayout) this.findViewById(R.id.fl_player_container);
        this.flChatLandscapeCos = (FrameLayout) this.findViewById(R.id.fl_chat_landscape_cos);
        this.flChatPortraitCos = (FrameLayout) this.findViewById(R.id.fl_chat_portrait_cos);
        this.llPlayerMidBar = (LinearLayout) this.findViewById(R.id.ll_player_mid_bar);
        this.tvLiveTitle = (TextView) this.findViewById(R.id.tv_live_title);
        this.tvMembers = (TextView) this.findViewById(R.id.tv_members);
        this.tlModel = (TabLayout) this.findViewById(R.id.tl_model);
        this.vpModel = (CustomViewPager) this.findViewById(R.id.vp_model);
        this.vpModel.setScanScroll(false);
        this.findViewById(R.id.smart_live_tools_bar_back).setOnClickListener(this);
        this.mLivePlayerMainPresenter = new SmartLivePlayerMainPresenter(this);
        this.mLiveMemberPresenter = new LiveMemberPresenter(this, this);
        this.initDataAndLoadFragment(savedInstanceState);
        // A null player fragment means the intent had no extras and finish() was already called,
        // so the title menu, danmaku subscription and product request are skipped.
        if(this.mSmartPlayerFragment == null) {
            return;
        }
        this.initTitleMenu();
        this.addDanmakuConfig();
        this.initProducts();
    }

    /**
     * Turns each display state from DanmakuManager into attach or removal of the overlay, on the
     * main thread. In live mode (0) the overlay is attached only in landscape with display on. In
     * replay mode (1) with SYNC_REPLAY_HISTROY_MESSAGE == 1 it is attached whenever display is on,
     * even in portrait; otherwise the live rule applies. Other modes are ignored. For example,
     * replay, portrait, display on and sync 0 leads to detachDanmakuFragment.
     */
    private void addDanmakuConfig() {
        this.danmakuVisableSubscription = DanmakuManager.getInstance(this.getApplicationContext()).getDisplayStatusObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            public void call(Boolean aBoolean) {
                AppDebugUtils.logd(this.getClass().getSimpleName(), "danmaku state = " + aBoolean);
                if(EnterpriseLivePlayActivity.this.xLauncherMode == 0) {
                    if(EnterpriseLivePlayActivity.this.isFullScreen() && aBoolean.booleanValue()) {
                        EnterpriseLivePlayActivity.this.attachDanmakuFragment();
                    } else {
                        EnterpriseLivePlayActivity.this.detachDanmakuFragment();
                    }
                }

                if(EnterpriseLivePlayActivity.this.xLauncherMode == 1) {
                    if(aBoolean.booleanValue() && GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1) {
                        EnterpriseLivePlayActivity.this.attachDanmakuFragment();
                    } else {
                        if(EnterpriseLivePlayActivity.this.isFullScreen() && aBoolean.booleanValue()) {
                            EnterpriseLivePlayActivity.this.attachDanmakuFragment();
                        } else {
                            EnterpriseLivePlayActivity.this.detachDanmakuFragment();
                        }
                    }
                }

            }
        }, new Action1<Throwable>() {
            public void call(Throwable throwable) {
                AppDebugUtils.loges(SmartLivePlayActivity.class.getSimpleName(), "danmakuVisableSubscription-->" + (throwable != null ? throwable.getMessage() : ""));
            }
        });
    }

    /**
     * Results that carry an Intent are forwarded to the app-wide "event_authorize_callback" event
     * with the request code, result code and intent. Results without data only reach super.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null) {
            AppDebugUtils.logd(this.getClass().getSimpleName(), "requestCode=" + requestCode);
            AppDebugUtils.logd(this.getClass().getSimpleName(), "resultCode=" + resultCode);
            AppDebugUtils.logd(this.getClass().getSimpleName(), "data action=" + data.getAction());
            MapScriptable map = new MapScriptable();
            map.put("share_request_code", Integer.valueOf(requestCode));
            map.put("share_result_code", Integer.valueOf(resultCode));
            map.put("share_data", data);
            AppFactory.instance().getIApfEvent().triggerEvent(this, "event_authorize_callback", map);
        }

    }

    /**
     * Missing extras end the activity at once and leave mSmartPlayerFragment null. If neither the
     * broadcast key nor the replay key is present, no chat fragment is attached, and the player
     * fragment is built with jump type 0 and an empty id.
     */
    private void initDataAndLoadFragment(Bundle savedInstanceState) {
        Bundle mBundle = this.getIntent().getExtras();
        if(mBundle == null) {
            super.finish();
            return;
        }

        int xJumpType = 0;
        String xSid = "";
        String bannerPath = "";
        if(mBundle.containsKey("INTENT_KEY_LAUNCH_MODE")) {
            this.xLauncherMode = mBundle.getInt("INTENT_KEY_LAUNCH_MODE");
        }

        // Live-broadcast launch. The jump type is 1 only when the parcelable is present, and the
        // chat fragment is told it is live only when xLauncherMode is 0.
        if(mBundle.containsKey("INTENT_KEY_BROADCAST")) {
            VideoLiveBroadcast broadcast = (VideoLiveBroadcast) this.getIntent().getExtras().getParcelable("INTENT_KEY_BROADCAST");
            int broadcastJumpType = broadcast == null?0:1;
            String broadcastSid = broadcast == null?"":broadcast.getBid();
            String broadcastBannerPath = broadcast == null?"":broadcast.getBannerPath();
            this.seat_hid = broadcast == null?"0":broadcast.getSeat_hid();
            this.bid = broadcast == null?"":broadcast.getBid();
            this.attachChatFragment(savedInstanceState, this.xLauncherMode == 0);
            xJumpType = broadcastJumpType;
            xSid = broadcastSid;
            bannerPath = broadcastBannerPath;
        } else if(mBundle.containsKey("INTENT_KEY_REPLAY")) {
            ReplayEntity initReplayEntity = (ReplayEntity) this.getIntent().getExtras().getParcelable("INTENT_KEY_REPLAY");
            int replayJumpType = initReplayEntity == null?0:1;
            String replaySid = initReplayEntity == null?"":initReplayEntity.getReplay_id();
            if(GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1) {
                this.attachChatHistroyFragment(savedInstanceState, "" + replaySid);
            } else if(this.xLauncherMode == 0) {
                this.attachChatFragment(savedInstanceState, true);
            } else {
                this.attachChatFragment(savedInstanceState, false);
            }

            xJumpType = replayJumpType;
            xSid = replaySid;
            bannerPath = "";
        }

        // Runs after the chat fragment, if any, has been attached.
        this.mLivePlayerMainPresenter.rbacChatFragment(savedInstanceState);
        if(this.mSmartPlayerFragment == null) {
            if(this.xLauncherMode == 0) {
                this.mSmartPlayerFragment = EnterpriseLivePlayerFragment.newInstance(xJumpType, xSid, bannerPath, this.seat_hid);
            } else {
                // The replay fragment receives the replay id twice, the second time as a string
                // built by concatenation.
                this.mSmartPlayerFragment = EnterpriseLiveReplayFragment.newInstance(xSid, bannerPath, "" + xSid);
            }
        }

        FragmentManager fm = this.getSupportFragmentManager();
        // commitAllowingStateLoss lets this replace go through even if state has already been
        // saved.
        fm.beginTransaction().replace(R.id.fl_player_container, this.mSmartPlayerFragment, "live_display").commitAllowingStateLoss();
    }

    /**
     * The tab tag carries the pager index that tabListener reads back. The chat tab gets
     * TAB_CHAT_INDEX, which is -1.
     */
    private TabLayout.Tab constructTab(TabLayout tabLayout, String title, int tid) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(title);
        tab.setTag(Integer.valueOf(tid));
        return tab;
    }

    /**
     * Builds the tab strip from the player fragment's child pages. The list is fetched on an io
     * thread and the views are changed on the main thread. An empty list, a null list or an error
     * hides both the tab layout and the pager.
     */
    private void initChildPage() {
        if(this.mSmartPlayerFragment != null) {
            this.mSmartPlayerFragment.getChildPagerObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<BaseSmartPlayerFragment.InnerPage>>() {
                @Override
                public void call(List<BaseSmartPlayerFragment.InnerPage> innerPages) {
                    // The chat tab is added first and the pager starts hidden, so the portrait
                    // chat stays visible until a page tab is chosen.
                    if(innerPages != null && innerPages.size() > 0) {
                        EnterpriseLivePlayActivity.this.tlModel.setVisibility(View.VISIBLE);
                        EnterpriseLivePlayActivity.this.vpModel.setVisibility(View.GONE);
                        EnterpriseLivePlayActivity.this.tlModel.addTab(EnterpriseLivePlayActivity.this.constructTab(EnterpriseLivePlayActivity.this.tlModel, EnterpriseLivePlayActivity.this.getString(R.string.live_chat), EnterpriseLivePlayActivity.this.TAB_CHAT_INDEX));
                        EnterpriseLivePlayActivity.this.flChatPortraitCos.setVisibility(View.VISIBLE);
                        ArrayList<BaseFragment> fragments = new ArrayList<>();
                        Iterator pageIterator = innerPages.iterator();

                        while(pageIterator.hasNext()) {
                            BaseSmartPlayerFragment.InnerPage page = (BaseSmartPlayerFragment.InnerPage)pageIterator.next();
                            // A page with a negative index still gets a tab but no pager fragment.
                            // Selecting it hides the pager, just as the chat tab does.
                            if(page.getIndex() >= 0) {
                                fragments.add(page.getFragment());
                            }

                            EnterpriseLivePlayActivity.this.tlModel.addTab(EnterpriseLivePlayActivity.this.constructTab(EnterpriseLivePlayActivity.this.tlModel, EnterpriseLivePlayActivity.this.getString(page.getNameRes()), page.getIndex()));
                        }

                        // The listener is added after every tab. As a result, the automatic
                        // selection of the first (chat) tab during addTab does not reach it.
                        TabLayoutCompat.addOnTabSelectedListener(EnterpriseLivePlayActivity.this.tlModel, EnterpriseLivePlayActivity.this.tabListener);
                        EnterpriseLivePlayActivity.this.vpModel.setAdapter(new ModelFragmentAdapter(EnterpriseLivePlayActivity.this.getSupportFragmentManager(), fragments));
                        Iterator segmentIterator = innerPages.iterator();

                        // The tab list starts with the chat tab, so page indexes are shifted by one
                        while(segmentIterator.hasNext()) {
                            // Example: pages with indexes 0 and 1 produce the tabs chat, page 0
                            // and page 1. If the segment page has index 1, the tab at position 2
                            // is selected and the pager shows item 1.
                            BaseSmartPlayerFragment.InnerPage segmentPage = (BaseSmartPlayerFragment.InnerPage)segmentIterator.next();
                            if(segmentPage.getId() == R.id.sl_play_tab_segment) {
                                TabLayout.Tab segmentTab = EnterpriseLivePlayActivity.this.tlModel.getTabAt(segmentPage.getIndex() + 1);
                                if(segmentTab != null) {
                                    segmentTab.select();
                                }

                                EnterpriseLivePlayActivity.this.vpModel.setVisibility(View.VISIBLE);
                                EnterpriseLivePlayActivity.this.vpModel.setCurrentItem(segmentPage.getIndex());
                            }
                        }
                    } else {
                        EnterpriseLivePlayActivity.this.tlModel.setVisibility(View.GONE);
                        EnterpriseLivePlayActivity.this.vpModel.setVisibility(View.GONE);
                    }

                }
            }, new Action1<Throwable>() {
                public void call(Throwable throwable) {
                    EnterpriseLivePlayActivity.this.tlModel.setVisibility(View.GONE);
                    EnterpriseLivePlayActivity.this.vpModel.setVisibility(View.GONE);
                }
            });
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void finish() {
        // The soft keyboard is hidden before the activity closes.
        KeyboardUtils.hideSoftInput(this.getApplicationContext());
        super.finish();
    }

    public String getThisActivityName() {
        return "直播播放界面";
    }

    public boolean hasInnerFragment() {
        return true;
    }

    public boolean canOperateView() {
        // Reports false once finishing, so presenter callbacks can skip view work on a closing
        // screen.
        return !this.isFinishing();
    }

    private void initTitleMenu() {
        // Share needs both the global share switch and the player fragment's share ability. The
        // danmu button needs the danmu ability and replay history sync set to 1.
        if(SmartLiveComConfig.issShareEnable() && this.mSmartPlayerFragment.hasShareAbility()) {
            this.findViewById(R.id.iv_share).setOnClickListener(this);
            this.findViewById(R.id.iv_share).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.iv_share).setVisibility(View.GONE);
        }

        if(this.mSmartPlayerFragment.hasWatchTypeAbility()) {
            this.mTvSwitchWatchType.setOnClickListener(this);
            this.mTvSwitchWatchType.setVisibility(View.VISIBLE);
        } else {
            this.mTvSwitchWatchType.setVisibility(View.GONE);
        }

        if(this.mSmartPlayerFragment.hasDanmuAbility() && GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1) {
            this.findViewById(R.id.iv_danmu).setOnClickListener(this);
            this.findViewById(R.id.iv_danmu).setVisibility(View.VISIBLE);
            ((ImageView)this.findViewById(R.id.iv_danmu)).setImageResource(this.mIsDisplayDanmaku?R.drawable.ndl_live_danmu_normal:R.drawable.ndl_live_danmu_pressed);
            // Publishes the current display state to DanmakuManager as soon as the button is set
            // up.
            DanmakuManager.getInstance(this.getApplicationContext()).notifyDisplayStatusChange(Boolean.valueOf(this.mIsDisplayDanmaku));
        } else {
            this.findViewById(R.id.iv_danmu).setVisibility(View.GONE);
        }

    }

    /**
     * Needs replayEntity, so it runs only from replayLoadComplete. Status 1 shows a tappable
     * button, 2 shows the queued icon with a toast, and 3 hides it. Only replay paths ending in
     * ".mp4", in any letter case, can be downloaded; any other path, or no download ability, hides
     * the button.
     */
    private void initDownloadBtn() {
        if(this.mSmartPlayerFragment.hasDownloadAbility() && this.replayEntity.getReplayPath().toLowerCase().endsWith(".mp4")) {
            // The cache record is a JSON string saved under the replay id. An empty or missing
            // record means nothing is cached yet.
            String cacheData = (new SharedPreferencesUtil(this)).getString("" + this.replayEntity.getReplay_id());
            if(TextUtils.isEmpty(cacheData)) {
                this.setDownloadBtnStatus(1);
            } else {
                String taskId = "";
                String localpath = "";
                String result = "";
                String downloadUrl = "";

                // A record that cannot be parsed leaves all four fields empty. The URL comparison
                // below then treats it as stale unless the replay path is also empty.
                try {
                    Map cacheMap = JsonUtils.json2map(cacheData);
                    if(cacheMap.containsKey("LocalPath")) {
                        localpath = cacheMap.get("LocalPath").toString();
                    }

                    if(cacheMap.containsKey("TaskId")) {
                        taskId = cacheMap.get("TaskId").toString();
                    }

                    if(cacheMap.containsKey("ilc_replay_cache_result")) {
                        result = cacheMap.get("ilc_replay_cache_result").toString();
                    }

                    if(cacheMap.containsKey("DownloadUrl")) {
                        downloadUrl = cacheMap.get("DownloadUrl").toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String replayPath = this.replayEntity.getReplayPath();
                if(replayPath.startsWith("http://")) {
                    replayPath = replayPath.replaceAll("http://", "https://");
                }

                MapScriptable map;
                // A record for a different URL is stale. Its task is deleted if a task id exists,
                // the record is cleared and the button is offered again.
                if(!downloadUrl.equals(replayPath)) {
                    if(!TextUtils.isEmpty(taskId)) {
                        map = new MapScriptable();
                        map.put("TaskId", Long.valueOf(Long.parseLong(taskId)));
                        AppFactory.instance().getIApfEvent().triggerEvent(this.getApplicationContext(), "ilc_replay_delete_cache", map);
                    }

                    (new SharedPreferencesUtil(this)).putString("" + this.replayEntity.getReplay_id(), "");
                    this.setDownloadBtnStatus(1);
                } else if("isDeleted".equals(result)) {
                    this.setDownloadBtnStatus(1);
                } else if("isError".equals(result) || "isAdd".equals(result)) {
                    this.setDownloadBtnStatus(2);
                } else if("isCompleted".equals(result) && !TextUtils.isEmpty(localpath)) {
                    // A completed download whose file still exists hides the button and reminds
                    // the user it is cached. If the file is gone, the task and record are cleared
                    // so it can be downloaded again.
                    if((new File(localpath)).exists()) {
                        this.setDownloadBtnStatus(3);
                        RemindUtils.instance.showMessage(this, this.getString(R.string.live_replay_cache_iscache), Toast.LENGTH_LONG);
                    } else {
                        if(!TextUtils.isEmpty(taskId)) {
                            map = new MapScriptable();
                            map.put("TaskId", Long.valueOf(Long.parseLong(taskId)));
                            AppFactory.instance().getIApfEvent().triggerEvent(this.getApplicationContext(), "ilc_replay_delete_cache", map);
                        }

                        (new SharedPreferencesUtil(this)).putString("" + this.replayEntity.getReplay_id(), "");
                        this.setDownloadBtnStatus(1);
                    }
                }
            }
        } else {
            this.setDownloadBtnStatus(3);
        }

    }

    /**
     * Only 1, 2 and 3 change anything. Status 2 replaces the click listener with a toast, and
     * status 1 puts this activity back as the listener.
     */
    private void setDownloadBtnStatus(int statue) {
        if(statue == 1) {
            this.findViewById(R.id.iv_download).setBackgroundResource(R.drawable.live_icon_download_normal);
            this.findViewById(R.id.iv_download).setOnClickListener(this);
            this.findViewById(R.id.iv_download).setVisibility(View.VISIBLE);
        }

        if(statue == 2) {
            this.findViewById(R.id.iv_download).setBackgroundResource(R.drawable.live_icon_download_pressed);
            this.findViewById(R.id.iv_download).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Toast.makeText(EnterpriseLivePlayActivity.this, R.string.live_replay_cache_isadd, Toast.LENGTH_SHORT).show();
                }
            });
            this.findViewById(R.id.iv_download).setVisibility(View.VISIBLE);
        }

        if(statue == 3) {
            this.findViewById(R.id.iv_download).setVisibility(View.GONE);
        }

    }

    private void detachVideoLiveFragment() {
        // Skipped while finishing. Otherwise the player fragment is detached (not removed) with
        // state loss allowed.
        if(!this.isFinishing()) {
            if(this.mSmartPlayerFragment != null && !this.mSmartPlayerFragment.isDetached()) {
                this.getSupportFragmentManager().beginTransaction().detach(this.mSmartPlayerFragment).commitAllowingStateLoss();
            }

        }
    }

    /**
     * Two analytics events fire by comparing the tab text with the anchor and recommend strings.
     * The tab tag must be an Integer, as constructTab sets it. A tag of 0 or more shows the pager
     * at that index; a negative tag hides the pager.
     */
    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        public void onTabSelected(TabLayout.Tab tab) {
            if(tab != null) {
                if(EnterpriseLivePlayActivity.this.getString(R.string.live_anchor).equals(tab.getText())) {
                    VLCEventDao.onEvent("vlc_live_watch", "主播信息");
                }

                if(EnterpriseLivePlayActivity.this.getString(R.string.live_recommend).equals(tab.getText())) {
                    VLCEventDao.onEvent("vlc_live_watch", "为你推荐");
                }

                int tid = ((Integer)tab.getTag()).intValue();
                if(tid >= 0) {
                    EnterpriseLivePlayActivity.this.vpModel.setVisibility(View.VISIBLE);
                    EnterpriseLivePlayActivity.this.vpModel.setCurrentItem(tid);
                } else {
                    EnterpriseLivePlayActivity.this.vpModel.setVisibility(View.GONE);
                }
            }

        }

        public void onTabUnselected(TabLayout.Tab tab) {
        }

        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Stores the chat permissions. In replay mode with history sync on, the danmaku overlay is
     * attached here, and attachDanmakuFragment checks rbacRcvEnable, which is already set by this
     * point.
     */
    public void onCreateChatFragment(Bundle savedInstanceState, boolean sEnable, boolean rEnable) {
        this.rbacSendEnable = sEnable;
        this.rbacRcvEnable = rEnable;
        if(this.xLauncherMode == 1 && GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1) {
            this.attachDanmakuFragment();
        }

        if(this.mSmartLiveChatFragment != null) {
            // Receive disabled gives EMPTY_MODE, and send disabled with receive enabled gives
            // READ_MODE. When both are enabled, the fragment keeps whatever mode it already had.
            if(!this.rbacRcvEnable) {
                this.mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.EMPTY_MODE);
            } else if(!this.rbacSendEnable) {
                this.mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.READ_MODE);
            }

            // Chat history shows in live mode only when the org config allows it.
            // Replays always hide it.
            if(this.xLauncherMode == 0) {
                if(GetOrgConfigDao.OrgConfig.VIEW_HISTROY_MESSAGE == 0) {
                    this.mSmartLiveChatFragment.setChatHistroyVisibility(View.INVISIBLE);
                } else {
                    this.mSmartLiveChatFragment.setChatHistroyVisibility(View.VISIBLE);
                }
            } else {
                this.mSmartLiveChatFragment.setChatHistroyVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * After a restore, the fragment already under the "chat" tag is reused. The isLive argument is
     * not read in this method body.
     */
    private void attachChatFragment(Bundle savedInstanceState, boolean isLive) {
        if(savedInstanceState != null) {
            this.mSmartLiveChatFragment = (EnterpriseLiveChatFragment) this.getSupportFragmentManager().findFragmentByTag("chat");
        }

        if(this.mSmartLiveChatFragment == null) {
            try {
                // The fragment is created by reflection. If creation fails, or the activity is
                // already finishing, an IllegalArgumentException is thrown.
                this.mSmartLiveChatFragment = EnterpriseLiveChatFragment.class.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if(this.isFinishing() || this.mSmartLiveChatFragment == null) {
                throw new IllegalArgumentException("Chat Type Error");
            }

            // The chat fragment receives all launch extras as its arguments. This is a plain
            // commit, so it must run before state is saved.
            this.mSmartLiveChatFragment.setArguments(this.getIntent().getExtras());
            this.getSupportFragmentManager().beginTransaction().replace(R.id.fl_chat_portrait_cos, this.mSmartLiveChatFragment, "chat").commit();
        }

    }

    /**
     * Works like attachChatFragment, but attaches the replay history fragment and gives it a
     * loader that pages stored room messages for replayId.
     */
    private void attachChatHistroyFragment(Bundle savedInstanceState, final String replayId) {
        if(savedInstanceState != null) {
            this.mLiveRePlayChatHistroyFragment = (LiveRePlayChatHistroyFragment) this.getSupportFragmentManager().findFragmentByTag("chat_histroy");
        }

        if(this.mLiveRePlayChatHistroyFragment == null) {
            try {
                this.mLiveRePlayChatHistroyFragment = LiveRePlayChatHistroyFragment.class.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if(this.isFinishing() || this.mLiveRePlayChatHistroyFragment == null) {
                throw new IllegalArgumentException("Chat Type Error");
            }

            this.mLiveRePlayChatHistroyFragment.setArguments(this.getIntent().getExtras());
            this.mLiveRePlayChatHistroyFragment.setReplayChatHistroy(new IReplayChatHistroy() {
                // Each page is one DAO call. Every item becomes a HistoryMsg carrying its sender,
                // message id, time and content. That is translated into an IMMessage for the
                // replay id as a chat-room conversation, and the list is converted to ISDPMessage.
                // Example: a page of 20 items where 2 fail translation yields 18 messages. A null
                // entity or null items yields an empty list.
                public Observable<List<ISDPMessage>> getHistoryMessages(int offset, int limit) {
                    if(EnterpriseLivePlayActivity.this.mReplayChatHistroyDao == null) {
                        EnterpriseLivePlayActivity.this.mReplayChatHistroyDao = new ReplayChatHistroyDao();
                    }

                    return EnterpriseLivePlayActivity.this.mReplayChatHistroyDao.getObservable(replayId, offset, limit).flatMap(new Func1<ReplayMessageEntity, Observable<List<ISDPMessage>>>() {
                        public Observable<List<ISDPMessage>> call(ReplayMessageEntity replayMessageEntity) {
                            List<ISDPMessage> mISDPMessages = new ArrayList<>();
                            if(replayMessageEntity != null) {
                                List<ReplayMessageItems> items = replayMessageEntity.getItems();
                                if(items != null) {
                                    List<IMMessage> mIMMessages = new ArrayList<>();
                                    int i = 0;

                                    while(true) {
                                        if(i >= items.size()) {
                                            mISDPMessages.addAll(MessageTransfer.translate(mIMMessages));
                                            break;
                                        }

                                        HistoryMsg historyMsg = new HistoryMsg();
                                        historyMsg.setSender(replayMessageEntity.getItems().get(i).getUser_id());
                                        historyMsg.setMsgId(replayMessageEntity.getItems().get(i).getConvmsgid());
                                        historyMsg.setTime("" + replayMessageEntity.getItems().get(i).getMsg_time());
                                        historyMsg.setContent(replayMessageEntity.getItems().get(i).getContent());
                                        IMMessage mIMMessage = IMSDKMessageUtils.translateHistoryMsg(historyMsg, replayId, EntityGroupType.CHATROOM.getValue());
                                        if(mIMMessage != null) {
                                            mIMMessages.add(mIMMessage);
                                        }

                                        ++i;
                                    }
                                }
                            }

                            return Observable.just(mISDPMessages);
                        }
                    });
                }
            });
            this.getSupportFragmentManager().beginTransaction().replace(R.id.fl_chat_portrait_cos, this.mLiveRePlayChatHistroyFragment, "chat_histroy").commit();
        }

    }

    /**
     * Does nothing unless the chat room feature is enabled and receiving is allowed. The overlay
     * is created once, and tapping a danmaku item acts as a back press.
     */
    private void attachDanmakuFragment() {
        if(!SmartLiveComConfig.isSmartLiveChatRoomEnable()) {
            AppDebugUtils.logw(this.getClass().getSimpleName(), "聊天室未启用，attachDanmakuFragment无效");
        } else if(!this.rbacRcvEnable) {
            AppDebugUtils.logw(this.getClass().getSimpleName(), "rbac未启用，attachDanmakuFragment无效");
        } else {
            AppDebugUtils.logd(this.getClass().getSimpleName(), "attachDanmakuFragment:start");
            if(this.smartLiveDanmakuFragment == null) {
                this.smartLiveDanmakuFragment = SmartLiveBiDanmakuFragment.newInstance("", "");
                this.smartLiveDanmakuFragment.setOnInnerDanmakuClick(new SmartLiveBiDanmakuFragment.OnInnerDanmakuClick() {
                    public void onDanmakuViewClick() {
                    }

                    public void onDanmakuItemViewClick() {
                        EnterpriseLivePlayActivity.this.onBackPressed();
                    }
                });
            }

            FragmentManager fragmentManager = this.getSupportFragmentManager();
            if(!this.isFinishing()) {
                // The first attach adds the overlay synchronously under its own tag. Later calls
                // only show the existing instance.
                if(!this.smartLiveDanmakuFragment.isAdded() && fragmentManager.findFragmentByTag("SmartLiveDanmakuFragment") == null) {
                    fragmentManager.beginTransaction().add(R.id.fl_danmaku_container, this.smartLiveDanmakuFragment, "SmartLiveDanmakuFragment").commitNowAllowingStateLoss();
                } else {
                    fragmentManager.beginTransaction().show(this.smartLiveDanmakuFragment).commit();
                }
            } else {
                AppDebugUtils.logd(this.getClass().getSimpleName(), "attachDanmakuFragment fail");
            }

            // Red packets are turned off on the overlay in replay mode (1).
            if(this.xLauncherMode == 1) {
                this.smartLiveDanmakuFragment.setEnableRedpackage(Boolean.valueOf(false));
            }

        }
    }

    /**
     * Uses the same two guards as attachDanmakuFragment. The overlay is removed rather than
     * detached, so isDetached stays false and a later attach sees isAdded false and adds the same
     * instance again.
     */
    private void detachDanmakuFragment() {
        if(!SmartLiveComConfig.isSmartLiveChatRoomEnable()) {
            AppDebugUtils.logw(this.getClass().getSimpleName(), "聊天室未启用，attachDanmakuFragment无效");
        } else if(!this.rbacRcvEnable) {
            AppDebugUtils.logw(this.getClass().getSimpleName(), "rbac未启用，attachDanmakuFragment无效");
        } else {
            AppDebugUtils.logd(this.getClass().getSimpleName(), "detachDanmakuFragment:start");

            try {
                if(!this.isFinishing()) {
                    if(this.smartLiveDanmakuFragment != null && !this.smartLiveDanmakuFragment.isDetached()) {
                        AppDebugUtils.logd(this.getClass().getSimpleName(), "detachDanmakuFragment:remove");
                        this.getSupportFragmentManager().beginTransaction().remove(this.smartLiveDanmakuFragment).commitAllowingStateLoss();
                    }

                    return;
                }
            } catch (Exception e) {
                AppDebugUtils.loges(this.getClass().getSimpleName(), e);
            }

        }
    }

    /**
     * On error, only a non-empty message is shown and the title is left alone. On success, the
     * title scrolls once as a marquee; marquee needs the selected and focusable state. Tapping the
     * title applies these settings again.
     */
    public void notifyChatRoomMsg(String name, String gid, BaseException baseException) {
        if(baseException != null) {
            String errorMsg = baseException.getMessage();
            if(errorMsg != null && errorMsg.length() > 0) {
                RemindUtils.instance.showMessage(this.getApplication(), errorMsg);
            }
        } else {
            if(!TextUtils.isEmpty(name)) {
                this.tvLiveTitle.setText(name);
                this.tvLiveTitle.setFocusable(true);
                this.tvLiveTitle.setFocusableInTouchMode(true);
                this.tvLiveTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                this.tvLiveTitle.setMarqueeRepeatLimit(1);
                this.tvLiveTitle.setSingleLine(true);
                this.tvLiveTitle.setSelected(true);
                this.tvLiveTitle.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        EnterpriseLivePlayActivity.this.tvLiveTitle.setFocusable(true);
                        EnterpriseLivePlayActivity.this.tvLiveTitle.setFocusableInTouchMode(true);
                        EnterpriseLivePlayActivity.this.tvLiveTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        EnterpriseLivePlayActivity.this.tvLiveTitle.setMarqueeRepeatLimit(1);
                        EnterpriseLivePlayActivity.this.tvLiveTitle.setSingleLine(true);
                        EnterpriseLivePlayActivity.this.tvLiveTitle.setSelected(true);
                    }
                });
            } else {
                this.tvLiveTitle.setText("");
            }

            // The room id and pinned top message are loaded only when a live chat fragment exists,
            // which is not the case when a replay history fragment was attached instead.
            if(this.mSmartLiveChatFragment != null) {
                this.mSmartLiveChatFragment.setChatRoomId(gid);
                this.initLiveTopNews(gid);
            }

        }
    }

    public void notifyChatRoomMember(String bid, boolean isDebug) {
        AppDebugUtils.logd(this.getClass().getSimpleName(), "notifyChatRoomMember bid = " + bid);
        // One immediate member-count request, then periodic polling for the same bid.
        this.mLiveMemberPresenter.requestRoomMemberAccount(bid, isDebug);
        this.mLiveMemberPresenter.startRoomMemberAccountPolling(bid);
    }

    /**
     * Builds the member label. LIVE_LIMIT == -1 always shows just the count. Otherwise a broadcast
     * watch limit of -1 or 0 shows the count plus the unlimited text. Debug uses
     * DEBUG_WATCH_LIMIT, and other cases use the broadcast limit. Example: count "12", limit 100,
     * not debug gives "12/100" followed by the members label. An empty count makes the label
     * invisible.
     */
    public void refreshChatRoomAccount(String memberCount, boolean isDebugStatus, BaseException baseException) {
        if(baseException != null) {
            AppDebugUtils.logd(this.getClass().getSimpleName(), "获取聊天室人数失败!!!");
        } else {
            AppDebugUtils.logd(this.getClass().getSimpleName(), "当前聊天室人数为" + memberCount);

            try {
                String text;
                if(!TextUtils.isEmpty(memberCount)) {
                    if(GetOrgConfigDao.OrgConfig.LIVE_LIMIT == -1) {
                        text = memberCount + this.getResources().getString(R.string.live_watch_members);
                    } else {
                        VideoLiveBroadcast videoLiveBroadcast = this.mSmartPlayerFragment.getVideoLiveBroadcast();
                        if(videoLiveBroadcast == null || videoLiveBroadcast.getWatch_limit() != -1 && videoLiveBroadcast.getWatch_limit() != 0) {
                            if(isDebugStatus) {
                                if(GetOrgConfigDao.OrgConfig.DEBUG_WATCH_LIMIT == -1) {
                                    text = memberCount + this.getResources().getString(R.string.live_watch_members) + "/" + this.getResources().getString(R.string.live_watch_unlimit);
                                } else {
                                    text = memberCount + "/" + GetOrgConfigDao.OrgConfig.DEBUG_WATCH_LIMIT + this.getResources().getString(R.string.live_watch_members);
                                }
                            } else if(videoLiveBroadcast == null) {
                                text = memberCount + this.getResources().getString(R.string.live_watch_members);
                            } else {
                                text = memberCount + "/" + videoLiveBroadcast.getWatch_limit() + this.getResources().getString(R.string.live_watch_members);
                            }
                        } else {
                            text = memberCount + this.getResources().getString(R.string.live_watch_members) + "/" + this.getResources().getString(R.string.live_watch_unlimit);
                        }
                    }

                    this.tvMembers.setVisibility(View.VISIBLE);
                    this.tvMembers.setText(text);
                } else {
                    this.tvMembers.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                AppDebugUtils.loges(this.getClass().getSimpleName(), e);
            }
        }

        // SHOW_NUM == 2 hides the label after every refresh, including failed ones.
        if(GetOrgConfigDao.OrgConfig.SHOW_NUM == 2) {
            this.tvMembers.setVisibility(View.GONE);
        }

    }

    /**
     * Uses the same formatting as the overload above, but takes the debug state from isDebug
     * instead of a parameter. Example: a broadcast watch limit of 0 falls to the outer else and
     * shows the count with the unlimited text.
     */
    public void refreshChatRoomAccount(String memberCount, BaseException baseException) {
        if(baseException != null) {
            AppDebugUtils.logd(this.getClass().getSimpleName(), "获取聊天室人数失败!!!");
        } else {
            String text;
            AppDebugUtils.logd(this.getClass().getSimpleName(), "当前聊天室人数为" + memberCount);

            try {
                if(!TextUtils.isEmpty(memberCount)) {
                    if(GetOrgConfigDao.OrgConfig.LIVE_LIMIT == -1) {
                        text = memberCount + this.getResources().getString(R.string.live_watch_members);
                    } else {
                        VideoLiveBroadcast videoLiveBroadcast = this.mSmartPlayerFragment.getVideoLiveBroadcast();
                        if(videoLiveBroadcast == null || videoLiveBroadcast.getWatch_limit() != -1 && videoLiveBroadcast.getWatch_limit() != 0) {
                            // Once debug mode was signalled through the tag, the field keeps the debug state
                            if(this.tvMembers.getTag() == null && videoLiveBroadcast != null) {
                                this.isDebug = videoLiveBroadcast.isDebuging();
                            }
                            if(this.isDebug) {
                                if(GetOrgConfigDao.OrgConfig.DEBUG_WATCH_LIMIT == -1) {
                                    text = memberCount + this.getResources().getString(R.string.live_watch_members) + "/" + this.getResources().getString(R.string.live_watch_unlimit);
                                } else {
                                    text = memberCount + "/" + GetOrgConfigDao.OrgConfig.DEBUG_WATCH_LIMIT + this.getResources().getString(R.string.live_watch_members);
                                }
                            } else if(videoLiveBroadcast == null) {
                                text = memberCount + this.getResources().getString(R.string.live_watch_members);
                            } else if(videoLiveBroadcast.getWatch_limit() == -1) {
                                text = memberCount + this.getResources().getString(R.string.live_watch_members) + "/" + this.getResources().getString(R.string.live_watch_unlimit);
                            } else {
                                text = memberCount + "/" + videoLiveBroadcast.getWatch_limit() + this.getResources().getString(R.string.live_watch_members);
                            }
                        } else {
                            text = memberCount + this.getResources().getString(R.string.live_watch_members) + "/" + this.getResources().getString(R.string.live_watch_unlimit);
                        }
                    }

                    this.tvMembers.setVisibility(View.VISIBLE);
                    this.tvMembers.setText(text);
                } else {
                    this.tvMembers.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                AppDebugUtils.loges(this.getClass().getSimpleName(), e);
            }
        }

        if(GetOrgConfigDao.OrgConfig.SHOW_NUM == 2) {
            this.tvMembers.setVisibility(View.GONE);
        }

    }

    public void setChatRoomMemberNum(int num) {
        this.chatRoomMemberNum = num;
    }

    public void notifyWatchTypeText(String text) {
        // Empty text is ignored, so the label keeps its previous value.
        if(this.mTvSwitchWatchType != null && !TextUtils.isEmpty(text)) {
            this.mTvSwitchWatchType.setText(TextUtils.isEmpty(text)?"---":text);
        }

    }

    public void onChatError() {
        this.finish();
    }

    public void onMessageSend(ISDPMessage sdpMessage) {
        // A sent message appears as danmaku only in landscape with an attached overlay; the true
        // flag marks it as the user's own.
        if(this.isFullScreen() && this.smartLiveDanmakuFragment != null && !this.smartLiveDanmakuFragment.isDetached()) {
            this.smartLiveDanmakuFragment.addDanmaku(sdpMessage, true, 0);
        }

    }

    /**
     * Text, reward and box messages become danmaku only in landscape. Custom commands update the
     * top message, forbid-word state or roll call. Every message, whatever its type, is then
     * passed to the player fragment's remindCustomMessage.
     */
    public void onMessageReceived(ISDPMessage sdpMessage) {
        String cmd;
        if(sdpMessage instanceof ITextMessage) {
            if(this.isFullScreen() && this.smartLiveDanmakuFragment != null && !this.smartLiveDanmakuFragment.isDetached()) {
                this.smartLiveDanmakuFragment.addDanmaku(sdpMessage, false, 0);
            }
        } else if(sdpMessage instanceof ICustomMessage) {
            try {
                Map rawMessage = JsonUtils.json2map(((ICustomMessage)sdpMessage).getRawMessage());
                if(rawMessage != null && rawMessage.containsKey("cmd")) {
                    cmd = rawMessage.get("cmd").toString();
                    if("REWARD".equals(cmd)) {
                        if(this.isFullScreen() && this.smartLiveDanmakuFragment != null && !this.smartLiveDanmakuFragment.isDetached()) {
                            this.smartLiveDanmakuFragment.addDanmaku(sdpMessage, false, 0);
                        }
                    } else if("LIVE_TOP_MESSAGES".equals(cmd)) {
                        // An empty message map, or an empty items list, clears the stored top
                        // message and hides its view. Otherwise the first item is stored, and
                        // sender_uid is parsed from its string form.
                        Map map = (Map)rawMessage.get("message");
                        if(MapUtils.isEmpty(map)) {
                            this.topMessage = "";
                            this.mSmartLiveChatFragment.setChatTopNewsVisibility(View.INVISIBLE);
                        } else {
                            ArrayList items = (ArrayList)map.get("items");
                            if(items != null && items.size() != 0) {
                                Map topItem = (Map)items.get(0);
                                this.senderUid = Integer.valueOf(topItem.get("sender_uid").toString()).intValue();
                                this.topMessage = (String)topItem.get("content");
                                // In landscape the top message is only stored. resizeChatFragment shows the
                                // stored sender and text when the screen returns to portrait.
                                if(this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                    this.mSmartLiveChatFragment.setTvChatTopNewsText(this.senderUid, this.topMessage, this.getResources().getColor(R.color.color1));
                                }
                            } else {
                                this.topMessage = "";
                                this.mSmartLiveChatFragment.setChatTopNewsVisibility(View.INVISIBLE);
                            }
                        }
                    } else if("LIVE_FORBID_WORD_MESSAGES".equals(cmd)) {
                        Map cmdItem = (Map)rawMessage.get("message");
                        // forbid_word is passed to the chat fragment whatever its value. Only 1
                        // (total ban) and 0 (ban lifted) also show a reminder.
                        int forbidWord = Integer.parseInt(cmdItem.get("forbid_word").toString());
                        this.mSmartLiveChatFragment.setForbid_word(forbidWord);
                        if(forbidWord == 1) {
                            RemindUtils.instance.showMessage(this, R.string.live_chat_remind_total_ban);
                        }

                        if(forbidWord == 0) {
                            RemindUtils.instance.showMessage(this, R.string.live_chat_remind_total_relieve);
                        }
                    } else if("LIVE_BEGIN_SIGNING".equals(cmd)) {
                        Map signMessage = (Map)rawMessage.get("message");
                        // The sign-in ids are stored before the dialog opens, so
                        // sendRollCallRequest reports against the latest sign-in command.
                        this.pollcall_bid = signMessage.get("bid").toString();
                        this.pollcall_sid = signMessage.get("sid").toString();
                        this.pollcall_signid = signMessage.get("signid").toString();
                        this.showRollCallDialog();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if(sdpMessage instanceof IBoxMessage && this.isFullScreen() && this.smartLiveDanmakuFragment != null) {
            this.smartLiveDanmakuFragment.addDanmaku(sdpMessage, false, 0);
        }

        if(this.mSmartPlayerFragment != null && !this.mSmartPlayerFragment.isDetached()) {
            this.mSmartPlayerFragment.remindCustomMessage(sdpMessage);
        }

    }

    MaterialDialog mRollCallDialog;
    // Updates the roll-call countdown text; when time runs out the sign-in is reported as missed
    private CountDownTimer mRollCallDialogTimer = new CountDownTimer(50000L, 1000L) {
        // The remaining time is rounded up to whole seconds. For example, 49,500 ms gives 49 + 1 =
        // 50, and 300 ms gives 1.
        public void onTick(long arg) {
            int theTime = (int) (arg / 1000L) + 1;
            if(EnterpriseLivePlayActivity.this.mRollCallDialog != null && !EnterpriseLivePlayActivity.this.mRollCallDialog.isCancelled()) {
                EnterpriseLivePlayActivity.this.mRollCallDialog.getContentView().setText(String.format(EnterpriseLivePlayActivity.this.getString(R.string.live_rollcall_sign_message), new Object[]{"" + theTime}));
            }

        }

        // A timeout is reported only if a dialog was ever created.
        public void onFinish() {
            if(EnterpriseLivePlayActivity.this.mRollCallDialog != null) {
                EnterpriseLivePlayActivity.this.mRollCallDialog.dismiss();
                EnterpriseLivePlayActivity.this.pollcall_sign_status = "0";
                EnterpriseLivePlayActivity.this.sendRollCallRequest();
            }

        }
    };
    /**
     * Sign-in ids from the last LIVE_BEGIN_SIGNING command. pollcall_sign_status is "1" when the
     * user signed and "0" when the countdown ran out.
     */
    private String pollcall_bid = "";
    private String pollcall_sid = "";
    private String pollcall_signid = "";
    private String pollcall_sign_status = "";

    /**
     * A new dialog and countdown start only when there is no dialog or the previous one was
     * cancelled. Touching outside does not close it. The sign button stops the countdown and
     * reports status "1".
     */
    private void showRollCallDialog() {
        if(this.mRollCallDialog == null || this.mRollCallDialog.isCancelled()) {
            this.mRollCallDialog = (new MaterialDialog.Builder(this)).content(String.format(this.getString(R.string.live_rollcall_sign_message), new Object[]{"10"})).positiveText(R.string.live_rollcall_sign).onPositive(new MaterialDialog.SingleButtonCallback() {
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    EnterpriseLivePlayActivity.this.mRollCallDialogTimer.cancel();
                    EnterpriseLivePlayActivity.this.pollcall_sign_status = "1";
                    EnterpriseLivePlayActivity.this.sendRollCallRequest();
                }
            }).show();
            this.mRollCallDialog.setCanceledOnTouchOutside(false);
            this.mRollCallDialogTimer.start();
        }

    }

    private void sendRollCallRequest() {
        try {
            (new LiveRollCallDao()).getObservable(this.pollcall_bid, this.pollcall_sid, this.pollcall_signid, this.pollcall_sign_status).subscribe(new Action1<LiveRollCallResp>() {
                public void call(LiveRollCallResp liveRollCallResp) {
                    if(EnterpriseLivePlayActivity.this.pollcall_sign_status.equals("1")) {
                        Toast.makeText(EnterpriseLivePlayActivity.this, R.string.live_rollcall_sign_succ, Toast.LENGTH_SHORT).show();
                    }

                }
            }, new Action1<Throwable>() {
                public void call(Throwable throwable) {
                    if(EnterpriseLivePlayActivity.this.pollcall_sign_status.equals("1")) {
                        Toast.makeText(EnterpriseLivePlayActivity.this, R.string.live_rollcall_sign_fail, Toast.LENGTH_LONG).show();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onSetVideoLiveBroadcast(VideoLiveBroadcast b) {
        this.tempVideoLiveBroadcast = b;
    }

    public void onLoginSuccess() {
        if(this.mLivePlayerMainPresenter != null) {
        }

    }

    /**
     * The chat fragment sees each event first; if it consumes the event, super.dispatchTouchEvent
     * is not called. The result is true when either one consumed it, and false after a logged
     * exception.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;

        try {
            if((this.mSmartLiveChatFragment == null || !this.mSmartLiveChatFragment.dispatchTouchEvent(ev)) && !super.dispatchTouchEvent(ev)) {
                return result;
            }

            result = true;
            return result;
        } catch (Exception e) {
            AppDebugUtils.loges(this.getClass().getSimpleName(), "dispatchTouchEvent", e);
            e.printStackTrace();
            return result;
        }
    }

    public void orientation() {
        // This toggles between portrait and landscape.
        if(this.isFullScreen()) {
            AppDebugUtils.logd(this.getClass().getSimpleName(), "reSizeDisplayPart in Configuration.SCREEN_ORIENTATION_PORTRAIT");
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            AppDebugUtils.logd(this.getClass().getSimpleName(), "reSizeDisplayPart in Configuration.SCREEN_ORIENTATION_LANDSCAPE");
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    public void changeOrientation(boolean isLandscape) {
        if(isLandscape) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    public boolean isFullScreen() {
        // True only when the requested orientation is exactly SCREEN_ORIENTATION_LANDSCAPE. Other
        // landscape constants count as not full screen.
        return this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * Landscape fills the screen. Portrait keeps full width with the height taken from
     * smart_live_player_height. Null views or params are logged and leave the layout unchanged.
     */
    private void reSizeDisplayPart(int orientation) {
        if(this.rlDisplayPart == null) {
            AppDebugUtils.loges(this.getClass().getSimpleName(), "rlDisplayPart == null");
        } else {
            ViewGroup.LayoutParams displayPartParms = this.rlDisplayPart.getLayoutParams();
            if(displayPartParms == null) {
                AppDebugUtils.loges(this.getClass().getSimpleName(), "displayPartParms == null");
            } else if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                AppDebugUtils.logd(this.getClass().getSimpleName(), "reSizeDisplayPart = Configuration.ORIENTATION_LANDSCAPE");
                displayPartParms.height = ViewGroup.LayoutParams.MATCH_PARENT;
                displayPartParms.width = ViewGroup.LayoutParams.MATCH_PARENT;
                this.rlDisplayPart.setLayoutParams(displayPartParms);
            } else {
                AppDebugUtils.logd(this.getClass().getSimpleName(), "reSizeDisplayPart = Configuration.ORIENTATION_PORTRAIT");
                displayPartParms.width = ViewGroup.LayoutParams.MATCH_PARENT;
                displayPartParms.height = (int)this.getResources().getDimension(R.dimen.smart_live_player_height);
                this.rlDisplayPart.setLayoutParams(displayPartParms);
            }

        }
    }

    private void resizeChatFragment(int orientation) {
        // Does nothing unless the chat room feature is enabled and VLC_Config.CHATROOM_STATUS is
        // not 0.
        if(!SmartLiveComConfig.isSmartLiveChatRoomEnable() || VLC_Config.CHATROOM_STATUS == 0) {
            AppDebugUtils.logw(this.getClass().getSimpleName(), "聊天室未启用，聊天室横竖屏无效");
            return;
        }

        FragmentManager fm = this.getSupportFragmentManager();
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.llPlayerMidBar.setVisibility(View.GONE);
            this.smartLiveToolsBar.setVisibility(View.VISIBLE);
            this.flChatPortraitCos.setVisibility(View.GONE);
            this.flChatLandscapeCos.setVisibility(View.VISIBLE);
            if(this.mSmartLiveChatFragment != null) {
                this.mSmartLiveChatFragment.setChatTopNewsVisibility(View.INVISIBLE);
                // The fragment is removed and pending transactions run synchronously before it is
                // re-added to the other container under the same "chat" tag. This makes sure the
                // old container no longer holds it.
                fm.beginTransaction().remove(this.mSmartLiveChatFragment).commit();
                fm.executePendingTransactions();
                // In landscape, receive-only gives EMPTY_MODE, and any case with send enabled
                // gives INPUT_MODE. With both disabled the fragment is not re-added.
                if(this.rbacRcvEnable || this.rbacSendEnable) {
                    if(this.rbacRcvEnable && !this.rbacSendEnable) {
                        this.mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.EMPTY_MODE);
                        fm.beginTransaction().replace(R.id.fl_chat_landscape_cos, this.mSmartLiveChatFragment, "chat").commit();
                    } else {
                        this.mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.INPUT_MODE);
                        fm.beginTransaction().replace(R.id.fl_chat_landscape_cos, this.mSmartLiveChatFragment, "chat").commit();
                    }
                }
            }
        } else {
            this.llPlayerMidBar.setVisibility(View.VISIBLE);
            this.flChatLandscapeCos.setVisibility(View.GONE);
            this.flChatPortraitCos.setVisibility(View.VISIBLE);
            if(this.mSmartLiveChatFragment != null) {
                this.mSmartLiveChatFragment.setChatTopNewsVisibility(View.VISIBLE);
                // Returning to portrait shows the stored top message again, because landscape only
                // recorded it.
                this.mSmartLiveChatFragment.setTvChatTopNewsText(this.senderUid, this.topMessage, this.getResources().getColor(R.color.color1));
                fm.beginTransaction().remove(this.mSmartLiveChatFragment).commit();
                fm.executePendingTransactions();
                // In portrait, receive disabled gives EMPTY_MODE, send disabled gives READ_MODE,
                // and both enabled give FULL_MODE.
                if(!this.rbacRcvEnable) {
                    this.mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.EMPTY_MODE);
                    fm.beginTransaction().replace(R.id.fl_chat_portrait_cos, this.mSmartLiveChatFragment, "chat").commit();
                } else if(!this.rbacSendEnable) {
                    this.mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.READ_MODE);
                    fm.beginTransaction().replace(R.id.fl_chat_portrait_cos, this.mSmartLiveChatFragment, "chat").commit();
                } else {
                    this.mSmartLiveChatFragment.setShowMode(SmartLiveChatFragment.MODE.FULL_MODE);
                    fm.beginTransaction().replace(R.id.fl_chat_portrait_cos, this.mSmartLiveChatFragment, "chat").commit();
                }
            }
        }

        // After moving into landscape, the landscape chat container is pushed in with its
        // animation.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setLandscapeChatFragmentPushAnimation(true);
        }

    }

    private void resizeDocumentFragment(int orientation) {
    }

    public boolean getToolsBarVisibility() {
        return this.smartLiveToolsBar.getVisibility() == View.VISIBLE;
    }

    public void setToolsBarPushAnimation(boolean bShow) {
        // Ignored while the keyboard is up. The animation is created on first use, and
        // breakWhenHide reports whether the keyboard is showing.
        if(this.smartLiveToolsBar != null && !this.isKeyboardShown()) {
            if(this.toolsBarAnim == null) {
                this.toolsBarAnim = new TopPullAnimation(this.smartLiveToolsBar, new BaseAnimation.IAnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                    }

                    public void onAutoHideFinish() {
                    }

                    public boolean breakWhenHide() {
                        return EnterpriseLivePlayActivity.this.isKeyboardShown();
                    }
                });
            }

            if(bShow) {
                this.toolsBarAnim.show();
            } else {
                this.toolsBarAnim.hide();
            }

        }
    }

    public void setLandscapeChatFragmentPushAnimation(boolean bShow) {
        // Only acts in landscape. If the keyboard is up, the keyboard is hidden and no animation
        // runs. The animation's end callback also hides the keyboard.
        if(this.flChatLandscapeCos != null && this.isFullScreen()) {
            if(this.isKeyboardShown()) {
                KeyboardUtils.hideSoftInput(this.getApplicationContext());
            } else {
                if(this.landscapeChatInputAnim == null) {
                    this.landscapeChatInputAnim = new BottomPushAnimation(this.flChatLandscapeCos, new BaseAnimation.IAnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            KeyboardUtils.hideSoftInput(EnterpriseLivePlayActivity.this);
                        }

                        public void onAutoHideFinish() {
                        }

                        public boolean breakWhenHide() {
                            return EnterpriseLivePlayActivity.this.isKeyboardShown();
                        }
                    });
                }

                if(bShow) {
                    this.landscapeChatInputAnim.show();
                } else {
                    this.landscapeChatInputAnim.hide();
                }

            }
        }
    }

    public boolean isKeyboardShown() {
        return KeyboardUtils.isKeyboardShown(this.softKeyboardSizeWatchLayout);
    }

    public boolean onChildInterruptBackPressed() {
        // The back press is consumed only when the chat fragment handles it, for example to close
        // its own input.
        return this.mSmartLiveChatFragment != null && this.mSmartLiveChatFragment.onBackPressed();
    }

    public void replayLoadComplete(ReplayEntity entity) {
        // The entity must be stored before initDownloadBtn, which reads it directly.
        this.replayEntity = entity;
        this.initChildPage();
        this.initDownloadBtn();
    }

    public void notifyReplayDownloadViewStatus(String status) {
        // isAdd or isError shows the queued state and isCompleted hides the button. Any other
        // status leaves the button unchanged.
        if("isAdd".equals(status) || "isError".equals(status)) {
            this.setDownloadBtnStatus(2);
        }

        if("isCompleted".equals(status)) {
            this.setDownloadBtnStatus(3);
        }

    }

    public void onSwitchWatchType(CharSequence typeName, int watchType, boolean isAudioLine) {
        this.mSmartPlayerFragment.switchVideoRate(watchType, isAudioLine);
    }

    public boolean onSwitchReplaySpeed(float replaySpeed) {
        // Speed changes apply only to the replay fragment; the live fragment, or no fragment,
        // returns false.
        return this.mSmartPlayerFragment != null && this.mSmartPlayerFragment instanceof EnterpriseLiveReplayFragment?this.mSmartPlayerFragment.switchSpeed(replaySpeed):false;
    }

    public void onDisplayInnerItemClick(ReplaySegment item) {
        this.mSmartPlayerFragment.changeDisplayData(item);
        // The segment title replaces the header only when it is not empty.
        if(!TextUtils.isEmpty(item.getTitle())) {
            this.tvLiveTitle.setText(item.getTitle());
        }

    }

    public void notifyDataIsEmpty(boolean bool) {
        // Child pages are built only when the data is not empty.
        if(!bool) {
            this.initChildPage();
        }

    }

    public LivePlayMsg getLivePlayMsg() {
        return this.mSmartPlayerFragment.getLivePlayMsg();
    }

    public int getChatRoomMemberNum() {
        return this.chatRoomMemberNum;
    }

    /**
     * Builds the tabs, then sets up the chat fragment from the player fragment's abilities. The
     * reward extra is enabled only when the stream has a reward type, and the forbid-word state
     * comes from the broadcast.
     */
    public void liveLoadComplete(LivePlayMsg livePlayMsg) {
        this.initChildPage();
        if(!TextUtils.isEmpty(livePlayMsg.getRewardType())) {
            this.mSmartLiveChatFragment.enableExtra(this.mSmartPlayerFragment.hasRewardAbility());
        }

        this.mSmartLiveChatFragment.enableRedpacket(this.mSmartPlayerFragment.hasRedpacketAbility());
        this.mSmartLiveChatFragment.setForbid_word(this.mSmartPlayerFragment.getVideoLiveBroadcast().getForbid_word());
    }

    public void onLiveDebugStart() {
        // The tag records that a debug start was seen. After that, the two-argument
        // refreshChatRoomAccount stops taking the debug state from the broadcast.
        this.tvMembers.setTag(Boolean.valueOf(true));
        this.isDebug = true;
    }

    public void onLiveDebugProcess(long remainMillis) {
        // The debug flag is cleared once at most 1 ms remains.
        if(remainMillis <= 1L) {
            this.isDebug = false;
        }

    }

    public void addDanmaku(ISDPMessage message) {
        // Used for replay history sync, so there is no landscape check, matching addDanmakuConfig,
        // which attaches the overlay in portrait for synced replays. A sender equal to the current
        // user id is marked as the user's own.
        if(GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1 && this.smartLiveDanmakuFragment != null && !this.smartLiveDanmakuFragment.isDetached()) {
            if(message.getSender().equals("" + UCManager.getInstance().getCurrentUserId())) {
                this.smartLiveDanmakuFragment.addDanmaku(message, true, 0);
            } else {
                this.smartLiveDanmakuFragment.addDanmaku(message, false, 0);
            }
        }

    }

    public void onKeyboardHeightChanged(int height, int orientation) {
        if(this.mSmartLiveChatFragment != null) {
            // The chat input is lifted by the keyboard height. For example, a height of 600 gives
            // translationY -600, and 0 or less puts it back.
            if(height > 0) {
                this.mSmartLiveChatFragment.getChatInputView().setTranslationY((float)(-height));
            } else {
                this.mSmartLiveChatFragment.getChatInputView().setTranslationY(0.0F);
            }
        }

    }

    /**
     * Requests the product list on an io thread and observes it on the main thread.
     */
    private void initProducts() {
        (new ProductDao()).get().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<Product>>() {
            public void call(List<Product> products) {
            }
        }, new Action1<Throwable>() {
            public void call(Throwable throwable) {
            }
        });
    }

    private void initLiveTopNews(String gid) {
        if(gid != null) {
            (new GetChatRoomsDao(gid)).getObservable(null).flatMap(new Func1<ChatRoomEntity, Observable<Pair<Integer, String>>>() {
                public Observable<Pair<Integer, String>> call(ChatRoomEntity chatRoomEntity) {
                    List<LiveTopNews> items = chatRoomEntity.room.msg_content.items;
                    Observable ret;
                    if(ListUtils.isEmpty(items)) {
                        ret = Observable.just(null);
                    } else {
                        LiveTopNews liveTopNews = items.get(0);
                        EnterpriseLivePlayActivity.this.senderUid = liveTopNews.getSender_uid();
                        EnterpriseLivePlayActivity.this.topMessage = liveTopNews.getContent();
                        ret = Observable.just(new Pair(Integer.valueOf(EnterpriseLivePlayActivity.this.senderUid), EnterpriseLivePlayActivity.this.topMessage));
                    }

                    return ret;
                }
            }).subscribe(new Action1<Pair<Integer, String>>() {
                public void call(Pair<Integer, String> integerStringPair) {
                    if(integerStringPair == null) {
                        EnterpriseLivePlayActivity.this.mSmartLiveChatFragment.setChatTopNewsVisibility(View.INVISIBLE);
                    } else {
                        EnterpriseLivePlayActivity.this.topMessage = integerStringPair.second;
                        EnterpriseLivePlayActivity.this.senderUid = integerStringPair.first.intValue();
                        EnterpriseLivePlayActivity.this.mSmartLiveChatFragment.setChatTopNewsVisibility(View.VISIBLE);
                        EnterpriseLivePlayActivity.this.mSmartLiveChatFragment.setTvChatTopNewsText(EnterpriseLivePlayActivity.this.senderUid, EnterpriseLivePlayActivity.this.topMessage, EnterpriseLivePlayActivity.this.getResources().getColor(R.color.color1));
                    }

                }
            }, new Action1<Throwable>() {
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }

    }
}
