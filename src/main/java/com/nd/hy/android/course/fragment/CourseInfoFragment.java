/*
 * Shows a course's introduction tab: the title, resource counts, an HTML description in a WebView
 * that folds when taller than 500 pixels, the rating and classmate count, the suitable audience
 * and the unlock rules. Course data flows through observableCourse, which is fed by bindData (the
 * store's bound stream) and by requestData (a network fetch that can also save to the store). Only
 * non-network emissions redraw the screen. EventBus events, MethodBridge exports and the unlock
 * panel set flags that onReadyResume acts on later. refreshCourseInfo also writes two static
 * fields that other screens read through static getters, and refreshBgPlay stores background-play
 * switches in shared preferences.
 */
package com.nd.hy.android.course.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.activity.CourseUserActivity;
import com.nd.hy.android.course.utils.BackgroundPlayUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseEnrollUtil;
import com.nd.hy.android.course.utils.CourseInfoResolveUtil;
import com.nd.hy.android.course.utils.HtmlUtils;
import com.nd.hy.android.course.utils.MapPlatformUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.store.CourseInfoStore;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.KVInfoVo;
import com.nd.hy.android.platform.course.core.utils.BizViewUtil;
import com.nd.hy.android.platform.course.core.utils.CourseCoreAnalyticsUtil;
import com.nd.hy.android.platform.course.core.utils.MethodBridgeUtil;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements GoCourseListener so the unlock panel can flag a reload through goCourse, which takes
 * effect on the next resume.
 */
public class CourseInfoFragment extends BaseCourseFragment implements CourseUnlockInfo.GoCourseListener {

    /**
     * Height in pixels that the description WebView is clamped to when folded; content measured at
     * or below it never gets a fold toggle.
     */
    private static final int INDRO_AREA_DEFAULT_HEIGHT = 500;

    private static final String TAG = "CourseInfoFragment";

    private static final int BACKGROUND_COURSEID_LIS_OLATION = 0;

    /**
     * Config key read in refreshBgPlay; its value is a comma-separated list of course ids, where
     * "*" as the first entry enables background play for all courses.
     */
    private static final String BACKGROUND_COURSEID_LIS_KEY = "video_background_courseid_list";

    private static final String COURSE_ID = "course_id";

    private static final String NEED_REQUEST_FROM_NET = "NEED_REQUEST_FROM_NET";

    /**
     * User id the data was bound for; onReadyResume compares it with the current login to detect
     * an account switch.
     */
    @Restore
    private String mUserId = "";

    @Restore(COURSE_ID)
    private String courseId;

    private LinearLayout mContentLayout;

    private TextView mMessageCount;
    private TextView mAccessCount;
    private TextView mTvSuitableCrowd;
    private TextView mCourseTitle;
    private TextView mResourceCountTv;
    private WebView mWvCourseInfo;
    private RatingBar mRatingBar;
    private TextView mRatingScore;
    private LinearLayout mLlAccessCount;
    private LinearLayout mLlSuitableCrowd;
    private LinearLayout mLlCourseAppraise;
    private LinearLayout mLlCourseAppraiseAccess;
    private FrameLayout mFlPlaceHolderOne;
    private FrameLayout mFlCourseUnlock;
    private SwipeRefreshLayout srlMainRefresh;
    /**
     * Becomes true once a local emission has drawn the content; after that, network errors are
     * only logged and no longer replace the content with the error view.
     */
    private boolean isCourseShowed;
    private FrameLayout mFlStateView;
    private StateViewManager mStateViewManager;
    private CourseInfo mCourseInfo;
    //课程更新标识(等待报名回来的观察者)
    @Restore
    private boolean isGoCourse;
    /**
     * Set after the first afterCreate; while it is true, later afterCreate calls skip the optional
     * initial network request.
     */
    @Restore
    private boolean isFirstCreat;
    /**
     * Set by the course_refresh_platform_catalog event and consumed in onReadyResume.
     */
    @Restore
    private boolean isRefreshCatalog;
    private MapScriptable ctfResult[];
    private boolean hasRequestCertificate;
    private TextView mTvFold;
    /**
     * mNeedFold is set once by the layout listener, mIntroContentHeight keeps the full measured
     * height for unfolding, and mIsFold holds the current toggle state.
     */
    private boolean mNeedFold;
    private int mIntroContentHeight;
    private boolean mIsFold;

    /**
     * When true, the first afterCreate also fetches from the network with isSaveDb false.
     */
    @Restore(NEED_REQUEST_FROM_NET)
    private boolean mNeedRequestFromNet;

    /**
     * Static, so it is shared by every instance; reset to true in onDestroyView and recomputed
     * from each drawn course.
     */
    private static boolean sQaCanReply = true;

    private static String sUnLearnTip = "";

    /**
     * Set by explicit refresh requests and cleared only when a local emission draws content; while
     * it is true, every onReadyResume issues another network fetch.
     */
    private boolean isNeedRefresh;

    /**
     * Holds every course subscription; cleared on a user switch and unsubscribed for good in
     * onDestroy.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Builds the tab descriptor the host uses to create this fragment; the course id goes into the
     * arguments under COURSE_ID.
     */
    public static StudyTabItem createTabItem(String courseId) {
        Bundle args = new Bundle();
        args.putSerializable(COURSE_ID, courseId);
        StudyTabItem tabItem = new StudyTabItem();
        tabItem.setArguments(args);
        tabItem.setFragmentClazz(CourseInfoFragment.class);
        tabItem.setTitleResId(R.string.course_str_course_introduce);
        tabItem.setType(0);
        return tabItem;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_info;
    }

    /**
     * findView must run first because initListener, initView and bindData all use the views it
     * fills in; bindData then subscribes to stored data before any network request.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Reset so that a network error can still show the error view until this view has drawn
        // content.
        isCourseShowed = false;
        mUserId = UCManagerUtil.getUserId();
        findView();
        initListener();
        initView();
        bindData();

        // The network request, if any, runs only on the first creation, so view recreation relies
        // on the bound store stream alone.
        if (!isFirstCreat) {
            if (mNeedRequestFromNet) {
                requestData(false, false);
            }
            isFirstCreat = true;
        }
    }

    /**
     * Removes the MethodBridge exports and restores the static defaults, so other screens do not
     * read this course's reply permission or tip after the view is gone.
     */
    @Override
    public void onDestroyView() {
        unRegister();
        sQaCanReply = true;
        sUnLearnTip = "";
        super.onDestroyView();
    }

    /**
     * An RxJava 1 CompositeSubscription that has been unsubscribed unsubscribes anything added
     * later, so no course subscription can outlive the fragment.
     */
    @Override
    public void onDestroy() {
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Re-registers the exported methods, then handles a login change and any flags that were set
     * while the fragment was paused.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        register();
        String changeUserId = UCManagerUtil.getUserId();
        // If another account logged in meanwhile, drops the old subscriptions and rebinds;
        // bindData reads the user id at subscription time, so the new stream is for the new user.
        if (!changeUserId.equals(mUserId)) {
            mUserId = changeUserId;
            mSubscriptions.clear();
            bindData();
            EventBus.postEvent("ele_qa_login_success_and_refresh_data"); // 登录事件
        }
        // Set through goCourse by the unlock panel; the reload happens here rather than in the
        // callback.
        if (isGoCourse) {
            requestData();
            isGoCourse = false;
        }
        if (isRefreshCatalog) {
            refreshCatalog();
            isRefreshCatalog = false;
        }
        // Still true when no local emission has drawn since the last explicit request, so the
        // fetch is retried on every resume.
        if (isNeedRefresh) {
            requestData(false, true);
        }
    }

    /**
     * A sticky event; clearing it stops redelivery, and the catalog refresh itself waits until the
     * next onReadyResume.
     */
    @ReceiveEvents(name = "course_refresh_platform_catalog")
    public void courseRefreshCatalog() {
        isRefreshCatalog = true;
        EventBus.clearStickyEvents("course_refresh_platform_catalog");
    }

    private void refreshCatalog() {
        MethodBridgeUtil.refreshCatalog();
    }

    private void register() {
        MethodBridge.registerAnnotatedClass(this);
    }

    private void unRegister() {
        MethodBridge.unregisterAnnotatedClass(this);
    }

    private void findView() {
        srlMainRefresh = findViewCall(R.id.srl_course_main_refresh);
        mResourceCountTv = findViewCall(R.id.tv_course_intro_include_content);
        mWvCourseInfo = findViewCall(R.id.wv_course_info);
        mCourseTitle = findViewCall(R.id.tv_course_course_title);
        mRatingBar = findViewCall(R.id.rb_course_rating_bar);
        mRatingScore = findViewCall(R.id.tv_course_rating_score);
        mMessageCount = findViewCall(R.id.tv_course_message_num);
        mLlAccessCount = findViewCall(R.id.ll_course_available_access_count);
        mAccessCount = findViewCall(R.id.tv_course_available_access_count);
        mLlSuitableCrowd = findViewCall(R.id.ll_course_suitable_crowd);
        mTvSuitableCrowd = findViewCall(R.id.tv_course_suitable_crowd);
        mFlCourseUnlock = findViewCall(R.id.fl_course_unlock);
        mLlCourseAppraiseAccess = findViewCall(R.id.ll_course_appraise_access);
        mLlCourseAppraise = findViewCall(R.id.ll_course_appraise);
        mFlPlaceHolderOne = findViewCall(R.id.fl_placeholder_1);
        mTvFold = findViewCall(R.id.tv_fold);
    }

    private void initListener() {
        mLlCourseAppraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAppraise();
            }
        });

        mLlAccessCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCourseUserActivity();
            }
        });

        srlMainRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        mTvFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFold(!mIsFold);
            }
        });
        // Fires on every layout pass; the guard lets only the first pass that measures the WebView
        // above 500 enable folding. For example, a 1200-pixel description stores 1200, shows the
        // toggle and folds to 500, and later passes return because mNeedFold stays true.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mNeedFold || mWvCourseInfo.getMeasuredHeight() <= INDRO_AREA_DEFAULT_HEIGHT) {
                    return;
                }
                mNeedFold = true;
                mIntroContentHeight = mWvCourseInfo.getMeasuredHeight();
                mTvFold.setVisibility(View.VISIBLE);
                setFold(true);
            }
        });
    }

    /**
     * Edits the WebView's existing layout params in place, so the parent must be asked to lay out
     * again for the new height to apply.
     */
    private void setFold(boolean isFold) {
        mIsFold = isFold;
        ViewGroup.LayoutParams layoutParams = mWvCourseInfo.getLayoutParams();
        if (isFold) {
            layoutParams.height = INDRO_AREA_DEFAULT_HEIGHT;
            mTvFold.setText(R.string.ele_course_intro_unfold);
        } else {
            layoutParams.height = mIntroContentHeight;
            mTvFold.setText(R.string.ele_course_intro_fold);
        }
        mWvCourseInfo.getParent().requestLayout();
    }

    /**
     * defer postpones the store lookup and the user id read until subscription, which
     * observableCourse runs on the io scheduler; isNetwork is false, so these emissions draw the
     * screen.
     */
    private void bindData() {
        observableCourse(Observable.defer(new Func0<Observable<CourseInfo>>() {
            @Override
            public Observable<CourseInfo> call() {
                return CourseInfoStore.get(courseId, UCManagerUtil.getUserId()).bind();
            }
        }), false, isCourseShowed);
    }


    /**
     * Called by name through MethodBridge only while registered (from onReadyResume until
     * onDestroyView); it passes enrollStatusChange true to the store fetch.
     */
    @ExportMethod(name = "com.nd.hy.android.course.fragment.CourseInfoFragment.refreshEnrollStatus")
    private void refreshEnrollStatus() {
        isNeedRefresh = true;
        requestData(true, true);
    }


    /**
     * Exported counterpart used by other components to force a network fetch that saves to the
     * store.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCourseInfo")
    private void requestData() {
        isNeedRefresh = true;
        requestData(false, true);
    }

    /**
     * Network emissions only update mCourseInfo and stop the spinner, and the redraw comes from
     * non-network emissions; each call also rechecks the background-play setting.
     */
    private void requestData(boolean enrollStatusChange, boolean isSaveDb) {
        observableCourse(CourseInfoStore.get(courseId, UCManagerUtil.getUserId(), enrollStatusChange, isSaveDb).network(), true, isCourseShowed);
        refreshBgPlay();
    }

    //此逻辑在RequestCourseInfo的行为方法下实现, 每次进入详情都会查询KV
    private void refreshBgPlay() {
        // Reads the config synchronously inside defer. For example, value "c1,c2" with courseId
        // "c2" stores c2=true and posts true; value "*" sets the open-all flag instead; a null
        // result or an empty value clears the open-all flag and posts false.
        Observable.defer(new Func0<Observable<KVInfoVo>>() {
            @Override
            public Observable<KVInfoVo> call() {
                KVInfoVo kVInfoVo = ElearningConfigs.getSyncRecommendKvs(BACKGROUND_COURSEID_LIS_KEY, BACKGROUND_COURSEID_LIS_OLATION);
                return Observable.just(kVInfoVo);
            }
        }).compose(this.<KVInfoVo>applyIoSchedulers()).subscribe(new Action1<KVInfoVo>() {
            @Override
            public void call(KVInfoVo kVInfoVo) {
                boolean isBackground = false;
                boolean isOpenAll = false;
                if (kVInfoVo != null) {
                    String value = kVInfoVo.getValue();
                    if (!StringUtil.isEmpty(value)) {
                        String[] courseIds = value.split(",");
                        isOpenAll = isOpenAllBackground(courseIds);
                        if (!isOpenAll) {
                            isBackground = saveBackgroundCourseId(courseIds);
                        }
                    }
                }
                SharedPreferencesUtil openAllUtil = BackgroundPlayUtil.getOpenAllUtil(getContext());
                if (isOpenAll) {
                    openAllUtil.putBoolean("ALL_VIDEO_BACKGROUND_OPEN_KEY", true);
                    EventBus.postEvent("com.nd.sdp.android.e-course.setBackgroundPlay", true);
                } else {
                    openAllUtil.putBoolean("ALL_VIDEO_BACKGROUND_OPEN_KEY", false);
                    SharedPreferencesUtil backgroundUtil = BackgroundPlayUtil.getBackgroundUtil(getContext());
                    if (isBackground) {
                        backgroundUtil.putBoolean(courseId, true);
                    } else if (backgroundUtil.contains(courseId)) {
                        backgroundUtil.putBoolean(courseId, false);
                    }
                    EventBus.postEvent("com.nd.sdp.android.e-course.setBackgroundPlay", isBackground);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.w(TAG, "requestData error", throwable);
            }
        });
    }

    /**
     * Only checks membership and writes nothing: it returns true when courseId equals an entry
     * exactly, with no trimming, so "c1, c2" yields " c2" and does not match "c2".
     */
    private boolean saveBackgroundCourseId(String[] courseIds) {
        if (courseIds != null) {
            int length = courseIds.length;
            for (int i = 0; i < length; i++) {
                if (courseIds[i].equals(courseId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only the first entry is checked, so "*,c1" opens all courses but "c1,*" does not; splitting
     * a non-empty value always gives at least one entry.
     */
    private boolean isOpenAllBackground(String[] courseIds) {
        boolean open = false;
        if (courseIds != null) {
            int length = courseIds.length;
            if (length > 0) {
                if (courseIds[0].equals("*")) {
                    open = true;
                }
            }
        }
        return open;
    }

    /**
     * Starts with everything hidden and the loading state shown; showContent reveals the layout
     * when the first course is drawn.
     */
    private void initView() {
        srlMainRefresh.setColorSchemeResources(R.color.ele_cs_refresh_color_scheme);
        srlMainRefresh.setVisibility(View.GONE);
        mLlSuitableCrowd.setVisibility(View.GONE);
        mLlCourseAppraiseAccess.setVisibility(View.GONE);
        mLlCourseAppraise.setVisibility(View.GONE);
        mLlAccessCount.setVisibility(View.GONE);
        WebSettings settings = mWvCourseInfo.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWvCourseInfo.setHorizontalScrollBarEnabled(false);
        mWvCourseInfo.setVerticalScrollBarEnabled(false);
        mWvCourseInfo.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Returning true after loadUrl keeps links clicked in the description inside this
            // WebView instead of handing them to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        mContentLayout = findViewCall(R.id.ll_course_main_content);

        mFlStateView = findViewCall(R.id.fl_common_state);

        // Retry shows loading again and starts a saving network fetch, whose result is drawn
        // through the bound store stream.
        mStateViewManager = StateViewManager
                .in(mFlStateView)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        requestData();
                    }
                })
                .build();
        mStateViewManager.showLoading();
    }

    /**
     * Skips subscribing when the fragment is detached, and checks isAdded again in each callback
     * because results can arrive after detachment. The error view is used only for network errors
     * before any content has shown; errors from the local stream are just logged.
     */
    private void observableCourse(Observable<CourseInfo> obsevable, final boolean isNetwork, final boolean isCourseShowed) {
        if (!isAdded()) {
            return;
        }
        final Subscription subscription = obsevable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseInfo>() {
                    @Override
                    public void call(CourseInfo courseInfo) {
                        if (!isAdded()) {
                            return;
                        }
                        // Assigned before the null check, so a null emission clears mCourseInfo
                        // and the appraise and classmate clicks then do nothing.
                        mCourseInfo = courseInfo;
                        srlMainRefresh.setRefreshing(false);
                        if (courseInfo != null) {
                            if (!isNetwork) {
                                isNeedRefresh = false;
                                showContent();
                                refreshCourseInfo(courseInfo);
                                CourseInfoFragment.this.isCourseShowed = true;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "observableCourse error", throwable);
                        srlMainRefresh.setRefreshing(false);
                        if (isNetwork && !CourseInfoFragment.this.isCourseShowed) {
                            ErrorHandlerUtil.handlerErrorView(throwable, mStateViewManager);
                            mFlStateView.setVisibility(View.VISIBLE);
                            mContentLayout.setVisibility(View.GONE);
                        }
                    }
                });
        // Tracked so that a user switch or onDestroy can cancel the subscription.
        mSubscriptions.add(subscription);
    }

    /**
     * Draws a course: it updates the shared reply state and evaluation permission, then the title,
     * counts, description, module rows, audience and unlock panel.
     */
    private void refreshCourseInfo(CourseInfo courseInfo) {

        Boolean isAccessed = courseInfo.getIsAccessed();
        int unLockType = courseInfo.getUnlockType();
        Boolean isPassAllObj = courseInfo.getPassAllPriorCourse();
        String periorTitle = MapPlatformUtil.getUnPriorTitle(courseInfo.getPriorCourses());
        int statusCode = courseInfo.getStatusCode();
        int registType = courseInfo.getCourseRegistType();

        // Stays null when the fragment is detached, so sUnLearnTip then becomes null rather than
        // the empty default.
        String unLearnTip = null;
        if (isAdded()) {
            unLearnTip = CourseEnrollUtil.getUnLearnTip(courseInfo.getId(), isAccessed, registType, statusCode, periorTitle, unLockType, isPassAllObj, false);
        }
        sQaCanReply = CourseInfoResolveUtil.isCanLearn(courseInfo);
        sUnLearnTip = unLearnTip;

        EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(courseInfo));
        // Posted sticky so that evaluation screens which subscribe later still receive the
        // refresh.
        EventBus.postEventSticky("ele_evaluation_login_success_and_refresh_data"); // 登录事件

        String courseTitle = courseInfo.getTitle();
        String userSuit = courseInfo.getUserSuit();
        String description = courseInfo.getDescription();
        mCourseTitle.setText(courseTitle);
        mResourceCountTv.setText(buildCourseLearnContent(courseInfo));
        if (StringUtil.isEmpty(description)) {
            // An empty description shows a placeholder string instead of a blank WebView.
            mWvCourseInfo.loadData(getString(R.string.course_description_empty), "text/html; charset=UTF-8", null);
        } else {
            // Adds an inline style so images scale to the WebView width; the replacement is
            // literal and case-sensitive, so "<IMG" tags keep their size.
            description = description.replace("<img", "<img style='max-width:100%;height:auto'");
            mWvCourseInfo.loadDataWithBaseURL(null, HtmlUtils.normalizeHtml(description), "text/html", "UTF-8", null);
        }
        refreshModulSetting(courseInfo);
        if (StringUtil.isEmpty(userSuit)) {
            mLlSuitableCrowd.setVisibility(View.GONE);
        } else {
            mLlSuitableCrowd.setVisibility(View.VISIBLE);
            mTvSuitableCrowd.setText(userSuit);
        }
        // The panel appears when the course is sequential or has a positive unlock type; it is
        // rebuilt on every draw so the old view never stacks under the new one.
        if (!courseInfo.getSequential() && !(courseInfo.getUnlockType() > 0)) {
            mFlCourseUnlock.setVisibility(View.GONE);
        } else {
            if (mFlCourseUnlock.getChildCount() > 0) {
                mFlCourseUnlock.removeAllViews();
            }
            CourseUnlockInfo courseDeblockInfo = new CourseUnlockInfo(getContext(), courseInfo);
            courseDeblockInfo.setGoCourseListener(this);
            mFlCourseUnlock.addView(courseDeblockInfo.getView());
            mFlCourseUnlock.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Appraise visibility comes from the biz view config and classmates from the "classmate"
     * module setting; the shared row is hidden when both are off.
     */
    private void refreshModulSetting(CourseInfo courseInfo) {
        List<CourseInfo.ModulSetting> modulSettings = courseInfo.getModulSettings();
        boolean isShowAppraise = BizViewUtil.evaluateEnabled(courseInfo.getBizViewConfig());
        boolean isShowAvailable = MapPlatformUtil.isModulSettingEnabled(modulSettings, "classmate");

        if (isShowAppraise || isShowAvailable) {
            mLlCourseAppraiseAccess.setVisibility(View.VISIBLE);
            if (isShowAppraise) {
                mLlCourseAppraise.setVisibility(View.VISIBLE);
                float avgStar = courseInfo.getAppraiseAvgStar();
                int totalNumber = courseInfo.getAppraiseTotalNumber();
                mRatingBar.setRating(avgStar);
                mRatingScore.setText(String.valueOf(avgStar));
                mMessageCount.setText(String.valueOf(totalNumber));
                // Gives accessibility services the score and comment count as one description.
                mLlCourseAppraise.setContentDescription(getString(R.string.ele_course_score_comment, avgStar, totalNumber));
            } else {
                mLlCourseAppraise.setVisibility(View.GONE);
            }

            if (isShowAvailable) {
                mLlAccessCount.setVisibility(View.VISIBLE);
                int accessCount = courseInfo.getAvailableAccessCount();
                mAccessCount.setText(String.valueOf(accessCount));
            } else {
                mLlAccessCount.setVisibility(View.GONE);
            }

        } else {
            mLlCourseAppraiseAccess.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the state layer for the content and lets the refresh layout be seen.
     */
    private void showContent() {
        srlMainRefresh.setVisibility(View.VISIBLE);
        mFlStateView.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        mStateViewManager.showContent();
    }


    /**
     * Appends a formatted piece for each non-zero count in the order video, document, exercise,
     * exam, url, vr, then removes the last character of the result, so the last character of each
     * format string acts as a separator that is dropped after the final piece.
     */
    private String buildCourseLearnContent(CourseInfo course) {
        int videoCount = course.getVideoCount();
        int docCount = course.getDocumentCount();
        int exerciseCount = course.getExerciseCount();
        int examCount = course.getExamCount();
        int vrCount = course.getVrCount();
        int urlCount = course.getUrlCount();

        StringBuilder sb = new StringBuilder();
        // The early return for all-zero counts also keeps deleteCharAt from running on an empty
        // builder.
        if (videoCount == 0 && docCount == 0 && exerciseCount == 0 && examCount == 0 && (vrCount == 0 & urlCount == 0)) {
            return getString(R.string.course_public_course_no_resource);
        }

        if (videoCount != 0) {
            sb.append(String.format(getString(R.string.course_intro_include_learn_video), videoCount));
        }
        if (docCount != 0) {
            sb.append(String.format(getString(R.string.course_intro_include_learn_doc), docCount));
        }
        if (exerciseCount != 0) {
            sb.append(String.format(getString(R.string.course_intro_include_learn_exercise), exerciseCount));
        }
        if (examCount != 0) {
            sb.append(String.format(getString(R.string.course_intro_include_learn_exame), examCount));
        }
        if (urlCount != 0) {
            sb.append(String.format(getString(R.string.course_intro_include_learn_url), urlCount));
        }
        if (vrCount != 0) {
            sb.append(String.format(getString(R.string.course_intro_include_learn_vr), vrCount));
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * The analytics call gets the fragment's courseId field, while the bundle uses the drawn
     * course's id through the local variable that shadows it.
     */
    private void goAppraise() {
        if (mCourseInfo != null) {
            CourseAnalyticsUtil.ele2CourseEvacheck();
            CourseCoreAnalyticsUtil.ele2CourseViewEvaluateClick(courseId);
            String courseId = mCourseInfo.getId();
            Bundle bundle = new Bundle();
            bundle.putString("target_id", courseId);
            bundle.putString("custom_id", courseId);
            bundle.putString("custom_type", "business_course");
            // Sets the permission again just before opening the screen, so it matches the course
            // currently shown.
            EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(mCourseInfo));
            ContainerActivity.start(getActivity(), MenuFragmentTag.EvaluationFragment, bundle);
        }
    }

    /**
     * Does nothing until a course has been received.
     */
    private void startCourseUserActivity() {
        if (mCourseInfo != null) {
            String courseId = mCourseInfo.getId();
            Context context = getActivity();
            Intent intent = new Intent(context, CourseUserActivity.class);
            intent.putExtra(COURSE_ID, courseId);
            context.startActivity(intent);
        }
    }

    public boolean isCourseShowed() {
        return isCourseShowed;
    }

    /**
     * Clears the sticky event so it is not redelivered, then asks the bridge to refresh the course
     * info.
     */
    @ReceiveEvents(name = "ele_qa_event_refresh_qa_list")
    private void refreshQaList() {
        EventBus.clearStickyEvents("ele_qa_event_refresh_qa_list");
        MethodBridgeUtil.refreshCourseInfo();
    }

    /**
     * Component updates always trigger a saving network fetch.
     */
    @ReceiveEvents(name = "notify_course_component_update")
    private void notifyCourseComponentUpdate() {
        requestData();
    }

    /**
     * Only sets a flag; onReadyResume performs the reload and clears it.
     */
    @Override
    public void goCourse() {
        isGoCourse = true;
    }

    /**
     * Reflects the last course drawn by any instance; true after onDestroyView.
     */
    public static boolean isQaCanReply() {
        return sQaCanReply;
    }

    /**
     * Tip from the last drawn course; empty after onDestroyView, or null if the course was drawn
     * while detached.
     */
    public static String getUnLearnTip() {
        return sUnLearnTip;
    }

}
