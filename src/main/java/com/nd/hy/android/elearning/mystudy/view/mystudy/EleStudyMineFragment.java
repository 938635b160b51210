/*
 * Runs the "my study" screen: a collapsing top bar holds study statistics and a grid of shortcut
 * modules, above a tab strip that drives a pager of course-list sub-fragments. On creation it
 * finds views, builds the tabs and subscribes to the stores' bind streams. Each resume or un-hide
 * then requests fresh module settings, exam channel state and per-status course counts. Those
 * counts set the tab titles (title plus "(n)") and decide whether the required and enrolling tabs
 * exist, so tabs are inserted and removed at runtime. The page list, the parallel arrays tbs and
 * mTabItems, and the four position fields must always shift together. Event-bus receivers refresh
 * the counts and offer to cancel an enrollment after a long-press.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.config.StudyStatus;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudySetting;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStatusCountVoStore;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.ViewUtil;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.EleBaseViewPagerAdapter;
import com.nd.hy.android.elearning.mystudy.view.exam.EleMyStudyExamCenterActivity;
import com.nd.hy.android.elearning.mystudy.view.mine.EleRequiredCourseFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleMyStudyModuleSettingAdapter;
import com.nd.hy.android.elearning.mystudy.widget.BaseViewPager;
import com.nd.hy.android.elearning.mystudy.widget.CommonConfirmDlg;
import com.nd.hy.android.elearning.mystudy.widget.RankInfoView;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.hy.android.elearning.mystudy.widget.StudyTabItem;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.module.mutual.common.ChannelInfo;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;

public class EleStudyMineFragment extends BaseFragment {
    /**
     * Channel key sent both to the one-shot request and to the bound stream of the exam channel
     * setting; the is_open flag in the reply decides whether the exam entry appears in the grid.
     */
    private static final String CHANNEL_TYPE_EASSESSMENT = "measurement";//我的考试
    @Restore("is_show_title")
    private boolean isShowTitle;
    /**
     * Created lazily and kept, so every requestData call subscribes the same observer instance.
     */
    private Observer<EleChannelSetting> mChannelSettingObserver;
    private EleStudyMineCompletedFragment mCompletedFragment;
    private FragmentActivity mFragmentActivity;
    private GridView mGvModuleSetting;
    private EleStudyMineLearningFragment mLearningFragment;
    private EleMyStudyModuleSettingAdapter mModuleSettingAdapter;
    private EleMyStudyEnrollUnderwayFragment mObligationsFragment;
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;
    private EleRequiredCourseFragment mRequiredCourseFragment;
    private EleStudyMineReviewFragment mReviewFragment;
    private List<EleMyStudySetting> mSettingList;
    /**
     * Pages of the pager in display order; an index here is also the index of the matching tab, of
     * tbs and of mTabItems.
     */
    private ArrayList<BaseStudyTabFragment> mStudyMineSubFragment;
    private EleBaseViewPagerAdapter mStudyMineViewPagerAdapter;
    private Observer<EleModuleSettings> mStudySettingObserver;
    private Subscription mSubscription;
    protected SimpleHeader mHeaderView;

    private AppBarLayout mTopAppbarLayout;
    private BaseViewPager mViewPager;
    private RankInfoView rankInfoView;
    private String titleOfCompleted;
    private String titleOfLearing;
    private String titleOfObligations;
    private String titleOfRequireCourse;
    /**
     * Tab index of each kind of page, or -1 while that page is absent; addTab and removeTab shift
     * these whenever a page is inserted or removed before them.
     */
    private int studyPostion = -1;
    private int finishPostion = -1;
    private int enrollPostion = -1;
    private int requirePostision = -1;
    private TabLayout mTabLayout;
    /**
     * Custom tab views and their title strings, kept in the same order as the tabs;
     * setTabTextWithStatusCount writes titles into tbs and then copies them onto the views.
     */
    private StudyTabItem[] mTabItems;
    private String[] tbs;


    public static EleStudyMineFragment newInstance(boolean isShowTitle) {
        EleStudyMineFragment fragment = new EleStudyMineFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("is_show_title", isShowTitle);
        String content = AppContextUtil.getString(R.string.ele_mystudy_main_title);
        // When AppContextUtil yields null, the same string resource is read through the
        // application context instead.
        if (content == null) {
            content = AppFactory.instance().getIApfApplication()
                    .getApplicationContext().getString(R.string.ele_mystudy_main_title);
        }
        bundle.putSerializable("channel_info", new ChannelInfo(content));
        fragment.setArguments(bundle);

        return fragment;
    }

    protected int getLayoutId() {
        return R.layout.ele_mystudy_fragment_study_mine;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (mFunView != null) {
            setVisibleStatues();
            requestData();
            postOffsetChanged();
            requestCheckTabFragment();
        }
    }

    private void initHeaderView() {

        mHeaderView.bindLeftView(null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mFragmentActivity.finish();
            }
        });
        mHeaderView.setCenterText(getString(R.string.ele_mystudy_main_title));
        if (isShowTitle) {
            mHeaderView.setVisibility(View.VISIBLE);
        } else {
            mHeaderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestData();
            postOffsetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mOnOffsetChangedListener != null) {
            mTopAppbarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        CloudAtlasUtil.eventMyStudyHome(mFragmentActivity);
        initData();
        initView();
        initGridView();
        initHeaderView();
        setListener();
        setView();
        bindDefer();
        checkLogin();
    }

    /**
     * A guest user is sent to the login page with guest mode off; the screen itself is still
     * built.
     */
    private void checkLogin() {
        if (!UCManagerUtil.isUserLogin()) {
            EleAppFactory.getInstance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
        }
    }

    /**
     * Refreshes everything the screen shows: statistics, module settings (skipped when the top
     * block is hidden by config, since the grid is not shown), the exam channel state and the
     * course counts.
     */
    private void requestData() {
        //获取学习相关数据
        requestStudyData();
        if (!AppFactoryConfWrapper.get().isHideTopFun()) {
            //获取功能模块设置
            bindLifecycle(MyStudyStore.get().requestModuleSetting()).subscribe(getStudySettingObserver());
        }
        //获取我的考试状态
        bindLifecycle(MyStudyStore.get().requestChannelSetting(CHANNEL_TYPE_EASSESSMENT)).subscribe(getChannelSettingObserver());
        //获取课程数量信息
        refreshMyStudyStatusCount();
    }

    /**
     * Handles the required tab from its count. For example, with the tab at 0 and count 3, the
     * title becomes the required title plus "(3)". A count of 0 removes the tab. A positive count
     * with no tab inserts one at 0, but only if config allows the required tab.
     */
    private void setRequireTabCount(int count) {
        if (count > 0) {
            //修改必修课程条目数
            if (requirePostision > -1) {
                tbs[requirePostision] = titleOfRequireCourse + String.format("(%d)", count);
                mTabItems[requirePostision].setTabTitle(tbs[requirePostision]);
            }
        }
        if (count == 0 && requirePostision >= 0) {
            removeRequestTab();
        } else if (count > 0 && requirePostision == -1 && AppFactoryConfWrapper.get().isShowRequestTab()) {
            addTab(0, "require", count);
        }
    }

    /**
     * Feeds the rank view's own request into its own observer, bound to this fragment's lifecycle.
     */
    private void requestStudyData() {
        if (rankInfoView != null) {
            bindLifecycle(rankInfoView.requestStudyData()).subscribe(rankInfoView.getStudyDataObserver());
        }
    }

    private void initData() {
        mFragmentActivity = getActivity();
        mStudyMineSubFragment = new ArrayList<>();
    }

    /**
     * The grid starts empty; mSettingList is the same list later handed to the adapter by
     * addModuleSetting, so grid positions map straight onto it.
     */
    private void initGridView() {
        mModuleSettingAdapter = new EleMyStudyModuleSettingAdapter(mFragmentActivity);
        mSettingList = new ArrayList<>();
        mGvModuleSetting.setAdapter(mModuleSettingAdapter);
    }

    /**
     * setVisibleStatues runs last because it needs both rankInfoView and mFunView to have been
     * found.
     */
    private void initView() {
        rankInfoView = findViewCall(R.id.ele_rl_study_learning_data);
        mTopAppbarLayout = findViewCall(R.id.abl_study_mine_top);
        mTabLayout = findViewCall(R.id.ele_fg_study_mine_indicator);
        mViewPager = findViewCall(R.id.ele_fg_study_mine_container);
        mFunView = findViewCall(R.id.ele_mystudy_layout_fun);
        mHeaderView = findViewCall(R.id.mHeaderView);
        mGvModuleSetting = findViewCall(R.id.gv_module_setting);
        mVDivider = findViewCall(R.id.v_divider);
        mVDividerAboveVp = findViewCall(R.id.v_divider_above_vp);
        setVisibleStatues();
    }

    private void setStudyStatisticViewVisibleStatues() {
        if (AppFactoryConfWrapper.get().isHideStudyStatistic()) {
            rankInfoView.setVisibility(View.GONE);
        } else {
            rankInfoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding the top block hides the statistics too; otherwise the statistics follow their own
     * config flag.
     */
    private void setVisibleStatues() {
        if (AppFactoryConfWrapper.get().isHideTopFun()) {
            mFunView.setVisibility(View.GONE);
            rankInfoView.setVisibility(View.GONE);
        } else {
            mFunView.setVisibility(View.VISIBLE);
            setStudyStatisticViewVisibleStatues();
        }
    }

    /**
     * Only acts when a review page has been set.
     */
    private void requestCheckTabFragment() {
        if (mReviewFragment != null) {
            mReviewFragment.requestRefreshData();
        }
    }


    private Observer<EleModuleSettings> getStudySettingObserver() {
        if (mStudySettingObserver == null) {
            mStudySettingObserver = new Observer<EleModuleSettings>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // An error shows a snackbar and does not touch the grid, so the last built
                    // module list stays visible.
                    EleStudyMineFragment.this.showSnackBar(e);
                    onCompleted();

                }

                @Override
                public void onNext(EleModuleSettings info) {
                    // A null payload or a null module list is ignored, leaving the grid unchanged.
                    if (info != null && info.getModule_settings() != null) {
                        setModuleView(info, false);
                    }
                    onCompleted();
                }
            };
        }
        return mStudySettingObserver;
    }

    private Observer<EleChannelSetting> getChannelSettingObserver() {
        if (mChannelSettingObserver == null) {
            mChannelSettingObserver = new Observer<EleChannelSetting>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    EleStudyMineFragment.this.showSnackBar(e);
                    onCompleted();
                }

                @Override
                public void onNext(EleChannelSetting info) {
                    // The channel view is only rebuilt when is_open is present, because
                    // setChannelView compares it as a number.
                    if (info != null && info.getIs_open() != null) {
                        setChannelView(info);
                    }
                    onCompleted();
                }
            };
        }
        return mChannelSettingObserver;
    }

    private void setListener() {
        // Registers an offset listener with an empty body; the listener that posts offset events
        // is the one from postOffsetChanged.
        mTopAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

            }
        });

        //Fragment的选中事件接收
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mTabLayout != null) {
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        if (i == position) {
                            mTabItems[i].setTextSelect(true);
                        } else {
                            mTabItems[i].setTextSelect(false);
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mGvModuleSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mSettingList, the list the adapter shows, so the clicked
                // cell and the entry always match.
                EleMyStudySetting setting = mSettingList.get(position);
                if (setting != null) {
                    // The exam entry opens the exam center activity directly and logs an analytics
                    // event; every other entry navigates through its component URI, and an empty
                    // URI does nothing.
                    if (setting.getType() == EleMyStudySetting.MODULE_TYPE_EXAM) {
                        CloudAtlasUtil.eventMyStudyFuncExam(mFragmentActivity, getString(R.string.ele_my_func_exam));
                        Intent intent = new Intent(mFragmentActivity, EleMyStudyExamCenterActivity.class);
                        startActivity(intent);
                    } else {
                        String uri = setting.getCmp();
                        if (!TextUtils.isEmpty(uri)) {
                            EleAppFactory.getInstance().goPage(mFragmentActivity, uri);
                        }
                    }
                }
            }
        });


    }

    private void setView() {
        // Lets the user swipe between the tab pages.
        mViewPager.setScrollable(true);
        // 初始化子Fragment及Tab
        initTabFragment();
    }

    /**
     * Subscribes to the stores' bind streams for statistics, module settings, the exam channel and
     * counts; errors are only printed. The module settings stream is skipped when the top block is
     * hidden.
     */
    private void bindDefer() {
        bindStudyData();
        if (!AppFactoryConfWrapper.get().isHideTopFun()) {
            // defer postpones the store's bind call until the lifecycle-bound subscription
            // actually subscribes.
            bindLifecycle(Observable.defer(new Func0<Observable<EleModuleSettings>>() {
                @Override
                public Observable<EleModuleSettings> call() {
                    return MyStudyStore.get().bindModuleSetting();
                }
            }))
                    .subscribe(
                            new Action1<EleModuleSettings>() {
                                @Override
                                public void call(EleModuleSettings info) {
                                    if (info != null && info.getModule_settings() != null) {
                                        // Passes true as isCache, which setModuleView forwards
                                        // only to the rank view.
                                        setModuleView(info, true);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                    );
        }

        //我的考试
        bindLifecycle(Observable.defer(new Func0<Observable<EleChannelSetting>>() {
            @Override
            public Observable<EleChannelSetting> call() {
                return MyStudyStore.get().bindChannelSetting(CHANNEL_TYPE_EASSESSMENT);
            }
        }))
                .subscribe(
                        new Action1<EleChannelSetting>() {
                            @Override
                            public void call(EleChannelSetting info) {
                                if (info != null && info.getIs_open() != null) {
                                    setChannelView(info);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                );

        //获取课程数量信息
        bindLifecycle(Observable.defer(new Func0<Observable<MyStudyStatusCountVo>>() {
            @Override
            public Observable<MyStudyStatusCountVo> call() {
                return MyStudyStatusCountVoStore.get().bindMyStudyStatusCountVo();
            }
        })).subscribe(new Action1<MyStudyStatusCountVo>() {
            @Override
            public void call(MyStudyStatusCountVo myStudyStatusCountVo) {
                setTabTextWithStatusCount(myStudyStatusCountVo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }


    /**
     * Subscribes the rank view's observer to the rank view's loader, bound to this fragment's
     * lifecycle.
     */
    private void bindStudyData() {
        if (rankInfoView != null) {
            bindLifecycle(rankInfoView.getStudyDataLoader()).subscribe(rankInfoView.getStudyDataObserver());
        }
    }


    /**
     * One shared entry per module kind, reused across every settings result: the status is
     * overwritten each time, and the name, icon, type and URI are filled in only when the status
     * is 1.
     */
    EleMyStudySetting qa = new EleMyStudySetting();
    EleMyStudySetting voucher = new EleMyStudySetting();
    EleMyStudySetting note = new EleMyStudySetting();
    EleMyStudySetting wrongTitle = new EleMyStudySetting();
    EleMyStudySetting certificate = new EleMyStudySetting();
    EleMyStudySetting exam = new EleMyStudySetting();

    /**
     * While false, a certificate entry whose status is not 1 is filled in locally by
     * checkAndAddLocalCertificate.
     */
    boolean hasOnLineCertificate = false;

    /**
     * Copies each known module's status into its shared entry, passes the rank module's status to
     * the rank view, then rebuilds the grid once after the loop.
     */
    private void setModuleView(EleModuleSettings info, boolean isCache) {

        for (int i = 0; i < info.getModule_settings().size(); i++) {
            EleMyStudySetting setting = info.getModule_settings().get(i);
            // A null entry ends the method at once, so later entries are skipped and
            // addModuleSetting is not called for this result.
            if (setting == null) {
                return;
            }
            if (setting.getType() == EleMyStudySetting.MODULE_TYPE_QA) {
                qa.setStatus(setting.getStatus());
                // Status 1 is the only value that enables a module; any other value keeps it out
                // of the grid.
                if (setting.getStatus() == 1) {
                    qa.setFunctionIcon(R.drawable.ele_mystudy_my_icon_faq);
                    qa.setType(setting.getType());
                    qa.setFunctionName(getResources().getString(R.string.ele_mystudy_study_mine_answer));
                    qa.setCmp("cmp://com.nd.sdp.component.ele-qa/qacenter");
                }
            } else if (setting.getType() == EleMyStudySetting.MODULE_TYPE_RANK) {
                rankInfoView.setmRankStatus(setting.getStatus(), isCache);
            } else if (setting.getType() == EleMyStudySetting.MODULE_TYPE_VOUCH) {
                voucher.setStatus(setting.getStatus());
                if (setting.getStatus() == 1) {
                    voucher.setFunctionName(getResources().getString(R.string.ele_mystudy_study_mine_voucher));
                    voucher.setType(setting.getType());
                    voucher.setFunctionIcon(R.drawable.ele_mystudy_icon_my_voucher);
                    voucher.setCmp("cmp://com.nd.sdp.component.elearning-coin-certificate/my");
                }
            } else if (setting.getType() == EleMyStudySetting.MODULE_TYPE_NOTE) {
                note.setStatus(setting.getStatus());
                if (setting.getStatus() == 1) {
                    note.setFunctionName(getResources().getString(R.string.ele_mystudy_exercise_header_note));
                    note.setFunctionIcon(R.drawable.ele_mystudy_my_note);
                    note.setType(setting.getType());
                    note.setCmp("cmp://com.nd.sdp.component.ele-note/my_note");
                }
            } else if (setting.getType() == EleMyStudySetting.MODULE_TYPE_WRONG_TITLE) {
                wrongTitle.setStatus(setting.getStatus());
                if (setting.getStatus() == 1) {
                    wrongTitle.setType(setting.getType());
                    wrongTitle.setFunctionIcon(R.drawable.ele_mystudy_mystudy_error);
                    wrongTitle.setFunctionName(getResources().getString(R.string.ele_mystudy_wrong_title));
                    wrongTitle.setCmp("cmp://com.nd.sdp.component.elearning-exam-player/wq_set?type=index");
                }
            }
        }

        addModuleSetting();
    }

    /**
     * Rebuilds the grid list from scratch in a fixed order: QA, note, voucher, wrong titles and
     * certificate, each only when its status is 1 and its component exists. Exam goes first and
     * needs no component check. For example, if exam is open and only note is enabled, the list is
     * [exam, note].
     */
    private void addModuleSetting() {
        mSettingList.clear();
        if (qa.getStatus() == 1 && !mSettingList.contains(qa)
                && AppFactoryConfWrapper.get().componentExist(qa.getCmp())) {
            mSettingList.add(qa);
        }
        if (note.getStatus() == 1 && !mSettingList.contains(note)
                && AppFactoryConfWrapper.get().componentExist(note.getCmp())) {
            mSettingList.add(note);
        }
        if (voucher.getStatus() == 1 && !mSettingList.contains(voucher)
                && AppFactoryConfWrapper.get().componentExist(voucher.getCmp())) {
            mSettingList.add(voucher);
        }
        if (wrongTitle.getStatus() == 1 && !mSettingList.contains(wrongTitle)
                && AppFactoryConfWrapper.get().componentExist(wrongTitle.getCmp())) {
            mSettingList.add(wrongTitle);
        }
        // A certificate with status 1 is added if its component exists; otherwise the local
        // fallback may enable it, and after that its status is 1 on later rebuilds.
        if (!mSettingList.contains(certificate)) {
            if (certificate.getStatus() == 1) {
                if (AppFactoryConfWrapper.get().componentExist(certificate.getCmp())) {
                    mSettingList.add(certificate);
                }
            } else if (!hasOnLineCertificate) {
                checkAndAddLocalCertificate();
            }
        }
        if (exam.getStatus() == 1 && !mSettingList.contains(exam)) {
            mSettingList.add(0, exam);
        }
        //根据返回结果数目进行界面重绘
        if (mSettingList.size() == 0) {
            mTopAppbarLayout.removeView(mFunView);
            mTopAppbarLayout.removeView(mVDivider);
        } else {
            mTopAppbarLayout.removeAllViews();
            mTopAppbarLayout.addView(rankInfoView);
            mTopAppbarLayout.addView(mFunView);
            mTopAppbarLayout.addView(mVDivider);
            mTopAppbarLayout.addView(mTabLayout);
            mTopAppbarLayout.addView(mVDividerAboveVp);
        }
        // Hands the list to the adapter after every rebuild; click handling reads the same list.
        mModuleSettingAdapter.setmData(mSettingList);
    }

    /**
     * Unless config hides certificates, marks the certificate entry enabled with its local name,
     * icon and URI, and adds it when that component exists.
     */
    private void checkAndAddLocalCertificate() {
        boolean isHideCertificate = AppFactoryConfWrapper.get().isHideCertificate();
        if (!isHideCertificate) {
            certificate.setStatus(1);
            certificate.setType(EleMyStudySetting.MODULE_TYPE_CERTIFICATE);
            certificate.setFunctionIcon(R.drawable.ele_mystudy_mystudy_certificate);
            certificate.setFunctionName(getResources().getString(R.string.ele_mystudy_certificate));
            certificate.setCmp("cmp://com.nd.sdp.component.ele-certificate/my-certificate");
            if (AppFactoryConfWrapper.get().componentExist(certificate.getCmp())) {
                mSettingList.add(certificate);
            }
        }

    }

    /**
     * Exam is reset to 0 first, so a reply with is_open other than 1, or a config that hides
     * exams, removes the exam entry on the rebuild that follows; for example, is_open 1 with exams
     * not hidden puts exam at the front.
     */
    private void setChannelView(EleChannelSetting info) {
        exam.setStatus(0);
        if (info.getIs_open() == 1 && !AppFactoryConfWrapper.get().isHideStudyExam()) {
            exam.setStatus(info.getIs_open());
            exam.setFunctionName(getResources().getString(R.string.ele_mystudy_study_mine_evaluation));
            exam.setFunctionIcon(R.drawable.ele_mystudy_mystudy_exam);
            exam.setType(EleMyStudySetting.MODULE_TYPE_EXAM);
        }
        addModuleSetting();
    }

    /**
     * Assigned in initView and reused by addModuleSetting when it rebuilds the app bar.
     */
    View mFunView;
    View mVDivider;
    View mVDividerAboveVp;


    /**
     * Creates the listener once, when the app bar exists, and re-adds the same instance on later
     * calls, so onPause and this method can pair remove and add.
     */
    private void postOffsetChanged() {
        if (mOnOffsetChangedListener == null) {
            if (mTopAppbarLayout != null) {
                mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        // Posts true only when the vertical offset is 0, the bar's fully expanded
                        // position, and false for any collapse.
                        EventBus.postEvent("StudyMineAppBarLayoutOffsetChanged", i == 0);
                    }
                };
                mTopAppbarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
            }
        } else {
            mTopAppbarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    /**
     * Builds the starting pages. With the required tab enabled, the positions are required 0,
     * learning 1, completed 2, enrolling 3; without it, learning 0, completed 1, enrolling 2.
     */
    private void initTabFragment() {
        // 创建 子Fragment
        // 必修
        if (AppFactoryConfWrapper.get().isShowRequestTab()) {
            mRequiredCourseFragment = new EleRequiredCourseFragment();
            mStudyMineSubFragment.add(mRequiredCourseFragment);
            requirePostision = 0;
        }
        // 学习中
        mLearningFragment = EleStudyMineLearningFragment.newInstance(false, false, StudyStatus.LEARNING);
        mStudyMineSubFragment.add(mLearningFragment);
        studyPostion = mStudyMineSubFragment.size() - 1;
        // 已完成
        mCompletedFragment = new EleStudyMineCompletedFragment();
        mStudyMineSubFragment.add(mCompletedFragment);
        finishPostion = mStudyMineSubFragment.size() - 1;
        // 参加中

        mObligationsFragment = new EleMyStudyEnrollUnderwayFragment();

        mStudyMineSubFragment.add(mObligationsFragment);
        enrollPostion = mStudyMineSubFragment.size() - 1;


        // The limit equals the page count, so the pager keeps every page alive instead of
        // recreating pages on swipe.
        mViewPager.setOffscreenPageLimit(mStudyMineSubFragment.size());
        mStudyMineViewPagerAdapter = new EleBaseViewPagerAdapter(mFragmentActivity, getChildFragmentManager(), mStudyMineSubFragment);
        mViewPager.setAdapter(mStudyMineViewPagerAdapter);


        if (mTabLayout != null) {
            doSkinLoader(mTabLayout);
            mTabLayout.setupWithViewPager(mViewPager);
            // After setupWithViewPager each page gets its own tab object, matched by index.
            for (int i = 0; i < mStudyMineSubFragment.size(); i++) {
                mStudyMineSubFragment.get(i).setTab(mTabLayout.getTabAt(i));
            }
        }
        initTbs();
        // One custom view per tab, with titles from initTbs; the first tab starts selected,
        // matching the pager's default page.
        mTabItems = new StudyTabItem[mTabLayout.getTabCount()];
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            mTabItems[i] = new StudyTabItem(getContext());
            tab.setCustomView(mTabItems[i].getTabView());
            mTabItems[i].setTabTitle(tbs[i]);
        }
        mTabItems[0].setTextSelect(true);
    }

    /**
     * Picks each page's title by matching its class simple name, using the configured title when
     * one is set and the string resource otherwise; the chosen title is also kept in the titleOf
     * fields as the base for later "(n)" suffixes.
     */
    private void initTbs() {
        tbs = new String[mTabLayout.getTabCount()];
        for (int i = 0; i < mStudyMineSubFragment.size(); i++) {
            String className = mStudyMineSubFragment.get(i).getClass().getSimpleName();
            if (className.contentEquals(EleRequiredCourseFragment.class.getSimpleName())) {
                if (TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfRequireCourse())) {
                    tbs[i] = getString(R.string.ele_mystudy_mine_require);
                } else {
                    tbs[i] = AppFactoryConfWrapper.get().getTitleOfRequireCourse();
                }
                titleOfRequireCourse = tbs[i];
            } else if (className.contentEquals(EleStudyMineLearningFragment.class.getSimpleName())) {
                if (TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfLearning())) {
                    tbs[i] = getString(R.string.ele_mystudy_mine_learning);
                } else {
                    tbs[i] = AppFactoryConfWrapper.get().getTitleOfLearning();
                }
                titleOfLearing = tbs[i];
            } else if (className.contentEquals(EleStudyMineCompletedFragment.class.getSimpleName())) {
                if (TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfCompleted())) {
                    tbs[i] = getString(R.string.ele_mystudy_mine_complete);
                } else {
                    tbs[i] = AppFactoryConfWrapper.get().getTitleOfCompleted();
                }
                titleOfCompleted = tbs[i];
            } else if (className.contentEquals(EleMyStudyEnrollUnderwayFragment.class.getSimpleName())) {
                if (TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfObligations())) {
                    tbs[i] = getString(R.string.ele_mystudy_mine_obligations);
                } else {
                    tbs[i] = AppFactoryConfWrapper.get().getTitleOfObligations();
                }
                titleOfObligations = tbs[i];
            }

        }
    }

    /**
     * Refreshes the adapter and rebinds the tabs after the review page is added or removed, and
     * adds a listener that logs tab analytics while the pager scrolls.
     */
    private void TabFragmentViewPagerNotify() {
        mStudyMineViewPagerAdapter.notifyDataSetChanged();
        if (mTabLayout != null) {
            doSkinLoader(mTabLayout);
            mTabLayout.setupWithViewPager(mViewPager);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    tabCloudAtlas(position);
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Maps a page index to an analytics label. Index 1 counts as the finished tab when there are
     * exactly three pages and as the pending tab otherwise; indexes above 2 log nothing.
     */
    private void tabCloudAtlas(int position) {
        switch (position) {
            case 0:
                CloudAtlasUtil.eventMyStudyTab(mFragmentActivity, getString(R.string.ele_my_tab_starting));
                break;
            case 1:
                if (mStudyMineSubFragment.size() == 3) {
                    CloudAtlasUtil.eventMyStudyTab(mFragmentActivity, getString(R.string.ele_my_tab_finish));
                } else {
                    CloudAtlasUtil.eventMyStudyTab(mFragmentActivity, getString(R.string.ele_my_tab_pending));
                }
                break;
            case 2:
                CloudAtlasUtil.eventMyStudyTab(mFragmentActivity, getString(R.string.ele_my_tab_finish));
                break;
            default:
                break;
        }
    }

    /**
     * Only removes the review page when it is present in the page list.
     */
    private void removeCheckTab() {

        if (mReviewFragment != null
                && mStudyMineSubFragment.indexOf(mReviewFragment) != -1) {
            mStudyMineSubFragment.remove(mReviewFragment);
            TabFragmentViewPagerNotify();
        }
    }

    /**
     * Inserts the review page at index 1, and only when it is not already in the list.
     */
    private void addCheckTab() {
        if (mReviewFragment != null
                && mStudyMineSubFragment.indexOf(mReviewFragment) == -1) {
            mStudyMineSubFragment.add(1, mReviewFragment);
            TabFragmentViewPagerNotify();
        }
    }

    /**
     * The posted boolean chooses between adding and removing the review page.
     */
    @ReceiveEvents(name = "event_mystudy_checking_show")
    private void onReceiveEvents(boolean isShow) {
        if (isShow) {
            addCheckTab();
        } else {
            removeCheckTab();
        }
    }

    /**
     * Does nothing when the required tab is already absent.
     */
    private void removeRequestTab() {
        if (requirePostision != -1) {
            removeTab(requirePostision, "require");
        }
    }

    /**
     * When enrollPostion is -1, removeTab's range check rejects it, so calling this without an
     * enrolling tab does nothing.
     */
    private void removeEnrollTab() {
        Log.e("EnrollTab", "removeEnrollTab" + enrollPostion);
        removeTab(enrollPostion, "enroll");
    }

    /**
     * Appends the enrolling tab after the last tab only when it is absent; its title count comes
     * from the latest counts, or 0 if none have arrived.
     */
    private void addEnrollTab() {
        Log.e("EnrollTab", "addEnrollTab" + enrollPostion);
        if (enrollPostion < 0) {
            addTab(mTabLayout.getTabCount(), "enroll", statusCount == null ? 0 : statusCount.getEnrollingCount());
        }
    }

    /**
     * Removes one page and its tab, then rebuilds tbs and mTabItems without that slot. Removing
     * only the required tab shifts the other positions down. For example, removing required at 0
     * from [required, learning, completed, enrolling] leaves learning 0, completed 1, enrolling 2.
     */
    private synchronized void removeTab(int removePostion, String type) {
        //移除指定Tab的显示
        if (removePostion >= 0 && removePostion < mTabLayout.getTabCount()) {
            if (type.contentEquals("enroll")) {
                enrollPostion = -1;
            } else if (type.contentEquals("require")) {
                requirePostision = -1;
                if (enrollPostion != -1)
                    enrollPostion -= 1;
                studyPostion -= 1;
                finishPostion -= 1;
            }
            mStudyMineSubFragment.remove(removePostion);
            mStudyMineViewPagerAdapter.notifyDataSetChanged();
            // The tabs are torn down and rebuilt from the pager, so every page must be given its
            // new tab object again.
            mTabLayout.removeAllTabs();
            mTabLayout.setupWithViewPager(mViewPager);
            for (int i = 0; i < mStudyMineSubFragment.size(); i++) {
                mStudyMineSubFragment.get(i).setTab(mTabLayout.getTabAt(i));
            }
            StudyTabItem[] tempItem = new StudyTabItem[mTabLayout.getTabCount()];
            String[] tbstemp = new String[tbs.length - 1];
            // Slots before the removed index keep their index, and later ones move down one; this
            // reuses the existing tab views, so their titles carry over.
            for (int i = 0; i < tempItem.length; i++) {
                if (i < removePostion) {
                    tempItem[i] = mTabItems[i];
                    tbstemp[i] = tbs[i];
                } else {
                    tempItem[i] = mTabItems[i + 1];
                    tbstemp[i] = tbs[i + 1];
                }
            }
            tbs = tbstemp;
            mTabItems = tempItem;

            // Rebuilt tabs have no custom views, so each one gets its item view back.
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                tab.setCustomView(mTabItems[i].getTabView());
            }
        }
    }


    /**
     * Inserts one page and tab and gives the new slot a fresh item titled with the given count.
     * Callers use position 0 for the required tab and the current tab count for the enrolling tab.
     */
    private void addTab(int addPosition, String type, int tabCount) {
        String title = "";
        if (addPosition >= 0) {
            if (type.contentEquals("enroll")) {
                // An enrolling tab past the end is refused; the page itself is appended, so
                // addPosition must equal the current page count to line up.
                if (addPosition > mTabLayout.getTabCount()) {
                    return;
                }
                enrollPostion = addPosition;
                if (mObligationsFragment == null) {
                    mObligationsFragment = new EleMyStudyEnrollUnderwayFragment();
                }
                mStudyMineSubFragment.add(mObligationsFragment);
                title = titleOfObligations + String.format("(%d)", tabCount);
            } else if (type.contentEquals("require")) {
                // The required page always goes to index 0, so every other position, including an
                // enrolling tab that is present, moves up by one.
                requirePostision = 0;
                if (enrollPostion != -1)
                    enrollPostion += 1;
                studyPostion += 1;
                finishPostion += 1;
                if (mRequiredCourseFragment == null) {
                    // The base title is computed only when the page is created here; otherwise it
                    // was already set by initTbs or an earlier insert.
                    if (TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfRequireCourse())) {
                        titleOfRequireCourse = getString(R.string.ele_mystudy_mine_require);
                    } else {
                        titleOfRequireCourse = AppFactoryConfWrapper.get().getTitleOfRequireCourse();
                    }
                    mRequiredCourseFragment = new EleRequiredCourseFragment();
                }
                mStudyMineSubFragment.add(addPosition, mRequiredCourseFragment);
                title = titleOfRequireCourse + String.format("(%d)", tabCount);
            }
            mStudyMineViewPagerAdapter.notifyDataSetChanged();
            mTabLayout.removeAllTabs();
            mTabLayout.setupWithViewPager(mViewPager);
            for (int i = 0; i < mStudyMineSubFragment.size(); i++) {
                mStudyMineSubFragment.get(i).setTab(mTabLayout.getTabAt(i));
            }
        }
        // Rebuilds the arrays from the end. The new slot gets a fresh item; with an insert at 0,
        // the others shift up from i-1; otherwise they keep their index. For example, appending
        // enrolling at 3 to three tabs copies 0 to 2 and creates 3.
        StudyTabItem[] tempItem = new StudyTabItem[mTabLayout.getTabCount()];
        String[] tbstemp = new String[mTabLayout.getTabCount()];
        for (int i = tbstemp.length - 1; i >= 0; i--) {
            if (i == addPosition) {
                tempItem[i] = new StudyTabItem(getContext());
                tbstemp[i] = title;
            } else if (addPosition == 0) {
                tempItem[i] = mTabItems[i - 1];
                tbstemp[i] = tbs[i - 1];
            } else {
                tempItem[i] = mTabItems[i];
                tbstemp[i] = tbs[i];
            }
        }
        tbs = tbstemp;
        mTabItems = tempItem;
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(mTabItems[i].getTabView());
        }
        // Only the new item gets its title here; the others keep the titles their views already
        // show.
        tempItem[addPosition].setTabTitle(tbstemp[addPosition]);
    }

    /**
     * isFirst lets the first non-null counts become the baseline snapshot in
     * mMyStudyStatusCountVo, so the first refresh posts no change events.
     */
    private boolean isFirst = true;
    private MyStudyStatusCountVo mMyStudyStatusCountVo;

    /**
     * Posted after a successful cancellation, among other senders, so the counts and tabs refresh
     * without a full reload.
     */
    @ReceiveEvents(name = "event_refresh_my_study_status_count")
    private void refreshReviewData() {
        refreshMyStudyStatusCount();
    }

    /**
     * For each result it sets the baseline once, fixes the enrolling tab, rewrites the titles and
     * then posts change events by comparing against the baseline; errors show a snackbar with the
     * message.
     */
    private void refreshMyStudyStatusCount() {
        //获取课程数量信息
        bindLifecycle(MyStudyStatusCountVoStore.get().getMyStudyStatusCountVo()).subscribe(new Action1<MyStudyStatusCountVo>() {
            @Override
            public void call(MyStudyStatusCountVo myStudyStatusCountVo) {
                if (isFirst && myStudyStatusCountVo != null) {
                    mMyStudyStatusCountVo = myStudyStatusCountVo;
                    isFirst = false;
                }
                checkEnrollTab(myStudyStatusCountVo);
                setTabTextWithStatusCount(myStudyStatusCountVo);
                postCountChangedEvents(myStudyStatusCountVo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showSnackBar(throwable.getMessage());
            }
        });
    }

    /**
     * For each count that differs from the snapshot, posts that count's change event unless the
     * visible page is the one showing that status, then stores the new counts. For example,
     * finished going from 4 to 5 while the learning page is shown posts the finish event.
     */
    private void postCountChangedEvents(MyStudyStatusCountVo myStudyStatusCountVo) {
        if (myStudyStatusCountVo != null && mMyStudyStatusCountVo != null) {
            int currentFragmentPosition = mViewPager.getCurrentItem();
            if (mMyStudyStatusCountVo.getStudyingRequireCourseCount() != myStudyStatusCountVo.getStudyingRequireCourseCount()
                    && !(mStudyMineSubFragment.get(currentFragmentPosition) instanceof EleRequiredCourseFragment)) {
                EventBus.postEvent("event_on_study_status_require_count_changed");
            }
            if (mMyStudyStatusCountVo.getStudyingCount() != myStudyStatusCountVo.getStudyingCount()
                    && !(mStudyMineSubFragment.get(currentFragmentPosition) instanceof EleStudyMineLearningFragment)) {
                EventBus.postEvent("event_on_study_status_studying_count_changed");
            }

            if (mMyStudyStatusCountVo.getFinishCount() != myStudyStatusCountVo.getFinishCount()
                    && !(mStudyMineSubFragment.get(currentFragmentPosition) instanceof EleStudyMineCompletedFragment)) {
                EventBus.postEvent("event_on_study_status_finish_count_changed");
            }
            if (mMyStudyStatusCountVo.getEnrollingCount() != myStudyStatusCountVo.getEnrollingCount()
                    && !(mStudyMineSubFragment.get(currentFragmentPosition) instanceof EleMyStudyEnrollUnderwayFragment)) {
                EventBus.postEvent("event_on_study_status_enrolling_count_changed");
            }
            mMyStudyStatusCountVo = myStudyStatusCountVo;
        }
    }

    /**
     * Latest counts, kept so addEnrollTab can title a newly added enrolling tab.
     */
    private MyStudyStatusCountVo statusCount;

    /**
     * A positive enrolling count adds the tab and zero removes it; a negative count changes
     * nothing.
     */
    private void checkEnrollTab(MyStudyStatusCountVo myStudyStatusCountVo) {
        if (myStudyStatusCountVo != null) {
            statusCount = myStudyStatusCountVo;
            if (statusCount.getEnrollingCount() > 0) {
                addEnrollTab();
            } else if (statusCount.getEnrollingCount() == 0) {
                removeEnrollTab();
            }
        }
    }


    /**
     * Updates the enrolling tab first, then writes learning, completed and enrolling titles into
     * tbs at their current positions; for example, 5 courses in progress give the learning title
     * plus "(5)".
     */
    private void setTabTextWithStatusCount(MyStudyStatusCountVo myStudyStatusCountVo) {
        if (myStudyStatusCountVo != null) {
            statusCount = myStudyStatusCountVo;
            if (myStudyStatusCountVo.getEnrollingCount() > 0) {
                addEnrollTab();
            } else {
                removeEnrollTab();
            }

            if (studyPostion != -1) {
                tbs[studyPostion] = titleOfLearing + String.format("(%d)", myStudyStatusCountVo.getStudyingCount());
            }
            if (finishPostion != -1) {
                tbs[finishPostion] = titleOfCompleted + String.format("(%d)", myStudyStatusCountVo.getFinishCount());
            }
            if (enrollPostion != -1) {
                tbs[enrollPostion] = titleOfObligations + String.format("(%d)", myStudyStatusCountVo.getEnrollingCount());
            }
            // Runs after the other titles are written, because adding or removing the required tab
            // shifts tbs along with them, so the final copy still lines up.
            setRequireTabCount(myStudyStatusCountVo.getStudyingRequireCourseCount());
            // Pushes every title in tbs onto its tab view, including the ones changed above.
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                mTabItems[i].setTabTitle(tbs[i]);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears and drops the page list when the fragment is destroyed.
        if (mStudyMineSubFragment != null) {
            mStudyMineSubFragment.clear();
            mStudyMineSubFragment = null;
        }
    }


    @ReceiveEvents(name = "Vtevent_longclick")
    public void onCmd(String event, Object data) {
        if (data != null) {
            UserStudyUnitVo userStudyUnitVo = CommonUtils.ObjectToUserStudyUnitVo(data);
            if (userStudyUnitVo != null && userStudyUnitVo.getStatus() != 2 && !CommonUtils.getRequired(userStudyUnitVo)) {
                showCandleDialog(userStudyUnitVo);
            }
        }
    }

    private void showCandleDialog(final UserStudyUnitVo item) {

        // The builder creates the dialog only when safeShowDialogFragment decides to show it,
        // under the dialog class's simple name as tag.
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {

                    @Override
                    public CommonConfirmDlg build() {
                        return getCancelConfirmDlg(item);
                    }
                }, CommonConfirmDlg.class.getSimpleName());
    }

    private CommonConfirmDlg getCancelConfirmDlg(final UserStudyUnitVo item) {
        final CommonConfirmDlg cancelConfirmDlg = new CommonConfirmDlg();
        // The left button just closes the dialog; the right button starts the cancel request and
        // then closes it without waiting for the result.
        cancelConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                cancelConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                requestForCancel(item);
                cancelConfirmDlg.dismiss();
            }
        });
        return cancelConfirmDlg;
    }


    private void requestForCancel(final UserStudyUnitVo item) {
        // Object type code sent with the cancel call: "auxo-train" maps to 2, "open-course" to 1,
        // and any other unit type, including null, to 3.
        int objectType;
        if ("auxo-train".equals(item.getUnitType())) {
            objectType = 2;
        } else if ("open-course".equals(item.getUnitType())) {
            objectType = 1;
        } else {
            objectType = 3;
        }

        bindLifecycle(MyStudyStore.get().requestCancleRegister(item.getUnitId(), objectType)).subscribe(new Action1<String>() {
            @Override
            public void call(String string) {
                // On success, asks for a count refresh (handled by refreshReviewData here) and
                // broadcasts the cancelled item before showing a success toast; a failure only
                // shows a snackbar.
                EventBus.postEvent("event_refresh_my_study_status_count");
                EventBus.postEvent("event_refresh_by_cancel_roll", item);
                Toast.makeText(EleStudyMineFragment.this.getActivity(), EleStudyMineFragment.this.getString(R.string.ele_mystudy_mine_cancle_signup_success),
                        Toast.LENGTH_LONG).show();
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showSnackBar(throwable.getMessage());
            }
        });
    }
}
