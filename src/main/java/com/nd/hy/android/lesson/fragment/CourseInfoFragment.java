/*
 * Renders the introduction tab of one course: title, rating and access counts, HTML description,
 * study time and place, pass conditions, study progress, lecturer list, price and enrollment
 * panels, and a recommended-course panel. Course data reaches observableCourse from two sources:
 * the local store binding started in bindData, and network loads issued by requestData. Each
 * rendering emission runs refreshCourseInfo, which branches on the business type and fills the
 * views. Reloads are triggered by pull-to-refresh, the error retry, EventBus events, MethodBridge
 * exported methods and flags checked in onReadyResume. Two static fields publish the Q&A reply
 * flag and the not-yet-learnable tip to other code, and both are reset when the fragment is
 * destroyed.
 */
package com.nd.hy.android.lesson.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.activity.CourseUserActivity;
import com.nd.hy.android.lesson.core.utils.BizViewUtil;
import com.nd.hy.android.lesson.core.utils.ComponentHelper;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.CourseEnrollUtil;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.core.utils.PayUtil;
import com.nd.hy.android.lesson.core.utils.TimeUtils;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.lesson.data.model.CourseConfigVo;
import com.nd.hy.android.lesson.data.model.CourseResourceSerializer;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;
import com.nd.hy.android.lesson.data.serializable.Resource;
import com.nd.hy.android.lesson.data.store.BusinessCourseStore;
import com.nd.hy.android.lesson.data.util.DisplayUtil;
import com.nd.hy.android.lesson.utils.CourseInfoResolveUtil;
import com.nd.hy.android.lesson.utils.CourseLaunchUtil;
import com.nd.hy.android.lesson.utils.HtmlUtils;
import com.nd.hy.android.lesson.utils.MapPlatformUtil;
import com.nd.hy.android.lesson.utils.StringUtil;
import com.nd.hy.android.lesson.utils.UCManagerUtil;
import com.nd.hy.android.lesson.widget.RingProgressBar;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.ReactContainerFragment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Receives goCourse callbacks from CourseUnlockInfo; the callback only sets a flag, and the reload
 * itself happens on the next onReadyResume.
 */
public class CourseInfoFragment extends BaseCourseFragment implements CourseUnlockInfo.GoCourseListener {

    private static final String TAG = "CourseInfoFragment";

    /**
     * 课程ＩＤ 编号
     */
    private static final String COURSE_ID = "course_id";

    /**
     * 用于保存课程是否需要从网络上获取数据
     */
    private static final String NEED_REQUEST_FROM_NET = "NEED_REQUEST_FROM_NET";


    @Restore(COURSE_ID)
    private String courseId;

    /**
     * 课程关联的文件数量
     */
    private TextView mResourceCountTv;

    /**
     * 课程资源：
     */
    private RelativeLayout mRlCourseResource;

    /**
     * 课程名字
     */
    private TextView mCourseTitle;

    /**
     * 展示评分的
     */
    private RatingBar mRatingBar;

    /**
     * 评分
     */
    private TextView mRatingScore;

    /**
     * 评论数量
     */
    private TextView mMessageCount;

    /**
     * 有效访问数是否显示
     */
    private LinearLayout mLlAccessCount;

    /**
     * 有效访问数
     */
    private TextView mAccessCount;

    /**
     * 适合人群
     */
    private RelativeLayout mLlSuitableCrowd;

    /**
     * 适合人群描述
     */
    private TextView mTvSuitableCrowd;

    /**
     * 课程评论模块外层的容器
     */
    private LinearLayout mLlCourseAppraiseAccess;

    /**
     * 课程评论是否显示
     */
    private LinearLayout mLlCourseAppraise;

    /**
     * Holds the lecturer view returned by the app event in refreshLecturerList; on later refreshes
     * its child tagged lecturer is replaced in place rather than duplicated.
     */
    private FrameLayout mFlPlaceHolderOne;

    /**
     * 课程时间
     */
    private RelativeLayout mLlCourseTime;

    /**
     * 课程时间内容
     */
    private TextView mTvCourseTime;

    /**
     * 课程地点
     */
    private RelativeLayout mLlCoursePlace;

    /**
     * 课程地点
     */
    private TextView mTvCoursePlace;

    /**
     * 合格条件
     */
    private RelativeLayout mRlCoursePass;

    /**
     * 合格条件内容
     */
    private TextView mTvCoursePass;

    /**
     * 可用时长
     */
    private RelativeLayout mLlCourseAvaliable;

    /**
     * 可用时长标题
     */
    private TextView mTvTitleCourseAvaliableTime;

    /**
     * 可用时长内容
     */
    private TextView mTvCourseAvaliableTime;

    /**
     * Id of the user whose data is currently bound; onReadyResume compares it with the current
     * login to detect a user switch and rebind.
     */
    @Restore
    private String mUserId = "";

    private SwipeRefreshLayout srlMainRefresh;

    /**
     * 介绍内容容器
     */
    private WebView mWvCourseInfo;

    /**
     * Last emitted course, assigned before any rendering; refreshPassWay, the click handlers,
     * showPayInfoView and refreshLecturerList read it, so it stays null until the first emission.
     */
    private CourseVo mCourseInfo;

    private StateViewManager mStateViewManager;

    private FrameLayout mFlStateView;

    private LinearLayout mContentLayout;

    /**
     * Full measured height of the description WebView, captured once when it first exceeds
     * INDRO_AREA_DEFAULT_HEIGHT; unfolding restores the view to this height.
     */
    private int mIntroContentHeight;

    /**
     * Current fold state; the fold text view toggles it through setDescriptionViewFold.
     */
    private boolean mIsFold;

    private TextView mTvFold;

    /**
     * Set once the description is found taller than the default height; it keeps the global layout
     * listener from folding again on later layout passes.
     */
    private boolean mNeedFold;

    /**
     * Holds only the pending adjacent-live refresh timer, so autoRefreshAdjacentLive can clear it
     * without cancelling course loads.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private TextView mTvProgress;
    private TextView mTvProgressPercent;
    private RingProgressBar mRpbProgress;

    /**
     * Holds course loads and the delayed recommend insertion; cleared on destroy and when the
     * logged-in user changes.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    private FrameLayout mFlDiscountInfoContainer;
    private FrameLayout mFlPriceContainer;
    private FrameLayout mFlPrice;
    private TextView mTvFree;
    private FrameLayout mFlDiscountAndVipContainer;
    private FrameLayout mFlEnrollInfoContainer;
    /**
     * Enrollment payload from the isShowPayInfo event; refreshPayInfoView reads its show-pay-info
     * flag and status tip from it. Null until that event arrives.
     */
    private MapScriptable mEnrollInfo;

    private View mViewRecommendCourseSeparator;
    private FrameLayout mFlRecommendCourseContainer;

    private MapScriptable[] ctfResult;
    private boolean hasRequestCertificate;

    /**
     * Set by goCourse and consumed in onReadyResume, which triggers one network reload and resets
     * the flag.
     */
    @Restore
    private boolean isGoCourse;

    /**
     * Set by the catalog refresh event and consumed in onReadyResume.
     */
    @Restore
    private boolean isRefreshCatalog;

    /**
     * Folded description height in pixels, since it is written straight into the layout params; it
     * is also the threshold above which folding is offered.
     */
    private static final int INDRO_AREA_DEFAULT_HEIGHT = 500;
    /**
     * 课程进度状态-未开始
     */
    public static final int PROGRESS_STATUS_NOTSTART = 0;
    /**
     * 课程进度状态-进行中
     */
    public static final int PROGRESS_STATUS_STUDYING = 1;
    /**
     * 课程进度状态-完成
     */
    public static final int PROGRESS_STATUS_COMPLETE = 2;
    /**
     * 课程进度状态-学时显示
     */
    public static final int PERIOD_DISPLAY_TYPE_TIMES = 0;
    /**
     * 课程进度状态-百分比显示
     */
    public static final int PERIOD_DISPLAY_TYPE_PERCENT = 1;
    /**
     * 课程进度状态-个数显示
     */
    public static final int PERIOD_DISPLAY_TYPE_AMOUNT = 2;

    /**
     * Set by the exported refresh methods. While true, every onReadyResume repeats a network load;
     * only a rendered emission in observableCourse clears it.
     */
    private boolean isNeedRefreshCourseInfo;

    /**
     * True once any course has been rendered; after that, network errors leave the shown content
     * in place instead of switching to the error view.
     */
    private boolean isCourseShowed;

    /**
     * Restored under NEED_REQUEST_FROM_NET; when false, onFirstCreate relies on the local store
     * binding alone.
     */
    @Restore(NEED_REQUEST_FROM_NET)
    private boolean mNeedRequestFromNet;

    /**
     * 用来决定是否给qa回答按钮监听事件
     */
    private static boolean sQaCanReply = true;

    /**
     * 未学习课程tip
     */
    private static String sUnLearnTip = "";

    private Class qaFragment;
    private Class noteFragment;

    public static StudyTabItem createTabItem(String courseId) {
        Bundle args = new Bundle();
        args.putSerializable(COURSE_ID, courseId);
        StudyTabItem tab = new StudyTabItem();
        tab.setArguments(args);
        tab.setFragmentClazz(CourseInfoFragment.class);
        tab.setTitleResId(R.string.e_lesson_str_course_introduce);
        tab.setType(0);
        return tab;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_course_info;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        // The order below matters: views are looked up first, then listeners and initial
        // visibility are set, then the local store is bound. An extra network load follows only
        // when the restored flag asks for it; with isEnrollChange false, observableCourse does not
        // render that network result itself.
        isCourseShowed = false;
        mUserId = UCManagerUtil.getUserId();
        findView();
        initListener();
        initView();
        bindData();
        if (mNeedRequestFromNet) {
            requestData(false, false);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels both subscription groups so their pending loads and timers stop. It then resets
        // the two statics so readers do not keep this course's values, and unregisters the
        // MethodBridge exports.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }

        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
        sQaCanReply = true;
        sUnLearnTip = "";
        unRegister();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onReadyResume() {
        // Registers the @ExportMethod methods with MethodBridge on each resume; only onDestroy
        // unregisters them. Deferred work then runs in a fixed order: user switch, go-course flag,
        // catalog flag, pending course-info refresh.
        super.onReadyResume();
        register();
        String changeUserId = UCManagerUtil.getUserId();

        // On a user switch, pending loads are dropped before rebinding, so results for the
        // previous user cannot render. The Q&A component is also told to reload.
        if (!changeUserId.equals(mUserId)) {
            mUserId = changeUserId;
            mSubscriptions.clear();
            bindData();
            EventBus.postEvent("ele_qa_login_success_and_refresh_data");
        }

        if (isGoCourse) {
            requestData(false, true);
            isGoCourse = false;
        }

        if (isRefreshCatalog) {
            refreshCatalog();
            isRefreshCatalog = false;
        }

        // The flag is not reset here; observableCourse clears it when a rendered emission arrives,
        // so a failed load is retried on each resume.
        if (isNeedRefreshCourseInfo) {
            requestData(false, true);
        }
    }

    @ReceiveEvents(name = "course_refresh_platform_catalog")
    public void courseRefreshCatalog() {
        // Only records the request and clears the sticky event so it is not delivered again; the
        // bridge refresh runs on the next onReadyResume.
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
        // Looks up every view used elsewhere, so it must run before initListener and initView.
        srlMainRefresh = findViewCall(R.id.srl_course_main_refresh);
        mResourceCountTv = findViewCall(R.id.tv_course_intro_include_content);
        mRlCourseResource = findViewCall(R.id.rl_course_resource);
        mWvCourseInfo = findViewCall(R.id.wv_course_info);
        mCourseTitle = findViewCall(R.id.tv_course_course_title);
        mRatingBar = findViewCall(R.id.rb_course_rating_bar);
        mRatingScore = findViewCall(R.id.tv_course_rating_score);
        mMessageCount = findViewCall(R.id.tv_course_message_num);
        mLlAccessCount = findViewCall(R.id.ll_course_available_access_count);
        mAccessCount = findViewCall(R.id.tv_course_available_access_count);
        mLlSuitableCrowd = findViewCall(R.id.ll_course_suitable_crowd);
        mTvSuitableCrowd = findViewCall(R.id.tv_course_suitable_crowd);
        mLlCourseAppraiseAccess = findViewCall(R.id.ll_course_appraise_access);
        mLlCourseAppraise = findViewCall(R.id.ll_course_appraise);
        mFlPlaceHolderOne = findViewCall(R.id.fl_placeholder_1);
        mLlCourseTime = findViewCall(R.id.ll_course_start_time);
        mTvCourseTime = findViewCall(R.id.tv_course_start_time);
        mLlCoursePlace = findViewCall(R.id.ll_course_place);
        mTvCoursePlace = findViewCall(R.id.tv_course_place);
        mRlCoursePass = findViewCall(R.id.rl_course_pass);
        mTvCoursePass = findViewCall(R.id.tv_course_intro_pass);
        mLlCourseAvaliable = findViewCall(R.id.ll_course_valid_time);
        mTvTitleCourseAvaliableTime = findViewCall(R.id.tv_title_valid_time);
        mTvCourseAvaliableTime = findViewCall(R.id.tv_course_valid_time);
        mTvFold = findViewCall(R.id.tv_fold);
        mRpbProgress = findViewCall(R.id.rpb_progress);
        mTvProgressPercent = findViewCall(R.id.tv_progress_percent);
        mTvProgress = findViewCall(R.id.tv_progress);

        mFlDiscountInfoContainer = findViewCall(R.id.fl_discount_info_container);
        mFlPriceContainer = findViewCall(R.id.fl_price_container);
        mFlPrice = findViewCall(R.id.fl_price);
        mTvFree = findViewCall(R.id.tv_free);
        mFlDiscountAndVipContainer = findViewCall(R.id.fl_discount_and_vip_container);
        mFlEnrollInfoContainer = findViewCall(R.id.fl_enroll_info_container);

        mViewRecommendCourseSeparator = findViewCall(R.id.view_recommend_course_separator);
        mFlRecommendCourseContainer = findViewCall(R.id.fl_recommend_course);

        mContentLayout = findViewCall(R.id.ll_course_main_content);
        mFlStateView = findViewCall(R.id.fl_common_state);
        // The state manager starts in loading mode. Its retry shows loading again and issues a
        // saving network load without an enrollment change.
        mStateViewManager = StateViewManager.in(mFlStateView)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        requestData(false, true);
                    }
                }).build();
        mStateViewManager.showLoading();
    }

    private void initListener() {
        // The appraise and access-count clicks do nothing until mCourseInfo is set;
        // pull-to-refresh and the fold toggle work at any time.
        mLlCourseAppraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                requestData(false, true);
            }
        });

        mTvFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDescriptionViewFold(!mIsFold);
            }
        });
    }

    private void bindData() {
        // Defers the store lookup to subscription time so the current user id is read then, which
        // matters when onReadyResume rebinds after a user switch. Emissions pass with isNetwork
        // false, so each non-null one renders.
        observableCourse(Observable.defer(new Func0<Observable<CourseVo>>() {
            @Override
            public Observable<CourseVo> call() {
                return BusinessCourseStore.get(courseId, UCManagerUtil.getUserId()).bind();
            }
        }), false, false);
    }

    /**
     * Exported to MethodBridge under this name. It marks the info as needing refresh and issues a
     * saving network load with no enrollment change.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCourseInfo")
    private void requestTabCourseInfo() {
        isNeedRefreshCourseInfo = true;
        requestData(false, true);
    }

    /**
     * Exported under the requestData name. It passes isEnrollChange true, so observableCourse
     * renders the network result directly and refreshCourseInfo receives the enrollment change.
     */
    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.CourseInfoFragment.requestData")
    private void refreshAfterEnroll() {
        isNeedRefreshCourseInfo = true;
        requestData(true, true);
    }

    private void initView() {
        // Hides the data-dependent sections until refreshCourseInfo decides their visibility, then
        // configures the description WebView for single-column layout with no scroll bars.
        srlMainRefresh.setColorSchemeResources(R.color.ele_lesson_refresh_color_scheme);
        srlMainRefresh.setVisibility(View.GONE);
        mLlSuitableCrowd.setVisibility(View.GONE);
        mLlCourseAppraiseAccess.setVisibility(View.GONE);
        mLlCourseAppraise.setVisibility(View.GONE);
        mLlAccessCount.setVisibility(View.GONE);

        WebSettings webViewSet = mWvCourseInfo.getSettings();
        webViewSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWvCourseInfo.setHorizontalScrollBarEnabled(false);
        mWvCourseInfo.setVerticalScrollBarEnabled(false);
        mWvCourseInfo.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Links clicked in the description load inside the same WebView instead of being
            // handed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Runs on every layout pass of the fragment's root, and the mNeedFold guard makes the fold
        // setup happen at most once. Example: a description measured at 1200 px exceeds 500, so
        // 1200 is stored, the toggle appears and the view is cut to 500.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!mNeedFold && mWvCourseInfo.getMeasuredHeight() > INDRO_AREA_DEFAULT_HEIGHT) {
                            mNeedFold = true;
                            mIntroContentHeight = mWvCourseInfo.getMeasuredHeight();
                            mTvFold.setVisibility(View.VISIBLE);
                            setDescriptionViewFold(true);
                        }
                    }
                });
    }

    private void delayAddRecommendFragment(int delayTimeMs) {
        // Schedules addRecommendFragment after delayTimeMs, but only when the recommend component
        // exists. The subscription joins mSubscriptions so that destroy or a user switch cancels
        // it.
        if (ComponentHelper.isRecommendCourseExist()) {
            Subscription subscription = Observable.just(null)
                    .delay(delayTimeMs, TimeUnit.MILLISECONDS)
                    .compose(this.<Object>applyIoSchedulers())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            addRecommendFragment();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    private void addRecommendFragment() {
        // Builds a react URI carrying the course id and replaces the recommend container's content
        // through the child fragment manager. A null fragment leaves the container unchanged.
        // Every render calls this again, so the fragment is replaced each time.
        String reactUri = "react://com.nd.sdp.component.e-recommend-course/recommend_course?courseId=" + courseId;
        Fragment fragment = ReactContainerFragment.getReactFragment(this.getContext(), reactUri);
        if (fragment != null) {
            Log.d(TAG, "addRecommendFragment");
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_recommend_course, fragment);
            transaction.commit();
        }
    }

    @ReceiveEvents(name = "event_rec_course_list_height")
    private void setRecommendFragmentHeight(MapScriptable param) {
        // Resizes the recommend container once the react view reports its height. The height must
        // arrive as a String; it is parsed as a float and truncated, so "240.8" becomes 240 dp
        // before the conversion to pixels. Non-numeric text leaves 0, and a zero or negative
        // height leaves the separator and container untouched.
        if (param != null) {
            Log.d(TAG, "event_rec_course_list_height param = " + param.values());
            Object obj = param.get("viewHeight");
            if (obj != null && obj instanceof String) {
                String viewHeightStr = (String) obj;
                int viewHeight = 0;
                try {
                    float viewHeightFloat = Float.valueOf(viewHeightStr);
                    viewHeight = (int) viewHeightFloat;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "event_rec_course_list_height viewHeight = " + viewHeight);
                if (viewHeight > 0) {
                    mViewRecommendCourseSeparator.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = mFlRecommendCourseContainer.getLayoutParams();
                    params.height = DisplayUtil.dip2px(this.getContext(), viewHeight);
                    mFlRecommendCourseContainer.setLayoutParams(params);
                }
            }
        }
    }

    private void setDescriptionViewFold(boolean isFold) {
        // Switches the description between the fixed folded height and the full height captured by
        // the layout listener, and updates the toggle label. The parent then re-lays out so the
        // new height takes effect.
        mIsFold = isFold;
        ViewGroup.LayoutParams layoutParams = mWvCourseInfo.getLayoutParams();
        if (isFold) {
            layoutParams.height = INDRO_AREA_DEFAULT_HEIGHT;
            mTvFold.setText(R.string.e_lesson_intro_unfold);
        } else {
            layoutParams.height = mIntroContentHeight;
            mTvFold.setText(R.string.e_lesson_intro_fold);
        }
        mWvCourseInfo.getParent().requestLayout();
    }

    private void observableCourse(Observable<CourseVo> obsevable, final boolean isNetwork, final boolean isEnrollChange) {
        // Common sink for course data: it subscribes on the io scheduler, delivers on the main
        // thread, and adds the subscription to mSubscriptions. Success results are ignored unless
        // the fragment is added.
        Subscription subscription = obsevable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseVo>() {
                    @Override
                    public void call(CourseVo courseInfo) {
                        if (isAdded()) {
                            mCourseInfo = courseInfo;
                            srlMainRefresh.setRefreshing(false);
                            // Rendering rule: store emissions (isNetwork false) and
                            // enrollment-change loads render, while a plain network load only
                            // updates mCourseInfo and stops the spinner. Rendering clears
                            // isNeedRefreshCourseInfo and marks the course as shown.
                            if (courseInfo != null && (!isNetwork || isEnrollChange)) {
                                isNeedRefreshCourseInfo = false;
                                showContent();
                                refreshCourseInfo(courseInfo, isEnrollChange);
                                refreshLiveEndCountDown(courseInfo);
                                isCourseShowed = true;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "observableCourse error", throwable);
                        srlMainRefresh.setRefreshing(false);
                        // The error view replaces the content only for a network failure that
                        // happens before anything was shown; otherwise the current page stays.
                        if (isNetwork && !isCourseShowed) {
                            ErrorHandlerUtil.handlerErrorView(throwable, mStateViewManager);
                            mContentLayout.setVisibility(View.GONE);
                            mFlStateView.setVisibility(View.VISIBLE);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void refreshCourseInfo(CourseVo courseInfo, boolean isEnrollChange) {
        // Fills every section from one course. businessType must not be null, since a String
        // switch dereferences it; types other than the four listed skip the type-specific rows.
        List<ModulSettingVo> modulSettings = courseInfo.getModulSettingVos();

        boolean isShowAppraise = BizViewUtil.evaluateEnabled(courseInfo.getBizViewConfig()); //是否显示评论
        boolean isShowAvailable = MapPlatformUtil.isEnabled(modulSettings, "classmate"); //是否显示有效访问数
        boolean isAccessed = courseInfo.getIsAccessed(); //是否已经可以学习了

        String businessType = courseInfo.getBusinessType(); //课程类型

        switch (businessType) {
            case "teaching_course":
            case "live_course":
            case "exercise_course":
                showCommonInfo(courseInfo);
                break;
            case "offline_course":
                showOffLineInfo(courseInfo, isEnrollChange);
                break;
        }

        int statusCode = courseInfo.getStatusCode();
        String courseId = courseInfo.getBusinessCourseId();
        // The tip and the Q&A flag are kept in statics so other code can read them through
        // getUnLearnTip and isQaCanReply.
        String unLearnTip = CourseEnrollUtil.getUnLearnTip(courseId, isAccessed, statusCode, false);
        sUnLearnTip = unLearnTip;

        sQaCanReply = CourseInfoResolveUtil.isCanLearn(courseInfo);

        isShowAppraiseShowAvailable(isShowAppraise, isShowAvailable, courseInfo); //是否显示评论和有效访问数

        // The evaluation permission is set before the sticky event is posted, so the evaluation
        // component reloads with the current value.
        EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(courseInfo));

        EventBus.postEventSticky("ele_evaluation_login_success_and_refresh_data");
        String courseTitle = courseInfo.getTitle();
        String userSuit = courseInfo.getUserSuit();
        String description = courseInfo.getDescription();
        mCourseTitle.setText(courseTitle);
        setWvCourseInfo(description);

        if (TextUtils.isEmpty(userSuit)) {
            mLlSuitableCrowd.setVisibility(View.GONE);
        } else {
            mLlSuitableCrowd.setVisibility(View.VISIBLE);
            mTvSuitableCrowd.setText(userSuit);
        }

        // refreshPassWay reads mCourseInfo rather than the parameter; observableCourse assigns the
        // field first, so both refer to the same course.
        refreshLecturerList();
        refreshPassWay();
        refreshStudyProgress(courseInfo);
        refreshPayInfoView(courseInfo);

        // The recommendation insertion is delayed by 10 ms and repeated on every render.
        delayAddRecommendFragment(10);
    }

    private void refreshPassWay() {
        // Builds the pass-condition text by joining conditions with " + ", and hides the row when
        // nothing applies. Example: a teaching course with a stipulated period rule and
        // evaluate_all_pass true produces "hours + chapter tests + ", and the trim leaves "hours +
        // chapter tests".
        String businessType = mCourseInfo.getBusinessType(); //课程类型

        HashMap passRule = mCourseInfo.getPassRule();
        StringBuilder stringBuilder = new StringBuilder();

        switch (businessType) {
            case "live_course":
                if (passRule != null && passRule.containsKey("period_rule_type")) {
                    getPeriodTypePassRule(passRule, stringBuilder);
                }
                break;
            case "teaching_course":
                if (passRule != null) {
                    if (passRule.containsKey("period_rule_type")) {
                        getPeriodTypePassRule(passRule, stringBuilder);
                        // Each teaching-course condition appends a trailing separator; the trim
                        // below removes the last one.
                        stringBuilder.append(" + ");
                    }
                    if (passRule.containsKey("evaluate_all_pass")) { //章节测试是否需要合格
                        // The value is cast to Boolean, so the map must hold a Boolean under this
                        // key.
                        if ((Boolean) passRule.get("evaluate_all_pass")) {
                            stringBuilder.append(getString(R.string.e_lesson_main_pass_all_chapter_test));
                            stringBuilder.append(" + ");
                        }
                    }
                    if (passRule.containsKey("exam_rule_type")) {
                        // Stipulated exams count only when their list is non-empty; any other exam
                        // rule type counts only when the business view config reports at least one
                        // exam.
                        if ("$stipulated".equals(passRule.get("exam_rule_type"))) {
                            if (passRule.get("stipulated_exam") != null) {
                                List<String> course_list = (List<String>) passRule.get("stipulated_exam");
                                if (course_list.size() > 0) {
                                    stringBuilder.append(getString(R.string.e_lesson_main_pass_required_exam));
                                    stringBuilder.append(" + ");
                                }
                            }
                        } else {
                            if (BizViewUtil.getExamCount(mCourseInfo.getBizViewConfig()) > 0) { //所有考试全部合格才能获得资格
                                stringBuilder.append(getString(R.string.e_lesson_main_pass_all_exam));
                                stringBuilder.append(" + ");
                            }
                        }
                    }
                    // Deletes the three characters of the final " + ". This runs only when
                    // something was appended, and every append in this branch ends with that
                    // separator.
                    if (stringBuilder.length() > 0) {
                        stringBuilder.delete(stringBuilder.length() - 3, stringBuilder.length());
                    }
                }
                break;
            case "offline_course":
                stringBuilder.append(getString(R.string.e_lesson_main_pass_general_score));
                break;
        }
        if (stringBuilder.length() > 0) {
            mRlCoursePass.setVisibility(View.VISIBLE);
            mTvCoursePass.setText(stringBuilder.toString());
        } else {
            mRlCoursePass.setVisibility(View.GONE);
        }
    }

    private void getPeriodTypePassRule(HashMap passRule, StringBuilder stringBuilder) {
        // Appends the period part of the rule. With "$stipulated", the hours may be an Integer, a
        // String or a Double, and other types leave 0. Reaching the course total selects the
        // all-hours text (10 of 10); otherwise the formatted text shows the raw value (8 of 10
        // shows 8). Any other rule type means all hours.
        if ("$stipulated".equals(passRule.get("period_rule_type"))) {
            Object stipulatedHour = passRule.get("stipulated_hour");
            double dHour = 0;
            if (stipulatedHour instanceof Integer) {
                dHour = (Integer) stipulatedHour;
            } else if (stipulatedHour instanceof String) {
                dHour = Double.valueOf((String) stipulatedHour);
            } else if (stipulatedHour instanceof Double) {
                dHour = (double) stipulatedHour;
            }
            if (dHour >= mCourseInfo.getTotalPeriod()) {
                stringBuilder.append(getString(R.string.e_lesson_main_get_all_hours));
            } else {
                stringBuilder.append(getString(R.string.e_lesson_main_get_stipulated_hours, stipulatedHour));
            }
        } else {
            stringBuilder.append(getString(R.string.e_lesson_main_get_all_hours));
        }
    }


    @ReceiveEvents(name = "com.nd.hy.android.lesson.isShowPayInfo")
    private void showPayInfoView(MapScriptable param) {
        // Accepts the payload only when its target hash equals the hosting activity's hashCode, so
        // pages in other activities ignore it; the value must be an Integer for the int cast. On a
        // match, the sticky event is cleared, the payload is kept, and the pay panels refresh if a
        // course is already loaded; otherwise they update at the next render.
        if (param != null && param.containsKey("KEY_ELENROLL_TARGET_HASHCODE")) {
            int targetHashCode = (int) param.get("KEY_ELENROLL_TARGET_HASHCODE");
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (targetHashCode == activity.hashCode()) {
                EventBus.clearStickyEvents("com.nd.hy.android.lesson.isShowPayInfo");
                mEnrollInfo = param;
                if (mCourseInfo != null) {
                    refreshPayInfoView(mCourseInfo);
                }
            }
        }
    }


    private void refreshPayInfoView(CourseVo courseInfo) {
        // All pay panels are hidden first and then re-shown from the enrollment payload, so panels
        // from an earlier state disappear. For accessed courses every panel stays hidden,
        // including the enrollment panel.
        if (!courseInfo.getIsAccessed()) { //没有学习资格 决定是否显示价格和优惠信息
            hidePriceInfoView();
            hideDisCountInfoView();
            hideDiscountAndOpenVipView();
            if (mEnrollInfo != null) {
                // The flag is cast to boolean, so once mEnrollInfo is set it must contain
                // KEY_ELENROLL_IS_SHOW_PAY_INFO as a Boolean.
                boolean isShowPayInfo = (boolean) mEnrollInfo.get("KEY_ELENROLL_IS_SHOW_PAY_INFO");
                if (isShowPayInfo) {
                    // Inside this branch isShowPayInfo is true, so the second argument evaluates
                    // to false and the priced path of showPriceInfoView runs.
                    showPriceInfoView(courseInfo, !isShowPayInfo);
                    showDiscountInfoView(courseInfo);
                    showDiscountAndOpenVipView(courseInfo);
                }
                // The status tip overwrites the progress text, because this runs after
                // refreshStudyProgress in refreshCourseInfo; it shows only for a logged-in user
                // with a non-empty tip.
                String statusTip = CourseEnrollUtil.getStatusTip(mEnrollInfo);
                if (!TextUtils.isEmpty(statusTip) && UCManagerUtil.isUserLogin()) {
                    mTvProgress.setVisibility(View.VISIBLE);
                    mTvProgress.setText(statusTip);
                } else {
                    mTvProgress.setVisibility(View.GONE);
                }
            }
            // The enrollment panel is shown whether or not the payload has arrived yet.
            showEnrollInfoView(courseInfo);
        } else {
            hidePriceInfoView();
            hideDisCountInfoView();
            hideDiscountAndOpenVipView();
            hideEnrollInfoView();
        }
    }


    /**
     * 计算出学习进度
     *
     * @param courseInfo 课程的信息
     */
    private void refreshStudyProgress(CourseVo courseInfo) {
        // Exercise courses hide all three progress views. Other types show them, but a logged-out
        // user keeps only the text view.
        String businessType = courseInfo.getBusinessType(); //课程类型
        switch (businessType) {
            case "exercise_course":
                mRpbProgress.setVisibility(View.GONE);
                mTvProgressPercent.setVisibility(View.GONE);
                mTvProgress.setVisibility(View.GONE);
                break;
            default:
                mRpbProgress.setVisibility(View.VISIBLE);
                mTvProgressPercent.setVisibility(View.VISIBLE);
                mTvProgress.setVisibility(View.VISIBLE);
                if (!UCManagerUtil.isUserLogin()) {
                    mRpbProgress.setVisibility(View.GONE);
                    mTvProgressPercent.setVisibility(View.GONE);
                    return;
                }

                ForegroundColorSpan color4Span = new ForegroundColorSpan(getResources().getColor(R.color.e_lesson_color4));
                ForegroundColorSpan color14Span = new ForegroundColorSpan(getResources().getColor(R.color.e_lesson_color14));

                int total = courseInfo.getResourceTotalCount();
                int finish = courseInfo.getFinishResourceCount();
                // In VR LAN learning, progress counts finished resources with integer division, so
                // 3 of 8 gives 300/8 = 37.
                if (CourseLaunchUtil.isVrLanLearn()) {
                    // 没有资源时按 0% 处理
                    int percent = total == 0 ? 0 : finish * 100 / total;
                    mRpbProgress.setPerCent(percent);
                    mTvProgressPercent.setText(percent + "%");

                    // The label and the "/total task" tail use color4, and the finished count uses
                    // color14; for 3 of 8 this reads label, 3, then "/8" and the task word.
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(AppContextUtil.getString(R.string.e_lesson_has_learned));
                    spannableStringBuilder.append(" ");
                    int length = spannableStringBuilder.length();
                    spannableStringBuilder.setSpan(color4Span, 0, length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(String.valueOf(finish));
                    spannableStringBuilder.setSpan(color14Span, length, spannableStringBuilder.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                    length = spannableStringBuilder.length();
                    spannableStringBuilder.append("/");
                    spannableStringBuilder.append(String.valueOf(total));
                    spannableStringBuilder.append(" ");
                    spannableStringBuilder.append(AppContextUtil.getString(R.string.e_lesson_tab_title_task));
                    spannableStringBuilder.setSpan(color4Span, length, spannableStringBuilder.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvProgress.setText(spannableStringBuilder);

                } else {
                    int progressTimes = courseInfo.getEffectivePeriod();
                    double totalPeriod = courseInfo.getTotalPeriod();
                    int progressStatus = courseInfo.getProgressStatus();
                    Integer progressPercent = courseInfo.getProgressPercent();
                    Integer periodDisplayType = courseInfo.getPeriodDisplayType();

                    // A completed status forces 100 whatever percent is reported; a null percent
                    // counts as 0.
                    int percent = progressStatus == PROGRESS_STATUS_COMPLETE ? 100 : (progressPercent == null ? 0 : progressPercent);

                    // A null or times display type shows the percent with the total period. An
                    // unlisted display type leaves the text as set before, and only the ring and
                    // percent label update.
                    if (periodDisplayType == null) {
                        setDescPercent(percent, totalPeriod);
                    } else {
                        switch (periodDisplayType) {
                            case PERIOD_DISPLAY_TYPE_TIMES:
                                setDescPercent(percent, totalPeriod);
                                break;
                            case PERIOD_DISPLAY_TYPE_PERCENT:
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(AppContextUtil.getString(R.string.e_lesson_has_learned));
                                spannableStringBuilder.append(" ");
                                int length = spannableStringBuilder.length();
                                spannableStringBuilder.setSpan(color4Span, 0, length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                                spannableStringBuilder.append(String.valueOf(percent));
                                spannableStringBuilder.append("%");
                                spannableStringBuilder.setSpan(color14Span, length, spannableStringBuilder.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                                mTvProgress.setText(spannableStringBuilder);
                                break;
                            case PERIOD_DISPLAY_TYPE_AMOUNT:
                                String content = StringUtil.getAppContextString(R.string.e_lesson_schedule_amount, finish, total);
                                // The greedy pattern matches from a whitespace character to the
                                // last slash, and the span ends one character before the match
                                // end, so the slash keeps color4. If the formatted text were "Done
                                // 3/8", the match is " 3/" and only " 3" is highlighted.
                                final Pattern pattern = Pattern.compile("\\s.*/");
                                final Matcher matcher = pattern.matcher(content);
                                SpannableString spannableString = new SpannableString(content);
                                spannableString.setSpan(color4Span, 0, content.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                                if (matcher.find()) {
                                    spannableString.setSpan(color14Span, matcher.start(), matcher.end() - 1, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                mTvProgress.setText(spannableString);
                                break;
                        }
                    }
                    // In this branch the ring and the percent label always use the computed
                    // percent.
                    mRpbProgress.setPerCent(percent);
                    mTvProgressPercent.setText(percent + "%");
                }

        }
    }

    private void setDescPercent(int percent, double totalPeriod) {
        // Builds the label plus "percent%" in color14, then "/", the total label, totalPeriod and
        // the unit in color4. totalPeriod is a double, so String.valueOf shows a decimal: 12
        // becomes "12.0".
        String periodUnit = StringUtil.getAppContextString(R.string.e_lesson_train_course_unit);
        ForegroundColorSpan color4Span = new ForegroundColorSpan(getResources().getColor(R.color.e_lesson_color4));
        ForegroundColorSpan color14Span = new ForegroundColorSpan(getResources().getColor(R.color.e_lesson_color14));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(AppContextUtil.getString(R.string.e_lesson_has_learned));
        int length = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(color4Span, 0, length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(String.valueOf(percent));
        spannableStringBuilder.append("%");
        spannableStringBuilder.setSpan(color14Span, length, spannableStringBuilder.length(),
                SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        length = spannableStringBuilder.length();

        spannableStringBuilder.append("/");
        spannableStringBuilder.append(getString(R.string.e_lesson_total_unit));
        spannableStringBuilder.append(String.valueOf(totalPeriod));
        spannableStringBuilder.append(periodUnit);
        spannableStringBuilder.setSpan(color4Span, length, spannableStringBuilder.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvProgress.setText(spannableStringBuilder);
    }

    private void showUnLearnInfo(CourseVo courseInfo) {
        // Shows the enrollment window in the available-time row. The row appears only when a start
        // time exists, and an empty end time is still passed into the format.
        String enrollStartTime = "";
        String enrollEndTime = "";

        if (!TextUtils.isEmpty(courseInfo.getRegistStartTime())) {
            enrollStartTime = TimeUtils.getDateWholeStr(TimeUtils.isoToDate(courseInfo.getRegistStartTime()));
        }

        if (!TextUtils.isEmpty(courseInfo.getRegistEndTime())) {
            enrollEndTime = TimeUtils.getDateWholeStr(TimeUtils.isoToDate(courseInfo.getRegistEndTime()));
        }

        if (TextUtils.isEmpty(enrollStartTime)) {
            mLlCourseAvaliable.setVisibility(View.GONE);
        } else {
            mLlCourseAvaliable.setVisibility(View.VISIBLE);
            mTvTitleCourseAvaliableTime.setText(getString(R.string.ele_lesson_enroll_avaliable_time));
            mTvCourseAvaliableTime.setText(getString(R.string.ele_lesson_course_time, enrollStartTime,
                    enrollEndTime));
        }
    }

    private void showCanLearnInfo(CourseVo courseInfo) {
        // Same as showUnLearnInfo but with the course study window and the learning title, used
        // once canLearn holds.
        String courseStartTime = "";
        String courseEndTime = "";

        if (!TextUtils.isEmpty(courseInfo.getCourseStartTime())) {
            courseStartTime = TimeUtils.getDateWholeStr(TimeUtils.isoToDate(courseInfo.getCourseStartTime()));
        }

        if (!TextUtils.isEmpty(courseInfo.getCourseEndTime())) {
            courseEndTime = TimeUtils.getDateWholeStr(TimeUtils.isoToDate(courseInfo.getCourseEndTime()));
        }

        if (TextUtils.isEmpty(courseStartTime)) {
            mLlCourseAvaliable.setVisibility(View.GONE);
        } else {
            mLlCourseAvaliable.setVisibility(View.VISIBLE);
            mTvTitleCourseAvaliableTime.setText(getString(R.string.ele_lesson_learning_avaliable_time));
            mTvCourseAvaliableTime.setText(getString(R.string.ele_lesson_course_time, courseStartTime,
                    courseEndTime));
        }
    }

    /**
     * 设置课程简介内容
     */
    private void setWvCourseInfo(String description) {
        // An empty or null description shows a placeholder string; otherwise HtmlUtils normalizes
        // the HTML before it is loaded.
        if (TextUtils.isEmpty(description)) {
            setWebViewText(mWvCourseInfo, getString(R.string.e_lesson_description_empty));
        } else {
            String descriptionVo = HtmlUtils.normalizeHtml(description);
            setWebViewText(mWvCourseInfo, descriptionVo);
        }
    }

    /**
     * 给简介内容中的图片添加样式。
     */
    private void setWebViewText(WebView webView, String text) {
        // Every "<img" tag gets an inline style that limits its width to the view, so wide images
        // scale down; the text is loaded as UTF-8 HTML with a null base URL.
        webView.loadDataWithBaseURL(null, text.replace("<img", "<img style='max-width:100%;height:auto'"), "text/html", "UTF-8", null);
    }

    private void showCommonInfo(CourseVo courseInfo) {
        // Used for teaching, live and exercise courses: shows the resource summary, hides the
        // offline time and place rows, and picks the study window if canLearn holds, otherwise the
        // enrollment window.
        mRlCourseResource.setVisibility(View.VISIBLE);
        mResourceCountTv.setText(buildCourseLearnContent(courseInfo));

        mLlCourseTime.setVisibility(View.GONE);
        mLlCoursePlace.setVisibility(View.GONE);

        if (canLearn(courseInfo)) {
            showCanLearnInfo(courseInfo);
        } else {
            showUnLearnInfo(courseInfo);
        }
    }

    private void showOffLineInfo(CourseVo courseInfo, boolean isEnrollChange) {
        // Offline courses hide the resource and available-time rows, and show the study time from
        // the course config, or an undetermined text when there is no start time. The place row
        // falls back to its own undetermined text.
        mRlCourseResource.setVisibility(View.GONE);

        mLlCourseAvaliable.setVisibility(View.GONE);

        String startTime = "";
        String endTime = "";

        CourseConfigVo courseConfigVo = courseInfo.getCourseConfigVo();

        if (courseConfigVo != null) {

            if (!TextUtils.isEmpty(courseConfigVo.getStudyStartTime())) {
                startTime = TimeUtils.getDateWholeStr(TimeUtils.isoToDate(courseConfigVo.getStudyStartTime()));
            }

            if (!TextUtils.isEmpty(courseConfigVo.getStudyEndTime())) {
                endTime = TimeUtils.getDateWholeStr(TimeUtils.isoToDate(courseConfigVo.getStudyEndTime()));
            }
        }

        if (TextUtils.isEmpty(startTime)) {
            mTvCourseTime.setText(getString(R.string.ele_lesson_course_time_undetermined));
        } else {
            mTvCourseTime.setText(getString(R.string.ele_lesson_course_time, startTime, endTime));
        }

        mLlCoursePlace.setVisibility(View.VISIBLE);
        String coursePlace = courseInfo.getCourseArea();
        mTvCoursePlace.setText(!TextUtils.isEmpty(coursePlace) ? coursePlace : getString(R.string.ele_lesson_course_place_undetermined));

        boolean enableRoom = BizViewUtil.roomEnabled(courseInfo.getBizViewConfig()); //是否有开班
        Bundle bundle = new Bundle();
        bundle.putSerializable("course_info", courseInfo);
        // Only when the business view config enables rooms is the course sent over MethodBridge to
        // refreshScreenings, carried in the bundle under course_info.
        if (enableRoom) {
            MethodBridge.call("com.nd.hy.android.lesson.fragment.refreshScreenings", bundle);
        }
    }

    /**
     * 是否显示评论和有效访问数
     */
    private void isShowAppraiseShowAvailable(boolean isShowAppraise, boolean isShowAvailable, CourseVo courseInfo) {
        // The outer container is hidden only when both parts are disabled; otherwise each part is
        // toggled on its own.
        if (!isShowAppraise && !isShowAvailable) {
            mLlCourseAppraiseAccess.setVisibility(View.GONE);
        } else {
            mLlCourseAppraiseAccess.setVisibility(View.VISIBLE);
            if (isShowAppraise) {
                mLlCourseAppraise.setVisibility(View.VISIBLE);
                float avgStar = courseInfo.getAppraiseAvgStar();
                int totalNumber = courseInfo.getAppraiseTotalNumber();

                mRatingBar.setRating(avgStar);
                mRatingScore.setText(String.valueOf(avgStar));
                String numberString = getString(R.string.e_lesson_unit_bar, totalNumber);
                SpannableString spannable = new SpannableString(numberString);
                // Highlights the first occurrence of the count's digits in the formatted text, so
                // for 25 the two characters "25" get color2. If the digits are not found (pos -1),
                // the text stays plain.
                int pos = numberString.indexOf("" + totalNumber);
                if (pos >= 0) {
                    spannable.setSpan(new ForegroundColorSpan(getResources()
                            .getColor(R.color.color2)), pos, pos + ("" + totalNumber).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mMessageCount.setText(spannable);
                // The content description joins the score and the count so accessibility services
                // read both.
                mLlCourseAppraise.setContentDescription(getString(R.string.e_lesson_score_comment,
                        avgStar, totalNumber));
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
        }
    }

    private boolean canLearn(CourseVo courseInfo) {
        // True only for a non-null course whose status code is 10 and that is accessed; both
        // conditions must hold.
        return courseInfo != null && (courseInfo.getStatusCode() == 10) && courseInfo.getIsAccessed();
    }

    private void showContent() {
        // Swaps the state view for the content and makes visible the refresh layout that initView
        // hid.
        srlMainRefresh.setVisibility(View.VISIBLE);
        mFlStateView.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        mStateViewManager.showContent();
    }

    /**
     * 构建出课程中资源数量的内容
     */
    private String buildCourseLearnContent(CourseVo mCourseInfo) {

        // The parameter shadows the field of the same name, so the counts come from the passed
        // course. When all three counts are 0, the no-resource text returns early, which also
        // keeps the trailing-character removal from running on an empty builder.
        int videoCount = mCourseInfo.getVideoCount();
        int documentCount = mCourseInfo.getDocumentCount();
        int exerciseCount = mCourseInfo.getExerciseCount();

        StringBuilder sb = new StringBuilder();
        if (videoCount == 0 && documentCount == 0 && exerciseCount == 0) {
            return getString(R.string.e_lesson_public_course_no_resource);
        } else {
            // Each non-zero count adds its formatted segment in the order video, document,
            // exercise; zero counts are skipped.
            if (videoCount != 0) {
                sb.append(String.format(getString(R.string.e_lesson_intro_include_learn_video),
                        videoCount));
            }

            if (documentCount != 0) {
                sb.append(String.format(getString(R.string.e_lesson_intro_include_learn_doc),
                        documentCount));
            }

            if (exerciseCount != 0) {
                sb.append(String.format(getString(R.string.e_lesson_intro_include_learn_exercise),
                        exerciseCount));
            }
        }
        // 把最后一个分隔符去掉
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 讲师列表和讲师详情
     */
    private void refreshLecturerList() {
        // Requests the lecturer view through a synchronous app event carrying the course id and
        // title, composed with the base class's applyIoSchedulers. The deferred call reads
        // mCourseInfo, so it must be set before subscribing, which refreshCourseInfo ensures.
        Observable.defer(new Func0<Observable<MapScriptable[]>>() {
            @Override
            public Observable<MapScriptable[]> call() {
                MapScriptable<String, Object> params = new MapScriptable<>();
                params.put("courseId", courseId);
                params.put("courseName", mCourseInfo.getTitle());
                MapScriptable[] result = AppFactory.instance().getIApfEvent().triggerEventSync(AppContextUtil.getContext(), "onGetLectureListView2", params);
                return Observable.just(result);
            }
        }).compose(this.<MapScriptable[]>applyIoSchedulers())
                .subscribe(new Action1<MapScriptable[]>() {
                    @Override
                    public void call(MapScriptable[] mapScriptables) {
                        // A null result or a missing lecturersView clears the placeholder and its
                        // padding.
                        if (mapScriptables != null && mapScriptables[0].get("lecturersView") != null) {
                            View view = (View) (mapScriptables[0].get("lecturersView"));
                            view.setBackgroundColor(AppContextUtil.getContext().getResources().getColor(android.R.color.transparent));
                            view.setTag("lecturer");
                            boolean found = false;
                            // An existing child tagged lecturer is replaced at the same index to
                            // keep its position; otherwise the view is appended. Both paths add 18
                            // dp of top padding.
                            if (mFlPlaceHolderOne.getChildCount() > 0) {
                                for (int i = 0; i < mFlPlaceHolderOne.getChildCount(); i++) {
                                    if ("lecturer".equals(mFlPlaceHolderOne.getChildAt(i).getTag())) {
                                        mFlPlaceHolderOne.removeViewAt(i);
                                        mFlPlaceHolderOne.addView(view, i);
                                        mFlPlaceHolderOne.setPadding(0, ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            if (!found) {
                                mFlPlaceHolderOne.addView(view);
                                mFlPlaceHolderOne.setPadding(0, ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
                            }
                        } else {
                            mFlPlaceHolderOne.removeAllViews();
                            mFlPlaceHolderOne.setPadding(0, 0, 0, 0);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "refreshLecturerList error", throwable);
                    }
                });
    }

    private void goAppraise() {
        // Does nothing until a course is loaded. It logs two analytics events, passes the business
        // course id as both target and custom id with a fixed custom type, and refreshes the
        // evaluation permission before opening the evaluation screen.
        if (mCourseInfo != null) {
            CourseAnalyticsUtil.ele2CourseViewEvaluateClick(mCourseInfo.getBusinessCourseId());
            CourseAnalyticsUtil.ele2CourseEvacheck();

            String courseId = mCourseInfo.getBusinessCourseId();
            Bundle bundle = new Bundle();
            bundle.putString("target_id", courseId);
            bundle.putString("custom_id", courseId);
            bundle.putString("custom_type", "businesscourse_2");

            EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(mCourseInfo));
            ContainerActivity.start(getActivity(), MenuFragmentTag.EvaluationFragment, bundle);
        }
    }

    private void startCourseUserActivity() {
        // Opens the user list for the loaded course with the host activity as context; ignored
        // before the first load.
        if (mCourseInfo != null) {
            String courseId = mCourseInfo.getBusinessCourseId();
            Context context = getActivity();
            Intent intent = new Intent(context, CourseUserActivity.class);
            intent.putExtra("course_id", courseId);
            context.startActivity(intent);
        }
    }

    public boolean isCourseShowed() {
        // Tells callers whether any course data has been rendered by this instance.
        return isCourseShowed;
    }

    @ReceiveEvents(name = "ele_qa_event_refresh_qa_list")
    private void refreshQaList() {
        // Clears the sticky event so it is not redelivered, then runs the same refresh as the
        // exported request method.
        EventBus.clearStickyEvents("ele_qa_event_refresh_qa_list");
        requestTabCourseInfo();
    }

    @ReceiveEvents(name = "notify_course_component_update")
    private void notifyCourseComponentUpdate() {
        // Runs the same flagged network refresh as requestTabCourseInfo.
        requestTabCourseInfo();
    }


    @Override
    public void goCourse() {
        // Only sets the flag; onReadyResume performs the reload and resets it.
        this.isGoCourse = true;
    }

    private void refreshLiveEndCountDown(CourseVo courseVo) {
        // When the course has an adjacent live resource with data, schedules a reload at its end
        // time. The end time string is converted through TimeUtils.isoToDate and the remaining
        // milliseconds are passed on.
        if (courseVo != null) {
            CourseResourceSerializer courseResource = courseVo.getAdjacentLive();
            if (courseResource != null) {
                Resource resource = courseResource.getResourceData();
                if (resource != null) {
                    String endTime = resource.getLiveEndTime();
                    long endTimeLong = TimeUtils.isoToDate(endTime).getTime();
                    autoRefreshAdjacentLive(endTimeLong - System.currentTimeMillis());
                }
            }
        }
    }

    private void autoRefreshAdjacentLive(long time) {
        // Keeps at most one pending timer by clearing any previous one first, and a past end time
        // only cancels. Otherwise, an end 90 s away gives a 90000 ms delay, after which a saving
        // network load runs and the group is cleared.
        if (time < 0) {
            mCompositeSubscription.clear();
        } else {
            mCompositeSubscription.clear();
            Subscription subscribe = Observable.just(true).delay(time, TimeUnit.MILLISECONDS).compose(this.<Boolean>applyIoSchedulers()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    requestData(false, true);
                    mCompositeSubscription.clear();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.w(TAG, "autoRefreshAdjacentLive error", throwable);
                }
            });
            mCompositeSubscription.add(subscribe);
        }
    }

    private void requestData(boolean isEnrollChange, boolean isSaveDb) {
        // Starts a network load from the store with the current user id. isEnrollChange decides
        // whether observableCourse renders the result, and isSaveDb is passed through to the
        // store.
        observableCourse(BusinessCourseStore.get(courseId, UCManagerUtil.getUserId(), isEnrollChange, isSaveDb).network(), true, isEnrollChange);
    }

    /**
     * 答疑模块是否可回答
     */
    public static boolean isQaCanReply() {
        // Reflects the last course rendered by any instance; it is true before any render and
        // after a destroy.
        return sQaCanReply;
    }


    /**
     * 获取未学习tip
     */
    public static String getUnLearnTip() {
        // Empty until a course renders, and reset to empty on destroy.
        return sUnLearnTip;
    }

    private void showDiscountInfoView(CourseVo courseInfo) {
        // Adds the discount fragment only while the container is empty, so repeated renders reuse
        // it. The transaction uses getFragmentManager rather than the child manager and passes
        // this fragment's hashCode to the factory. The container is shown even when the factory
        // returns null.
        if (courseInfo != null && mFlDiscountInfoContainer != null) {
            if (mFlDiscountInfoContainer.getChildCount() <= 0) {
                Fragment fragment = PayUtil.getDiscountInfoFragment(getContext(), courseInfo.getBusinessCourseId(), this.hashCode());
                if (fragment != null) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_discount_info_container, fragment);
                    transaction.commit();
                }
            }
            mFlDiscountInfoContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hideDisCountInfoView() {
        mFlDiscountInfoContainer.setVisibility(View.GONE);
    }

    private void showPriceInfoView(CourseVo courseInfo, boolean isFree) {
        // Free mode shows the free label and hides the price holder. Otherwise the price and VIP
        // fragment is added once into the empty holder. The outer container is shown in both
        // modes, and all four views must be non-null.
        if (courseInfo != null && mFlPrice != null && mTvFree != null && mFlPriceContainer != null) {
            if (isFree) {
                mTvFree.setVisibility(View.VISIBLE);
                mFlPrice.setVisibility(View.GONE);
            } else {
                if (mFlPrice.getChildCount() <= 0) {
                    Fragment fragment = PayUtil.getPriceAndVIPInfoFragment(getContext(), courseInfo.getBusinessCourseId(), this.hashCode());
                    if (fragment != null) {
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_price, fragment);
                        transaction.commit();
                    }
                }
                mTvFree.setVisibility(View.GONE);
                mFlPrice.setVisibility(View.VISIBLE);
            }
            mFlPriceContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hidePriceInfoView() {
        mFlPriceContainer.setVisibility(View.GONE);
    }

    private void showDiscountAndOpenVipView(CourseVo courseInfo) {
        // Same add-once pattern as showDiscountInfoView, for the discount and open-VIP fragment.
        if (courseInfo != null && mFlDiscountAndVipContainer != null) {
            if (mFlDiscountAndVipContainer.getChildCount() <= 0) {
                Fragment fragment = PayUtil.getDiscountAndOpenVipFragment(getContext(), courseInfo.getBusinessCourseId(), this.hashCode());
                if (fragment != null) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_discount_and_vip_container, fragment);
                    transaction.commit();
                }
            }
            mFlDiscountAndVipContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hideDiscountAndOpenVipView() {
        mFlDiscountAndVipContainer.setVisibility(View.GONE);
    }

    private void showEnrollInfoView(CourseVo courseInfo) {
        // Same add-once pattern, with the enrollment fragment coming from CourseEnrollUtil and
        // keyed by this fragment's hashCode.
        if (courseInfo != null && mFlEnrollInfoContainer != null) {
            if (mFlEnrollInfoContainer.getChildCount() <= 0) {
                Fragment fragment = CourseEnrollUtil.getEnrollInfoFragment(getContext(), courseInfo.getBusinessCourseId(), this.hashCode());
                if (fragment != null) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_enroll_info_container, fragment);
                    transaction.commit();
                }
            }
            mFlEnrollInfoContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hideEnrollInfoView() {
        mFlEnrollInfoContainer.setVisibility(View.GONE);
    }
}
