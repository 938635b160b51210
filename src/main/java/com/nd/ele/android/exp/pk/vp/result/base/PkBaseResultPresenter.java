/*
 * Shared base for PK result presenters. It holds the PK gateway and PK services taken from the
 * DataLayer, the scheduler provider, and one CompositeSubscription that collects the requests it
 * starts. getShareSetting fetches the module settings and, when sharing is on, the share link. It
 * stores that link in mPkShareLink and asks the subclass to showShareBtn. handleClickShareBtn
 * later reads the stored link when building the share event. formatUserLatestAnswerTimeStr is a
 * parsing helper that returns null instead of throwing.
 */
package com.nd.ele.android.exp.pk.vp.result.base;

import android.content.Context;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.ModuleSettings;
import com.nd.ele.android.exp.data.model.pk.PkShareLink;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.ExamPlayerDependencyUtil;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public abstract class PkBaseResultPresenter  {

    public static final String TAG = "PkBaseResultPresenter";

    protected final DataLayer.PkGatewayService mPkGatewayService;
    protected final DataLayer.PkService mPkService;
    protected final BaseSchedulerProvider mSchedulerProvider;

    protected CompositeSubscription mSubscriptions;
    /**
     * Set only by getShareSetting when sharing is enabled and the link request succeeds; otherwise
     * it stays null, which handleClickShareBtn checks.
     */
    private PkShareLink mPkShareLink;

    public PkBaseResultPresenter(DataLayer repo, BaseSchedulerProvider schedulerProvider) {
        this.mPkGatewayService = repo.getPkGatewayService();
        this.mPkService = repo.getPkService();
        this.mSchedulerProvider = schedulerProvider;
        this.mSubscriptions = new CompositeSubscription();
    }

    /**
     * Example: "1500" gives 1500L, while null or "12a" logs a message and gives null, so callers
     * must handle a null Long.
     */
    protected Long formatUserLatestAnswerTimeStr(String userLatestAnswerTimeStr) {
        Long latestAnswerTime = null;
        if (userLatestAnswerTimeStr == null) {
            ExpLog.w("PkBaseResultPresenter#formatUserLatestAnswerTimeStr()", "latestAnswerTimeStr is null.");
        } else {
            try {
                latestAnswerTime = Long.valueOf(userLatestAnswerTimeStr);
            } catch (NumberFormatException e) {
                ExpLog.e("PkBaseResultPresenter#formatUserLatestAnswerTimeStr()", e.getMessage());
            }
        }
        return latestAnswerTime;
    }

    /**
     * 获取分享配置信息，开启分享时再获取分享链接
     */
    protected void getShareSetting(final String pkId) {
        // Falls back to 0 when the configured project id is not an integer, after logging the
        // parse error.
        int projectId = 0;
        try {
            projectId = Integer.valueOf(ElearningConfigs.getProjectId());
        } catch (NumberFormatException e) {
            ExpLog.w(TAG, e.getMessage());
        }
        Subscription subscription = mPkGatewayService.getModuleSettings(projectId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<ModuleSettings, Observable<ModuleSettings>>() {
                    @Override
                    public Observable<ModuleSettings> call(final ModuleSettings moduleSettings) {
                        // The link is requested only when the settings pass isShowShare. map keeps
                        // the settings as the emitted value and saves the link as a side effect.
                        if (isShowShare(moduleSettings)) {
                            return mPkService.getPkShareLink(pkId)
                                    .map(new Func1<PkShareLink, ModuleSettings>() {
                                        @Override
                                        public ModuleSettings call(PkShareLink pkShareLink) {
                                            mPkShareLink = pkShareLink;
                                            return moduleSettings;
                                        }
                                    });
                        } else {
                            // 不需要显示分享入口，不需要 pkShareLink，返回null
                            return Observable.just(null);
                        }
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ModuleSettings>() {
                    @Override
                    public void call(ModuleSettings moduleSettings) {
                        // Checked again because the else branch emits null, and isShowShare(null)
                        // is false. The button therefore appears only after the link request has
                        // succeeded.
                        if (isShowShare(moduleSettings)) {
                            showShareBtn();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure in either request is only logged, and no share button is
                        // shown.
                        ExpLog.w(TAG, throwable.getMessage());
                    }
                });
        // Kept in mSubscriptions so it can be cancelled together with the presenter's other
        // requests.
        mSubscriptions.add(subscription);
    }

    private boolean isShowShare(ModuleSettings moduleSettings) {
        // All three must hold: the settings are present, the share type is open, and the share
        // dependency is available.
        return moduleSettings != null && moduleSettings.isTypeStatusOpen("share")
                && ExamPlayerDependencyUtil.hasEleShareDependency();
    }

    protected void handleClickShareBtn(Context context, String pkId, String name) {
        MapScriptable map = new MapScriptable();
        map.put("shareTitle", context.getString(R.string.ele_exp_pk_share_info, name));// 分享标题
        map.put("shareImgURL", "");//分享图片 图片URL地址占位
        map.put("shareJumpCmpURL", PkGoPageHelper.generatePkPrepare(pkId));//卡片跳转链接

        // Without a fetched link, the web URL key is left out of the map entirely.
        if (mPkShareLink != null) {
            map.put("shareJumpWebURL", mPkShareLink.getWebLink());// 分享通用地址
        }
        // Sends the map as a named event through AppFactory; any component listening for this
        // event name carries out the share.
        AppFactory.instance().triggerEvent(context, "event_ele_social_share_on_menu", map);
    }

    /**
     * Called from the subscribe callback, which observes on the UI scheduler.
     */
    protected abstract void showShareBtn();
}
