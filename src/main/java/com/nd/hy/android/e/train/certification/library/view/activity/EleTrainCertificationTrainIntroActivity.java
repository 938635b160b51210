/*
 * Shows one training's introduction page: it checks access, loads the training's details,
 * progress, unlock state and courses, then builds tabs, a status button, a bottom menu and a
 * header menu from them. afterCreate builds the views and reads the train id from the intent. Each
 * resume then runs requestActionRule, whose allowed result starts requestData and loadCourses in
 * parallel. The intro callback builds the tabs and, for a logged-in user, chains progress and then
 * unlock info or selected courses, ending in populateView. Fields hold the latest server objects
 * that these main-thread callbacks read and overwrite. A per-user, per-train SharedPreferences
 * file caches training values, and favorite toggles pass through a queue drained by a background
 * loop.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.net.NetUtil;
import com.nd.hy.android.e.train.certification.library.common.TrainTabItem;
import com.nd.hy.android.e.train.certification.library.constant.AppFactoryConstants;
import com.nd.hy.android.e.train.certification.library.sdp.helper.CmpHelper;
import com.nd.hy.android.e.train.certification.library.sdp.helper.ComponentHelper;
import com.nd.hy.android.e.train.certification.library.utils.BizViewUtil;
import com.nd.hy.android.e.train.certification.library.utils.BuriedPointUtils;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.DimensUtils;
import com.nd.hy.android.e.train.certification.library.utils.LayoutDirectionUtil;
import com.nd.hy.android.e.train.certification.library.utils.PayUtil;
import com.nd.hy.android.e.train.certification.library.utils.PictureAdaptiveUtil;
import com.nd.hy.android.e.train.certification.library.utils.TabUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainEnrollUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainLoginUtil;
import com.nd.hy.android.e.train.certification.library.view.adapter.EleEtcTrainIntroViewPagerAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainExamListFragment;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainIntroCourseCatalogFragment;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainIntroSubFragment;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleTrainStatusBtnFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.BottomBar;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.EleEtcHeaderMenuPopupWindow;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.TrainCertificationConfirmDialog;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.RankConfigItem;
import com.nd.hy.android.frame.data.model.RankConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.exception.InternalServerException;
import com.nd.hy.e.train.certification.data.model.BottomBarMenuItem;
import com.nd.hy.e.train.certification.data.model.CustomShareItem;
import com.nd.hy.e.train.certification.data.model.EleEtcHeaderMenuItem;
import com.nd.hy.e.train.certification.data.model.LinkParam;
import com.nd.hy.e.train.certification.data.model.LinkParamBody;
import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.ResultEntry;
import com.nd.hy.e.train.certification.data.model.ShareItem;
import com.nd.hy.e.train.certification.data.model.SourceInfo;
import com.nd.hy.e.train.certification.data.model.TrainActionRule;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.TrainShareInfo;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.store.PreTrainsStore;
import com.nd.hy.e.train.certification.data.store.TrainActionRuleStore;
import com.nd.hy.e.train.certification.data.store.TrainInfoIntroStore;
import com.nd.hy.e.train.certification.data.store.TrainProgressStore;
import com.nd.hy.e.train.certification.data.store.TrainQuitStore;
import com.nd.hy.e.train.certification.data.store.TrianUnlockInfoStore;
import com.nd.hy.e.train.certification.data.utils.CmpUtils;
import com.nd.hy.e.train.certification.data.utils.JSONUtil;
import com.nd.hy.e.train.certification.data.utils.TrainAnalyticsUtil;
import com.nd.hy.e.train.certification.data.utils.TrainGoPageUtil;
import com.nd.hy.e.train.certification.data.utils.UcManagerUtil;
import com.nd.hy.ele.common.widget.lazyviewpager.LazyViewPager;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 培训简介页面
 */

public class EleTrainCertificationTrainIntroActivity extends BaseActivity implements
        EleEtcHeaderMenuPopupWindow.PopMenuListener,AppFactoryConstants, BottomBar.OnMenuItemClickListener,EleTrainStatusBtnFragment.OnBtnClickListener {

    /**
     * Keys of the two link parameters that getShareAdditionMap puts into a share: the train id and
     * the id of the user who shares.
     */
    public static final String TRAIN_ID = "trainId";
    public static final String SHARE_USER_ID = "shareUserId";

    /**
     * Keys of MapScriptable events exchanged with the enroll component. The target hash code lets
     * a receiver tell which page instance an event belongs to, as receiveShowBuyBtnEvent checks
     * against hashCode().
     */
    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";
    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";
    public static final String KEY_ELENROLL_CONTAINER = "KEY_ELENROLL_CONTAINER";
    public static final String KEY_ELENROLL_CONTAINER_ID = "KEY_ELENROLL_CONTAINER_ID";

    public static final String COM_ND_SDP_COMPONENT_ELEARNING_APPRAISE = "com.nd.sdp.component.elearning-appraise";
    public static final String COM_ND_SDP_COMPONENT_ELEARN_ENROLL = "com.nd.sdp.component.elearn-enroll";
    public static final String ELENROLL_ADD_ENROLL_WHOLE = "ELENROLL_ADD_ENROLL_WHOLE";
    /**
     * Event name refreshEnrollBtn fires so an enroll button already in the bottom bar reloads its
     * state for this unit id and page instance.
     */
    public static final String ELENROLL_ENROLL_REFRESH = "ELENROLL_ENROLL_REFRESH";
    /**
     * Keys and values used by shareTraining, getCustomItems and getShareAdditionMap to build the
     * share payload and read the smart-link QR item.
     */
    public static final String LINK_PARAM = "link_param";
    public static final String PRODUCTOR_CODE = "productor_code";
    public static final String QRCODE_ITEM = "qrcode_item";
    /**
     * Filters used by getTrainBaseCmp: a rank config item gives a link only when its type is
     * "train", its status equals RANK_OPEN and its URL type equals URL_TYPE_CMP.
     */
    public static final int RANK_OPEN = 1;
    public static final String SMARTLINK_QRCODE_SHARE_ITEM = "smartlink_qrcode_share_item";
    public static final String TRAIN = "train";
    public static final String TRAIN_RANK_TYPE = "train";
    public static final int URL_TYPE_CMP = 1;

    private static final String TAG = EleTrainCertificationTrainIntroActivity.class.getSimpleName();
    /**
     * Bound of mCollectionQueue. shouldPutCollectionQueue refuses a toggle once this many entries
     * wait, so the blocking put in collectTrain does not stall the main thread.
     */
    private static final int CAPACITY = 20;

    /**
     * Request code whose result onActivityResult forwards as an authorize callback event; results
     * for any other request code are ignored here.
     */
    private static final int SHARE_WEIBO_REQUEST_CODE = 5668;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        // applyStyle with force true makes the font style's attributes replace values the theme
        // already defines.
        getTheme().applyStyle(FontPref.getFontStyle(), true);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        initData();

        // Built after initData so the page-entering event carries the train id read from the
        // intent extras.
        HashMap<String,String> buryParams=new HashMap<>();
        buryParams.put("trainId",mTrainId);
        BuriedPointUtils.buryPoint(this, "edu_apptra_trahomepage_entering_load",null,buryParams,null,null);
        TrainAnalysisUtil.ele2Train(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_train_activity_intro;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        switch (requestCode){
            // Forwards the share authorization result unchanged as an event_authorize_callback
            // event, carrying the request code, the result code and the raw Intent.
            case SHARE_WEIBO_REQUEST_CODE:
                MapScriptable scriptable = new MapScriptable();
                scriptable.put("share_request_code", requestCode);
                scriptable.put("share_result_code", resultCode);
                scriptable.put("share_data", data);
                AppFactory.instance().triggerEvent(this, "event_authorize_callback", scriptable);
                break;
            default:
                break;
        }
    }

    private void initData() {
        // The train id comes from the "train_id" extra and is also put into mBundle, which the
        // intro, course catalog and exam tabs receive as their arguments. The certificate and
        // level-game tabs get their own bundles. The "train_title" extra may be absent;
        // getTrainInfoItem then fills the title from the loaded intro.
        mBundle = new Bundle();
        mTrainCourseList = new ArrayList<>();
        mBundle = new Bundle();
        mTrainId = getIntent().getStringExtra("train_id");
        mTrainTitle=getIntent().getStringExtra("train_title");
        mBundle.putString("train_id", mTrainId);
    }

    // 是否为页面第一次进入
    private boolean isFirst = true;

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // The null check skips the call when initView has not yet built the state view manager.
        // Otherwise every resume re-runs requestActionRule, which contacts the access-rule service
        // only on the first call.
        if(mViewManager!=null){
            requestActionRule();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //埋点
        BuriedPointUtils.buryPoint(this, "edu_apptra_trahomepage_outpage_anyway",null,null,null,null);
        // Only the intro request and the collection consumer were added to mSubscriptions, so only
        // those two are unsubscribed here.
        if(null != mSubscriptions){
            mSubscriptions.clear();
        }
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // The only call of getTrainInfoItem in this class passes true, so the progress request
        // that follows an intro load also goes to the network rather than the store's local query.
        getTrainInfoItem(TrainInfoIntroStore.get(mTrainId).network(mTrainId), true);
    }

    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * 获取培训简介数据
     */
    private void getTrainInfoItem(Observable<TrainInfoIntro> observable, final boolean isNetwork) {
        // The subscription is kept in mSubscriptions so onDestroy can unsubscribe it. Callbacks
        // are observed on the main thread because they touch views and fragments.
        Subscription mSubscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainInfoIntro>() {
                    @Override
                    public void call(TrainInfoIntro trainInfoIntro) {
                        Logger.write(Log.INFO, "E_TRAIN_CERTIFICATE", "getTrainInfoItem success");
                        // The stored intro is replaced even when the result is null. A null result
                        // runs nothing below, so the state view keeps showing loading.
                        mTrainInfoIntro = trainInfoIntro;
                        if (mTrainInfoIntro != null) {

                            // A title passed in the intent wins. The server title fills
                            // mTrainTitle only when none was passed; it is later sent to the
                            // feedback page.
                            if(mTrainTitle==null){
                                mTrainTitle=mTrainInfoIntro.getTitle();
                            }

                            SourceInfo sourceInfo = mTrainInfoIntro.getSourceInfo();
                            if (sourceInfo != null) {
                                // Seeds the collection consumer's last confirmed favorite state
                                // from the server, so the first queued toggle is compared against
                                // it.
                                mLastIsFav = sourceInfo.isfav();
                            }
                            if (!StringUtils.isEmpty(trainInfoIntro.getCoverUrl())) {
                                Glide.with(EleTrainCertificationTrainIntroActivity.this)
                                        .load(FixedEbpUrl.from(trainInfoIntro.getCoverUrl()))
                                        .placeholder(R.drawable.ele_etc_default_2)
                                        .into(mIvTrainIntroLogo);
                            }
                            mCollapsingToolbarLayout.setTitle(mTrainInfoIntro.getTitle());
                            // Pass status -1 shows the failed badge and 1 the passed badge. Any
                            // other value, 0 for example, hides the badge row.
                            switch (trainInfoIntro.getPassStatus()){
                                case -1:
                                    mLlPassLayout.setVisibility(View.VISIBLE);
                                    mIvTrainPassStatus.setImageResource(R.drawable.ele_etc_pass_status_lose);
                                    mTvPassStatus.setText(R.string.ele_etc_not_pass_tip);
                                    break;
                                case 1:
                                    mLlPassLayout.setVisibility(View.VISIBLE);
                                    mIvTrainPassStatus.setImageResource(R.drawable.ele_etc_pass_status_win);
                                    mTvPassStatus.setText(R.string.ele_etc_pass_tip);
                                    break;
                                default:
                                    mLlPassLayout.setVisibility(View.GONE);
                                    break;
                            }
                            // Pushes the new intro to the intro tab when an earlier load already
                            // created it; initTabFragment below pushes it again after rebuilding
                            // the tabs.
                            if (mIntroFragment != null) {
                                mIntroFragment.setTrainInfoIntro(trainInfoIntro);
                            }
                            // Caches the training fields in the per-user, per-train preferences
                            // file. commit writes synchronously on the main thread before the tabs
                            // are rebuilt.
                            checkSpEditor();
                            editor.putString(SP_CACHE_STUDY_START_TIME,mTrainInfoIntro.getStudyStartTime());
                            editor.putString(SP_CACHE_TRAIN_TITLE,mTrainInfoIntro.getTitle());
                            editor.putFloat(SP_CACHE_DEMAND_OPTION_HOUR,(float)mTrainInfoIntro.getDemandOptionHour());
                            editor.putString(SP_CACHE_CAPTION,mTrainInfoIntro.getSelectCourseCaption());
                            editor.putInt(SP_CACHE_STATUS,mTrainInfoIntro.getTrainStatus());
                            editor.putInt(SP_CACHE_REGIST_TYPE,mTrainInfoIntro.getRegistType());
                            editor.putBoolean(SP_CACHE_IS_ACCESSED,mTrainInfoIntro.getIsAccessed());
                            editor.putInt(CACHE_UNLOCK_CRITERIA,mTrainInfoIntro.getUnlockCriteria());
                            editor.commit();

                            // A disabled training still gets its tabs and button; this only shows
                            // the offline string as a message.
                            if (!trainInfoIntro.isEnabled()) {
                                showMessage(getString(R.string.ele_etc_train_offline));
                            }
                            // initTabFragment also switches the state view to content, so the page
                            // becomes visible before the progress request returns.
                            initTabFragment();

                            // A logged-in user goes through progress, then unlock state or
                            // selected courses, before populateView. A guest goes straight to
                            // populateView, where showButtonState's logged-out branch shows a
                            // clickable start label.
                            if (UcManagerUtil.isUserLogin()) {
                                if (isNetwork) {
                                    getTrainInfoProgress(TrainProgressStore.get(mTrainId).network(mTrainId));
                                } else {
                                    getTrainInfoProgress(TrainProgressStore.get(mTrainId).query());
                                }
                            } else {
                                populateView();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getTrainInfoItem failed " + throwable.getMessage());
                        throwable.printStackTrace();
                        // Any failure of the intro request shows the load-failed view, whose retry
                        // runs requestActionRule again.
                        mViewManager.showLoadFail();
                    }
                });
        mSubscriptions.add(mSubscription);
    }

    /**
     * Runs on every intro load, so it must handle an existing adapter as well as a new one. It
     * builds the tab list from the intro's view config, hands it to the adapter, recreates the
     * custom tab views, and then pushes data already loaded into the tab fragments.
     */
    private void initTabFragment() {
        mViewManager.showContent();
        ArrayList<TrainTabItem> tabItems = new ArrayList<>();
        // The intro tab is added first. The course catalog, exams, certificate and level-game tabs
        // follow in that order, each only when the view config enables it.
        tabItems.add(new TrainTabItem(R.string.ele_etc_trin_intro_table_title_intro_sub, EleEtcTrainIntroSubFragment.class, mBundle));
        if (mTrainInfoIntro != null && BizViewUtil.courseEnabled(mTrainInfoIntro.getBizViewConfig())) {
            tabItems.add(new TrainTabItem(R.string.ele_etc_trin_intro_table_title_course_catalog, EleEtcTrainIntroCourseCatalogFragment.class, mBundle));
        }
        if (mTrainInfoIntro != null && BizViewUtil.examEnabled(mTrainInfoIntro.getBizViewConfig())) {
            tabItems.add(new TrainTabItem(R.string.ele_etc_trin_intro_table_title_exam_list, EleEtcTrainExamListFragment.class, mBundle));
        }
        if (mTrainInfoIntro != null && BizViewUtil.certEnabled(mTrainInfoIntro.getBizViewConfig())) {
            // The certificate tab's fragment class is supplied by another component through a
            // synchronous event. When that yields no loadable class the item is null and the tab
            // is left out.
            TrainTabItem item = buildCertificateTabItem();
            if(item!=null){
                tabItems.add(item);
            }
        }
        // The level-game tab needs both the config flag and the barrier component. Its fragment
        // class is read from the first event result, and it gets its own arguments with
        // barrier_list_type 1 instead of mBundle.
        if (mTrainInfoIntro != null && BizViewUtil.levelGameEnabled(mTrainInfoIntro.getBizViewConfig()) && AppFactory.instance().componentExist("com.nd.sdp.component.elearning-barrier")) {
            MapScriptable[] scriptables = AppFactory.instance().triggerEventSync(this, "ele_bar_request_class", null);
            if (scriptables!=null && scriptables[0].get("CLASS_NAME")!=null) {
                Bundle tabBundle = new Bundle();
                tabBundle.putString("train_id", mTrainId);
                tabBundle.putInt("barrier_list_type", 1);
                tabItems.add(new TrainTabItem(R.string.ele_etc_train_intro_tab_barrier, (Class<? extends Fragment>) scriptables[0].get("CLASS_NAME"), tabBundle));
            }
        }

        // In right-to-left layouts the list is reversed, so the intro tab becomes the last page;
        // the end of this method moves the pager there.
        if (LayoutDirectionUtil.isLayoutDirectionRtl(this)) {
            Collections.reverse(tabItems);
        }
        // The adapter is created once, and later loads only replace its data, so the ViewPager
        // keeps the same adapter instance.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new EleEtcTrainIntroViewPagerAdapter(this, getSupportFragmentManager(), mViewPager, tabItems);
            mViewPager.setAdapter(mViewPagerAdapter);
        } else {
            mViewPagerAdapter.setData(tabItems);
        }
        mTabLine.setVisibility(View.VISIBLE);
        // A single tab gets no selection indicator and, below, a fixed title color instead of the
        // selected/unselected color list.
        if (tabItems.size() == 1) {
            mTabLayout.setSelectedTabIndicatorHeight(0);
        } else {
            mTabLayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.ele_etc_selected_tab_indicator_height));
        }

        if (mTabLayout != null) {
            // setupWithViewPager creates default tabs, which are removed at once and replaced by
            // tabs built on the adapter's custom views, so titles and the exam dot can be set on
            // them.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.removeAllTabs();
            for (int i = 0; i < tabItems.size(); i++) {
                TabLayout.Tab tab = mTabLayout.newTab();
                View view = mViewPagerAdapter.getTabView(i);
                tab.setCustomView(view);
                final TextView tvTitle = (TextView) view.findViewById(R.id.tv_tab_name);
                if (tabItems.size() == 1) {
                    tvTitle.setTextColor(getResources().getColor(R.color.navigation_title_second_color));
                } else {
                    tvTitle.setTextColor(getResources().getColorStateList(R.color.ele_etc_tab_color_selector));
                }
                tvTitle.setText(mViewPagerAdapter.getPageTitle(i));
                // The exam tab is found by comparing its title with the exam string. A count from
                // 1 to 99 is shown as the number, and a count above 99 as "99+"; for example, 120
                // exams show "99+". A count of 0 or less keeps the plain title.
                if (mViewPagerAdapter.getPageTitle(i).equals(getString(R.string.ele_etc_trin_intro_table_title_exam_list))) {
                    int examCount = BizViewUtil.getExamCount(mTrainInfoIntro.getBizViewConfig());
                    if (examCount > 0 && examCount <= 99) {
                        tvTitle.setText(getString(R.string.ele_etc_exam_count, String.valueOf(examCount)));
                    } else if (examCount > 99) {
                        tvTitle.setText(getString(R.string.ele_etc_exam_count, "99+"));
                    }
                    // The dot stays visible until the user has once opened the exam tab. The page
                    // listener in initView then hides it and stores the flag in the per-user,
                    // per-train file.
                    mIvExamDot = (ImageView) view.findViewById(R.id.iv_exam_dot);
                    checkSp();
                    if (!sp.getBoolean(SP_CACHE_HAS_SHOW_EXAM_COUNT, false)) {
                        mIvExamDot.setVisibility(View.VISIBLE);
                    } else {
                        mIvExamDot.setVisibility(View.GONE);
                    }
                }
                // The tab at the pager's current item is added as selected, so a reload keeps the
                // user on the page they were viewing.
                mTabLayout.addTab(tab, i == mViewPager.getCurrentItem());
            }
        }
        TabUtil.setTabModeByCount(this, mTabLayout);
        // Each field is assigned only when the adapter returns a fragment of the expected class
        // for that title, so an absent tab leaves the field as it was.
        Fragment fragment01 = mViewPagerAdapter.getFragment(R.string.ele_etc_trin_intro_table_title_intro_sub);
        if (fragment01 != null && fragment01 instanceof EleEtcTrainIntroSubFragment) {
            mIntroFragment = (EleEtcTrainIntroSubFragment) fragment01;
        }
        Fragment fragment02 = mViewPagerAdapter.getFragment(R.string.ele_etc_trin_intro_table_title_course_catalog);
        if (fragment02 != null && fragment02 instanceof EleEtcTrainIntroCourseCatalogFragment) {
            mCourseCatalogFragment = (EleEtcTrainIntroCourseCatalogFragment) fragment02;
        }
        Fragment fragment03 = mViewPagerAdapter.getFragment(R.string.ele_etc_trin_intro_table_title_exam_list);
        if (fragment03 != null && fragment03 instanceof EleEtcTrainExamListFragment) {
            mCourseExamFragment = (EleEtcTrainExamListFragment) fragment03;
        }

        // Progress, courses and unlock data load independently of tab creation and may already be
        // present, so they are pushed into the fragments here as well as in their own callbacks.
        if (mIntroFragment != null && mTrainInfoIntro != null) {
            mIntroFragment.setTrainInfoIntro(mTrainInfoIntro);
        }
        if (mCourseExamFragment != null && mTrainInfoIntro != null) {
            mCourseExamFragment.setTrainInfoIntro(mTrainInfoIntro);
        }
        if (mCourseCatalogFragment != null && mTrainCourseList != null) {
            mCourseCatalogFragment.setTrainCourseList(mTrainCourseList);
        }


        // After the reversal for right-to-left layouts, the last page is the intro tab. The count
        // check avoids setCurrentItem(-1) on an empty adapter.
        if(LayoutDirectionUtil.isLayoutDirectionRtl(this)) {
            if (mViewPager.getAdapter().getCount() != 0) {
                mViewPager.setCurrentItem(mViewPager.getAdapter().getCount() - 1);
            }
        }
    }

    /**
     * 构建证书tab
     */
    private TrainTabItem buildCertificateTabItem() {
        // Returns null when no component answers the event with a class name, or when
        // Class.forName cannot load it. The tab's arguments carry the train id under object_id.
        TrainTabItem item=null;
        Bundle bundle = new Bundle();
        bundle.putString("object_id", mTrainId);
        MapScriptable[] scriptables = AppFactory.instance().triggerEventSync(this, "EVENT_REQUEST_NEW_CTF_CLASS", null);
        if(null != scriptables&& scriptables[0].get("CLASS_NAME") != null) {
            try {
                Class<Fragment> aClass = (Class<Fragment>) Class.forName((String)scriptables[0].get("CLASS_NAME"));
                item = new TrainTabItem(R.string.ele_etc_trin_intro_table_certificate,aClass , bundle);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    private void getSelectedCourses() {
        // Called from the progress or unlock callbacks only when the intro's selectCourseConfig is
        // 1; in that case it takes the place of the direct populateView call and runs it once the
        // courses arrive.
        getDataLayer().getmTrainCertificationService()
                .getTrainSelectedCourses(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourses) {
                        // The selected courses are attached to the intro before the page is drawn.
                        // A failure here shows the load-failed view.
                        mTrainInfoIntro.setSelectedCourses(trainCourses);
                        populateView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getSelectedCourses fail " + throwable.getMessage());
                        mViewManager.showLoadFail();
                    }
                });
    }

    private void getModuleSettings(int projectId) {
        // A failure is only logged, so the header menu lacks the share item and the bottom menu
        // keeps whatever it showed before.
        getDataLayer().getmTrainCertificationService()
                .getModuleSettings(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ModuleSettings>() {
                    @Override
                    public void call(ModuleSettings moduleSettings) {
                        if (moduleSettings != null) {
                            // Kept in mModuleSettings so later header menu rebuilds, from
                            // showButtonState, the cart event and autoEnroll, still include the
                            // share item.
                            mModuleSettings = moduleSettings;
                            if (mIntroFragment != null) {
                                mIntroFragment.setModuleSettings(moduleSettings);
                            }
                            initHeaderMenuPopWindow(moduleSettings);
                            populateOtherMenuView(moduleSettings);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getModuleSetting fail " + throwable.getMessage());
                    }
                });
    }

    /**
     * 显示内容
     */
    private void populateView() {
        // Every logged-in or guest load chain ends here. Settings are fetched asynchronously while
        // the button is drawn at once, so the header menu is first built with whatever
        // mModuleSettings holds and is rebuilt when the settings arrive.
        getModuleSettings(mTrainInfoIntro.getProjectId());
        showButtonState();
    }

    /**
     * 设置按钮展示状态
     */
    private void showButtonState() {
        // Chooses between the enroll component's button and the status button. For the status
        // button it maps trainStatus to a label and a clickable flag, and an empty label hides the
        // button. mTrainInfoIntro must be loaded; a logged-in user with status 1001 to 1003 also
        // needs mTrainProgress.
        String buttonText = null;
        boolean buttonIsClickable = false;

        mRlFloating.setVisibility(View.GONE);
        mBottomBar.setVisibility(View.VISIBLE);

        // saveState runs first, so the enroll and comment flags are stored before the bottom bar
        // is changed.
        saveState();

        int trainStatus =mTrainInfoIntro.getTrainStatus();
        int registType = mTrainInfoIntro.getRegistType();
        Boolean isAccessed = mTrainInfoIntro.getIsAccessed();
        checkSpEditor();
        // The need-choose flag is reset on each draw; only status 1800 sets it again, through
        // showChooseStatus.
        editor.putBoolean(SP_CACHE_IS_NEED_CHOOSE_COURSE, false);
        editor.putInt(SP_CACHE_STATUS, trainStatus);
        editor.commit();

        FragmentManager fm = getSupportFragmentManager();

        // When the enroll component should own the button, the status and left buttons are hidden.
        // The enroll fragment is added only while the enroll container is empty; later draws ask
        // it to refresh through an event tagged with this page's hash code.
        if (TrainEnrollUtil.isShowEnrollContainer(isAccessed, registType, trainStatus) && UcManagerUtil.isUserLogin()) {
            mBottomBar.hideRightBtnView();
            mBottomBar.hideLeftBtnView();
            if (mBottomBar.getEnrollViewChildCount() == 0) {
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                Fragment enrollFragment = TrainEnrollUtil.getEnrollNewWholeBtn(getApplicationContext(),mTrainId,hashCode());
                mBottomBar.addEnrollBtnView(fragmentTransaction, enrollFragment);
            } else {
                refreshEnrollBtn();
                mBottomBar.showEnrollBtnView();
            }
        } else {
            // The cart item belongs to the enroll flow, so it is dropped and the header menu is
            // rebuilt without it when the status button is used.
            mIsShowCart = false;
            initHeaderMenuPopWindow(mModuleSettings);
            mBottomBar.hideLeftBtnView();
            mBottomBar.hideEnrollBtnView();
            Fragment fragment = mBottomBar.getRightFragment();
            // A status button fragment already in the bar is reused, so repeated draws only change
            // its text and enabled state; a new one gets this page as its click listener.
            if (fragment == null || fragment.getClass() != EleTrainStatusBtnFragment.class) {
                fragment = new EleTrainStatusBtnFragment();
                ((EleTrainStatusBtnFragment) fragment).setOnClickListener(this);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                mBottomBar.addRightBtnView(fragmentTransaction, fragment);
            }
            if(UcManagerUtil.isUserLogin()){
                switch (trainStatus){
                    case 1001:
                    case 1002:
                    case 1003:
                        // For statuses 1001 to 1003 the button is hidden when the progress has no
                        // last studied course name. Otherwise 1001 shows the start label and 1002
                        // and 1003 the continue label, all clickable.
                        if (mTrainProgress.getLastStudyCourseName() == null) {
                            mBottomBar.hideRightBtnView();
                        } else {
                            mBottomBar.showRightBtnView();
                            switch (trainStatus) {
                                case 1001://已报名
                                    buttonText = getString(R.string.ele_etc_str_train_start_btn);
                                    break;
                                case 1002://已完成
                                    buttonText = getString(R.string.ele_etc_str_train_start_btn_continue);
                                    break;
                                case 1003://已报名未完成
                                    buttonText = getString(R.string.ele_etc_str_train_start_btn_continue);
                                    break;
                            }
                            buttonIsClickable = true;
                        }
                        break;
                    case 1010://报名审核中，不可点击
                        buttonText = getString(R.string.ele_etc_start_enroll_check_pending);
                        buttonIsClickable = false;
                        break;
                    case 1020://可再次报名
                        StringBuilder signUpBuilder = new StringBuilder();
                        signUpBuilder.append(getString(R.string.ele_etc_start_re_enroll));
                        // Remaining seats are shown only when a positive limit is set, as the
                        // limit minus the enrolled count, clamped at 0. For example, a limit of 50
                        // with 48 enrolled appends " (" plus the remaining-seats string formatted
                        // with "2" plus ")". With 52 enrolled the count shown is 0.
                        if (mTrainInfoIntro.getRegistNumLimit() > 0) {
                            int n = mTrainInfoIntro.getRegistNumLimit() - mTrainInfoIntro.getRegistNum();
                            if(n<0){
                                n=0;
                            }
                            signUpBuilder.append(" ").append("(")
                                    .append(String.format(getString(R.string.ele_etc_train_remain_regist_num),String.valueOf(n))).append(")");
                        }

                        buttonText = signUpBuilder.toString();
                        buttonIsClickable=true;
                        break;
                    case 1030://可報名
                        StringBuilder enBuilder = new StringBuilder();
                        enBuilder.append(getString(R.string.ele_etc_start_enroll_right_now));
                        // Same remaining-seat rule as the re-enroll case, placed after the
                        // enroll-now label.
                        if (mTrainInfoIntro.getRegistNumLimit() > 0) {
                            int n = mTrainInfoIntro.getRegistNumLimit() - mTrainInfoIntro.getRegistNum();
                            if(n<0){
                                n=0;
                            }
                            enBuilder.append(" ").append("(")
                                    .append(String.format(getString(R.string.ele_etc_train_remain_regist_num),String.valueOf(n))).append(")");
                        }
                        buttonText = enBuilder.toString();
                        buttonIsClickable=true;
                        break;
                    case 1100://不可报名，请线下报名
                        buttonText = getString(R.string.ele_etc_training_require_offline_register);
                        buttonIsClickable=false;
                        break;
                    case 1200://学习已结束
                        buttonText = getString(R.string.ele_etc_train_study_finished);
                        buttonIsClickable=false;
                        break;
                    case 1300://不可学习
                        StringBuilder studyBuilder = new StringBuilder();
                        // The label starts with a space, then the study start date as yyyy-MM-dd,
                        // then the start-study string. It is not clickable.
                        studyBuilder.append(" ")
                                .append(TimeUtil.dateToString(DateUtil.format(mTrainInfoIntro.getStudyStartTime()), "yyyy-MM-dd"))
                                .append(getString(R.string.ele_etc_start_study));
                        buttonText = studyBuilder.toString();
                        buttonIsClickable=false;
                        break;
                    case 1400://不可再次报名
                        buttonText = getString(R.string.ele_etc_start_enroll_has_finished);
                        buttonIsClickable=false;
                        break;
                    case 1500:
                        StringBuilder builder = new StringBuilder();
                        // Shows the wait-to-open string with the registration start date as
                        // yyyy-MM-dd in parentheses. It is not clickable.
                        builder.append(getString(R.string.ele_etc_training_wait_to_open_sign_up)).append(" ")
                                .append("(").append(TimeUtil.dateToString(DateUtil.format(mTrainInfoIntro.getRegistStartTime()), "yyyy-MM-dd")).append(")");
                        buttonText = builder.toString();
                        buttonIsClickable=false;
                        break;
                    case 1600://不可报名,名额已满
                        buttonText = getString(R.string.ele_etc_train_without_seats);
                        buttonIsClickable = false;
                        break;
                    case 1700://开启培训
                        buttonText = getString(R.string.ele_etc_train_unlock_train);
                        buttonIsClickable = true;
                        break;
                    case 1800://选择课程
                        // Status 1800 also stores whether optional hours must be chosen, before
                        // the label sends the user to the choose-course page on tap.
                        showChooseStatus();
                        buttonText = getString(R.string.ele_etc_pick_first);
                        buttonIsClickable = true;
                        break;
                }
            }else {
                // A guest always sees a clickable start label; onBtnClick answers the tap with the
                // login warning instead of starting study.
                buttonText=getString(R.string.ele_etc_str_train_start_btn);
                buttonIsClickable=true;
            }

            // Status codes not handled by the switch leave the label null, which hides the button.
            if (TextUtils.isEmpty(buttonText)) {
                mBottomBar.hideRightBtnView();
            } else {
                mBottomBar.showRightBtnView();
                ((EleTrainStatusBtnFragment) fragment).setContent(buttonText);
                ((EleTrainStatusBtnFragment) fragment).setEnabled(buttonIsClickable);
            }
        }

        // The catalog fragment may have been created after loadCourses finished, so the course
        // list is pushed again on each draw.
        notifyCourseList();
    }


    @ReceiveEvents(name = "ele.train.EVENT_SHOW_CART_MENU")
    private void receiveShowBuyBtnEvent(MapScriptable event){
        // Acts only when the event targets this page instance. It clears the sticky event, then
        // rebuilds the header menu with the cart item shown or hidden as the enroll component
        // asks.
        int hashcode = (int) event.get(KEY_ELENROLL_TARGET_HASHCODE);
        if(hashCode() == hashcode){
            EventBus.clearStickyEvents("ele.train.EVENT_SHOW_CART_MENU");

            mIsShowCart = (boolean)event.get("KEY_ELENROLL_IS_SHOW_BUY_BTN");
            initHeaderMenuPopWindow(mModuleSettings);
        }
    }

    /**
     * Stores three derived flags. In both conditions, "unlocked" means unlockCriteria is 0 or the
     * unlock info reports status 1.
     */
    private void saveState() {
        checkSpEditor();
        // Enrolled means unlocked and progress regist status 2. The catalog tab is auto-selected
        // at most once, and CHECK_PASSED is posted on every draw where the condition holds.
        if ((mTrainInfoIntro.getUnlockCriteria()==0 || (mUnlockInfo!= null && mUnlockInfo.getUnlockStatus() == 1 ))
                && mTrainProgress!=null && mTrainProgress.getRegistStatus() == 2) {
            editor.putBoolean("is_train_enroll", true);
            selectCatalogTab();
            EventBus.postEvent("CHECK_PASSED");
        } else {
            editor.putBoolean("is_train_enroll", false);
        }

        // Commenting is allowed for a logged-in user whose training is unlocked and either needs
        // no registration (registType 0) or is registered. onItemClick reads this flag when
        // opening evaluation.
        if (  (mTrainInfoIntro.getUnlockCriteria()==0 || (mUnlockInfo!= null && mUnlockInfo.getUnlockStatus() == 1 ))
                && (mTrainInfoIntro.getRegistType()==0 || (mTrainProgress!=null && mTrainProgress.getRegistStatus() == 2)) && UcManagerUtil.isUserLogin()) {
            editor.putBoolean(SP_CACHE_USER_CAN_COMMENT, true);
        } else {
            editor.putBoolean(SP_CACHE_USER_CAN_COMMENT, false);
        }

        editor.putLong(SP_CACHE_ENROLL_START_TIME, DateUtil.formatLong(mTrainInfoIntro.getRegistStartTime()));
        editor.commit();
    }


    private void selectCatalogTab() {
        // isAutoSelect makes this happen at most once per page instance. When no tab matches the
        // catalog position, getTabAt gives null and the flag stays false, so a later draw can try
        // again.
        if (!isAutoSelect) {
            TabLayout.Tab catTab = mTabLayout.getTabAt(mViewPagerAdapter.getFragmentPosition(R.string.ele_etc_trin_intro_table_title_course_catalog));
            if (catTab != null) {
                catTab.select();
                isAutoSelect = true;
            }
        }
    }

    private void showChooseStatus(){
        checkSpEditor();
        // A choice is needed only when the training demands more than 0 optional hours;
        // demandOptionHour 0 stores false.
        if(mTrainInfoIntro.getDemandOptionHour()>0){
            editor.putBoolean(SP_CACHE_IS_NEED_CHOOSE_COURSE, true);
        }else {
            editor.putBoolean(SP_CACHE_IS_NEED_CHOOSE_COURSE, false);
        }
        editor.commit();
    }

    /**
     * Branches on unlockCriteria. With 0 it goes straight to selected courses or populateView. Any
     * other value fetches the unlock state, which continues the chain, and 2 or 3 also fetch the
     * pre-train list in parallel. A null progress or a failure ends the chain without drawing the
     * button.
     */
    private void getTrainInfoProgress(Observable<TrainProgress> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainProgress>() {
                    @Override
                    public void call(TrainProgress trainprogress) {
                        Logger.write(Log.INFO, "E_TRAIN_CERTIFICATE", "getTrainInfoProgress success");
                        mTrainProgress = trainprogress;
                        if (mTrainProgress != null) {
                            if(mTrainInfoIntro.getUnlockCriteria()==0){
                                if(mTrainInfoIntro.getSelectCourseConfig()==1){
                                    getSelectedCourses();
                                }else {
                                    populateView();
                                }
                            }else {
                                getUnlockState();
                                if(mTrainInfoIntro.getUnlockCriteria()==3||mTrainInfoIntro.getUnlockCriteria()==2){
                                    getPreTrains();
                                }
                            }

                            checkSpEditor();
                            // Caches the finished optional and required hours in the per-user,
                            // per-train file beside the fields getTrainInfoItem stored.
                            editor.putFloat(SP_CACHE_FINISH_OPTION_HOUR,(float)mTrainProgress.getFinishOptionHour());
                            editor.putFloat(SP_CACHE_FINISH_REQUIRE_HOUR,(float)mTrainProgress.getFinishRequireHour());
                            editor.commit();

                            if (mIntroFragment != null) {
                                // The intro tab receives the progress together with the intro,
                                // since it needs both.
                                mIntroFragment.setTrainProgress(mTrainProgress,mTrainInfoIntro);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getTrainInfoProgress fail " + throwable.getMessage());
                    }
                });
    }

    private void getPreTrains(){
        // The pre-train list feeds the unlock tip dialogs and the catalog tab. A failure is only
        // logged, and the tips then use their text without a training title.
        PreTrainsStore.get(mTrainId).network(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserPreTrainInfo>>() {
                               @Override
                               public void call(List<UserPreTrainInfo> userPreTrainInfos) {
                                   if(userPreTrainInfos!=null){
                                       mPreTrainInfos=userPreTrainInfos;
                                       if(mCourseCatalogFragment!=null){
                                           mCourseCatalogFragment.setPreTrainInfos(mPreTrainInfos);
                                       }
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getPreTrans fail " + throwable.getMessage());
                            }
                        });
    }

    private void getUnlockState(){
        // The unlock info is later read by saveState, the header menu and onBtnClick. Only a
        // non-null result continues to selected courses or populateView; a failure is only logged
        // and leaves the button undrawn.
        TrianUnlockInfoStore.get(mTrainId).network(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainUnlockInfo>() {
                    @Override
                    public void call(TrainUnlockInfo unlockInfo) {
                        if(unlockInfo!=null){
                            mUnlockInfo=unlockInfo;
                            if(mCourseCatalogFragment!=null){
                                mCourseCatalogFragment.setUnlockInfo(mUnlockInfo);
                            }
                            if(mTrainInfoIntro.getSelectCourseConfig()==1){
                                getSelectedCourses();
                            }else {
                                populateView();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getTrainUnlockInfo fail " + throwable.getMessage());
                    }
                });
    }

    /**
     * Set once the catalog tab has been selected automatically, so later draws do not move the
     * user away from the tab they chose.
     */
    private boolean isAutoSelect=false;
    private EleEtcTrainIntroViewPagerAdapter mViewPagerAdapter;
    private EleEtcHeaderMenuPopupWindow mHeaderMenuPopupWindow;
    private BottomBar mBottomBar;
    private SimpleHeader mShHeader;
    private ImageView mIvExamDot;
    private TextView mTvHint;
    private LinearLayout mLlPassLayout;
    private ImageView mIvTrainIntroLogo;
    private ImageView mIvTrainPassStatus;
    private TextView mTvPassStatus;
    private LazyViewPager mViewPager;
    private TabLayout mTabLayout;
    private FrameLayout mainLayout;
    private View mTabLine;
    private View mPopupMenuMaskView;
    private EleEtcTrainIntroCourseCatalogFragment mCourseCatalogFragment;
    private EleEtcTrainIntroSubFragment mIntroFragment;
    private EleEtcTrainExamListFragment mCourseExamFragment;
    @Restore("train_title")
    private String mTrainTitle;
    private TrainInfoIntro mTrainInfoIntro;
    private TrainProgress mTrainProgress;
    private List<TrainCourse> mTrainCourseList;
    private List<UserPreTrainInfo> mPreTrainInfos;
    private PictureAdaptiveUtil pictureAdaptiveUtil;
    private RelativeLayout mPosterRelativeLayout;
    private TrainUnlockInfo mUnlockInfo;
    private Bundle mBundle;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private RelativeLayout mRlFloating;
    private TextView mTvOptionHourRequire;
    private TextView mTvGoCoursePick;
    /**
     * Header menu entries, created once and cleared on each rebuild in initHeaderMenuPopWindow.
     */
    private List<EleEtcHeaderMenuItem> items;
    private StateViewManager mViewManager;
    private List<BottomBarMenuItem> mBottomBarMenuItems;
    private ModuleSettings mModuleSettings;
    @Restore("train_id")
    private String mTrainId;
    private PoponDismissListener mPopupMenuDismissListener = new PoponDismissListener();
    /**
     * Created lazily by checkSp and checkSpEditor; the one editor is reused for every write on
     * this page.
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;


    private void initView() {
        mTvHint=(TextView)findViewById(R.id.tv_hint);
        mPopupMenuMaskView = findViewById(R.id.v_ele_etc_train_popup_menu_mask);
        mPosterRelativeLayout = (RelativeLayout) findView(R.id.ele_train_poster_rl);
        mIvTrainIntroLogo=(ImageView)findView(R.id.ele_etc_train_intro_logo);
        mLlPassLayout=(LinearLayout)findView(R.id.ll_pass_layout);
        mIvTrainPassStatus=(ImageView)findView(R.id.iv_pass_status);
        mTvPassStatus=(TextView)findView(R.id.tv_pass_status);
        // The poster is resized before its layout height is read below for the state view size.
        pictureAdaptiveUtil = new PictureAdaptiveUtil(this);
        pictureAdaptiveUtil.resizeView(mPosterRelativeLayout);

        mShHeader = (SimpleHeader) findView(R.id.sh_header);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewCall(R.id.ctl_train_intro);
        mViewPager = (LazyViewPager) findView(R.id.vp_ele_etc_train_intro);

        mTabLayout = (TabLayout) findView(R.id.tbl_ele_etc_train);
        mTabLine=findView(R.id.tab_line);

        mRlFloating = (RelativeLayout) findView(R.id.rl_current_job_container);
        mTvOptionHourRequire = (TextView) findViewById(R.id.tv_job_list_current_job);
        mTvGoCoursePick = (TextView) findViewById(R.id.tv_job_list_start);
        mRlFloating.setVisibility(View.GONE);

        mainLayout = (FrameLayout) findView(R.id.ele_etc_fl_train_main);
        FrameLayout mFlStateView = (FrameLayout) findViewById(R.id.fl_state_view);
        // Sizes the state view to fill the screen below the poster and a further 44 dp converted
        // by DimensUtils. For example, a 1920 px screen, a 600 px poster and 132 px for the 44 dp
        // give 1920 - 600 - 132 = 1188 px.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams layoutParams = mPosterRelativeLayout.getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = mFlStateView.getLayoutParams();
        layoutParams1.height = dm.heightPixels - layoutParams.height - DimensUtils.dip2px(getBaseContext(), 44);
        mFlStateView.setLayoutParams(layoutParams1);
        // Retry shows loading and repeats the access check. After the first check,
        // requestActionRule skips the rule service, so a retry reloads only the data.
        mViewManager = StateViewManager.in(mFlStateView).showModel(StateViewManager.SHOW_MODE_CENTER).retry(new RetryListener() {
            @Override
            public void onRetry() {
                mViewManager.showLoading();
                requestActionRule();
            }
        }).build();
        // Loading stays until initTabFragment calls showContent or a failure shows the load-failed
        // view.
        mViewManager.showLoading();

        mBottomBar = (BottomBar) findView(R.id.bottom_bar);
        mBottomBar.setOnMenuItemClickListener(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mViewPagerAdapter != null) {
                    // Opening the exam tab hides its dot and stores the flag once, so the dot
                    // stays hidden on later visits to this training.
                    if (mViewPagerAdapter.getPageTitle(position).equals(getString(R.string.ele_etc_trin_intro_table_title_exam_list))) {
                        if (mIvExamDot.getVisibility() == View.VISIBLE) {
                            mIvExamDot.setVisibility(View.GONE);
                            checkSpEditor();
                            editor.putBoolean(SP_CACHE_HAS_SHOW_EXAM_COUNT, true);
                            editor.commit();
                        }
                    }
                    // Opening the intro or course catalog tab records a tracking event each time
                    // it is selected.
                    if(mViewPagerAdapter.getPageTitle(position).equals(getString(R.string.ele_etc_trin_intro_table_title_intro_sub))){
                        BuriedPointUtils.buryPoint(EleTrainCertificationTrainIntroActivity.this,"edu_apptra_trahomepage_introduce_click",null,null,null,null);
                    }
                    if(mViewPagerAdapter.getPageTitle(position).equals(getString(R.string.ele_etc_trin_intro_table_title_course_catalog))){
                        BuriedPointUtils.buryPoint(EleTrainCertificationTrainIntroActivity.this,"edu_apptra_trahomepage_course_click",null,null,null,null);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        setupHeader();
    }

    private void setupHeader() {
        // Styles the header and binds the back button; the right button is bound later by
        // initHeaderMenuPopWindow.
        if (mShHeader != null) {
            mShHeader.setBackgroundColor(getResources().getColor(R.color.ele_etc_color_10));
            mShHeader.bindBackAction(this, R.drawable.ele_etc_ic_back_selector);
            mShHeader.setCenterText(R.string.ele_etc_activity_train_intro_title);
            mShHeader.getCenterView().setTextColor(getResources().getColor(R.color.ele_etc_color_1));
        }
    }

    private String mRankCmp;
    /**
     * Rebuilds the bottom menu from scratch on each call. The rank item is added directly when
     * mRankCmp is already known; otherwise it is added after the rank configs load on an io
     * thread.
     */
    private void populateOtherMenuView(ModuleSettings moduleSettings) {
        mBottomBarMenuItems = new ArrayList<>(3);

        // The collection item's icon and text follow the current favorite state, which
        // collectTrain flips before the server answers.
        if (ComponentHelper.isCollectionComponentExist() && moduleSettings.isTypeStatusOpen("collection")) {
            if (mTrainInfoIntro.getSourceInfo() != null && mTrainInfoIntro.getSourceInfo().isfav()) {
                mBottomBarMenuItems.add(new BottomBarMenuItem(R.drawable.ele_etc_ic_collection_collected, R.string.ele_etc_uncollect, R.id.ele_etc_item_menu_collect));
            } else {
                mBottomBarMenuItems.add(new BottomBarMenuItem(R.drawable.ele_etc_ic_collection_uncollected, R.string.ele_etc_collect, R.id.ele_etc_item_menu_collect));
            }
        }

        if (BizViewUtil.evaluateEnabled(mTrainInfoIntro.getBizViewConfig())) {
            mBottomBarMenuItems.add(new BottomBarMenuItem(R.drawable.ele_etc_ic_evaluation, R.string.ele_etc_evaluation, R.id.ele_etc_item_menu_evaluation));
        }

        if (BizViewUtil.rankEnabled( mTrainInfoIntro.getBizViewConfig())) {
            if (!TextUtils.isEmpty(mRankCmp)) {
                mBottomBarMenuItems.add(new BottomBarMenuItem(R.drawable.ele_etc_ic_rank, R.string.ele_etc_train_intro_tab_rank_board, R.id.ele_etc_item_menu_rank));
            }else {
                // Rank configs are read synchronously inside defer, so the read runs on the io
                // thread. Errors are ignored and leave the rank item out.
                Observable.defer(new Func0<Observable<RankConfigs>>() {
                    @Override
                    public Observable<RankConfigs> call() {
                        RankConfigs rankConfigs = ElearningConfigs.getSyncRankConfigs();
                        return Observable.just(rankConfigs);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<RankConfigs>() {
                            @Override
                            public void call(RankConfigs rankConfigs) {
                                if (rankConfigs != null) {
                                    List<RankConfigItem> rankConfigItems = rankConfigs.getItems();
                                    if (rankConfigItems != null) {
                                      String cmp = getTrainBaseCmp(rankConfigItems);
                                        if (!StringUtils.isEmpty(cmp)) {
                                            int projectId=mTrainInfoIntro.getProjectId();
                                            // Fills the placeholders with the project and train
                                            // ids. For example, "…?p={project_id}&c={class_id}"
                                            // with project 12 and train "t1" becomes
                                            // "…?p=12&c=t1". Keeping it in mRankCmp lets later
                                            // rebuilds add the item without reloading.
                                            mRankCmp = cmp.replace("{project_id}", String.valueOf(projectId));
                                            mRankCmp = mRankCmp.replace("{class_id}", mTrainId);
                                            // This callback runs on the main thread after the
                                            // method that subscribed has returned, so setMenuData
                                            // has already run and the item is added to the bar
                                            // directly.
                                            mBottomBar.addMenuItem(new BottomBarMenuItem(R.drawable.ele_etc_ic_rank, R.string.ele_etc_train_intro_tab_rank_board, R.id.ele_etc_item_menu_rank));
                                        }
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            }
        }

        mBottomBar.setMenuData(mBottomBarMenuItems);
    }

    private String getTrainBaseCmp(List<RankConfigItem> rankConfigItems) {
        // Returns the rank URL of the first item that passes all three filters, or null when none
        // does.
        String cmp = null;
        for (RankConfigItem item : rankConfigItems) {
            if (!item.getType().equals(TRAIN_RANK_TYPE)) {
                continue;
            }
            int showStatus = item.getStatus();
            if (showStatus != RANK_OPEN) {
                continue;
            }
            int type = item.getUrlType();
            if (type == URL_TYPE_CMP) {
                cmp = item.getRankUrl();
                break;
            }
        }
        return cmp;
    }

    private boolean mIsShowCart;
    /**
     * Each entry's number is the type onClick dispatches on: 5 voucher, 4 quit, 6 scan, 0 choose
     * course, 1 share, 7 feedback, 8 cart. Entries appear in that order when their conditions
     * hold.
     */
    private void initHeaderMenuPopWindow(ModuleSettings moduleSettings) {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }

        if (mTrainInfoIntro.isHasEnrollVoucheer()) {
            items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_header_menu_voucher, getString(R.string.ele_etc_view_voucher), 5));
        }
        // The quit entry is offered only when the intro says the user has access.
        if (mTrainInfoIntro.getIsAccessed()) {
            items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_header_menu_quit, getString(R.string.ele_etc_quit_train), 4));
        }
        if (mTrainInfoIntro.isCanScanUserEnrollVoucher()) {
            items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_header_menu_scanning, getString(R.string.ele_etc_scanning_qr), 6));
        }
        // Course management appears when the training is unlocked, either needs no registration or
        // is registered, and uses course selection (selectCourseConfig 1).
        if (  (mTrainInfoIntro.getUnlockCriteria()==0 || (mUnlockInfo!= null && mUnlockInfo.getUnlockStatus() == 1 ))
                && (mTrainInfoIntro.getRegistType()==0 || (mTrainProgress!=null && mTrainProgress.getRegistStatus() == 2)) && mTrainInfoIntro.getSelectCourseConfig()==1) {
            items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_choose_course, getString(R.string.ele_etc_choose_course_manage), 0));
        }
        // Share needs module settings, so rebuilds made before the settings arrive leave it out.
        if(moduleSettings != null) {
            if (ComponentHelper.isEleShareComponentExist() && moduleSettings.isTypeStatusOpen("share")) {
                items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_header_menu_share, getString(R.string.ele_etc_share), 1));
            }
        }

        /**
         * 判断是否需显示反馈入口
         */
        if (ComponentHelper.isFeedbackComponentExist()) {
            items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_feedback, getString(R.string.ele_etc_feedback), 7));
        }

        if(ComponentHelper.isPayComponentExist() && mIsShowCart) {
            items.add(new EleEtcHeaderMenuItem(R.drawable.ele_etc_ic_cart, getString(R.string.ele_etc_data_cart), 8));
        }

        // With no entries the right header button is unbound. Otherwise the popup is created once,
        // refilled, and shown above a mask view that PoponDismissListener hides again.
        if (items.size() > 0) {
            if (mHeaderMenuPopupWindow == null) {
                mHeaderMenuPopupWindow = new EleEtcHeaderMenuPopupWindow(this);
            }
            mHeaderMenuPopupWindow.setOnDismissListener(mPopupMenuDismissListener);
            mHeaderMenuPopupWindow.initPop(items, this, 0);
            mShHeader.bindRightView(R.drawable.ele_etc_ic_more_selector, null, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A click on an empty popup does nothing, so the mask is not shown without a
                    // menu.
                    if (mHeaderMenuPopupWindow.getDataList() != null && mHeaderMenuPopupWindow.getDataList().size() > 0) {
                        mPopupMenuMaskView.setVisibility(View.VISIBLE);
                        mHeaderMenuPopupWindow.showPopupWindow(mShHeader);
                        TrainAnalysisUtil.ele2TrainMore(EleTrainCertificationTrainIntroActivity.this);
                    }
                }
            });
        }else {
           mShHeader.bindRightView(0,null,null);
        }
    }

    private void viewVoucher() {
        // Guests get no action. The voucher page link carries the train id as unit_id and the
        // current user id, joined by CmpUtils.montageCmpParam.
        if(UcManagerUtil.isUserLogin()){
            Map<String,String> params=new HashMap<>();
            params.put("unit_id",mTrainId);
            params.put("user_id", UcManagerUtil.getUserId());
            String url=CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.elearn-enroll/voucher",params);
            TrainGoPageUtil.goPage(this, url);
        }
    }

    private void scanningQr() {
        // Guests get no action. The scanning page link carries the train id as unit_id.
        if(UcManagerUtil.isUserLogin()){
            Map<String,String> params=new HashMap<>();
            params.put("unit_id",mTrainId);
            String url=CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.elearn-enroll/scanning",params);
            TrainGoPageUtil.goPage(this, url);
        }
    }

    private void quitLearning() {
        // Guests get no dialog. Only confirming the dialog sends the quit request.
        if(UcManagerUtil.isUserLogin()){
            TrainCertificationConfirmDialog dialog = TrainCertificationConfirmDialog.newInstance(true, true,true);
            dialog.setTitle(getString(R.string.ele_etc_notice));
            dialog.setContent(getString(R.string.ele_etc_quit_study_tip));
            dialog.setSureStr(getString(R.string.ele_etc_train_confirm));
            dialog.setCancelStr(getString(R.string.ele_etc_train_cancle));
            dialog.setOnConfirmClickListener(new TrainCertificationConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // The user id string is parsed with Long.valueOf for the quit store.
                    TrainQuitStore.get(mTrainId, Long.valueOf(UcManagerUtil.getUserId())).network()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid){
                                    showMessage(R.string.ele_etc_quit_success);
                                    // After quitting, the page reloads. isFirst is already false,
                                    // so the access rule is not fetched again; only the intro and
                                    // courses are.
                                    requestActionRule();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // A server error whose code contains QUIT_LEARNING gets the
                                    // fixed quit-failure text; any other error shows its own
                                    // message.
                                    if(throwable instanceof InternalServerException){
                                        String msg = ((InternalServerException) throwable).getCode();
                                        if(!TextUtils.isEmpty(msg)&&msg.contains("QUIT_LEARNING")){
                                            showMessage(R.string.ele_etc_quit_train_failure);
                                            return;
                                        }
                                    }
                                    showMessage(throwable.getMessage());
                                }
                            });
                }

                @Override
                public void onCancle() {

                }
            });
            dialog.show(getSupportFragmentManager(), "TipDialog");
        }
    }

    private void requestActionRule() {
        // The first call asks the server whether the page may be visited; later calls, from
        // resume, retry or quitting, assume it may and only reload data.
        if (isFirst) {
            isFirst = false;
            requestActionRule(true);
        } else {
            requestActionRule(false);
        }
    }

    private void requestActionRule(boolean isNeedRemote) {
        Observable.just(isNeedRemote)
                  .flatMap(new Func1<Boolean, Observable<TrainActionRule>>() {
                      @Override
                      public Observable<TrainActionRule> call(Boolean isNeedRemote) {
                          Observable<TrainActionRule> observable;
                          // The local rule has result true, so resolvePlatformActionRule goes
                          // straight to the data loads.
                          if (isNeedRemote) {
                              observable = TrainActionRuleStore.get(mTrainId).network();
                          } else {
                              TrainActionRule trainActionRule = new TrainActionRule();
                              trainActionRule.setResult(true);
                              observable = Observable.just(trainActionRule);
                          }
                          return observable;
                      }
                  }).compose(this.applyIoSchedulers())
                .subscribe(new Action1<TrainActionRule>() {
                    @Override
                    public void call(TrainActionRule result) {
                        // A null rule or a failed request shows the load-failed view, whose retry
                        // calls this again.
                        if (result != null) {
                            resolvePlatformActionRule(result);
                        } else {
                            mViewManager.showLoadFail();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mViewManager.showLoadFail();
                    }
                });
    }

    private void resolvePlatformActionRule(TrainActionRule result) {
        boolean isCanVisite = result.getResult();
        // When visiting is allowed, the main layout is shown and the intro and course requests
        // start in parallel.
        if (isCanVisite) {
            mainLayout.setVisibility(View.VISIBLE);
            requestData();
            loadCourses();
        } else {
            TrainActionRule.TrainAction action = result.getAction();
            if (action != null) {
                String mActionCode = action.getCode();
                // "prompt" shows the server message and closes the page. "redirect" opens the
                // given cmp link and closes the page, or shows the load-failed view when no link
                // is given.
                switch (mActionCode) {
                    case "prompt":
                        showMessage(action.getMessage());
                        finish();
                        break;
                    case "redirect":
                        TrainActionRule.TrainAction.Params params = action.getParams();
                        if (params != null) {
                            String cmpLink = params.getCmpLink();
                            if (cmpLink != null && cmpLink.length() > 0) {
                                TrainGoPageUtil.goPage(this, cmpLink);
                                finish();

                            } else {
                                mViewManager.showLoadFail();
                            }
                        } else {
                            mViewManager.showLoadFail();
                        }
                        break;
                }
            } else {
                mViewManager.showLoadFail();
            }
        }
    }

    private void goChooseCoursePage() {
        Intent intent = new Intent(this, EleTrainChooseCourseActivity.class);
        // The whole intro is passed as the TRAIN_INFO extra for the choose-course page.
        intent.putExtra("TRAIN_INFO", mTrainInfoIntro);
        startActivity(intent);
    }

    /**
     * popmenu dismiss 监听
     *
     */
    class PoponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Hides the mask that the header button shows together with the popup.
            mPopupMenuMaskView.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the collect item's icon and text in place and resets the bar's data. It does nothing
     * when the menu has no collect item.
     */
    private void changeCollectMenuState(boolean isCollected) {
        if (mBottomBarMenuItems != null) {
            for (BottomBarMenuItem item : mBottomBarMenuItems) {
                if (item.getId() == R.id.ele_etc_item_menu_collect) {
                    if (isCollected) {
                        item.setDrawableId(R.drawable.ele_etc_ic_collection_collected);
                        item.setTextId(R.string.ele_etc_uncollect);
                    } else {
                        item.setDrawableId(R.drawable.ele_etc_ic_collection_uncollected);
                        item.setTextId(R.string.ele_etc_collect);
                    }
                    mBottomBar.setMenuData(mBottomBarMenuItems);
                    return;
                }
            }
        }
    }

    private void shareTraining() {
        // Builds the share payload from the title string, cover image, web URL (when share info
        // exists) and the train's component URL, then hands it to the share component by event.
        MapScriptable scriptable = new MapScriptable();
        scriptable.put("shareTitle", getString(R.string.ele_etc_share_course_content, mTrainInfoIntro.getTitle()));
        scriptable.put("shareImgURL", mTrainInfoIntro.getCoverUrl());
        if (mTrainInfoIntro.getTrainShareInfo() != null) {
            scriptable.put("shareJumpWebURL", mTrainInfoIntro.getTrainShareInfo().getWebUrl());
        }
        scriptable.put("shareJumpCmpURL", TrainLaunchUtil.getTrainComponentUrl(mTrainId));

        String share_qrcode = getCustomItems();
        // The custom QR icon and the link parameters are added only when getCustomItems produced a
        // non-empty JSON string.
        if (!TextUtils.isEmpty(share_qrcode)) {
            scriptable.put("customIcon", share_qrcode);
            scriptable.put("shareAddition", getShareAdditionMap());
        }
        AppFactory.instance().triggerEvent(this, "event_ele_social_share_on_menu", scriptable);
        TrainAnalysisUtil.ele2TrainShare(this,getString(R.string.ele_etc_share));
    }

    @ReceiveEvents(name = "EVENT_TRAIN_SWITCH_TAB")
    private void switchTabTo(MapScriptable event) {
        // Switches to the tab whose displayed title equals the event's tabTitle; events without a
        // title are ignored.
        if (event != null && event.get("tabTitle") != null) {
            String tabTitle = (String) event.get("tabTitle");
            setCurrentTabItemByTitle(tabTitle);
        }
    }

    /**
     * Asks the QR component for its share item through a synchronous event, wraps the first
     * answer's JSON in a CustomShareItem and serializes it with Jackson. It returns an empty
     * string when nothing answers or serialization fails.
     */
    private String getCustomItems() {
        String result = "";
        CustomShareItem customShareItem = new CustomShareItem();
        List<ShareItem> shareItems = new ArrayList<>();
        MapScriptable[] resultArr = AppFactory.instance().getIApfEvent().triggerEventSync(this, SMARTLINK_QRCODE_SHARE_ITEM, null);

        if (resultArr != null && resultArr.length != 0) {
            String qrcodeStr = (String) resultArr[0].get(QRCODE_ITEM);
            ShareItem item = JSONUtil.parseObject(qrcodeStr, ShareItem.class);
            shareItems.add(item);
            customShareItem.setAppShare(shareItems);
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                result = objectMapper.writeValueAsString(customShareItem);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Builds, for example, {productor_code: "train", link_param: {link_params: [trainId = current
     * train, shareUserId = current user]}}.
     */
    private Map<String, Object> getShareAdditionMap() {
        Map<String, Object> shareAddition = new HashMap<>();

        LinkParamBody body = new LinkParamBody();
        List<LinkParam> linkParams = new ArrayList<>();
        LinkParam param = new LinkParam();
        param.setKey(TRAIN_ID);
        param.setValue(mTrainId);
        linkParams.add(param);
        LinkParam param2 = new LinkParam();
        param2.setKey(SHARE_USER_ID);
        param2.setValue(UcManagerUtil.getUserId());
        linkParams.add(param2);
        body.setLink_params(linkParams);

        shareAddition.put(PRODUCTOR_CODE, TRAIN);
        shareAddition.put(LINK_PARAM, body);

        return shareAddition;
    }


    private void setCurrentTabItemByTitle(String title) {
        // Titles are compared as resolved strings against the adapter's tab items, whose order
        // already includes the right-to-left reversal, so the index matches the pager page. The
        // first match wins.
        if (!mViewPagerAdapter.getTabItems().isEmpty()) {
            for (int i = 0; i < mViewPagerAdapter.getTabItems().size(); i++) {
                if (getString(mViewPagerAdapter.getTabItems().get(i).getTitleResId()).equals(title)) {
                    mViewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    /**
     * 跳轉到課程學習頁
     *
     * @param courseId   課程ID
     * @param courseType 課程類型
     */
    private void goToCourseStudyActivity(String courseId, int courseType) {
        StringBuilder url;
        // Course type 1 opens the business course component with course_id; any other type opens
        // the course component with courseId. Both ask for auto play.
        if (courseType == 1) {
            url = new StringBuilder("cmp://com.nd.sdp.component.elearning-businesscourse/")
                    .append("course")
                    .append("?course_id=").append(courseId)
                    .append("&auto_play=true");
        } else {
            url = new StringBuilder("cmp://com.nd.sdp.component.elearning-course/")
                    .append("ecourse")
                    .append("?courseId=").append(courseId)
                    .append("&auto_play=true");
        }
        TrainGoPageUtil.goPage(this, url.toString());
    }

    private void showPreTrainUnDoneTip(){
        TrainCertificationConfirmDialog dialog = TrainCertificationConfirmDialog.newInstance(false, true,false);
        if(mPreTrainInfos!=null){
            for(UserPreTrainInfo info :mPreTrainInfos){
                // The tip names the first pre-train the user has not done, that is, the one with
                // user status 0 and a detail to take the title from.
                if(info.getUserTrainStatus()==0&&info.getPreTainDetail()!=null){
                    dialog.setContent(getString(R.string.ele_etc_train_unlock_coin_and_pretrain_tip,info.getPreTainDetail().getTitle()));
                    break;
                }
            }
        }else {
            // When no pre-train list has loaded, the tip uses the same string without a training
            // title.
            dialog.setContent(getString(R.string.ele_etc_train_unlock_coin_and_pretrain_tip));
        }
        dialog.setSureStr(getString(R.string.ele_etc_got_it));
        dialog.show(getSupportFragmentManager(), "TipDialog");
    }

    private void showUseCouponTip(){
        // Only the cancel button does anything: it is labeled as the coupon action and opens the
        // coupon page, while confirm only closes the dialog.
        TrainCertificationConfirmDialog dialog = TrainCertificationConfirmDialog.newInstance(false, true,true);
        if(mPreTrainInfos!=null){
            for(UserPreTrainInfo info :mPreTrainInfos){
                if(info.getUserTrainStatus()==0&&info.getPreTainDetail()!=null){
                    dialog.setContent(getString(R.string.ele_etc_train_unlock_coin_or_pretrain_tip,info.getPreTainDetail().getTitle()));
                    break;
                }
            }
        }else {
            dialog.setContent(getString(R.string.ele_etc_train_unlock_coin_or_pretrain_tip));
        }
        dialog.setSureStr(getString(R.string.ele_etc_got_it));
        dialog.setCancelStr(getString(R.string.ele_etc_use_coupon));
        dialog.setOnConfirmClickListener(new TrainCertificationConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancle() {
                useCouponToUnlock();
            }
        });
        dialog.show(getSupportFragmentManager(), "TipDialog");
    }

    /**
     * The coupon page receives the train id, object type "train" and the training title. Its base
     * link depends on whether the mutual frame is initialised.
     */
    private void useCouponToUnlock(){
        StringBuilder url;
        if (TrainLaunchUtil.isMutualFrameInit()) {
            url = new StringBuilder("cmp://com.nd.hy.elearning/ecoupon/")
                    .append("available")
                    .append("?object_id=").append(mTrainId)
                    .append("&object_type=").append("train")
                    .append("&object_name=").append(mTrainInfoIntro.getTitle());
        } else {
            url = new StringBuilder("cmp://com.nd.sdp.component.elearning-coin-certificate/")
                    .append("available")
                    .append("?object_id=").append(mTrainId)
                    .append("&object_type=").append("train")
                    .append("&object_name=").append(mTrainInfoIntro.getTitle());
        }

        TrainGoPageUtil.goPage(this,url.toString());
    }

    @ReceiveEvents(name = "COIN_UNLOCK_SECCESS")
    private void unlockSucess(){
        // Only shows a message; the page state is refreshed by the next resume.
        showMessage(getString(R.string.ele_etc_train_unlock_success));
    }

    @Override
    public void onItemClick(int id) {
        if (id == R.id.ele_etc_item_menu_collect) {
            collectTrain();

        } else if (id == R.id.ele_etc_item_menu_evaluation) {
            //埋点
            BuriedPointUtils.buryPoint(this, "edu_apptra_trahomepage_evaluation_click",null,null,null,null);
            Bundle args = new Bundle();
            args.putString("target_id", mTrainId);
            args.putString("custom_id", mTrainId);
            args.putString("custom_type", "auxo-train");
            // Reads the comment flag saveState stored, from the file name checkSp uses, so the
            // evaluation page knows whether the user may comment.
            SharedPreferences sp = getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManagerUtil.getUserId() + mTrainId, MODE_PRIVATE);
            EleEvaluationConfig.getInstance().setCanUserEvaluate(sp.getBoolean(SP_CACHE_USER_CAN_COMMENT,false));
            ContainerActivity.start(this, MenuFragmentTag.EvaluationFragment, args);
            TrainAnalysisUtil.ele2TrainEvacheck(this);
        } else if (id == R.id.ele_etc_item_menu_rank) {
            // The rank item does nothing until a rank link has been built in
            // populateOtherMenuView.
            if(!StringUtils.isEmpty(mRankCmp)){
                TrainGoPageUtil.goPageWithContext(this, mRankCmp);
                //埋点
                BuriedPointUtils.buryPoint(this, "edu_apptra_trahomepage_list_click",null,null,null,null);
                TrainAnalysisUtil.ele2TrainTop(this);
            }
        }
    }

    @Override
    public void onBtnClick() {
        // Guests only see the login warning, matching the start label showButtonState gives them.
        if(!UcManagerUtil.isUserLogin()){
            TrainLoginUtil.showLoginWarnDialog(this, getSupportFragmentManager());
            return;
        }
        int trainStatus = mTrainInfoIntro.getTrainStatus();
        if(trainStatus == 1800){
            //埋点
            BuriedPointUtils.buryPoint(this, "edu_apptra_couhomepage_entering_load",null,null,null,null);
            goChooseCoursePage();
        } else if (trainStatus == 1001
                || trainStatus == 1002 || trainStatus == 1003) {
            // Without loaded progress the tap is ignored, since neither the last course nor the
            // registration status is known.
            if(mTrainProgress==null){
                return;
            }
            // A training without registration (registType 0) whose progress shows status -1 is
            // enrolled in the background. The tap still continues to study without waiting for
            // that request.
            if(mTrainInfoIntro.getRegistType()==0&&mTrainProgress.getRegistStatus()==-1){
                autoEnroll();
            }
            // Status 1002 or 1003 with a last course id resumes that course; for example, status
            // 1003 with last course "c9" opens c9. Status 1001, or no last course, starts the
            // first course of the loaded list.
            if (trainStatus != 1001 && !TextUtils.isEmpty(mTrainProgress.getLastStudyCourseId())) {
                TrainAnalyticsUtil.studyContinue(mTrainId);
                BuriedPointUtils.buryPoint(this, "edu_apptra_trahomepage_continuelearning_click",null,null,null,null);
                goToCourseStudyActivity(mTrainProgress.getLastStudyCourseId(), mTrainProgress.getLastStudyCourseIdSource());
            } else {
                if(mTrainCourseList!=null&&mTrainCourseList.size()!=0){
                    TrainAnalyticsUtil.studyStart(mTrainId);
                    BuriedPointUtils.buryPoint(this, "edu_apptra_trahomepage_learning_click",null,null,null,null);
                    TrainCourse course = mTrainCourseList.get(0);
                    if (course != null) {
                        goToCourseStudyActivity(course.getCourseId(), course.getSource());
                    }
                }else {
                    showMessage(getString(R.string.ele_etc_train_no_course));
                }
            }
            TrainAnalysisUtil.ele2TrainRecord(this,mTvGoCoursePick.getText().toString());
        } else if(trainStatus == 1700){
            // Criteria 1 goes straight to the coupon page. Criteria 3 first requires the
            // pre-trains to be done, by unlock info pre-train status, and otherwise shows the tip.
            // Criteria 2 offers the coupon from a tip dialog.
            if(mTrainInfoIntro.getUnlockCriteria()==1){
                useCouponToUnlock();
            }else if(mTrainInfoIntro.getUnlockCriteria()==3){
                if(mUnlockInfo.getPreTrainStatus()==0){
                    showPreTrainUnDoneTip();
                }else {
                    useCouponToUnlock();
                }
            }else if(mTrainInfoIntro.getUnlockCriteria()==2){
                showUseCouponTip();
            }
            TrainAnalysisUtil.ele2TrainUnlock(this);
        } else {
            // Every other status, such as 1020 and 1030, opens the enroll page.
            onClickEnroll();
        }
    }


    /**
     * 报名
     *
     */
    private void onClickEnroll(){
        //埋点
        TrainAnalysisUtil.ele2TrainApply(this);
        BuriedPointUtils.buryPoint(this, "edu_apptra_trahomepage_apply_click",null,null,null,null);
        starEnrollActivity(mTrainId);
    }

    private void starEnrollActivity(String unitId){
        StringBuilder url;
        // The enroll link is built on the launcher's base URL when the mutual frame is
        // initialised, and on the enroll component otherwise; both pass the train id as unit_id.
        if (TrainLaunchUtil.isMutualFrameInit()) {
            url = new StringBuilder(TrainLaunchUtil.getComponentUrlBase())
                    .append("enroll")
                    .append("?unit_id=").append(unitId);

        } else {
            url = new StringBuilder("cmp://com.nd.sdp.component.elearn-enroll/")
                    .append("enroll")
                    .append("?unit_id=").append(unitId);
        }
        TrainGoPageUtil.goPage(this,url.toString());
    }

    /**
     * On success it updates the local progress and status without reloading. The new status is
     * 1800 when the training uses course selection and 1001 otherwise, and the button and both
     * menus are redrawn. Failures are ignored.
     */
    public void autoEnroll() {
        getDataLayer().getmTrainCertificationService()
                .trainInfoEnroll(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        mTrainProgress.setRegistStatus(2);
                        checkSpEditor();
                        editor.putBoolean("is_train_enroll", true);
                        editor.commit();
                        if(mTrainInfoIntro.getSelectCourseConfig()==1){
                            mTrainInfoIntro.setTrainStatus(1800);
                        }else {
                            mTrainInfoIntro.setTrainStatus(1001);
                        }
                        showButtonState();
                        initHeaderMenuPopWindow(mModuleSettings);
                        populateOtherMenuView(mModuleSettings);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
    /**
     * Keys inside the per-user, per-train preferences file that this page writes in
     * getTrainInfoItem, getTrainInfoProgress, saveState and showChooseStatus.
     */
    private static final String SP_CACHE_HAS_SHOW_EXAM_COUNT = "has_show_exam_count";
    private static final String CACHE_UNLOCK_CRITERIA="unlock_criteria";
    private static final String SP_CACHE_USER_CAN_COMMENT ="user_can_comment";
    private static final String SP_CACHE_STATUS= "user_train_study_status";
    private static final String SP_CACHE_REGIST_TYPE= "user_train_regist_type";
    private static final String SP_CACHE_IS_ACCESSED= "user_train_is_accessed";
    private static final String SP_CACHE_ENROLL_START_TIME="ENROLL_START_TIME";
    private static final String SP_CACHE_STUDY_START_TIME="STUDY_START_TIME";
    private static final String SP_CACHE_CAPTION="select_course_caption";
    private static final String SP_CACHE_IS_NEED_CHOOSE_COURSE="IS_NEED_CHOOSE_COURSE";
    private static final String SP_CACHE_DEMAND_OPTION_HOUR="demand_option_hour";
    private static final String SP_CACHE_FINISH_OPTION_HOUR="finish_option_hour";
    private static final String SP_CACHE_FINISH_REQUIRE_HOUR="finish_require_hour";
    private static final String SP_CACHE_TRAIN_TITLE="train_title";

   /**
    * The file name joins "SP_CACHE_FINISH_HOUR", the user id and the train id, so each user and
    * training gets its own file. It is opened once per page instance.
    */
   private void checkSp() {
        if (sp == null) {
            sp = getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManagerUtil.getUserId() + mTrainId, MODE_PRIVATE);
        }
    }
    private void checkSpEditor() {
        checkSp();
        if (editor == null) {
            editor = sp.edit();
        }
    }

    /**
     * 获取课程列表信息
     */
    private void loadCourses() {
        // Runs in parallel with the intro request. The result may arrive before or after the
        // catalog tab exists, which is why notifyCourseList is also called from showButtonState.
        getDataLayer().getmTrainCertificationService()
                .getTrainUserCourses(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourseList) {
                        mTrainCourseList = trainCourseList;
                        notifyCourseList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getUserCourses fail " + throwable.getMessage());
                    }
                });
    }

    /**
     * The list is pushed only when the catalog tab exists; initTabFragment pushes it when the tab
     * is created.
     */
    private void notifyCourseList() {
        if (mCourseCatalogFragment != null) {
            mCourseCatalogFragment.setTrainCourseList(mTrainCourseList);
        }
    }

    /**
     * Asks the enroll button already in the bar to reload, tagging the event with this train as
     * unit id and with this page's hash code.
     */
    private void refreshEnrollBtn() {
        MapScriptable event = new MapScriptable();
        event.put(KEY_ELENROLL_UNIT_ID, mTrainId);
        event.put(KEY_ELENROLL_TARGET_HASHCODE, hashCode());
        AppFactory.instance().triggerEvent(this, ELENROLL_ENROLL_REFRESH, event);
    }

    @Override
    public void onClick(int type) {
        switch (type) {
            case 2:
                collectTrain();
                break;
            case 1:
                if (UcManagerUtil.isUserLogin()) {
                    //埋点
                    BuriedPointUtils.buryPoint(this, "edu_apptra_trahomepage_share_click",null,null,null,null);
                    shareTraining();
                } else {
                    TrainLoginUtil.showLoginWarnDialog(this, getSupportFragmentManager());
                }
                break;
            case 4:
                quitLearning();
                break;
            case 5:
                viewVoucher();
                break;
            case 6:
                scanningQr();
                break;
            case 8:
                PayUtil.gotoCartActivity(this);
                break;
            case 7:
                CmpHelper.toFeedback(this, mTrainId, mTrainTitle);
                break;
            case 0:
                if (UcManagerUtil.isUserLogin()) {
                    goChooseCoursePage();

                    //埋点
                    BuriedPointUtils.buryPoint(this, "edu_apptra_couhomepage_entering_click",null,null,null,null);
                    TrainAnalysisUtil.ele2TrainCoursemgr(this,getString(R.string.ele_etc_choose_course_manage));
                } else {
                    TrainLoginUtil.showLoginWarnDialog(this, getSupportFragmentManager());
                }
                break;
            default:
                break;
        }

        mHeaderMenuPopupWindow.dismiss();
    }

    /**
     * 收藏
     * 添加到队列中
     */
    private void collectTrain() {
        if (UcManagerUtil.isUserLogin()) {
            if (mTrainInfoIntro == null) {
                return;
            }
            SourceInfo sourceInfo = mTrainInfoIntro.getSourceInfo();

            if (sourceInfo != null) {
                boolean isCollect = sourceInfo.isfav();

                if (isCollect) {
                    try {
                        if (shouldPutCollectionQueue()) {
                            mCollectionQueue.clear();
                            mCollectionQueue.put(isCollect);
                            changeCollectMenuState(false);
                            sourceInfo.setIsfav(false);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (shouldPutCollectionQueue()) {
                            mCollectionQueue.clear();
                            mCollectionQueue.put(isCollect);
                            changeCollectMenuState(true);
                            sourceInfo.setIsfav(true);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Starts the background consumer on the first tap; later calls return at once
                // while mIsStart is set.
                startCollectionConsumer();
            }
        } else {
            TrainLoginUtil.showLoginWarnDialog(this, getSupportFragmentManager());
        }
    }

    /**
     * Returns false and shows the too-frequent message once CAPACITY entries are waiting;
     * otherwise true.
     */
    private boolean shouldPutCollectionQueue() {
        boolean flag = false;
        if (mCollectionQueue.size() < CAPACITY) {
            flag = true;
        } else {
            showMessage(getResources().getString(R.string.ele_etc_operate_too_frequent));
            flag = false;
        }
        return flag;
    }

    /**
     * True while the consumer loop is subscribed; reset only by its error callback, so a later tap
     * starts a new one.
     */
    private boolean mIsStart;
    /**
     * The last favorite state confirmed by the server, seeded by the intro load and updated by the
     * consumer after a successful call. A queued value is sent only when it equals this value.
     */
    private boolean mLastIsFav = false;
    /**
     * Hands taps from the main thread to the consumer thread. collectTrain clears it before each
     * put, so normally one entry waits.
     */
    private ArrayBlockingQueue<Boolean> mCollectionQueue = new ArrayBlockingQueue<>(CAPACITY);

    private void startCollectionConsumer() {
        if (!mIsStart) {
            mIsStart = true;
            // This runs on its own thread as a loop that blocks on the queue until unsubscribed. Each take
            // produces at most one CollectionResult for the main thread.
            Subscription subscription = Observable.create(new Observable.OnSubscribe<CollectionResult>() {
                @Override
                public void call(Subscriber<? super CollectionResult> subscriber) {
                    ResultEntry resultEntry;
                    while (!subscriber.isUnsubscribed()) {
                        Boolean isCollect = null;
                        try {
                            // take() blocks until a tap arrives. If the thread is interrupted,
                            // the loop ends.
                            isCollect = mCollectionQueue.take();
                        } catch (InterruptedException e) {
                            Log.d(TAG, e.toString());
                            return;
                        }
                        // A value that no longer matches the confirmed server state stands for a
                        // tap already undone by a later one, so it is dropped without a request.
                        if (isCollect == null || mLastIsFav != isCollect) {
                            continue;
                        }
                        // When offline, no request is made and a failure result is emitted, so the
                        // main thread rolls the menu back.
                        if (NetUtil.isNetworkAvailable(AppContextUtil.getContext())) {
                            try {
                                resultEntry = null;
                                // Removal goes through the collection component's synchronous
                                // delete event using the stored fav id. The first answer's fav_id,
                                // error and result fill the entry.
                                if (isCollect) {
                                    resultEntry = new ResultEntry();
                                    SourceInfo sourceInfo = mTrainInfoIntro.getSourceInfo();
                                    MapScriptable scriptable = new MapScriptable();
                                    scriptable.put("fav_id", sourceInfo.getFavId());
                                    MapScriptable[] resultArr = AppFactory.instance().getIApfEvent().triggerEventSync(EleTrainCertificationTrainIntroActivity.this, "ele_collection_delete_event_sync", scriptable);
                                    if (resultArr != null && resultArr.length != 0) {
                                        MapScriptable result = resultArr[0];
                                        resultEntry.setCollectionId((long) result.get("fav_id"));
                                        resultEntry.setMessage((String) result.get("error"));
                                        resultEntry.setSuccess((boolean) result.get("result"));
                                    }

                                    if (resultEntry != null && resultEntry.isSuccess()) {
                                        mLastIsFav = false;
                                    }
                                } else {
                                    //埋点
                                    TrainAnalysisUtil.ele2TrainCollect(AppContextUtil.getContext(),getString(R.string.ele_etc_collect));
                                    String imgUrl;
                                    if (TextUtils.isEmpty(mTrainInfoIntro.getCoverUrl())) {
                                        // When the training has no cover, a fixed fallback image
                                        // URL is sent instead.
                                        imgUrl = "http://images.example/s/p/1/0e3bccf4b3a344fa9eeeb69dbd307021.png";
                                    } else {
                                        imgUrl = mTrainInfoIntro.getCoverUrl();
                                    }
                                    MapScriptable scriptable = new MapScriptable();
                                    scriptable.put("title", mTrainInfoIntro.getTitle());
                                    scriptable.put("icon", UcManagerUtil.getUserAvatar());
                                    scriptable.put("image_url", imgUrl);
                                    scriptable.put("source", "");
                                    // The source id joins a fixed prefix with the train id, and
                                    // the link opens this training's component URL.
                                    scriptable.put("source_id", "eLearning-e-train-" + mTrainId);
                                    scriptable.put("text", mTrainInfoIntro.getDescription());
                                    scriptable.put("content_type", "LINK");
                                    scriptable.put("link", TrainLaunchUtil.getTrainComponentUrl(mTrainId));
                                    TrainShareInfo trainShareInfo = mTrainInfoIntro.getTrainShareInfo();
                                    if (trainShareInfo != null) {
                                        scriptable.put("link_web", trainShareInfo.getWebUrl());
                                    }

                                    MapScriptable[] resultArr = AppFactory.instance().getIApfEvent().triggerEventSync(EleTrainCertificationTrainIntroActivity.this, "ele_collection_save_event_sync", scriptable);
                                    if (resultArr != null && resultArr.length != 0) {
                                        MapScriptable result = resultArr[0];
                                        resultEntry = new ResultEntry();
                                        resultEntry.setCollectionId((long) result.get("fav_id"));
                                        resultEntry.setMessage((String) result.get("error"));
                                        resultEntry.setSuccess((boolean) result.get("result"));
                                    }
                                    if (resultEntry != null && resultEntry.isSuccess()) {
                                        mLastIsFav = true;
                                        // The new fav id is kept on sourceInfo so a later removal
                                        // can send it.
                                        mTrainInfoIntro.getSourceInfo().setFavId(resultEntry.getCollectionId());
                                    }
                                }
                                subscriber.onNext(new CollectionResult(resultEntry, isCollect));
                            } catch (Exception e) {
                                resultEntry = new ResultEntry();
                                resultEntry.setSuccess(false);
                                subscriber.onNext(new CollectionResult(resultEntry, isCollect));
                            }
                        } else {
                            resultEntry = new ResultEntry();
                            resultEntry.setSuccess(false);
                            subscriber.onNext(new CollectionResult(resultEntry, isCollect));
                        }
                    }
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CollectionResult>() {
                        @Override
                        public void call(CollectionResult result) {
                            // isFav true means a removal was attempted. On failure the server
                            // message is shown and the optimistic flip is reversed on sourceInfo
                            // and the menu.
                            if (result != null) {
                                if (result.isFav) {
                                    if (result.resultEntry.isSuccess()) {
                                        showMessage(getString(R.string.ele_etc_train_uncollecte_success));
                                    } else {
                                        showMessage(result.resultEntry.getMessage());
                                        mTrainInfoIntro.getSourceInfo().setIsfav(true);
                                        changeCollectMenuState(true);
                                    }
                                } else {
                                    if (result.resultEntry.isSuccess()) {
                                        showMessage(getString(R.string.ele_etc_train_collecte_success));
                                    } else {
                                        showMessage(result.resultEntry.getMessage());
                                        mTrainInfoIntro.getSourceInfo().setIsfav(false);
                                        changeCollectMenuState(false);
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // An error ends the consumer; clearing the flag lets the next tap
                            // start a new one.
                            mIsStart = false;
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Carries a consumer outcome to the main thread: the server entry and the queued value, where
     * true means a removal was attempted.
     */
    private class CollectionResult {
        private ResultEntry resultEntry;
        private boolean isFav;

        public CollectionResult(ResultEntry resultEntry, boolean isFav) {
            this.resultEntry = resultEntry;
            this.isFav = isFav;
        }
    }
}
