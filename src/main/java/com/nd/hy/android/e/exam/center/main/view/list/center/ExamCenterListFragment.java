/*
 * Shows a paged list of exams in a RecyclerView whose header holds sort radio buttons, a
 * status-type label and a tag-filter button. Pull-to-refresh and any change of sort, status or
 * tags call loadExamListByTagIds(false), which restarts at page 0; the load-more footer calls it
 * with true to fetch the next page. Each request gets a sequence number, and its callbacks apply
 * results only while the fragment is added and that number is still the latest, so superseded
 * responses are dropped. updateExamList turns each exam into a LearningUnit, replaces or extends
 * mExamList and sets the footer state from the server total. Bus events can also impose a single
 * tag filter plus a sort order, or open the prepare screen for an exam id.
 */
package com.nd.hy.android.e.exam.center.main.view.list.center;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.config.ConditionConfig;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.utils.DataAnalysisUtil;
import com.nd.hy.android.e.exam.center.main.utils.EleExamCenterDialogUtil;
import com.nd.hy.android.e.exam.center.main.utils.NetWorkUtil;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.CommonStateView;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.StatusTypeDialog;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.hy.android.search.tag.dialogfragment.TagDialogFragment;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.ExamUnitExtra;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class ExamCenterListFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Items asked for per request; also the divisor that turns mTotalCount into the page count.
     */
    private static final int PAGE_SIZE = 20;

    private final static String TAG = "ExamCenterListFragment";

    private StatusTypeDialog mStatusTypeDialog;

    //判断是否在加载中
    private boolean mIsLoading;
    //最近一次请求的序号，只处理该请求的结果
    private int mRequestSeq;
    //当前页号
    private int mPageNo;
    //总页数
    private int mMaxPageNo;

    /**
     * Sort order sent to the service: 0 comprehensive, 1 newest, 2 popular, as set by the radio
     * group listener.
     */
    @Restore("SORT_TYPE")
    private int mOrderBy;
    /**
     * Tag ids sent as the filter. The same list instance is handed to the tag dialog as its
     * starting selection and is cleared and refilled in place by the dialog callback and by
     * doJump.
     */
    private List<String> mTagIdsOfFilterCondition;

    private RecyclerView mRvList;
    private SwipeRefreshLayout mSrlContainer;
    private CommonStateView mCommonStateView;

    /**
     * Rows given to the intermediary: cleared and refilled on a first-page load, appended to on
     * load-more, or holding one "ITEM_IS_EMPTY" placeholder when a result is empty.
     */
    private List<LearningUnit> mExamList;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private LinearLayoutManager mLayoutManager;
    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;

    private TextView mTvStatusType;
    /**
     * Index into R.array.hyeec_status_type for the label, and mapped to the exam sub type "1" to
     * "3" in requests; 0 sends no sub type.
     */
    private int currentStatusType = 0;

    private RadioGroup mRgSortHead;
    private RadioButton mRbSortComprehensive;
    private RadioButton mRbSortNew;
    private RadioButton mRbSortHot;
    private RadioButton mRbFilter;

    /**
     * Total reported by the last successful response; 0 until then, and reset to 0 by
     * resetLoadExamListByTagIds.
     */
    private int mTotalCount;
    private static final String CUSTOM_TYPE = "auxo-exam-center";
    private static final String SEPARATOR = " " + "\u2022" + " ";

    private ExamCenterListIntermediary mExamCenterListIntermediary;

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_exam_center_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        Ln.d("start");
        // initData must run before the first load because loadExamListByTagIds reads mExamList,
        // and initView before initEvents because listeners are attached to the views it finds.
        initData();
        initView();
        initEvents();
        // First load: mTotalCount is 0 here, but a non-load-more call skips the page check and
        // starts from page 0.
        loadExamListByTagIds(false);
        Ln.d("end");
    }

    @Override
    public void onHandleReadyResume() {
        super.onHandleReadyResume();
        DataAnalysisUtil.onAnalyticsEvent(getContext(), "ele2_exam_list");
        if (mSrlContainer != null && mSrlContainer.isRefreshing()) {
            mSrlContainer.setRefreshing(false);
        }
    }

    public static ExamCenterListFragment newInstance(String tagIdFromRecommend) {
        // The tag id is stored in the arguments under "TAG_ID_FROM_RECOMMEND".
        return FragmentBuilder.create(new ExamCenterListFragment())
                .putSerializable("TAG_ID_FROM_RECOMMEND", tagIdFromRecommend).build();
    }

    public static ExamCenterListFragment newInstance() {
        return FragmentBuilder.create(new ExamCenterListFragment()).build();
    }

    /**
     * Loads one page. isLoadMore false restarts at page 0 and later replaces the list; true
     * requests page mPageNo and appends. Results go to updateExamList; failures only clear the
     * loading flag, the spinner and show the message.
     */
    private void loadExamListByTagIds(final boolean isLoadMore) {

        // Offline: the failure view appears only when nothing is listed, so rows already shown
        // stay visible; no request is made and mIsLoading is left as it was.
        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            if (mExamList.isEmpty()) {
                //若无网络连接，则执行下列操作并给出提示
                mCommonStateView.showNetWorkConnectFailed();
            }
            mSrlContainer.setRefreshing(false);
            Logger.write(Log.INFO, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_network_exception));
            return;
        }

        // Rounds the page count up, e.g. 45 total gives 45 % 20 = 5 > 0, so 45 / 20 + 1 = 3 pages;
        // 40 total gives exactly 2.
        if (mTotalCount % PAGE_SIZE > 0) {
            mMaxPageNo = mTotalCount / PAGE_SIZE + 1;
        } else {
            mMaxPageNo = mTotalCount / PAGE_SIZE;
        }
        // 加载更多时没有下一页则不加载；否则从第一页开始加载
        if (isLoadMore) {
            // mPageNo counts successful loads and is also the page index sent, e.g. with 3 pages
            // and mPageNo 2 the third page is fetched; at mPageNo 3, or before any total is known,
            // nothing is loaded.
            if (mMaxPageNo <= 0 || mPageNo >= mMaxPageNo) {
                return;
            }
        } else {
            mPageNo = 0;
        }
        // 如果不是正在加载中，或者是刷新，执行下面操作
        if (!mIsLoading || !isLoadMore) {
            mIsLoading = true;
            // Captured so each callback can check it is still the latest request.
            final int requestSeq = ++mRequestSeq;

            Logger.write(Log.INFO, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_listview_loading));
            //按状态类型筛选试卷子类型，0 表示不筛选
            String examSubType = null;
            // Status types 1 to 3 become the same sub type string; any other value leaves it null,
            // so no sub type filter is sent.
            switch (currentStatusType) {
                case 0:
                    examSubType = null;
                    break;
                case 1:
                    examSubType = "1";
                    break;
                case 2:
                    examSubType = "2";
                    break;
                case 3:
                    examSubType = "3";
                    break;
                default:
                    break;
            }
            Observable.Transformer<ExamList, ExamList> transformer = transformSchedulers();
            getDataLayer().getExamCenterService().getExamListByTagIds(mPageNo, PAGE_SIZE, mTagIdsOfFilterCondition, mOrderBy, examSubType).compose(transformer)
                    .subscribe(new Action1<ExamList>() {
                        @Override
                        public void call(ExamList examList) {
                            // 页面未退出时
                            if (isAdded() && requestSeq == mRequestSeq) {
                                Logger.write(Log.INFO, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_listview_loading_success));
                                //加载结束
                                mIsLoading = false;
                                // Counted before updateExamList, so after a first-page load
                                // mPageNo is 1 and the next load-more asks for page 1.
                                mPageNo++;
                                if (mSrlContainer.isRefreshing()) {
                                    mSrlContainer.setRefreshing(false);
                                }
                                //设置数据
                                updateExamList(examList, isLoadMore);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // 页面未退出时
                            if (isAdded() && requestSeq == mRequestSeq) {
                                Logger.write(Log.ERROR, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_listview_loading_failed) + throwable.getMessage());
                                // 加载数据出错
                                //加载结束
                                mIsLoading = false;
                                if (mRvLoadMoreUtil.getLoadState() == 0) {
                                    mRvLoadMoreUtil.setBottomState(1);
                                }
                                if (mSrlContainer.isRefreshing()) {
                                    mSrlContainer.setRefreshing(false);
                                }
                                // 提示错误信息
                                showMessage(throwable.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * 更新考试界面
     */
    private void updateExamList(ExamList examList, boolean isLoadMore) {
        // A null result changes nothing in the list or the footer.
        if (examList != null) {
            // Kept for the next call, where it decides how many pages exist.
            mTotalCount = examList.getTotalCount();
            List<ExamList.Exam> exams = examList.getItems();
            List<LearningUnit> units = new ArrayList<LearningUnit>();
            if (exams != null) {
                for (ExamList.Exam exam : exams) {
                    LearningUnit.Builder<ExamUnitExtra> builder = new LearningUnit.Builder<ExamUnitExtra>()
                            .setTitle(exam.getTitle())
                            .setCover(exam.getCoverUrl())
                            .setUnitId(exam.getExamId())
                            .setUnitType("exam_painter");

                    // A status that is not a number, or is null, fails the parse and stays 0,
                    // which sets no unit status.
                    int status = 0;
                    try {
                        status = Integer.valueOf(exam.getStatus());
                    } catch (NumberFormatException e) { //异常处理
                        e.printStackTrace();
                    }

                    //将考试状态映射为学习单元状态
                    if (status == 60) {
                        // Exam status 60 becomes unit status 1, 50 becomes 0, 70 becomes 2; any
                        // other code sets no unit status.
                        builder.setStatus(1);
                    } else if (status == 50) {
                        builder.setStatus(0);
                    } else if (status == 70) {
                        builder.setStatus(2);
                    }

                    ExamUnitExtra.ExtraData extraData = new ExamUnitExtra.ExtraData();

                    extraData.setBeginTime(exam.getBeginTime());

                    extraData.setEndTime(exam.getEndTime());

                    // Numbers are turned into strings by concatenating with "".
                    extraData.setDuration("" + exam.getDuration());

                    extraData.setUserCount("" + exam.getExamineeCount());

                    ExamUnitExtra unitExtra = new ExamUnitExtra(extraData);
                    builder.setExtraData(unitExtra);

                    // Attaches the command built from this exam by ExamCenterGoPageHelper to the
                    // unit.
                    builder.addCmd(ExamCenterGoPageHelper.getExamClickCmp(exam));

                    units.add(builder.createLearningUnit());
                }
            }

            // The content view is shown for empty results too; emptiness is shown by the
            // placeholder row instead.
            mCommonStateView.showContent();
            // An empty load-more page keeps the listed exams. Any other empty page replaces the
            // whole list with a single placeholder unit whose id is "ITEM_IS_EMPTY".
            if ((exams == null || exams.isEmpty()) && isLoadMore && !mExamList.isEmpty()) {
                // Uses the same footer state as when every item has been loaded.
                mRvLoadMoreUtil.setBottomState(2);
            } else if (exams == null || exams.isEmpty()) {
                mExamList.clear();
                // A unit with only the id "ITEM_IS_EMPTY" stands for the empty state.
                mExamList.add(new LearningUnit.Builder().setUnitId("ITEM_IS_EMPTY").createLearningUnit());
                mExamCenterListIntermediary.setDataList(mExamList);
                mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
                // Footer state 4 is set only for this empty-result case.
                mRvLoadMoreUtil.setBottomState(4);
            } else {
                if (isLoadMore) {
                    mExamList.addAll(units);
                } else {
                    mExamList.clear();
                    mExamList.addAll(units);
                }
                mExamCenterListIntermediary.setDataList(mExamList);
                mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();

                // Compares the intermediary's item count with the server total, e.g. total 45
                // after pages of 20 and 20 gives 40 < 45, state 3 (more to load); after the third
                // page 45 >= 45, state 2.
                if (mExamCenterListIntermediary.getItemCount() >= examList.getTotalCount()) {
                    mRvLoadMoreUtil.setBottomState(2);
                } else {
                    mRvLoadMoreUtil.setBottomState(3);
                }
            }
        }
    }

    private void initData() {
        // Later code clears and refills these instances rather than replacing them.
        mExamList = new ArrayList<>();
        mTagIdsOfFilterCondition = new ArrayList<>();
    }

    private void initView() {
        mSrlContainer = (SwipeRefreshLayout) findView(R.id.srl_exam_center_list);
        mRvList = (RecyclerView) findView(R.id.rv_exam_center_paper_list);
        mCommonStateView = (CommonStateView) findView(R.id.hyeec_fl_common_state_learning);

        mLayoutManager = new LinearLayoutManager(getActivity());

        mExamCenterListIntermediary = new ExamCenterListIntermediary(getContext());
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mExamCenterListIntermediary);
        mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(getContext(), mRvList, mRecyclerViewHeaderFooterAdapter);

        // Inflated without a parent and added as an adapter header, so the sort and filter bar
        // scrolls with the rows.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.hyeec_paper_sort_search_view, null);
        mTvStatusType = (TextView) headView.findViewById(R.id.tv_status_type);
        mRgSortHead = (RadioGroup) headView.findViewById(R.id.rg_sort_search);
        mRbSortComprehensive = (RadioButton) headView.findViewById(R.id.ele_rb_sort_comprehensive);
        mRbSortNew = (RadioButton) headView.findViewById(R.id.ele_rb_sort_new);
        mRbSortHot = (RadioButton) headView.findViewById(R.id.ele_rb_sort_hot);
        mRbFilter = (RadioButton) headView.findViewById(R.id.hyeec_filter);
        mRbFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTagDialog();
            }
        });

        // mStatusTypeDialog has not been assigned yet on this path, so only the status label is
        // set here.
        updateStatusTypeSilence(currentStatusType);
        mRecyclerViewHeaderFooterAdapter.addHeader(headView);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();

        mRvList.setLayoutManager(mLayoutManager);
        mRvList.setHasFixedSize(true);

        mRvList.setAdapter(mRecyclerViewHeaderFooterAdapter);

        // A dialog restored with a recreated activity takes the listener and the current type again.
        mStatusTypeDialog = (StatusTypeDialog) getFragmentManager().findFragmentByTag("StatusTypeDialog");
        if (mStatusTypeDialog == null) {
            mStatusTypeDialog = new StatusTypeDialog();
        }
        mStatusTypeDialog.setCurrentStatusType(currentStatusType);
        mStatusTypeDialog.setOnTypeClickListener(new StatusTypeDialog.OnTypeClickListener() {
            @Override
            public void onClick(View view, int statusType) {
                // Picking the type already in use does nothing; another type updates the label,
                // dismisses the dialog and reloads from page 0 with the spinner shown.
                if (currentStatusType != statusType) {
                    updateStatusTypeSilence(statusType);
                    mSrlContainer.setRefreshing(true);
                    loadExamListByTagIds(false);
                }
            }
        });
    }

    private void showTagDialog() {
        // The fragment's toString() is passed along with the builder that creates the tag dialog.
        EleExamCenterDialogUtil.safeShowDialogFragment(getFragmentManager(),
                new EleExamCenterDialogUtil.IDialogBuilder<TagDialogFragment>() {
                    @Override
                    public TagDialogFragment build() {
                        TagDialogFragment tagDialogFragment = new TagDialogFragment();
                        tagDialogFragment.setSelectTagIds(mTagIdsOfFilterCondition);
                        tagDialogFragment.setOnSelectChangeListener(new TagDialogFragment.OnSelectChangeListener() {
                            @Override
                            public void onSelectChangeListener(List<String> selectTagIds) {
                                // The filter button is marked selected exactly when at least one
                                // tag is chosen.
                                if (mRbFilter != null && selectTagIds != null) {
                                    if (selectTagIds.isEmpty()) {
                                        mRbFilter.setSelected(false);
                                    } else {
                                        mRbFilter.setSelected(true);
                                    }
                                }
                                mTagIdsOfFilterCondition.clear();
                                mTagIdsOfFilterCondition.addAll(selectTagIds);
                                // Resets paging and empties the list before reloading, so the
                                // results match the new tag set.
                                resetLoadExamListByTagIds();
                            }
                        });
                        tagDialogFragment.setCustomType(ExamCenterListFragment.CUSTOM_TYPE);
                        return tagDialogFragment;
                    }
                },
                ExamCenterListFragment.this.toString());
    }

    private void initEvents() {
        mSrlContainer.setOnRefreshListener(this);

        bindScrollListener();

        mTvStatusType.setOnClickListener(this);

        setLoadMoreListener();

        setOnCheckedChangeListener();
    }

    /**
     * 排序切换监听
     */
    private void setOnCheckedChangeListener() {
        // Checking the button for the sort already in use returns without loading; a different one
        // stores the new order, sets footer state 3 and reloads page 0. updateSortStatus relies on
        // this listener to trigger its reload.
        mRgSortHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean isChange = false;
                if (checkedId == R.id.ele_rb_sort_comprehensive) {//综合排序
                    if (mOrderBy == 0) {
                        return;
                    } else {
                        mOrderBy = 0;
                        isChange = true;
                    }
                } else if (checkedId == R.id.ele_rb_sort_new) {//最新排序
                    if (mOrderBy == 1) {
                        return;
                    } else {
                        mOrderBy = 1;
                        isChange = true;
                    }
                } else if (checkedId == R.id.ele_rb_sort_hot) {//人气排序
                    if (mOrderBy == 2) {
                        return;
                    } else {
                        mOrderBy = 2;
                        isChange = true;
                    }
                }
                if (isChange) {
                    mRvLoadMoreUtil.setBottomState(3);
                    mSrlContainer.setRefreshing(true);
                    loadExamListByTagIds(false);
                }
            }
        });
    }

    /**
     * 设置加载更多监听
     */
    private void setLoadMoreListener() {
        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadExamListByTagIds(true);
            }
        });
    }

    /**
     * 绑定列表滚动监听
     */
    private void bindScrollListener() {
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager lm = mRvList.getLayoutManager();
                int visibilityPos = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRvList != null) {
            // Drops the scroll listener added in bindScrollListener.
            mRvList.clearOnScrollListeners();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_status_type) {
            // Shown under the tag "StatusTypeDialog", the same tag initView looks up to reattach a
            // restored dialog.
            mStatusTypeDialog.show(getFragmentManager(), "StatusTypeDialog");
        }
    }

    @ReceiveEvents(name = "VtEventCmd")
    public void onCmd(String event, String data) {
        if (data != null && data.startsWith("exam:")) {
            String examId = data.split(":")[1];

            PrepareConfig config = new PrepareConfig.Builder().setExamId(examId).build();
            MeasurePrepareActivity.launchCompetition(this.getContext(), config);
        }
    }

    /**
     * Changes the status type and label without loading anything. statusType indexes
     * R.array.hyeec_status_type, so it must be a valid index. A visible dialog is dismissed after
     * its selection is updated.
     */
    public void updateStatusTypeSilence(int statusType) {
        this.currentStatusType = statusType;
        this.mTvStatusType.setText(getResources().getStringArray(R.array.hyeec_status_type)[this.currentStatusType]);

        if (mStatusTypeDialog != null) {
            mStatusTypeDialog.setCurrentStatusType(statusType);
            if (mStatusTypeDialog.isVisible()) {
                mStatusTypeDialog.dismiss();
            }
        }
    }

    @Override
    public void onRefresh() {
        loadExamListByTagIds(false);
    }

    /**
     * Only checks a radio button; the group listener then stores mOrderBy and reloads if the order
     * changed. Values other than 0 to 2 check the comprehensive button.
     */
    public void updateSortStatus(int changeOrderBy) {
        switch (changeOrderBy) {
            case 0:
                mRbSortComprehensive.setChecked(true);
                break;
            case 1:
                mRbSortNew.setChecked(true);
                break;
            case 2:
                mRbSortHot.setChecked(true);
                break;
            default:
                mRbSortComprehensive.setChecked(true);
                break;
        }
    }

    private void resetLoadExamListByTagIds() {
        // Clearing the counters and mExamList makes the next call a fresh first-page load, and an
        // empty list lets the offline path show the failure view.
        mPageNo = 0;
        mMaxPageNo = 0;
        mTotalCount = 0;
        mIsLoading = false;
        mExamList.clear();
        mSrlContainer.setRefreshing(true);
        loadExamListByTagIds(false);
    }

    @ReceiveEvents(name = "method_tag_filter_of_exam_center")
    private void doJump(Object object) {
        if (!isAdded()) {
            Ln.e("exam center fragment isAdded false.");
            return;
        }

        if (object == null || !(object instanceof ConditionConfig)) {
            return;
        }

        ConditionConfig conditionConfig = (ConditionConfig) object;
        String tagId = conditionConfig.getTagId();

        mTagIdsOfFilterCondition.clear();
        mTagIdsOfFilterCondition.add(tagId);

        // The list now holds one tag, so the filter button is marked selected.
        if (mRbFilter != null && mTagIdsOfFilterCondition != null) {
            if (mTagIdsOfFilterCondition.isEmpty()) {
                mRbFilter.setSelected(false);
            } else {
                mRbFilter.setSelected(true);
            }
        }

        int sortType = conditionConfig.getSortType();
        // If the sort is unchanged no radio change will fire, so the reload is started here;
        // otherwise updateSortStatus checks a button and its listener reloads. A sort type outside
        // 0 to 2 checks the comprehensive button, which reloads only when mOrderBy was not already
        // 0.
        if (mOrderBy == sortType) {
            mSrlContainer.setRefreshing(true);
            loadExamListByTagIds(false);
        } else {
            updateSortStatus(sortType);
        }
    }

}
