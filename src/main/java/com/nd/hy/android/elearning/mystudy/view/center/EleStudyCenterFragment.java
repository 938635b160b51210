package com.nd.hy.android.elearning.mystudy.view.center;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.configs.data.base.UcManager;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudySetting;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.module.SettingSwitch;
import com.nd.hy.android.elearning.mystudy.module.StudyStatisticsConfigVos;
import com.nd.hy.android.elearning.mystudy.module.StudyStatisticsVo;
import com.nd.hy.android.elearning.mystudy.module.UserTaskResult;
import com.nd.hy.android.elearning.mystudy.module.UserTaskVo;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStatusCountVoStore;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.store.PagerResultRegistrationsStore;
import com.nd.hy.android.elearning.mystudy.store.PagerResultUserStudyUnitVoStore;
import com.nd.hy.android.elearning.mystudy.store.SettingSwitchStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.DependenciesCheckedUtil;
import com.nd.hy.android.elearning.mystudy.util.DimensUtils;
import com.nd.hy.android.elearning.mystudy.util.FastClickUtils;
import com.nd.hy.android.elearning.mystudy.util.UCManagerUtil;
import com.nd.hy.android.elearning.mystudy.util.ViewUtil;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.center.adapter.ModulePagerAdapter;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineEnrollUnderwayAdapter;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.NewViewHolder;
import com.nd.hy.android.elearning.mystudy.widget.CommonConfirmDlg;
import com.nd.hy.android.elearning.mystudy.widget.RankStudyInfoView;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.hy.android.elearning.mystudy.widget.TaskUnitView;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.refactor.elearning.carlibrary.LearningCard;
import com.nd.sdp.android.ele.state.view.EmptyView;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.module.mutual.common.ChannelInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;

/**
 * The fragment is its own listener for the "more" links, the empty-view button, the module
 * ViewPager, the SwipeRefreshLayout and each registration row's long press, so all of those
 * callbacks land in the overrides near the end of the class.
 */
public class EleStudyCenterFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener,
        SwipeRefreshLayout.OnRefreshListener, EleStudyMineEnrollUnderwayAdapter.IOnLongClick {
    @Restore("is_show_title")
    private boolean isShowTitle;

    @Restore("is_from_mutual")
    private boolean isFromMutual;

    private static final String TAG = "EleStudyCenterFragment";

    /**
     * Page size for every list request and for the task requests; only the first SHOW_COUNT items
     * of each page are ever rendered.
     */
    private static final int PAGE_SIZE = 15;
    /**
     * Channel type sent to requestChannelSetting and bindChannelSetting; the is_open flag of the
     * returned setting decides whether the exam module is added in setModuleView.
     */
    private static final String CHANNEL_TYPE_EASSESSMENT = "measurement";
    /**
     * Upper bound on rows per section: tasks, required courses and the mixed study list each
     * render at most this many views.
     */
    private static final int SHOW_COUNT = 2;
    /**
     * 直播课设置开关的类型.
     **/
    public static final String MY_STUDY_LIVE_COURSE = "my_study_live_course";
    /**
     * Created lazily on the first setUpModuleAdapter call; later calls keep the same adapter and
     * only swap its settings.
     */
    private ModulePagerAdapter modulePagerAdapter;
    /**
     * Page-indicator dots, rebuilt in setUpModuleAdapter whenever the adapter reports more than
     * one page; onPageSelected recolours them.
     */
    private ImageView[] imageViews;
    /**
     * Module settings shared by the network path (the zip combiner in requestData) and the bound
     * path (the flatMap in bindDefer). Each writer clears it before refilling, and setModuleView
     * only reads it.
     */
    private ArrayList<EleMyStudySetting> mSettings = new ArrayList<>();
    /**
     * 统计列表
     **/
    private List<StudyStatisticsConfigVos> statisticsConfigVosList;


    //控件
    private TextView mTvTaskCount;
    private TextView mTvTaskMore;
    private TextView mTvStudyCount;
    private TextView mTvStudyMore;
    private TextView mTvRequiredCourseCount;
    private TextView mTvRequiredCourseMore;
    private RankStudyInfoView mRankInfoView;
    private ViewPager mVpModule;
    private LinearLayout mLlTask;
    private LinearLayout mLlStudy;
    private LinearLayout mLlGroup;
    private LinearLayout mLlModule;
    private SimpleHeader mHeaderView;
    private SwipeRefreshLayout mSrfRefresh;
    private LinearLayout mLlRequiredCourse;
    private RelativeLayout mRlTaskInfo;
    private RelativeLayout mRlRequiredInfo;
    private RelativeLayout mRlStudyInfo;
    private LinearLayout mLlRoot;

    /**
     * Switches mLlRoot between loading, empty and content masks; it starts in loading and leaves
     * it only when a callback calls showContent or showEmpty.
     */
    private StateViewManager mStateViewManager;
    /**
     * Latest task results, stored by the zip combiners in fetchItemCount and bindItemcount and
     * read by dispatchFetchTabData to pick which tasks are displayed.
     */
    private UserTaskResult mStudyingTasks;
    private UserTaskResult mCompleteTasks;
    private TextView mTvStartStudy;
    /**
     * Holds the module-setting subscription from bindDefer so requestData can cancel it through
     * unsubscribe(), which stops later setModuleView(true, …) calls from that stream.
     */
    private Subscription subscription;
    /**
     * Comma-joined statistics text, reset to empty at the start of each non-empty
     * disposeStudyStatistics pass.
     */
    private String statisticsDes = "";

    /**
     * 我的学习传什么状态
     **/
    private int[] statusStudying = {0, 1};
    /**
     * Status sets passed together with groupName to both the network and the bound study-list
     * queries, so studying and completed lists use identical filters in fetchStudyData and
     * bindStudyData.
     */
    private int[] statusComplete = {2};
    private String groupName = "course_barrier_group";

    public EleStudyCenterFragment() {
        super();
    }

    /**
     * -1 until a module page has been selected; the anonymous page listener in initEvent updates
     * it, and setUpModuleAdapter uses it to restore the page and highlighted dot after the adapter
     * is rebuilt.
     */
    @Restore("current_position")
    private int mCurrentPosition = -1;

    public static EleStudyCenterFragment newInstance(boolean isShowTitle, boolean isFromMutual) {
        EleStudyCenterFragment fragment = new EleStudyCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("is_show_title", isShowTitle);
        String channelName = AppContextUtil.getString(R.string.ele_mystudy_main_center);
        // When AppContextUtil yields null for the string, the same resource is read through the
        // application context held by AppFactory instead.
        if (channelName == null) {
            channelName = AppFactory.instance().getIApfApplication().getApplicationContext().getString(R.string.ele_mystudy_main_center);
        }
        bundle.putSerializable("channel_info", new ChannelInfo(channelName));
        bundle.putSerializable("is_from_mutual", isFromMutual);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_fragment_study_center;
    }

    /**
     * Order matters: initView must run first because every later step uses the views it looks up,
     * and initStateViewManager must precede bindDefer because the bind callbacks call
     * mStateViewManager. checkLogin runs last, after the screen is wired.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        CloudAtlasUtil.eventMyStudyHome(getActivity());
        initView();
        initHeaderView();
        initEvent();
        initStateViewManager();
        bindDefer();
        checkLogin();
    }

    /**
     * The left header button finishes the hosting activity; the header is shown only when
     * isShowTitle was set in the arguments.
     */
    private void initHeaderView() {

        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mHeaderView.setCenterText(getString(R.string.ele_mystudy_main_center));
        if (isShowTitle) {
            mHeaderView.setVisibility(View.VISIBLE);
        } else {
            mHeaderView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs requestData on every ready-resume, so returning to the screen always triggers a fresh
     * network load on top of the bound data.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        requestData();
    }

    //初始化空maskView
    private void initStateViewManager() {
        EmptyView emptyView = new EmptyView(getContext(), R.layout.ele_mystudy_view_start_study);
        mTvStartStudy = (TextView) emptyView.getView().findViewById(R.id.tv_start_study);
        mTvStartStudy.setOnClickListener(this);
        mStateViewManager = StateViewManager.with(mLlRoot)
                .empty(emptyView).build();
        mStateViewManager.showLoading();
    }

    /**
     * Starts several independent loads in parallel: statistics text, rank data, the
     * module/exam/switch zip, the item counts with their section lists, and the user's avatar and
     * name when logged in. Their callbacks update separate parts of the screen, so they may
     * complete in any order.
     */
    private void requestData() {
        //获取学习统计信息
        MyStudyStore.get()
                .requestStudyStatistics()
                .compose(this.<StudyStatisticsVo>applyIoSchedulers())
                .subscribe(new Action1<StudyStatisticsVo>() {
                               @Override
                               public void call(StudyStatisticsVo statisticsVo) {
                                   // Formats the statistics only when both the view and the value
                                   // are present; otherwise the statistics line is set to a single
                                   // space.
                                   if (mRankInfoView != null && statisticsVo != null) {
                                       disposeStudyStatistics(statisticsVo);
                                   } else {
                                       mRankInfoView.setStudyStatistics(" ");
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mRankInfoView.setStudyStatistics(" ");
                                Ln.d(throwable.getMessage());
                            }
                        }
                );
        // The rank view issues its own request; bindLifecycle ties the stream to this fragment's
        // lifecycle before the view's observer consumes it.
        bindLifecycle(mRankInfoView.requestStudyData()).subscribe(mRankInfoView.getStudyDataObserver());
        // zip waits for one emission from each of three sources (module settings, the exam channel
        // setting and the project's setting switches), then the combiner rebuilds mSettings and
        // passes only the channel setting downstream for the exam decision.
        Observable
                .zip(MyStudyStore.get().requestModuleSetting()
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<EleModuleSettings>applyIoSchedulers()),
                        MyStudyStore.get().requestChannelSetting(CHANNEL_TYPE_EASSESSMENT)
                                .subscribeOn(SchedulerFactory.getIoScheduler())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(this.<EleChannelSetting>applyIoSchedulers()),
                        SettingSwitchStore.get().getProjectSettings(ElearningConfigs.getProjectId())
                                .subscribeOn(SchedulerFactory.getIoScheduler())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(this.<List<SettingSwitch>>applyIoSchedulers())
                        , new Func3<EleModuleSettings, EleChannelSetting, List<SettingSwitch>, EleChannelSetting>() {
                            @Override
                            public EleChannelSetting call(EleModuleSettings eleModuleSettings, EleChannelSetting eleChannelSetting, List<SettingSwitch> settingSwitches) {
                                // Cleared first so that repeated refreshes replace the module list
                                // instead of appending duplicates to it.
                                mSettings.clear();
                                if (eleModuleSettings != null) {
                                    mSettings.addAll(eleModuleSettings.getModule_settings());
                                }

                                // Adds the live-course module at most once: the first switch whose
                                // type is MY_STUDY_LIVE_COURSE and whose status is 1 adds it and
                                // the break ends the scan. Example: switches [{live, 0}, {live,
                                // 1}] skip the first and add one live entry for the second.
                                if (settingSwitches != null && !settingSwitches.isEmpty()) {
                                    for (SettingSwitch settingSwitch : settingSwitches) {
                                        if (MY_STUDY_LIVE_COURSE.equals(settingSwitch.getType()) && settingSwitch.getStatus() == 1) {
                                            EleMyStudySetting setting = new EleMyStudySetting();
                                            setting.setType(EleMyStudySetting.MODULE_TYPE_LIVE);
                                            setting.setFunctionIcon(R.drawable.el_mystudy_live);
                                            setting.setFunctionName(getString(R.string.ele_mystudy_live));
                                            setting.setCmp("cmp://com.nd.sdp.component.ele-live/lecturer_room_list");
                                            mSettings.add(setting);
                                            break;
                                        }
                                    }
                                    // Runs whenever the switch list is non-empty, whether or not a
                                    // live switch matched, cancelling the bound module-setting
                                    // stream started in bindDefer.
                                    unsubscribe();
                                }

                                return eleChannelSetting;
                            }
                        })
                .compose(this.<EleChannelSetting>applyIoSchedulers())
                .subscribe(new Action1<EleChannelSetting>() {
                               @Override
                               public void call(EleChannelSetting eleChannelSetting) {
                                   // The exam setting gets status 1 only when is_open is exactly
                                   // 1; otherwise it keeps the status a new EleMyStudySetting
                                   // holds, and setModuleView adds the exam entry only for status
                                   // 1.
                                   EleMyStudySetting exam = new EleMyStudySetting();
                                   exam.setType(EleMyStudySetting.MODULE_TYPE_EXAM);
                                   if (eleChannelSetting != null) {
                                       if (eleChannelSetting.getIs_open() != null && eleChannelSetting.getIs_open() == 1) {
                                           exam.setStatus(eleChannelSetting.getIs_open());
                                       }
                                   }
                                   // isBind false is forwarded to the rank view through
                                   // setModuleView, marking this as the network-driven rebuild.
                                   setModuleView(false, exam);
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                // On failure only the content mask is shown; the module strip
                                // keeps whatever the previous build left there.
                                mStateViewManager.showContent();
                            }
                        }
                );
        // 获取我的学习的个数(任务，必修， 非必修)
        fetchItemCount();
        // The account lookup runs only for a logged-in user; otherwise the rank view keeps the
        // name set by bindDefer.
        if (UcManager.isUserLogin()) {
            getUserInfo();
        }
    }

    private void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Wraps the blocking account lookup in Observable.create, runs it on the IO scheduler and
     * delivers the user on the main thread. An AccountException is sent to onError, where the
     * message is only logged.
     */
    private void getUserInfo() {
        Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                try {
                    User user = UCManager.getInstance().getCurrentUser().getUserInfo(true);
                    subscriber.onNext(user);
                    subscriber.onCompleted();
                } catch (AccountException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User u) {
                        // Avatar and display name are updated only when both the user and the rank
                        // view are present.
                        if (u != null && mRankInfoView != null) {
                            mRankInfoView.loadUserAvatar(u.getAvatar("", 0));
                            mRankInfoView.setUserDisplayName(getNickName(u));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.d(throwable.getMessage());
                    }
                });
    }

    /**
     * Picks a display name in three steps: the nickname, then the "real_name" entry of the org
     * extra info, then the numeric uid as text. Example: empty nickname and no real_name for uid
     * 12345 gives "12345". When UCManagerUtil reports no login, the result is "".
     */
    private String getNickName(User currentUser) {
        String displayName = "";
        if (UCManagerUtil.isUserLogin()) {
            User user = currentUser;
            displayName = user.getNickName();
            if (TextUtils.isEmpty(displayName) && user.getOrgExInfo() != null) {
                displayName = (String) user.getOrgExInfo().get("real_name");
            }
            if (TextUtils.isEmpty(displayName)) {
                displayName = String.valueOf(user.getUid());
            }
        }

        return displayName;
    }

    /**
     * 从接口获取数据.
     */
    private void fetchItemCount() {
        // Zips two task requests that differ only in their first argument, 0 and 1, with the
        // status counts. The combiner keeps the two task results for dispatchFetchTabData and
        // overwrites the count's task totals with their getTotal values, so the emptiness check
        // sees the task totals from this load.
        Observable.zip(
                MyStudyStore.get().requestTaskData(0, 0, PAGE_SIZE).subscribeOn(SchedulerFactory.getIoScheduler()).compose(this.<UserTaskResult>applyIoSchedulers()),
                MyStudyStore.get().requestTaskData(1, 0, PAGE_SIZE).subscribeOn(SchedulerFactory.getIoScheduler()).compose(this.<UserTaskResult>applyIoSchedulers()),
                MyStudyStatusCountVoStore.get().getMyStudyStatusCountVo().subscribeOn(SchedulerFactory.getIoScheduler()).compose(this.<MyStudyStatusCountVo>applyIoSchedulers()),
                new Func3<UserTaskResult, UserTaskResult, MyStudyStatusCountVo, MyStudyStatusCountVo>() {
                    @Override
                    public MyStudyStatusCountVo call(UserTaskResult studyingResult, UserTaskResult completeResult, MyStudyStatusCountVo count) {
                        mStudyingTasks = studyingResult;
                        mCompleteTasks = completeResult;
                        if (studyingResult != null) {
                            count.setTaskStudyingCount(studyingResult.getTotal());
                        }

                        if (completeResult != null) {
                            count.setTaskCompleteCount(completeResult.getTotal());
                        }

                        return count;
                    }
                })
                .compose(this.<MyStudyStatusCountVo>applyIoSchedulers())
                .subscribe(new Action1<MyStudyStatusCountVo>() {
                               @Override
                               public void call(MyStudyStatusCountVo myStudyStatusCountVo) {
                                   // Success stops the refresh spinner and dispatches with isBind
                                   // false, so visible sections are loaded from the network.
                                   dismissRefresh();
                                   dispatchFetchTabData(myStudyStatusCountVo, false);
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the spinner is stopped and the loading mask removed
                                // so the screen never stays stuck in loading; the error is
                                // reported through showSnackBar.
                                showSnackBar(throwable);
                                dismissRefresh();
                                mStateViewManager.showContent();
                            }
                        }
                );
    }

    /**
     * Sums every count the screen can show and reports empty when the sum is 0; a null count also
     * counts as empty. The required-course count is included only when the request tab is enabled.
     * Example: all counts 0 except 3 required courses is non-empty with the tab on and empty with
     * it off.
     */
    private boolean isStudyListEmpty(MyStudyStatusCountVo count) {
        boolean isEmpty = true;
        if (count != null) {
            if (AppFactoryConfWrapper.get().isShowRequestTab()) {
                int totalCount = count.getTaskStudyingCount() +
                        count.getTaskCompleteCount() +
                        count.getStudyingRequireCourseCount() +
                        count.getStudyingCount() +
                        count.getFinishCount() +
                        count.getEnrollingCount();
                isEmpty = (totalCount == 0);
            } else {
                int totalCount = count.getTaskStudyingCount() +
                        count.getTaskCompleteCount() +
                        count.getStudyingCount() +
                        count.getFinishCount() +
                        count.getEnrollingCount();
                isEmpty = (totalCount == 0);
            }
        }
        return isEmpty;
    }

    /**
     * 按个数分发获取我的学习各列表数据.
     *
     * @param count 个数对象
     * @param isBind 是否读取缓存
     */
    private void dispatchFetchTabData(MyStudyStatusCountVo count, boolean isBind) {
        // A null count changes nothing, so the screen stays in whatever mask state it already had.
        if(count != null) {
            if (isStudyListEmpty(count)) {
                showEmpty();
            } else {
                // Tasks are hidden when studying plus completed totals are 0; otherwise up to
                // SHOW_COUNT tasks are chosen from the stored task results.
                int taskCount = count.getTaskStudyingCount() + count.getTaskCompleteCount();
                if (taskCount == 0) {
                    hideTaskList();
                } else {
                    // Fills up to SHOW_COUNT slots, studying tasks first, then completed tasks
                    // into whatever slots remain. Example: studying items [a] and completed items
                    // [b, c, d] give [a] then one more from completed, so [a, b]; the subList end
                    // is the smaller of the list size and the free slots.
                    ArrayList<UserTaskVo> arrayList = new ArrayList<>();
                    List<UserTaskVo> studyingList;
                    // 从学习中和已完成的任务中塞入不超过两条数据
                    if (mStudyingTasks != null && mStudyingTasks.getTotal() > 0) {
                        studyingList = mStudyingTasks.getItems();
                        arrayList.addAll(studyingList.subList(0, studyingList.size() > SHOW_COUNT ? SHOW_COUNT : studyingList.size()));
                    }
                    // Completed tasks are only consulted while slots remain, the completed total
                    // is positive and a completed result was stored.
                    if (arrayList.size() < SHOW_COUNT && count.getTaskCompleteCount() > 0 && mCompleteTasks != null) {
                        List<UserTaskVo> completetList = mCompleteTasks.getItems();
                        arrayList.addAll(completetList.subList(0, completetList.size() > SHOW_COUNT - arrayList.size() ? SHOW_COUNT - arrayList.size() : completetList.size()));
                    }
                    updateTaskUnits(arrayList);
                }

                // The required-course section is hidden when its count is 0 or the request tab is
                // turned off; otherwise the bound or network source is chosen by isBind.
                if (count.getStudyingRequireCourseCount() == 0 || !AppFactoryConfWrapper.get().isShowRequestTab()) {
                    hideRequiredList();
                } else {
                    // 获取必修课信息
                    if (isBind) {
                        bindRequiredCourse();
                    } else {
                        fetchRequiredCourse();
                    }
                }

                // The mixed study list covers studying, finished and enrolling items; it is hidden
                // only when all three counts are 0.
                if (count.getStudyingCount() + count.getFinishCount() + count.getEnrollingCount() == 0) {
                    hideStudyList();
                } else {
                    if (isBind) {
                        bindStudyData();
                    } else {
                        // 获取在学、已完成和报名中的列表
                        fetchStudyData();
                    }
                }
            }
        }
    }

    /**
     * Zips the first network page of studying units (statusStudying), completed units
     * (statusComplete) and registrations, then setUpStudyList merges them into at most SHOW_COUNT
     * rows.
     */
    private void fetchStudyData() {
        Observable.zip(
                PagerResultUserStudyUnitVoStore.get()
                        .getUserStudyUnitVoListWithoutExam(statusStudying, groupName, PAGE_SIZE, 0)
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .compose(this.<PagerResultUserStudyUnitVo>applyIoSchedulers()),
                PagerResultUserStudyUnitVoStore.get().
                        getUserStudyUnitVoListWithoutExam(statusComplete, groupName, PAGE_SIZE, 0)
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .compose(this.<PagerResultUserStudyUnitVo>applyIoSchedulers()),
                PagerResultRegistrationsStore.get().getRegistrations(PAGE_SIZE, 0, 4).subscribeOn(SchedulerFactory.getIoScheduler()).compose
                        (EleStudyCenterFragment.this.<PagerResultRegistrations>applyIoSchedulers()), new Func3<PagerResultUserStudyUnitVo, PagerResultUserStudyUnitVo, PagerResultRegistrations, Object>() {
                    @Override
                    public Object call(PagerResultUserStudyUnitVo studyingVo, PagerResultUserStudyUnitVo completeVo, PagerResultRegistrations registrationsVo) {
                        return setUpStudyList(studyingVo, completeVo, registrationsVo);
                    }
                })
                .compose(this.<Object>applyIoSchedulers())
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object unitVos) {
                                   // setUpStudyList returns an ArrayList, so a successful zip
                                   // reveals the content and renders the merged rows.
                                   if(unitVos != null  && unitVos instanceof ArrayList) {
                                       mStateViewManager.showContent();
                                       updateStudyUnits((ArrayList<Object>) unitVos);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showSnackBar(throwable);
                                dismissRefresh();
                                mStateViewManager.showContent();
                            }
                        });
    }

    @NonNull
    private ArrayList<Object> setUpStudyList(PagerResultUserStudyUnitVo studyingVo, PagerResultUserStudyUnitVo completeVo, PagerResultRegistrations registrationsVo) {
        ArrayList<Object> studyArrays = new ArrayList<>();
        List<Object> lListItems;
        if (studyingVo != null && studyingVo.getTotalCount() > 0) {
            lListItems = studyingVo.getItems();
            studyArrays.addAll(lListItems.subList(0, lListItems.size() > SHOW_COUNT ? SHOW_COUNT : lListItems.size()));
        }
        if (studyArrays.size() < SHOW_COUNT && completeVo != null && completeVo.getTotalCount() > 0) {
            lListItems = completeVo.getItems();
            studyArrays.addAll(lListItems.subList(0, lListItems.size() > SHOW_COUNT - studyArrays.size() ? SHOW_COUNT - studyArrays.size() : lListItems.size()));
        }
        if (studyArrays.size() < SHOW_COUNT && registrationsVo != null && registrationsVo.getTotalCount() > 0) {
            List<Registration> itemsRegistration = registrationsVo.getItems();
            studyArrays.addAll(itemsRegistration.subList(0, itemsRegistration.size() > SHOW_COUNT - studyArrays.size()
                    ? SHOW_COUNT - studyArrays.size() : itemsRegistration.size()));
        }
        return studyArrays;
    }

    /**
     * Bound counterpart of fetchStudyData: the same merge via setUpStudyList, but failures are
     * only printed and the content mask shown, with no snackbar or refresh handling.
     */
    private void bindStudyData() {
        Observable.zip(
                PagerResultUserStudyUnitVoStore.get().bindStudyList(groupName, statusStudying)
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .compose(this.<PagerResultUserStudyUnitVo>applyIoSchedulers()),
                PagerResultUserStudyUnitVoStore.get().bindStudyList(groupName, statusComplete)
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .compose(this.<PagerResultUserStudyUnitVo>applyIoSchedulers()),
                PagerResultRegistrationsStore.get().bindList(4)
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .compose(this.<PagerResultRegistrations>applyIoSchedulers()),
                new Func3<PagerResultUserStudyUnitVo, PagerResultUserStudyUnitVo, PagerResultRegistrations, Object>() {
                    @Override
                    public Object call(PagerResultUserStudyUnitVo studyingVo, PagerResultUserStudyUnitVo completeVo, PagerResultRegistrations registrationsVo) {
                        return setUpStudyList(studyingVo, completeVo, registrationsVo);
                    }
                })
                .compose(this.<Object>applyIoSchedulers())
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object unitVos) {
                                   if (unitVos instanceof ArrayList) {
                                       mStateViewManager.showContent();
                                       updateStudyUnits((ArrayList<Object>) unitVos);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                mStateViewManager.showContent();
                            }
                        });
    }

    /**
     * Hides all three sections together with their header rows before switching to the empty mask
     * with its start-study button.
     */
    private void showEmpty() {
        mLlTask.setVisibility(View.GONE);
        mRlTaskInfo.setVisibility(View.GONE);
        mLlRequiredCourse.setVisibility(View.GONE);
        mRlRequiredInfo.setVisibility(View.GONE);
        mLlStudy.setVisibility(View.GONE);
        mRlStudyInfo.setVisibility(View.GONE);
        mStateViewManager.showEmpty();
    }

    /**
     * Each hide method also shows content, so the loading mask is removed even when the section it
     * handles has nothing to display.
     */
    private void hideTaskList() {
        mLlTask.setVisibility(View.GONE);
        mRlTaskInfo.setVisibility(View.GONE);
        mStateViewManager.showContent();
    }

    private void hideRequiredList() {
        mLlRequiredCourse.setVisibility(View.GONE);
        mRlRequiredInfo.setVisibility(View.GONE);
        mStateViewManager.showContent();
    }

    private void hideStudyList() {
        mLlStudy.setVisibility(View.GONE);
        mRlStudyInfo.setVisibility(View.GONE);
        mStateViewManager.showContent();
    }

    /**
     * Requests the first required-course page (offset 0, PAGE_SIZE rows, a null argument and the
     * status string "0,1") and renders it; failures get a snackbar, stop the spinner and reveal
     * the content.
     */
    private void fetchRequiredCourse() {
        MyStudyStore.get().requestRequiredCourse(0, PAGE_SIZE, null, "0,1").compose(this.<PagerResultUserStudyUnitVo>applyIoSchedulers())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                               @Override
                               public void call(PagerResultUserStudyUnitVo pagingWrapper) {
                                   mStateViewManager.showContent();
                                   updateRequiredCourseList(pagingWrapper);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showSnackBar(throwable);
                                dismissRefresh();
                                mStateViewManager.showContent();
                            }
                        });
    }

    /**
     * Bound counterpart of fetchRequiredCourse; errors are only printed before the content mask is
     * shown.
     */
    private void bindRequiredCourse() {
        MyStudyStore.get().bindRequiredCourse().compose(this.<PagerResultUserStudyUnitVo>applyIoSchedulers())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                               @Override
                               public void call(PagerResultUserStudyUnitVo userStudyUnitSubscriber) {
                                   mStateViewManager.showContent();
                                   updateRequiredCourseList(userStudyUnitSubscriber);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                mStateViewManager.showContent();
                            }
                        });
    }

    /**
     * The header shows the total count from the page, not the number of cards drawn, and the
     * section is made visible and cleared before the items are checked, so an empty page leaves a
     * visible header over an empty container.
     */
    private void updateRequiredCourseList(PagerResultUserStudyUnitVo unitVos) {
        if(unitVos != null) {
            mTvRequiredCourseCount.setText(getString(R.string.ele_mystudy_count, unitVos.getTotalCount()));
            mLlRequiredCourse.setVisibility(View.VISIBLE);
            mRlRequiredInfo.setVisibility(View.VISIBLE);
            mLlRequiredCourse.removeAllViews();
            int size = 0;
            if (unitVos == null || unitVos.getItems() == null || unitVos.getItems().size() <= 0) {
                return;
            }
            // Items are converted by CommonUtils.convertData and each converted unit is turned
            // into a card through LearningCard using the "Scenes01" scene. Example: five converted
            // items draw two cards, since size is capped at SHOW_COUNT.
            List<Object> list = CommonUtils.convertData(unitVos.getItems(), true, true, false, true);
            if (list.size() <= SHOW_COUNT) {
                size = unitVos.getItems().size();
            } else {
                size = SHOW_COUNT;
            }

            for (int i = 0; i < size; i++) {
                Object unitVo = list.get(i);
                RecyclerView.ViewHolder mViewHolder = LearningCard.createViewHolder(
                        mLlRequiredCourse, LearningCard.getViewTypeByUnit(unitVo, "Scenes01"));
                LearningCard.bindViewHolder(unitVo, "Scenes01", mViewHolder);

                mLlRequiredCourse.addView(mViewHolder.itemView);
            }
        }
    }

    /**
     * Opens the login component with guest mode disabled when no user is logged in; the screen
     * itself still stays open.
     */
    private void checkLogin() {
        if (!UCManagerUtil.isUserLogin()) {
            EleAppFactory.getInstance().goPage(getActivity(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
        }
    }

    /**
     * Subscribes to the bound sources: statistics text, rank data, module settings with the exam
     * channel, and item counts with their section lists. It finally sets the display name from
     * UCManagerUtil, which getUserInfo may replace later.
     */
    private void bindDefer() {
        MyStudyStore.get().bindStudyStatistics()
                .compose(this.<StudyStatisticsVo>applyIoSchedulers())
                .subscribe(new Action1<StudyStatisticsVo>() {
                               @Override
                               public void call(StudyStatisticsVo statisticsVo) {
                                   if (mRankInfoView != null && statisticsVo != null) {
                                       disposeStudyStatistics(statisticsVo);
                                   } else {
                                       // The fallback here is two spaces, while requestData's
                                       // fallback is a single space.
                                       mRankInfoView.setStudyStatistics("  ");
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Ln.d(throwable.getMessage());
                            }
                        }
                );
        bindLifecycle(mRankInfoView.getStudyDataLoader()).subscribe(mRankInfoView.getStudyDataObserver());
        // Each module-setting emission rebuilds mSettings and flatMaps into the bound exam channel
        // setting; every channel emission then rebuilds the module strip with isBind true. The
        // subscription is kept so requestData can cancel it.
        subscription = MyStudyStore.get().bindModuleSetting()
                .compose(this.<EleModuleSettings>applyIoSchedulers())
                .flatMap(new Func1<EleModuleSettings, Observable<EleChannelSetting>>() {
                    @Override
                    public Observable<EleChannelSetting> call(EleModuleSettings eleModuleSettings) {
                        mSettings.clear();
                        if (eleModuleSettings != null) {
                            mSettings.addAll(eleModuleSettings.getModule_settings());
                        }
                        return MyStudyStore.get().bindChannelSetting(CHANNEL_TYPE_EASSESSMENT);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EleChannelSetting>() {
                               @Override
                               public void call(EleChannelSetting info) {
                                   EleMyStudySetting exam = new EleMyStudySetting();
                                   exam.setType(EleMyStudySetting.MODULE_TYPE_EXAM);
                                   if (info != null) {
                                       if (info.getIs_open() != null && info.getIs_open() == 1) {
                                           exam.setStatus(info.getIs_open());
                                       }
                                   }
                                   setModuleView(true, exam);
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                mStateViewManager.showContent();
                            }
                        }
                );
        bindItemcount();
        mRankInfoView.setUserDisplayName(UCManagerUtil.getNickName());
    }

    /**
     * 处理学习统计的多个数据
     **/
    private void disposeStudyStatistics(StudyStatisticsVo statisticsVo) {
        // Replaces the stored config list with the one from the value and joins each formatted
        // entry with commas; an empty or missing list shows a single space instead.
        if(statisticsVo != null) {
            if (statisticsConfigVosList != null && !statisticsConfigVosList.isEmpty()) {
                statisticsConfigVosList.clear();
            }

            statisticsConfigVosList = statisticsVo.getStudyStatisticsConfigVosList();
            if (statisticsConfigVosList != null && !statisticsConfigVosList.isEmpty()) {
                statisticsDes = "";
                for (StudyStatisticsConfigVos configVo : statisticsConfigVosList) {
                    String configMobileDisplay = configVo.getConfigMobileDisplay();//"mobile_display": "完成考试数: %s"
                    String configValue = configVo.getConfigValue();//"config_value": "0",
                    // The display text is the format pattern and the value its argument. Example:
                    // "%s courses" with "3" and "%s hours" with "1.5" build "3 courses,1.5 hours";
                    // a pattern without %s yields its text unchanged, since Java's formatter
                    // ignores extra arguments.
                    String tempConfigStr = String.format(configMobileDisplay, configValue);//完成考试数: 0
                    // No comma before the first entry, then one before each later entry.
                    if (TextUtils.isEmpty(statisticsDes)) {
                        statisticsDes += tempConfigStr;
                    } else {
                        statisticsDes += "," + tempConfigStr;
                    }
                }
                mRankInfoView.setStudyStatistics(statisticsDes);
            } else {
                mRankInfoView.setStudyStatistics(" ");
            }
        }
    }

    /**
     * Bound counterpart of fetchItemCount: the same zip with the count guarded against null,
     * dispatching with isBind true so the sections also use bound sources. Unlike the network path
     * it does not stop the refresh spinner.
     */
    private void bindItemcount() {
        Observable.zip(
                MyStudyStore.get().bindTaskData(0).subscribeOn(SchedulerFactory.getIoScheduler()).compose(this.<UserTaskResult>applyIoSchedulers()),
                MyStudyStore.get().bindTaskData(1).subscribeOn(SchedulerFactory.getIoScheduler()).compose(this.<UserTaskResult>applyIoSchedulers()),
                MyStudyStatusCountVoStore.get().bindMyStudyStatusCountVo().subscribeOn(SchedulerFactory.getIoScheduler()).compose(this.<MyStudyStatusCountVo>applyIoSchedulers()),
                new Func3<UserTaskResult, UserTaskResult, MyStudyStatusCountVo, MyStudyStatusCountVo>() {
                    @Override
                    public MyStudyStatusCountVo call(UserTaskResult studyingResult, UserTaskResult completeResult, MyStudyStatusCountVo count) {
                        mStudyingTasks = studyingResult;
                        mCompleteTasks = completeResult;
                        if(count != null) {
                            if (studyingResult != null) {
                                count.setTaskStudyingCount(studyingResult.getTotal());
                            }

                            if (completeResult != null) {
                                count.setTaskCompleteCount(completeResult.getTotal());
                            }
                        }
                        return count;
                    }
                })
                .compose(this.<MyStudyStatusCountVo>applyIoSchedulers())
                .subscribe(new Action1<MyStudyStatusCountVo>() {
                               @Override
                               public void call(MyStudyStatusCountVo count) {
                                   dispatchFetchTabData(count, true);
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mStateViewManager.showContent();
                                Log.e(TAG, throwable.getMessage());
                            }
                        }
                );
    }


    /**
     * Shows the task section and rebuilds it from scratch, one TaskUnitView per task for at most
     * SHOW_COUNT tasks, so repeated updates never stack old rows.
     */
    private void updateTaskUnits(List<UserTaskVo> unitVos) {
        int size = 0;
        if (unitVos.size() <= SHOW_COUNT) {
            size = unitVos.size();
        } else {
            size = SHOW_COUNT;
        }

        mLlTask.setVisibility(View.VISIBLE);
        mRlTaskInfo.setVisibility(View.VISIBLE);
        mLlTask.removeAllViews();
        for (int i = 0; i < size; i++) {
            UserTaskVo vo = unitVos.get(i);
            TaskUnitView taskUnitView = new TaskUnitView(getContext());
            taskUnitView.refreshView(vo);
            mLlTask.addView(taskUnitView);
        }
    }

    /**
     * Rebuilds the study section. Registration rows use NewViewHolder with this fragment as
     * long-press listener; every other unit is drawn as a LearningCard with the "Scenes01" scene.
     */
    private void updateStudyUnits(List<Object> unitVos) {
        mLlStudy.setVisibility(View.VISIBLE);
        mRlStudyInfo.setVisibility(View.VISIBLE);
        mLlStudy.removeAllViews();
        for (Object unitVo : unitVos) {
            if(unitVo instanceof Registration) {
                final NewViewHolder holder = new NewViewHolder(LayoutInflater.from(getContext())
                            .inflate(R.layout.ele_mystudy_item_study_mine_obligations_new, null));
                holder.populateView((Registration) unitVo);
                // A long press on the row reaches onLongClick, which opens the cancel-registration
                // dialog for that unit.
                holder.setiOnLongClick(this);
                mLlStudy.addView(holder.itemView);
            } else if(unitVo instanceof Object){
                RecyclerView.ViewHolder mViewHolder = LearningCard.createViewHolder(mLlStudy,
                        LearningCard.getViewTypeByUnit(unitVo, "Scenes01"));
                LearningCard.bindViewHolder(unitVo, "Scenes01", mViewHolder);
                mLlStudy.addView(mViewHolder.itemView);
            }
        }
    }


    /**
     * 设置模块和设置item顺序
     */
    private void setModuleView(boolean isBind, EleMyStudySetting exam) {
        // Builds the module list in a fixed order: the exam entry when its status is 1, then QA,
        // voucher, note and wrong-title entries in mSettings order when enabled and their
        // component exists, then the local certificate and the menu-driven entries. Rank settings
        // configure the rank view instead of adding an entry, and a live setting is held back to
        // be appended last.
        boolean hasOnLineCertificate = false;
        ArrayList<EleMyStudySetting> settings = new ArrayList<>();
        if (exam.getStatus() == 1) {
            EleMyStudySetting ele = new EleMyStudySetting();
            ele.setType(EleMyStudySetting.MODULE_TYPE_EXAM);
            ele.setStatus(exam.getStatus());
            ele.setFunctionIcon(R.drawable.ele_mystudy_mystudy_exam);
            ele.setFunctionName(getResources().getString(R.string.ele_mystudy_study_mine_evaluation));
            settings.add(ele);
        }
        EleMyStudySetting liveSetting = null;
        for (int i = 0; i < mSettings.size(); i++) {
            EleMyStudySetting studySetting = mSettings.get(i);
            if (studySetting != null) {
                if (studySetting.getType() == EleMyStudySetting.MODULE_TYPE_QA) {
                    if (studySetting.getStatus() == 1) {
                        EleMyStudySetting ele = new EleMyStudySetting();
                        ele.setType(studySetting.getType());
                        ele.setStatus(studySetting.getStatus());
                        ele.setName(studySetting.getName());
                        ele.setFunctionIcon(R.drawable.ele_mystudy_my_icon_faq);
                        ele.setFunctionName(getResources().getString(R.string.ele_mystudy_study_mine_answer));
                        String cmp = "cmp://com.nd.sdp.component.ele-qa/qacenter";
                        ele.setCmp(cmp);
                        // Each server-enabled module is added only when componentExist reports its
                        // cmp target, so the strip never links to a missing component.
                        if (AppFactoryConfWrapper.get().componentExist(cmp)) {
                            settings.add(ele);
                        }
                    }
                } else if (studySetting.getType() == EleMyStudySetting.MODULE_TYPE_RANK) {
                    // The rank module never appears in the strip; its status and isBind go to the
                    // rank view, which decides how to show rank data.
                    mRankInfoView.setmRankStatus(studySetting.getStatus(), isBind);
                } else if (studySetting.getType() == EleMyStudySetting.MODULE_TYPE_VOUCH) {
                    if (studySetting.getStatus() == 1) {
                        EleMyStudySetting ele = new EleMyStudySetting();
                        ele.setType(studySetting.getType());
                        ele.setStatus(studySetting.getStatus());
                        ele.setName(studySetting.getName());
                        ele.setFunctionName(getResources().getString(R.string.ele_mystudy_study_mine_voucher));
                        ele.setFunctionIcon(R.drawable.ele_mystudy_icon_my_voucher);
                        String cmp = "cmp://com.nd.sdp.component.elearning-coin-certificate/my";
                        ele.setCmp(cmp);
                        if (AppFactoryConfWrapper.get().componentExist(cmp)) {
                            settings.add(ele);
                        }
                    }
                } else if (studySetting.getType() == EleMyStudySetting.MODULE_TYPE_NOTE) {
                    if (studySetting.getStatus() == 1) {
                        EleMyStudySetting ele = new EleMyStudySetting();
                        ele.setType(studySetting.getType());
                        ele.setStatus(studySetting.getStatus());
                        ele.setName(studySetting.getName());
                        ele.setFunctionName(getResources().getString(R.string.ele_mystudy_exercise_header_note));
                        ele.setFunctionIcon(R.drawable.ele_mystudy_my_note);
                        String cmp = "cmp://com.nd.sdp.component.ele-note/my_note";
                        ele.setCmp(cmp);
                        if (AppFactoryConfWrapper.get().componentExist(cmp)) {
                            settings.add(ele);
                        }
                    }
                } else if (studySetting.getType() == EleMyStudySetting.MODULE_TYPE_WRONG_TITLE) {
                    if (studySetting.getStatus() == 1) {
                        EleMyStudySetting ele = new EleMyStudySetting();
                        ele.setType(studySetting.getType());
                        ele.setStatus(studySetting.getStatus());
                        ele.setName(studySetting.getName());
                        ele.setFunctionIcon(R.drawable.ele_mystudy_mystudy_error);
                        ele.setFunctionName(getResources().getString(R.string.ele_mystudy_wrong_title));
                        String cmp = "cmp://com.nd.sdp.component.elearning-exam-player/wq_set?type=index";
                        ele.setCmp(cmp);
                        if (AppFactoryConfWrapper.get().componentExist(cmp)) {
                            settings.add(ele);
                        }
                    }
                } else if (studySetting.getType() == EleMyStudySetting.MODULE_TYPE_LIVE) {
                    // Kept aside rather than added, so initCompMenuSpinner can place it after
                    // every other entry; if several live settings exist, the last one wins.
                    liveSetting = studySetting;
                }
            }
        }
        // Appends the local certificate entry after the server-driven modules.
        if (!hasOnLineCertificate) {
            settings = checkAndAddLocalCertificate(settings);
        }
        initCompMenuSpinner(settings, liveSetting);
        setUpModuleAdapter(settings);
    }

    /**
     * Adds a certificate entry with status 1 unless the configuration hides certificates, and only
     * when its component exists; the same list is returned.
     */
    private ArrayList<EleMyStudySetting> checkAndAddLocalCertificate(ArrayList<EleMyStudySetting> settings) {
        // 先检查本地证书是否隐藏
        if (!AppFactoryConfWrapper.get().isHideCertificate()) {
            EleMyStudySetting ele = new EleMyStudySetting();
            ele.setStatus(1);
            ele.setType(EleMyStudySetting.MODULE_TYPE_CERTIFICATE);
            ele.setFunctionIcon(R.drawable.ele_mystudy_mystudy_certificate);
            ele.setFunctionName(getResources().getString(R.string.ele_mystudy_certificate));
            String cmp = "cmp://com.nd.sdp.component.ele-certificate/my-certificate";
            ele.setCmp(cmp);
            if (AppFactoryConfWrapper.get().componentExist(cmp)) {
                settings.add(ele);
            }
        }
        return settings;
    }

    /**
     * Reads the comma-separated menu keys from the configuration wrapper, falling back to the
     * "ele_menu" property of the "com.nd.hy.elearning" component. Each recognised key appends its
     * entry in menu order and unknown keys are ignored; matching is exact, so "download, faq"
     * matches "download" but not " faq".
     */
    private void initCompMenuSpinner(List<EleMyStudySetting> settings, EleMyStudySetting live) {
        String[] menuItems = new String[0];
        String menu = AppFactoryConfWrapper.get().getMenuInfo();;
        if (TextUtils.isEmpty(menu)) {
            ComponentBase base = AppFactory.instance().getComponent("com.nd.hy.elearning");
            if (base != null) {
                menu = base.getComponentConfigBean().getProperty("ele_menu", "");
            }
        }
        if (!TextUtils.isEmpty(menu)) {
            menuItems = menu.split(",");
        }

        for (int i = 0; i < menuItems.length; i++) {
            // Download and faq entries also need their dependency check to pass; the other keys
            // are added unconditionally.
            if (menuItems[i].contentEquals("download")) {
                if (DependenciesCheckedUtil.hasDownloadDependency()) {
                    settings.add(new EleMyStudySetting(EleMyStudySetting.MODULE_TYPE_DOWNLOAD,
                            R.drawable.ele_mystudy_my_icon_down, getString(R.string.ele_mystudy_download),
                            "cmp://com.nd.sdp.component.elearning-course/alldownloadlist"));
                }
            } else if (menuItems[i].contentEquals("faq")) {
                if (DependenciesCheckedUtil.hasFaqDependency()) {
                    settings.add(new EleMyStudySetting(EleMyStudySetting.MODULE_TYPE_FAQ,
                            R.drawable.ele_mystudy_my_icon_faq_info, getString(R.string.ele_mystudy_faq),
                            "cmp://com.nd.sdp.component.elearning-act/select_course_intro"));
                }
            } else if (menuItems[i].contentEquals("collection")) {
                settings.add(new EleMyStudySetting(EleMyStudySetting.MODULE_TYPE_COLLECTION,
                        R.drawable.ele_mystudy_my_icon_collection, getString(R.string.ele_mystudy_collection),
                        "cmp://com.nd.sdp.component.e101-collection/collection_list"));
            } else if (menuItems[i].contentEquals("mine")) {
                settings.add(new EleMyStudySetting(EleMyStudySetting.MODULE_TYPE_MINE,
                        R.drawable.ele_mystudy_my_icon_mine, getString(R.string.ele_mystudy_mine_title),
                        "cmp://com.nd.sdp.component.ele-my-study/mine"));
            } else if (menuItems[i].contentEquals("shopping_cart")) {
                settings.add(new EleMyStudySetting(EleMyStudySetting.MODULE_TYPE_SHOPPING_CART,
                        R.drawable.ele_mystudy_my_icon_shoppingcart, getString(R.string.ele_mystudy_shopping_cart),
                        "cmp://com.nd.sdp.component.ele-pay-component/shoppingCart"));
            } else if (menuItems[i].contentEquals("order")) {
                settings.add(new EleMyStudySetting(EleMyStudySetting.MODULE_TYPE_ORDER,
                        R.drawable.ele_mystudy_my_icon_myorder, getString(R.string.ele_mystudy_my_order),
                        "cmp://com.nd.sdp.component.ele-pay-component/orderlistnew"));
            } else if (menuItems[i].contentEquals("report")) {
                settings.add(new EleMyStudySetting(EleMyStudySetting.MODULE_TYPE_ORDER,
                        R.drawable.ele_mystudy_report, getString(R.string.ele_mystudy_report),
                        "cmp://com.nd.sdp.component.el-learning-rpt/personStudyReport"));
            }
        }
        //添加"我的兴趣"
        if (DependenciesCheckedUtil.hasRecocourseDependency()) {
            settings.add(new EleMyStudySetting(EleMyStudySetting.MODULE_TYPE_INTEREST,
                    R.drawable.ele_mystudy_my_icon_interest, getString(R.string.ele_mystudy_my_interest),
                    "react://com.nd.sdp.component.e-recommend-course/my_interest?isNewUser=false"));
        }
        if (DependenciesCheckedUtil.hasSubscribeDependency() ) {
            settings.add(new EleMyStudySetting(EleMyStudySetting.MODULE_TYPE_SUBSCRIBE,
                    R.drawable.ele_mystudy_my_icon_subscription, getString(R.string.ele_mystudy_subscribe),
                    "react://com.nd.sdp.component.ele-subscription/index"));
        }

        // The held-back live setting is always the final entry when present.
        if (live != null) {
            settings.add(live);
        }
    }

    /**
     * ViewPager设置适配器
     */
    private void setUpModuleAdapter(ArrayList<EleMyStudySetting> settings) {
        // With no modules at all, the whole module area is hidden, but the adapter is still
        // created or updated below.
        if (settings.isEmpty()) {
            mLlModule.setVisibility(View.GONE);
        } else {
            mLlModule.setVisibility(View.VISIBLE);
        }
        // The page count comes from the adapter, not from the settings size, because the adapter
        // decides how settings are grouped into pages.
        if (modulePagerAdapter == null) {
            modulePagerAdapter = new ModulePagerAdapter(getChildFragmentManager(), mVpModule, settings);
            mVpModule.setAdapter(modulePagerAdapter);
        } else {
            modulePagerAdapter.setSettings(settings);
        }
        int count = modulePagerAdapter.getCount();
        // Dots appear only for two or more pages. Each build recreates them all gray and
        // highlights one, since the previous array and views are discarded.
        if (count > 1) {
            mLlGroup.setVisibility(View.VISIBLE);
            mLlGroup.removeAllViews();
            imageViews = new ImageView[count];
            // Margins of 3.5dp on each side leave 7dp between neighbouring
            // dots.
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            margin.setMargins(DimensUtils.dip2px(getContext(), 3.5F), 0, DimensUtils.dip2px(getContext(), 3.5F), 0);
            for (int i = 0; i < count; ++i) {
                ImageView dot = new ImageView(getContext());
                dot.setImageResource(R.drawable.ele_mystudy_gray_dot);
                imageViews[i] = dot;
                mLlGroup.addView(dot, margin);
            }

            // -1 means no page has been selected or restored yet, and a position not below count
            // falls back to the first page. Otherwise the restored position selects both the page
            // and the dot index.
            if (mCurrentPosition == -1 || mCurrentPosition >= count) {
                // Example: a stored position of 3 with only 2 pages falls back to page 0 and
                // colours dot 0 blue.
                mVpModule.setCurrentItem(0);
                imageViews[0].setImageResource(R.drawable.ele_mystudy_blue_dot);
            } else {
                mVpModule.setCurrentItem(mCurrentPosition);
                imageViews[mCurrentPosition].setImageResource(R.drawable.ele_mystudy_blue_dot);
            }

        } else {
            mLlGroup.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up every view once; all other methods assume these fields are set, so this must run
     * before any binding or click wiring.
     */
    private void initView() {
        mRankInfoView = (RankStudyInfoView) findViewCall(R.id.riv_rank);
        mVpModule = (ViewPager) findViewCall(R.id.vp_module);
        mTvTaskCount = (TextView) findViewCall(R.id.tv_my_task_count);
        mTvTaskMore = (TextView) findViewCall(R.id.tv_task_more);
        mTvStudyCount = (TextView) findViewCall(R.id.tv_my_study_count);
        mTvStudyMore = (TextView) findViewCall(R.id.tv_study_more);
        mLlTask = (LinearLayout) findViewCall(R.id.ll_my_task);
        mLlStudy = (LinearLayout) findViewCall(R.id.ll_my_study);
        mLlGroup = (LinearLayout) findViewCall(R.id.ll_group);
        mLlModule = (LinearLayout) findViewCall(R.id.ll_module_setting);
        mHeaderView = (SimpleHeader) findViewCall(R.id.sh_header);

        mSrfRefresh = (SwipeRefreshLayout) findViewCall(R.id.srf_refresh);
        mTvRequiredCourseMore = (TextView) findViewCall(R.id.tv_required_course_more);
        mLlRequiredCourse = (LinearLayout) findViewCall(R.id.ll_my_required_course);
        mTvRequiredCourseCount = (TextView) findViewCall(R.id.tv_my_required_course_count);
        mRlTaskInfo = (RelativeLayout) findViewCall(R.id.rl_task_info);
        mRlRequiredInfo = (RelativeLayout) findViewCall(R.id.rl_required_course_info);
        mRlStudyInfo = (RelativeLayout) findViewCall(R.id.rl_study_info);
        mLlRoot = (LinearLayout) findViewCall(R.id.ll_root);
        // Only the refresh colour and initial visibility are set here; listeners are attached in
        // initEvent.
        mSrfRefresh.setColorSchemeResources(R.color.ele_mystudy_color_14);
        setVisibleStatues();
    }

    private void initEvent() {
        mTvTaskMore.setOnClickListener(this);
        mTvStudyMore.setOnClickListener(this);
        // Two page listeners are registered: this fragment recolours the dots, and the anonymous
        // listener below records the page for later restores.
        mVpModule.addOnPageChangeListener(this);
        mSrfRefresh.setOnRefreshListener(this);
        mTvRequiredCourseMore.setOnClickListener(this);
        mVpModule.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Stops the pull-to-refresh spinner; the network count path and the error handlers call it.
     */
    public void dismissRefresh() {
        mSrfRefresh.setRefreshing(false);
    }

    private void setVisibleStatues() {
        mLlModule.setVisibility(View.VISIBLE);
        setStudyStatisticViewVisibleStatues();
    }


    private void setStudyStatisticViewVisibleStatues() {
        mRankInfoView.setVisibility(View.VISIBLE);
    }

    /**
     * Clicks that FastClickUtils judges a rapid repeat are dropped. Both the study and
     * required-course "more" links open EleStudyAllActivity, the task link opens the task-list
     * component, and the empty view's button posts an event.
     */
    @Override
    public void onClick(View v) {
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_task_more:
                    EleAppFactory.getInstance().goPage(getContext(), "cmp://com.nd.sdp.component.ele-compulsory-learning-business/tasklist");
                    break;
                case R.id.tv_study_more:
                    EleStudyAllActivity.start(getContext());
                    break;
                case R.id.tv_start_study:
                    EventBus.postEvent("ele_f_go_to_all_courses");
                    break;
                case R.id.tv_required_course_more:
                    EleStudyAllActivity.start(getContext());
                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Resets every dot to gray, then turns the selected index blue, so exactly one dot is
     * highlighted after each page change.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setImageResource(R.drawable.ele_mystudy_gray_dot);
            if (position == i) {
                imageViews[i].setImageResource(R.drawable.ele_mystudy_blue_dot);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // No implementation.
    }

    // 下拉刷新;
    @Override
    public void onRefresh() {
        // A pull re-runs the full network load; the spinner stops when fetchItemCount completes or
        // when a failing list request reports its error.
        requestData();
    }

    /**
     * Called from a registration row's long press with that row's unit id.
     */
    @Override
    public void onLongClick(final String unitId) {
        showCancleDialog(unitId);
    }

    /**
     * The builder defers creating the dialog to ViewUtil.safeShowDialogFragment, which shows it
     * under CommonConfirmDlg.TAG through the activity's fragment manager.
     */
    private void showCancleDialog(final String unitId) {
        ViewUtil.IDialogBuilder<CommonConfirmDlg> builder = new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getCancelConfirmDlg(unitId);
            }
        };
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), builder, CommonConfirmDlg.TAG);
    }

    /**
     * The left button only closes the dialog; the right button starts the cancel request and
     * closes the dialog without waiting for the result.
     */
    private CommonConfirmDlg getCancelConfirmDlg(final String unitId) {
        final CommonConfirmDlg cancelConfirmDlg = new CommonConfirmDlg();
        cancelConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                cancelConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                requestForCancel(unitId);
                cancelConfirmDlg.dismiss();
            }
        });
        return cancelConfirmDlg;
    }

    /**
     * After a successful cancel, fetchItemCount reloads the counts and visible sections and a long
     * toast confirms it; a failure shows the error message through showSnackBar.
     */
    private void requestForCancel(String unitId) {
        //取消报名
        PagerResultRegistrationsStore.get().cancelRegister(unitId).compose(this.<String>applyIoSchedulers()).subscribe(new Action1<String>() {
            @Override
            public void call(String registration) {
                fetchItemCount();
                Toast.makeText(getActivity(), getString(R.string.ele_mystudy_mine_cancle_signup_success), Toast.LENGTH_LONG).show();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showSnackBar(throwable.getMessage());
            }
        });
    }
}
