/*
 * Hosts a live-stream player for one broadcast. onCreate reads the broadcast id, jump style,
 * banner path and seat id from the arguments, and onViewCreated builds and starts a
 * SmartLivePlayerPresenter from them. Most view callbacks below either forward to that presenter
 * or relay its results to a SmartLivePlayActivity host. onStop and onResume share
 * recoverWatchType, isRecover and isCurrentRunningForeground: going to the background can switch
 * playback to the "audio" product, and coming back restores the saved video type. Watch types are
 * matched by pid against the static ProductDao.ProductConfig.sProducts list, which can be null, so
 * each lookup checks it first.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.play.dao.VideoLiveBroadcastQueryDao;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.play.presenter.ISmartLivePlayerContract;
import com.nd.sdp.live.core.play.presenter.imp.SmartLivePlayerPresenter;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.sdp.live.host.core.alarm.dao.Retry;
import com.nd.sdp.live.impl.list.fragment.SmartAnchorFragment;
import com.nd.sdp.live.impl.list.fragment.SmartRecommendListFragment;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.sdp.live.impl.play.infs.ILiveMsgCallback;
import com.nd.sdp.live.impl.play.widget.remindview.EnterpriseLiveAudioLineView;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.live.impl.play.widget.remindview.UserRemindInterface;
import com.nd.sdp.live.impl.play.widget.watchtype.NetworkRemindToast;
import com.nd.sdp.live.impl.play.widget.watchtype.WatchTypeSheetDialogFragment;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description:智慧直播播放器base
 */

public abstract class SmartLivePlayerFragment extends BaseSmartPlayerFragment implements ISmartLivePlayerContract.View,
        View.OnClickListener, EnterpriseLiveAudioLineView.IEnterpriseLiveAudioView {
    /**
     * Argument keys; onCreate reads the first four into bid, mJumpStyle, mBannerPath and seat_hid.
     */
    public static final String BUNDLE_KEY_BID = "BUNDLE_KEY_BID";
    public static final String BUNDLE_KEY_JUMP_STYLE = "BUNDLE_KEY_JUMP_STYLE";
    public static final String BUNDLE_KEY_BANNER_PATH = "BUNDLE_KEY_BANNER_PATH";
    public static final String BUNDLE_KEY_SEAT_HID = "BUNDLE_KEY_SEAT_HID";

    public static final String BUNDLE_KEY_USER_ID = "BUNDLE_KEY_USER_ID";
    public static final String BUNDLE_KEY_SID = "BUNDLE_KEY_SID";
    public static final String BUNDLE_KEY_SCOPE_TYPE = "BUNDLE_KEY_SCOPE_TYPE";
    public static final String BUNDLE_KEY_ISLIVING = "BUNDLE_KEY_ISLIVING";
    /**
     * Null until onViewCreated runs, so methods that call it directly need the view to exist;
     * doReload checks for null explicitly.
     */
    protected ISmartLivePlayerContract.Presenter mLivePlayPresenter;
    protected FrameLayout flPlayerContainer;
    protected String bid;
    protected int mJumpStyle;
    protected String mBannerPath;
    protected String seat_hid;

    private String TAG = this.getClass().getSimpleName();
    /**
     * Set to false only by a background onStop and back to true in the next onResume. It chooses
     * whether onResume restores the watch type or simply resumes playback.
     */
    private boolean isCurrentRunningForeground = true;
    /**
     * When true, a background onStop does not switch to the audio product.
     */
    protected boolean isAudioLine = false;
    /**
     * Gates both switchVideoRate and the background switch to audio; when false, neither changes
     * the line.
     */
    protected boolean isPalyingStyle = false;
    private DialogFragment bottomSheetDialogFragment;
    /**
     * Last non-audio watch type, set by initWatchType and by switchVideoRate. onResume and
     * audioToStudio switch back to it.
     */
    public int recoverWatchType;//back前进入音频保存视频状态
    private MaterialDialog forceExitDialog;
    public NetworkRemindToast networkRemindToast;
    /**
     * True only after onStop has switched to audio. onResume switches back only in that case, then
     * clears it so the restore happens once.
     */
    private boolean isRecover = false;
    PowerManager powerManager = null;

    /**
     * doReload shows its loading remind through this; a null result skips the reload.
     */
    protected abstract UserRemindInterface getUserRemindInterface();

    @Override
    public LivePlayMsg getLivePlayMsg() {
        return mLivePlayPresenter.getLivePlayMsg();
    }

    @Override
    public VideoLiveBroadcast getVideoLiveBroadcast() {
        return mLivePlayPresenter.getBroadcast();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults (null and 0). The presenter tag then
        // becomes "Live_null".
        if (getArguments() != null) {
            bid = getArguments().getString(BUNDLE_KEY_BID);
            mJumpStyle = getArguments().getInt(BUNDLE_KEY_JUMP_STYLE);
            mBannerPath = getArguments().getString(BUNDLE_KEY_BANNER_PATH);
            seat_hid = getArguments().getString(BUNDLE_KEY_SEAT_HID);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps an activity that is already set and falls back to getActivity() otherwise.
        act = (act == null) ? getActivity() : act;
        powerManager = (PowerManager) act.getSystemService(Context.POWER_SERVICE);

        flPlayerContainer = (FrameLayout) view.findViewById(R.id.fl_container);

        // The tag is "Live_" plus the broadcast id, for example "Live_42" when bid is "42".
        mLivePlayPresenter = new SmartLivePlayerPresenter(act, "Live_" + bid, this, mJumpStyle, bid, seat_hid);
        mLivePlayPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Leaving the app, e.g. for the home screen, or turning the screen off counts as going to
        // the background. Any other stop, such as another page of the app covering this one, just
        // pauses playback.
        if (isLauncherForeground() || !powerManager.isScreenOn()) {
            isCurrentRunningForeground = false;
            boolean isSupportAudio = false;
            int andioWatchType = -1;
            // Looks for the product whose desc is "audio". If several match, the pid of the last
            // one wins.
            if (ProductDao.ProductConfig.sProducts != null) {

                for (Product product : ProductDao.ProductConfig.sProducts) {
                    if (product.desc.equals("audio")) {
                        isSupportAudio = true;
                        andioWatchType = product.pid;
                    }
                }

            }
            // Example: audio pid 3, saved type 1, not on the audio line and playing: playback
            // switches to pid 3 as an audio line and isRecover is set. If the saved type is
            // already 3, or audio isn't offered, nothing is switched.
            if (isSupportAudio && andioWatchType != recoverWatchType && !isAudioLine && isPalyingStyle) {
                mLivePlayPresenter.switchVideoRate(andioWatchType, true);
                isRecover = true;
            } else {
                isRecover = false;
            }
        } else {
            // A stop that isn't to the background leaves isCurrentRunningForeground true, so the
            // next onResume just calls resume().
            mLivePlayPresenter.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // After a background stop, the presenter's resume() is not called. Only the watch type is
        // restored, and only when onStop switched it.
        if (!isCurrentRunningForeground) {
            isCurrentRunningForeground = true;
            int andioWatchType = -1;
            if (ProductDao.ProductConfig.sProducts != null) {
                for (Product product : ProductDao.ProductConfig.sProducts) {
                    if (product.desc.equals("audio")) {
                        andioWatchType = product.pid;
                    }
                }
            }
            // Restores the saved type as a non-audio line. It is skipped if the saved type is
            // itself the audio pid or if onStop did not switch.
            if (andioWatchType != recoverWatchType && isRecover) {
                mLivePlayPresenter.switchVideoRate(recoverWatchType, false);
                isRecover = false;
            }

        } else {
            mLivePlayPresenter.resume();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter and closes any open force-exit dialog. getNetworkRemindToast
        // creates a toast if none exists, so destroy() always has an object to act on.
        mLivePlayPresenter.destroy();
        dismissMainForceExit();
        getNetworkRemindToast(act).destroy();
    }

    @Override
    public boolean canOperateView() {
        // onNetChange uses this to ignore network events once the activity is finishing or the
        // fragment is detached.
        return getActivity() != null && !getActivity().isFinishing() && !isDetached();
    }

    @Override
    public ViewGroup getPlayerContainerViewGroup() {
        return flPlayerContainer;
    }

    /**
     * Created once, lazily. Later calls return the same toast and ignore their context argument.
     */
    public NetworkRemindToast getNetworkRemindToast(Context context) {
        if (networkRemindToast == null) {
            networkRemindToast = new NetworkRemindToast(context);
        }
        return networkRemindToast;
    }

    @Override
    public void switchVideoRate(int watchType, boolean isAudioLine) {
        // Does nothing unless playing. Only non-audio types are remembered, so returning from the
        // background goes back to the last chosen video type.
        if (isPalyingStyle) {
            if (!isAudioLine) {
                recoverWatchType = watchType;
            }
            mLivePlayPresenter.switchVideoRate(watchType, isAudioLine);
        }

    }

    @Override
    public boolean hasShareAbility() {
        return RbacFactory.CLOSE_SHARE_LIVE;
    }

    @Override
    public boolean hasWatchTypeAbility() {
        return true;
    }

    @Override
    public boolean hasRewardAbility() {
        return RbacFactory.CLOSE_LIVE_REWARD;
    }

    @Override
    public boolean hasRedpacketAbility() {
        // Red packets need both the red-envelope room page route to be available and the
        // RbacFactory flag.
        boolean b = AppFactory.instance().getIApfPage().urlAvailable("cmp://com.nd.social.redenvelope/redenvelope_room_page");
        return b && RbacFactory.CLOSE_RED_ENVELOPE;
    }

    @Override
    public boolean hasDownloadAbility() {
        return false;
    }

    @Override
    public void popupSwitchWatchType() {
        // Needs both the product list and a loaded broadcast; otherwise no sheet is shown.
        List<Product> products = ProductDao.ProductConfig.sProducts;
        if (products != null) {
            VideoLiveBroadcast broadcast = mLivePlayPresenter.getBroadcast();
            if (broadcast != null) {
                // Dismisses any previous sheet first, so only one watch-type sheet is open at a
                // time.
                if (bottomSheetDialogFragment != null && !bottomSheetDialogFragment.isDetached()) {
                    bottomSheetDialogFragment.dismiss();
                }

                bottomSheetDialogFragment = WatchTypeSheetDialogFragment.newInstance(broadcast);
                bottomSheetDialogFragment.show(((SmartLivePlayActivity) act).getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
                // After the sheet is shown, turns off the toolbar and landscape chat push
                // animations on the host.
                if (act != null && act instanceof SmartLivePlayActivity) {
                    ((SmartLivePlayActivity) act).setToolsBarPushAnimation(false);
                    ((SmartLivePlayActivity) act).setLandscapeChatFragmentPushAnimation(false);
                }
            }
        }
    }

    @Override
    public void send2Social() {
        mLivePlayPresenter.share2Social();
    }

    @Override
    public Observable<List<InnerPage>> getChildPagerObservable() {
        // Reads bid from the arguments again, so the query uses the current argument value.
        if (getArguments() != null) {
            bid = getArguments().getString(BUNDLE_KEY_BID);
        }
        // Fetches the broadcast, retrying through Retry(3) on error, and turns it into the tab
        // pages. Subscription happens on the io scheduler, so the caller chooses the thread it
        // observes on.
        return new VideoLiveBroadcastQueryDao(String.valueOf(bid)).getObservable().retry(new Retry(3)).flatMap(new Func1<VideoLiveBroadcast, Observable<List<InnerPage>>>() {
            @Override
            public Observable<List<InnerPage>> call(VideoLiveBroadcast videoLiveBroadcast) {
                // A null broadcast or empty owner id becomes "0", which skips the anchor tab. A
                // non-numeric id makes parseLong throw, and the error is delivered through the
                // observable.
                String ownerId = videoLiveBroadcast == null || TextUtils.isEmpty(videoLiveBroadcast.getOwner_id()) ? "0" : videoLiveBroadcast.getOwner_id();
                long ownerUid = Long.parseLong(ownerId);
                List<InnerPage> pages = new ArrayList<>();
                // Each page gets its position from pages.size() at insertion: the anchor is 0, and
                // the recommend page is 1, or 0 if there is no anchor.
                if (ownerUid > 0) {
                    pages.add(new InnerPage(R.id.sl_play_tab_anchor, R.string.live_anchor, SmartAnchorFragment.newInstance(ownerUid, videoLiveBroadcast.getSid(), videoLiveBroadcast.getScope_type(), videoLiveBroadcast.isLiving()), pages.size()));
                }

                // The recommend tab appears only when the org config IF_RECOMMEND is nonzero.
                if (GetOrgConfigDao.OrgConfig.IF_RECOMMEND != 0) {
                    pages.add(new InnerPage(R.id.sl_play_tab_recommend, R.string.live_recommend, SmartRecommendListFragment.newInstance(bid), pages.size()));
                }
                return Observable.just(pages);
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void onNetChange(ConnectivityStatus status) {
        // Events are dropped unless the view can still be operated.
        if (canOperateView()) {
            // On mobile data, shows a toast, then the NET_IS_MOBILE remind when a broadcast is
            // loaded.
            if (status == ConnectivityStatus.MOBILE_CONNECTED) {
                RemindUtils.instance.showMessage(act, R.string.live_remind_net_is_mobile);
                if (mLivePlayPresenter.getBroadcast() != null && !mLivePlayPresenter.getBroadcast().isUnShow()) {//关播后不显示流量模式的提醒
                    remindUser(Style.NET_IS_MOBILE, mLivePlayPresenter.getBroadcast(), null);
                }

            } else if (status == ConnectivityStatus.OFFLINE) {
                // Offline: builds "<title>:<offline text>", where the title is the in-watch string
                // formatted with the living tab name. It reports this through VLCEventDao, then
                // pauses and stops the charge timer.
                String tab = act.getResources().getString(R.string.live_list_tab_living);
                String title = String.format(act.getResources().getString(R.string.live_list_in_watch), tab);
                String offLine = act.getResources().getString(R.string.live_remind_net_is_off_line);
                String errorMsg = String.format("%s:%s", title, offLine);
                VLCEventDao.reportError(errorMsg);
                mLivePlayPresenter.pause();
                mLivePlayPresenter.stopChargeTimer();
                RemindUtils.instance.showMessage(act, R.string.live_remind_net_is_off_line);
                if (mLivePlayPresenter.getBroadcast() != null && !mLivePlayPresenter.getBroadcast().isUnShow()) {
                    remindUser(Style.PLAY_FAIL, mLivePlayPresenter.getBroadcast(), null);
                }
            } else if (status == ConnectivityStatus.WIFI_CONNECTED) {
                // Back on Wi-Fi, shows a toast and starts playback again with play().
                RemindUtils.instance.showMessage(act, R.string.live_remind_net_is_connnection);
                mLivePlayPresenter.play();
            }
        }
    }

    @Override
    public void callMainForceExit() {
        // The dialog can't be cancelled, so only its confirm button, which triggers a back press,
        // closes it. It is kept in forceExitDialog so onDestroyView can dismiss it.
        if (act != null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(act)
                    .title(R.string.live_force_exit_dialog_title)
                    .content(R.string.live_force_exit_dialog_content)
                    .positiveText(R.string.live_confirm)
                    .positiveColorRes(R.color.color14)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (act != null) {
                                act.onBackPressed();
                            }
                        }
                    });

            forceExitDialog = builder.build();
            forceExitDialog.setCancelable(false);
            forceExitDialog.show();
        }
    }

    public void dismissMainForceExit() {
        if (forceExitDialog != null && forceExitDialog.isShowing()) {
            forceExitDialog.dismiss();
        }
    }


    @Override
    public void callMainChatFragment(String name, String gid, BaseException e) {
        // Chat callbacks reach the host only when it is a SmartLivePlayActivity; otherwise they
        // are dropped.
        if (getParentActivity() != null) {
            getParentActivity().notifyChatRoomMsg(name, gid, e);
        }
    }

    @Override
    public void callMainChatRoomAccount(String bid, boolean isDebug, BaseException e) {
        if (getParentActivity() != null) {
            getParentActivity().notifyChatRoomMember(String.valueOf(bid), isDebug);
        }
    }

    @Override
    public void notifySwitchVideoRate(VideoLiveBroadcast videoLiveBroadcast, boolean isAudioLine, BaseException exception) {
        // Applies only when no exception came back and the fragment is still attached: switches
        // the line, then updates the watch-type label.
        if (!isDetached() && (exception == null)) {
            mLivePlayPresenter.switchLine(videoLiveBroadcast, isAudioLine);
            switchWatchType(videoLiveBroadcast);
        }
    }

    protected SmartLivePlayActivity getParentActivity() {
        return (act != null && act instanceof SmartLivePlayActivity) ? (SmartLivePlayActivity) act : null;
    }

    private void switchWatchType(VideoLiveBroadcast videoLiveBroadcast) {
        // -1 means no current type; the first entry of watch_type is used instead. If that list is
        // null or empty the value stays -1, and the label changes only if some product has pid -1.
        int currentWatchType = videoLiveBroadcast.getCurrentWatchType();
        if (currentWatchType == -1) {
            List<Integer> watchType = videoLiveBroadcast.getWatch_type();
            if (watchType != null && !watchType.isEmpty()) {
                currentWatchType = watchType.get(0);
            }
        }
        List<Product> products = ProductDao.ProductConfig.sProducts;
        if (products != null) {
            for (Product product : products) {
                // The first product with a matching pid supplies the label text; the loop stops
                // there.
                if (product.pid == currentWatchType) {
                    if (getParentActivity() != null) {
                        getParentActivity().notifyWatchTypeText(product.name);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void initWatchType(VideoLiveBroadcast videoLiveBroadcast) {
        // Resolves the type the same way as switchWatchType, and also stores it in
        // recoverWatchType as the starting restore target.
        int currentWatchType = videoLiveBroadcast.getCurrentWatchType();
        if (currentWatchType == -1) {
            List<Integer> watchType = videoLiveBroadcast.getWatch_type();
            if (watchType != null && !watchType.isEmpty()) {
                currentWatchType = watchType.get(0);
            }
        }
        recoverWatchType = currentWatchType;

        List<Product> products = ProductDao.ProductConfig.sProducts;
        if (products != null) {
            for (Product product : products) {
                if (product.pid == currentWatchType) {
                    if (getParentActivity() != null) {
                        getParentActivity().notifyWatchTypeText(product.name);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void toast(int res) {
        RemindUtils.instance.showMessage(act, res);
    }

    @Override
    public void liveLoadComplete(LivePlayMsg livePlayMsg) {
        // Forwarded only when the host activity implements ILiveMsgCallback.
        if (act instanceof ILiveMsgCallback) {
            ((ILiveMsgCallback) act).liveLoadComplete(livePlayMsg);
        }
    }

    @Override
    public void onBgDebugStart() {
        if (act instanceof ILiveMsgCallback) {
            ((ILiveMsgCallback) act).onLiveDebugStart();
        }
    }

    @Override
    public void onBgDebugProcess(long remainMillis) {
        if (act instanceof ILiveMsgCallback) {
            ((ILiveMsgCallback) act).onLiveDebugProcess(remainMillis);
        }
    }

    @Override
    public void onBgDebugFinish() {
    }

    @Override
    public void audioToStudio() {
        // Leaves the audio line by switching back to the saved video type.
        mLivePlayPresenter.switchVideoRate(recoverWatchType, false);
    }

    @Override
    public void changeDisplayData(Object item) {

    }

    @Override
    public void remindCustomMessage(ISDPMessage message) {
        mLivePlayPresenter.dealISDPMessage(message);
    }

    @Override
    public Observable<Boolean> isShowSegmentBtnObservable() {
        // The segment button is never shown.
        return Observable.just(false);
    }

    /**
     * The order matters: presenter check, then network check with an offline toast, then the
     * loading remind and reload. bid + "" gives "null" for a null bid.
     */
    public void doReload() {
        if (mLivePlayPresenter == null) {
            AppDebugUtils.logd(TAG, "doLoadPlayer when mLivePlayPresenter is null");
            return;
        }

        if (!mLivePlayPresenter.hasNet()) {
            RemindUtils.instance.showMessage(act, R.string.live_remind_net_is_off_line);
            return;
        }

        if (getUserRemindInterface() != null) {
            getUserRemindInterface().switchRemind(Style.LIVE_LOADING, null, bid + "");
            mLivePlayPresenter.reload();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppDebugUtils.logd(TAG, "requestCode=" + resultCode);

    }

    @Override
    public void reload(VideoLiveBroadcast videoLiveBroadcast) {
    }

    @Override
    public void onClick(View v) {
        SmartLivePlayActivity parentActivity = getParentActivity();
        if (parentActivity == null) {
            return;
        }
    }

    /**
     * Collects both the process name and the package name of each activity that handles the HOME
     * intent, so either one can match.
     */
    public List<String> getLaunchers(Context context) {
        List<String> packageNames = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (resolveInfo.activityInfo != null) {
                packageNames.add(resolveInfo.activityInfo.processName);
                packageNames.add(resolveInfo.activityInfo.packageName);
            }
        }
        return packageNames;
    }

    public ActivityManager getActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * From Lollipop on, reports whether this process has left the foreground. Before that, it
     * compares the top running task's base activity package with the home apps. A null task list
     * gives false. An empty list or any other exception is swallowed and also gives false.
     */
    public boolean isLauncherForeground() {
        boolean isforeground = false;
        try {
            ActivityManager activityManager = getActivityManager(act);
            List<String> lanuchers = getLaunchers(act);
            // From Lollipop on, getMyMemoryState fills in this process's importance. Anything
            // other than IMPORTANCE_FOREGROUND counts as true, and the launcher list is not
            // consulted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(processInfo);
                return processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
            // Before Lollipop, reads the top running task. For example, if a home app's package is
            // that task's base activity, the result is true.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos == null) {
                return isforeground;
            }
            if (lanuchers.contains(runningTaskInfos.get(0).baseActivity.getPackageName())) {
                isforeground = true;
            }
        } catch (Exception e) {
        }
        return isforeground;
    }

    @Override
    public void callMainFinish() {
        // Requires the host to be a SmartLivePlayActivity, because getParentActivity returns null
        // otherwise.
        getParentActivity().finish();

    }
}
