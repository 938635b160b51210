/*
 * Shows one parent task's sub-tasks in a pull-to-refresh list, filtered by the page type passed to
 * newInstance. afterCreate builds the views and list, shows the loading panel, then reads the
 * cached list from GetUserSubTaskVoStore and requests the network copy. Both results are filtered
 * by filterDataByStatus into the shared mUserSubTaskList, which either shows the empty panel or
 * hides it, and then notifyData pushes the list to the intermediary and adapter. Tapping a linked
 * item records its ids and sets hasStudy, so the next resume refetches the list; bus events report
 * analytics using those recorded ids.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nd.sdp.elearning.studytasks.module.UserSubTaskVo;
import nd.sdp.elearning.studytasks.request.exception.BizException;
import nd.sdp.elearning.studytasks.store.GetUserSubTaskVoStore;
import nd.sdp.elearning.studytasks.utils.DataCollectUtil;
import nd.sdp.elearning.studytasks.utils.EmptyDataStringUtil;
import nd.sdp.elearning.studytasks.utils.FastClickUtils;
import nd.sdp.elearning.studytasks.utils.UnionGoPageUtil;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Serves three roles: swipe-refresh listener, click listener for the retry text, and the
 * item-click callback registered on SubTaskListIntermediary in initList.
 */
public class SubTaskListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SubTaskListIntermediary.IonSubTaskItemClick {
    /**
     * Restored from the "task_page_type" argument that newInstance writes; it must be set before
     * afterCreate, because initStatus switches on it.
     */
    @Restore("task_page_type")
    ETaskType eTaskType;
    /**
     * Restored from the "task_id" argument; both the cached read and the network request are keyed
     * by this id.
     */
    @Restore("task_id")
    private String taskId;
    private static final String TAG = "SubTaskListFragment";
    /**
     * Set once by initStatus; it picks the header tip, the filter in filterDataByStatus and the
     * status handed to the intermediary.
     */
    private int taskStatus;//任务状态(-1:定序任务 0:进行中 1:已结束)
    private EuiSwipeRefreshLayout mSwipeRefresh;
    private NestedScrollView mNsvCommon;
    private RelativeLayout mEmptyContainer;
    private ProgressBar mProgressBar;
    private ImageView mIvStatus;
    private TextView mTvEmpty;
    private TextView mTvRetry;
    private RecyclerView mRvTaskList;
    private View mTopTipView;
    private LinearLayoutManager mLayoutManager;//子任务列表布局管理器
    protected SubTaskListIntermediary mIntermediary;//子任务列表数据中介者
    protected RecyclerViewHeaderFooterAdapter mTaskListAdapter;
    /**
     * Both loaders clear and refill this same instance, and notifyData hands it to the
     * intermediary, so the list and the adapter stay in step.
     */
    private List<UserSubTaskVo> mUserSubTaskList = new ArrayList<>();//子任务列表
    /**
     * Written only by the network error path, where it picks which error panel showErr draws.
     */
    protected boolean isNetWorkErr;//加载网络数据失败
    /**
     * These four ids are captured in onSubTaskItemClick and read back by the analytics handlers;
     * they stay null until an item with a link is tapped.
     */
    private String mTaskId;//父任务id
    private String mChildTaskId;//子任务id
    private String mStatus;//父任务状态
    private String mChildStatus;//子任务状态

    public SubTaskListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_sub_task_list_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initStatus runs before initList and showOrHiddenTipView because both read
        // taskStatus, and initTopTipView must run before the header is added. The cached list is
        // requested before the network one so stored rows can appear first, and the network result
        // then replaces them.
        initStatus();
        initView();
        initTopTipView();
        initList();
        showOrHiddenTipView();
        setListener();
        showLoading();
        loadLocalData();
        requestNetWork();
    }

    private void initTopTipView() {//顶部tip
        // Inflated with no parent; the adapter owns this view once it is added as a header.
        mTopTipView = mInflater.inflate(R.layout.el_task_order_sub_task_tip, null);
    }

    private void showOrHiddenTipView() {
        // Only ordered tasks (-1) get the tip header; other page types show the bare list.
        if (taskStatus == -1) {
            mTaskListAdapter.addHeader(mTopTipView);
        }
    }

    private void setListener() {
        mSwipeRefresh.setOnRefreshListener(this);
        mTvRetry.setOnClickListener(this);
    }

    /**
     * Deferred so the store's bind is not called until subscription, and run on applyIoSchedulers.
     * The success path matches the network one. On failure it only logs, so the screen stays in
     * the loading state until the network result arrives.
     */
    private void loadLocalData() {
        Observable.defer(new Func0<Observable<List<UserSubTaskVo>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<List<UserSubTaskVo>> call() {
                return GetUserSubTaskVoStore.get().bind(taskId);
            }
        })
                .compose(this.<List<UserSubTaskVo>>applyIoSchedulers())
                .subscribe(new Action1<List<UserSubTaskVo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<UserSubTaskVo> userSubTaskVoList) {
                        hideSwipeRefresh();
                        mUserSubTaskList.clear();
                        filterDataByStatus(userSubTaskVoList);
                        // An empty result after filtering shows the empty panel, for example an
                        // ongoing page whose sub-tasks have all ended; otherwise completeRefresh
                        // hides the panel.
                        if(mUserSubTaskList != null && mUserSubTaskList.size() == 0) {
                            showEmptyView();
                        } else {
                            completeRefresh();
                        }
                        // Called in both branches, so an emptied list also clears rows that an
                        // earlier load had shown.
                        notifyData();
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        Ln.e(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (hasStudy) {
            hasStudy = false;
            new Handler().postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    requestNetWork();
                }
            }, 1000);
            EventBus.postEvent("ELE_TASK_EVENT_TASK_STUDY_BACK");
        }
    }

    /**
     * Synchronized so the data swap and the adapter notification happen as one step for callers on
     * different threads.
     */
    public synchronized void notifyData() {
        mIntermediary.setData(mUserSubTaskList);
        mTaskListAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by the first load, pull-to-refresh, retry and the resume after studying; each call
     * replaces the whole list with the filtered result.
     */
    private void requestNetWork() {
        GetUserSubTaskVoStore.get().getUserSubTaskVo(taskId, true)
                .compose(this.<List<UserSubTaskVo>>applySchedulers())
                .subscribe(new Action1<List<UserSubTaskVo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<UserSubTaskVo> userSubTaskVoList) {
                        hideSwipeRefresh();
                        mUserSubTaskList.clear();
                        filterDataByStatus(userSubTaskVoList);
                        if(mUserSubTaskList != null && mUserSubTaskList.size() == 0) {
                            showEmptyView();
                        } else {
                            completeRefresh();
                        }
                        notifyData();
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // Logs the error and stops the spinner, shows the message to the user,
                        // then classifies the error.
                        Ln.e(throwable.getMessage());
                        hideSwipeRefresh();
                        showMessage(throwable.getMessage());
                        if (throwable instanceof BizException) {
                            BizException bizException = (BizException) throwable;
                            // Only a BizException whose kind is NETWORK counts as a network error;
                            // any other throwable is shown as a general load failure.
                            isNetWorkErr = bizException.getErrorKind() == RetrofitError.Kind.NETWORK;
                        } else {
                            isNetWorkErr = false;
                        }
                        // The error panel appears only when nothing is listed, so rows from the
                        // cache or an earlier load stay visible after a refresh fails.
                        if (mUserSubTaskList == null || mUserSubTaskList.size() == 0) {
                            showErr(isNetWorkErr);
                        }
                    }
                });
    }

    /**
     * Appends to mUserSubTaskList without clearing it, so callers must clear first; null or empty
     * input adds nothing. Example: three sub-tasks with one ended give 2 rows on the ongoing page
     * (0), 1 row on the ended page (1), and all 3 on the ordered page (-1).
     */
    private void filterDataByStatus(List<UserSubTaskVo> userSubTaskVoList) {
        if (userSubTaskVoList == null || userSubTaskVoList.size() == 0) {
            return;
        }
        if (taskStatus == -1) {
            mUserSubTaskList.addAll(userSubTaskVoList);
        } else if (taskStatus == 0) {
            for (UserSubTaskVo userSubTaskVo : userSubTaskVoList) {
                if (!userSubTaskVo.isEnded()) {
                    mUserSubTaskList.add(userSubTaskVo);
                }
            }
        } else if (taskStatus == 1) {
            for (UserSubTaskVo userSubTaskVo : userSubTaskVoList) {
                if (userSubTaskVo.isEnded()) {
                    mUserSubTaskList.add(userSubTaskVo);
                }
            }
        }
    }

    /**
     * 显示错误视图
     *
     * @param isNetWorkErr 是否是网络错误
     */
    public void showErr(boolean isNetWorkErr) {
        // Skipped when the views are not bound or the fragment is detached, since the text needs
        // the activity's resources.
        if (mEmptyContainer == null || getActivity() == null) {
            return;
        }
        SpannableStringBuilder builder;
        // Builds two lines: a title, a newline, then a subtitle drawn at 0.86 of the size in
        // color4. The network and general cases differ only in their strings and icon.
        if (isNetWorkErr) {
            builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_task_net_work_err));
            builder.append("\n");
            SpannableString spannableString = new SpannableString(getActivity().getResources().getString(R.string.el_task_seems_to_be_in_strange_place));
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.86f);
            spannableString.setSpan(sizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            mIvStatus.setImageResource(R.drawable.el_task_general_not_icon_network);
        } else {
            builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_task_load_fail));
            builder.append("\n");
            SpannableString spannableString = new SpannableString(getActivity().getResources().getString(R.string.el_task_network_error_2));
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.86f);
            spannableString.setSpan(sizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            mIvStatus.setImageResource(R.drawable.el_task_general_not_icon_loading);
        }
        // Shows the retry link and status icon and hides the spinner; the panel and its scroll
        // container must both be visible for the message to appear.
        mTvEmpty.setText(builder);
        mTvRetry.setVisibility(View.VISIBLE);
        mIvStatus.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mEmptyContainer.setVisibility(View.VISIBLE);
        mNsvCommon.setVisibility(View.VISIBLE);
    }

    /**
     * Only stops the refresh indicator and leaves the panel as it is; contrast completeRefresh.
     */
    protected void hideSwipeRefresh() {
        if (getActivity() == null) {
            return;
        }
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Also hides the panel through hideLoading, but only when the swipe layout exists.
     */
    protected void completeRefresh() {
        if (getActivity() == null) {
            return;
        }
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            hideLoading();
        }
    }

    /**
     * Swipe is disabled while the panel is visible, for example during a retry from the error
     * panel, so a pull cannot start a second request. This method changes only the spinner and
     * text, not the panel's visibility.
     */
    public void showLoading() {
        if (mProgressBar == null || mEmptyContainer == null) {
            return;
        }
        if (mEmptyContainer.getVisibility() == View.VISIBLE) {
            mSwipeRefresh.setEnabled(false);
        } else {
            mSwipeRefresh.setEnabled(true);
        }
        mProgressBar.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.el_task_wait_for_loading);
        mTvRetry.setVisibility(View.GONE);
    }

    private void initView() {
        mEmptyContainer = (RelativeLayout) findViewCall(R.id.vg_empty_container);
        mProgressBar = (ProgressBar) findViewCall(R.id.pb_empty_loader);
        mIvStatus = (ImageView) findViewCall(R.id.iv_status);
        mTvEmpty = (TextView) findViewCall(R.id.tv_empty);
        mTvRetry = (TextView) findViewCall(R.id.tv_retry);
        mRvTaskList = (RecyclerView) findViewCall(R.id.rv_task_list);
        mSwipeRefresh = (EuiSwipeRefreshLayout) findViewCall(R.id.swipe_refresh);
        mNsvCommon = (NestedScrollView) findViewCall(R.id.nsv_common);

        // Sets the colour of the pull-to-refresh spinner.
        mSwipeRefresh.setColorSchemeResources(R.color.color14);
    }

    /**
     * 实例化SubTaskListFragment
     *
     * @return SubTaskListFragment实例对象
     */
    public static SubTaskListFragment newInstance(ETaskType taskType, String userTaskId) {
        // The bundle keys must match the @Restore names on eTaskType and taskId, or those fields
        // are not filled.
        SubTaskListFragment fragment = new SubTaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("task_page_type", taskType);
        bundle.putSerializable("task_id", userTaskId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps the page type onto taskStatus; any type not listed falls back to 0, the ongoing filter.
     */
    private void initStatus() {
        // 任务状态与view类型相同
        switch (eTaskType) {
            case NOTEND://进行中
                taskStatus = 0;
                break;
            case ENDED://已结束
                taskStatus = 1;
                break;
            case ORDERED://定序任务
                taskStatus = -1;
                break;
            default:
                taskStatus = 0;
                break;
        }
    }

    private void initList() {
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The intermediary holds the rows and the item clicks; the header/footer adapter wraps it,
        // which allows the ordered-task tip to be added as a header.
        mIntermediary = new SubTaskListIntermediary(getActivity());
        mIntermediary.setSubTaskStatus(taskStatus);
        mIntermediary.setIonSubTaskItemClick(this);

        mTaskListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
        mRvTaskList.setLayoutManager(mLayoutManager);
        mRvTaskList.setAdapter(mTaskListAdapter);
    }

    /**
     * Re-enables swipe and hides the panel and its scroll container, leaving the list on screen.
     */
    public void hideLoading() {
        if (getActivity() == null || mEmptyContainer == null) {
            return;
        }
        mSwipeRefresh.setEnabled(true);
        mEmptyContainer.setVisibility(View.GONE);
        mNsvCommon.setVisibility(View.GONE);
    }

    /**
     * Shows the empty text from EmptyDataStringUtil with the empty icon; retry is hidden because a
     * pull refresh still works.
     */
    public void showEmptyView() {
        if (getActivity() == null || mEmptyContainer == null) {
            return;
        }
        mSwipeRefresh.setEnabled(true);
        mNsvCommon.setVisibility(View.VISIBLE);
        mEmptyContainer.setVisibility(View.VISIBLE);
        mTvEmpty.setText(EmptyDataStringUtil.get());
        mProgressBar.setVisibility(View.GONE);
        mIvStatus.setImageResource(R.drawable.ele_esv_icon_empty);
        mIvStatus.setVisibility(View.VISIBLE);
        mTvRetry.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        requestNetWork();
    }

    @Override
    public void onClick(View view) {
        // Ignores repeated taps in quick succession so that retry cannot start overlapping
        // requests.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        // Retry puts the panel back into loading before making the request.
        if (id == R.id.tv_retry) {
            showLoading();
            requestNetWork();
        }
    }

    @ReceiveEvents(name = "ELE_TASK_EVENT_SUB_TASK_LOCKED")
    private void receiveSubTaskLocked() {
        // The handler dereferences getActivity() without a null check.
        showMessage(getActivity().getResources().getString(R.string.el_task_sub_locked_tip));
    }

    @ReceiveEvents(name = "ELE_TASK_EVENT_SUB_TASK_ENDED")
    private void receiveSubTaskEnd() {
        showMessage(getActivity().getResources().getString(R.string.el_task_sub_ended_tip));
    }

    @Override
    public void onSubTaskItemClick(String cmpLink, String taskId, String childTaskId, String status, String childStatus) {
        // Items with an empty link do nothing: no ids are recorded and hasStudy is left unchanged.
        if (!TextUtils.isEmpty(cmpLink)) {
            hasStudy = true;
            mTaskId = taskId;
            mChildTaskId = childTaskId;
            mStatus = status;
            mChildStatus = childStatus;
            UnionGoPageUtil.goPage(getActivity(), cmpLink);
        }
    }

    /**
     * Set on item click and reset in onReadyResume.
     */
    private boolean hasStudy = false;

    @ReceiveEvents(name = "eltk_entry_activity")
    public void receiveOpenTask(HashMap map) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("task_id", mTaskId);
        paramMap.put("child_taskId", mChildTaskId);
        paramMap.put("status", mStatus);
        paramMap.put("child_status", mChildStatus);
        paramMap.put("component_id", (String) map.get("component_id"));
        DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_resourcesplay_entering_load",
                paramMap, "1");

        HashMap<String, String> learningMap = new HashMap<>();
        learningMap.put("activity_id", (String) map.get("activity_id"));
        DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_noordtaskdetails_learn_click",
                learningMap, "1");
    }

    @ReceiveEvents(name = "eltk_leave_activity")
    public void receiveCloseTask(HashMap map) {
        String resType = (String) map.get("resType");
        if("2".equals(resType)) {
            if("0".equals(map.get("is_collocate"))) {
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("task_id", mTaskId);
                paramMap.put("child_taskId", mChildTaskId);
                paramMap.put("status", mStatus);
                paramMap.put("child_status", mChildStatus);
                paramMap.put("begin_time", (String) map.get("begin_time"));
                DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_nofeecusactivity_entering_load",
                        paramMap, "1");

                DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_nofeecusactivity_return_click",
                        null, "1");
            } else if("1".equals(map.get("is_collocate"))) {
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("task_id", mTaskId);
                paramMap.put("child_taskId", mChildTaskId);
                paramMap.put("status", mStatus);
                paramMap.put("child_status", mChildStatus);
                paramMap.put("begin_time", (String) map.get("begin_time"));
                DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_needfeecusactivity_entering_load",
                        paramMap, "1");

                DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_needfeecusactivity_return_click",
                        null, "1");
            }
        } else if("1".equals(resType)) {
            // For resType "1", only begin_time is sent with the resource return click.
            HashMap paramMap = new HashMap<>();
            paramMap.put("begin_time", (String) map.get("begin_time"));
            DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_resourcesplay_return_click",
                    paramMap, "1");
        }
    }

}
