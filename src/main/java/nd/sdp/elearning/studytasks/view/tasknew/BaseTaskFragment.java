/*
 * Shows a paged list of the user's study tasks for one task type. It uses a state container for
 * the loading, empty and error screens, offers pull-to-refresh, and adds a footer that loads the
 * next page when the list is scrolled to its end. afterCreate first binds cached data from
 * PagerResultUserTaskVoStore. After that, each resume, refresh, retry or read-status event asks
 * the store for a page starting at offset, and the success handler either replaces the list
 * (offset 0) or appends to it. The fields offset, mUserTaskList, mTotalCount and isLoadingMore
 * link the scroll listener, the request and the footer, and each list change ends in notifyData.
 * Each count received is posted on the event bus together with the task status.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

import nd.sdp.elearning.studytasks.module.PagerResultUserTaskVo;
import nd.sdp.elearning.studytasks.module.TaskStatusCount;
import nd.sdp.elearning.studytasks.module.UserTaskVo;
import nd.sdp.elearning.studytasks.request.exception.BizException;
import nd.sdp.elearning.studytasks.store.PagerResultUserTaskVoStore;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class BaseTaskFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "BaseTaskFragment";

    private RecyclerView mRvTaskList;
    private EuiSwipeRefreshLayout mSwipeRefresh;
    private LinearLayoutManager mLayoutManager;
    private List<UserTaskVo> mUserTaskList;
    protected RecyclerViewHeaderFooterAdapter mTaskListAdapter;
    protected TaskListIntermediary mIntermediary;
    /**
     * Index of the first task to request. Zero means a full reload that replaces mUserTaskList;
     * otherwise loadMore sets it to the current list size so the next page is appended.
     */
    private int offset = 0;
    /**
     * Page size sent with every request.
     */
    private int limit = 20;
    /**
     * Total reported by the server or the cache. Loading more stops once the list holds this many
     * items, and equality switches the footer to its no-more text.
     */
    private int mTotalCount;
    protected View mFooterView;
    /**
     * Set before loadMore and cleared when a request succeeds or fails, so repeated idle scroll
     * events at the bottom don't start a second page request while one is pending.
     */
    protected boolean isLoadingMore = false;
    protected TextView mTvFooter;
    protected ProgressBar mPbFooter;
    /**
     * Status code passed to the store and posted with counts, set from eTaskType in initStatus.
     */
    private int taskStatus;
    protected RelativeLayout mRlFooter;
    private StateViewManager stateViewManager;

    /**
     * Filled under the same key that newInstance uses for its argument. initStatus and initList
     * read it, so it must be set before afterCreate runs.
     */
    @Restore("task_page_type")
    private ETaskType eTaskType;

    public BaseTaskFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_new_task_list_frg;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // The state manager wraps the inflated layout, and its container is returned as the
        // fragment view, so the loading, empty and error screens can replace the list. Retry shows
        // the spinner and requests again from the current offset.
        stateViewManager = StateViewManager.with(mRootView)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        showLoading();
                        requestNetWork();
                    }
                })
                .build();
        return stateViewManager.getContainer();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: the status must be known before any request, views must be found before
        // the list is set up, and the adapter must exist before the footer is added to it. Cached
        // data is loaded last, and the resume request then fetches fresh data.
        initStatus();
        initView();
        initList();
        setListener();
        initFootView();
        showLoading();
        loadLocalData();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Every resume requests again from the first page.
        offset = 0;
        requestNetWork();
    }

    private void setListener() {
        mSwipeRefresh.setOnRefreshListener(this);
        mRvTaskList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only when scrolling has stopped, the last visible position reached
                // the last non-footer row, no request is pending and fewer items are loaded than
                // the total. For example, 20 intermediary items and 0 headers give a last row of
                // 19. When the list already holds the whole total, the footer shows the no-more
                // text instead.
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mTaskListAdapter.getIntermediaryItemCount() + mTaskListAdapter.getHeaderCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem >= totalItemCount - 1 && !isLoadingMore && mUserTaskList != null
                        && mTotalCount > mUserTaskList.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else if (mUserTaskList != null && mTotalCount == mUserTaskList.size())
                    showNoMoreView();
            }
        });
    }

    protected void showNoMoreView() {
        if (mRlFooter != null) {
            // The footer is made visible only when the rows don't all fit on one screen. Otherwise
            // it is set INVISIBLE, which keeps its space in the layout.
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            }else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mPbFooter.setVisibility(View.GONE);
            mTvFooter.setText(R.string.el_task_no_more_data);
        }
    }

    protected void loadMore() {
        // The next page starts right after the loaded items; for example, 20 loaded items give
        // offset 20 with limit 20.
        if (mUserTaskList != null)
            offset = mUserTaskList.size();
        showFooterLoading();
        requestNetWork();
    }

    protected void showFooterLoading() {
        if (mTvFooter != null) {
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            }else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mTvFooter.setText(R.string.el_task_loading);
            mPbFooter.setVisibility(View.VISIBLE);
        }
    }

    private boolean isContentOverScreen() {
        if (mLayoutManager != null) {
            // Counts the rows from the first fully visible to the last visible. If that differs
            // from all rows (tasks plus header and footer rows), some rows are off screen. For
            // example, 3 tasks, 0 headers and 1 footer shown from 0 to 3 give 4 == 4, so the
            // result is false.
            int screenVisibleCount = mLayoutManager.findLastVisibleItemPosition() -
                    mLayoutManager.findFirstCompletelyVisibleItemPosition() + 1;
            if (screenVisibleCount != mTotalCount + mTaskListAdapter.getHeaderCount() +
                    mTaskListAdapter.getFooterCount()) {
                return true;
            }
        }
        return false;
    }

    private void initList() {
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIntermediary = new TaskListIntermediary(getActivity());
        mIntermediary.seteTaskType(eTaskType);
        mTaskListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
        mRvTaskList.setLayoutManager(mLayoutManager);
        mRvTaskList.setAdapter(mTaskListAdapter);
    }

    private void requestNetWork() {
        // The offset is copied now because a refresh or resume can reset the field before the
        // response arrives. The handler uses this copy to choose between replacing and appending.
        final int requestOffset = offset;
        PagerResultUserTaskVoStore.get().getPagerResultUserTaskVo(taskStatus, requestOffset, limit)
                .compose(this.<PagerResultUserTaskVo>applySchedulers())
                .subscribe(new Action1<PagerResultUserTaskVo>() {
                    @Override
                    public void call(PagerResultUserTaskVo pagerResultUserTaskVo) {
                        hideSwipeRefresh();
                        mTotalCount = pagerResultUserTaskVo.getTotalCount();
                        sendTaskStatusCount(mTotalCount);
                        if (requestOffset == 0) {
                            mUserTaskList = pagerResultUserTaskVo.getItems();
                        } else {
                            if (pagerResultUserTaskVo.getItems() != null)
                                mUserTaskList.addAll(pagerResultUserTaskVo.getItems());
                        }
                        // A null list is not treated as empty here, so it goes to completeRefresh
                        // rather than the empty screen.
                        if (mUserTaskList != null && mUserTaskList.size() == 0) {
                            showEmptyView();
                        } else {
                            completeRefresh();
                        }
                        // Cleared only after the list is updated, so the next idle scroll sees the
                        // new size.
                        isLoadingMore = false;
                        notifyData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.e(throwable.getMessage());
                        hideSwipeRefresh();
                        isLoadingMore = false;
                        // The footer returns to its "more" text. The full error screen appears
                        // only when nothing is loaded; it is the network variant only for a
                        // BizException of kind NETWORK, and any other throwable shows the generic
                        // load failure.
                        boolean isNetError = false;
                        showErrFooterLoading();
                        showMessage(throwable.getMessage());
                        if (mUserTaskList == null || mUserTaskList.isEmpty()) {
                            if (throwable instanceof BizException) {
                                BizException bizException = (BizException) throwable;
                                if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {
                                    isNetError = true;
                                }
                            }
                            showErr(isNetError);
                        }
                    }
                });
    }

    protected void showErrFooterLoading() {
        if (getActivity() != null && mRlFooter != null) {
            mTvFooter.setText(R.string.el_task_more);
            mPbFooter.setVisibility(View.GONE);
        }
    }


    public void initFootView() {
        // The footer is inflated without a parent, attached to the adapter as a footer row, and
        // starts invisible.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.el_task_include_footer_view, null);
        mTvFooter = (TextView) mFooterView.findViewById(R.id.tv_foot_message);
        mPbFooter = (ProgressBar) mFooterView.findViewById(R.id.pb_foot_loader);
        mRlFooter = (RelativeLayout) mFooterView.findViewById(R.id.footer_view);
        //给RecyclerView底部添加加载更多
        mTaskListAdapter.addFooter(mFooterView);
        mFooterView.setVisibility(View.INVISIBLE);
    }

    private void loadLocalData() {
        // defer postpones the bindList call until subscription. The cached page is used only when
        // it has at least one item and the fragment is still attached. Errors are only logged,
        // leaving the loading screen for the network request to resolve.
        Observable.defer(new Func0<Observable<PagerResultUserTaskVo>>() {
            @Override
            public Observable<PagerResultUserTaskVo> call() {
                return PagerResultUserTaskVoStore.get().bindList(taskStatus);
            }
        }).compose(this.<PagerResultUserTaskVo>applySchedulers())
                .subscribe(new Action1<PagerResultUserTaskVo>() {
                    @Override
                    public void call(PagerResultUserTaskVo pagerResultUserTaskVo) {
                        if (pagerResultUserTaskVo != null && getActivity() != null &&
                                (pagerResultUserTaskVo.getItems() != null && pagerResultUserTaskVo.getItems().size() > 0)) {
                            mUserTaskList = pagerResultUserTaskVo.getItems();
                            mTotalCount = pagerResultUserTaskVo.getTotalCount();
                            sendTaskStatusCount(mTotalCount);
                            completeRefresh();
                            notifyData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.d(TAG, throwable.getMessage());
                    }
                });
    }

    private void initStatus() {
        switch (eTaskType) {
            case DONE:
                taskStatus = 0;
                break;
            case TODO:
                taskStatus = 1;
                break;
            default:
                taskStatus = 0;
                break;
        }
    }

    public void showLoading() {
        stateViewManager.showLoading();
    }

    public void hideLoading() {
        // Skips state changes once the fragment is detached, since responses can arrive after
        // that. Swipe refresh is enabled again whenever content is shown.
        if (getActivity() != null) {
            mSwipeRefresh.setEnabled(true);
            stateViewManager.showContent();
        }
    }

    public void showEmptyView() {
        if (getActivity() != null) {
            mSwipeRefresh.setEnabled(true);
            stateViewManager.showEmpty();
        }
    }

    public void showErr(boolean isNetError) {
        if (getActivity() != null && stateViewManager != null) {
            // A network failure and any other failure show different retry screens; both call back
            // into the retry listener.
            if (isNetError) {
                stateViewManager.showNetWorkFail();
            } else {
                stateViewManager.showLoadFail();
            }
        }
    }

    private void initView() {
        mRvTaskList = (RecyclerView) findViewCall(R.id.rv_task_list);
        mSwipeRefresh = (EuiSwipeRefreshLayout) findViewCall(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeResources(R.color.color14);
    }

    /**
     * The type travels in the argument bundle under "task_page_type", the same key the eTaskType
     * field is restored from.
     */
    public static BaseTaskFragment newInstance(ETaskType eTaskType) {
        BaseTaskFragment ELEDoneTaskFragment = new BaseTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("task_page_type", eTaskType);
        ELEDoneTaskFragment.setArguments(bundle);
        return ELEDoneTaskFragment;
    }

    @Override
    public int getSubPageTitle() {
        return super.getSubPageTitle();
    }

    /**
     * The status is sent with the count so a receiver of this event can tell which task status the
     * number belongs to.
     */
    private void sendTaskStatusCount(int count) {
        TaskStatusCount taskStatusCount = new TaskStatusCount();
        taskStatusCount.setCount(count);
        taskStatusCount.setStatus(taskStatus);
        EventBus.postEvent("ELE_TASK_EVENT_SEND_TASK_STATUS_COUNT", taskStatusCount);
    }

    /**
     * Hands the current list, which may be null before any load, to the intermediary and redraws
     * every row, including the header and footer rows.
     */
    public synchronized void notifyData() {
        mIntermediary.setData(mUserTaskList);
        mTaskListAdapter.notifyDataSetChanged();
    }

    protected void hideSwipeRefresh() {
        if (getActivity() != null && mSwipeRefresh != null)
            mSwipeRefresh.setRefreshing(false);
    }

    /**
     * Unlike hideSwipeRefresh, this also switches the state container from loading or error to the
     * content view.
     */
    protected void completeRefresh() {
        if (getActivity() != null && mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            hideLoading();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from the first page, and the success handler replaces the whole
        // list.
        offset = 0;
        requestNetWork();
    }

    /**
     * 设置已读未读成功 刷新界面
     */
    @ReceiveEvents(name = "ELE_TASK_EVENT_SET_READ_STATUS_SUCCESS")
    private void onSetReadStatusSuccess() {
        offset = 0;
        // Clears the sticky copy of this event before reloading the first page.
        EventBus.clearStickyEvents("ELE_TASK_EVENT_SET_READ_STATUS_SUCCESS");
        requestNetWork();
    }

    /**
     * 监听任务结束
     */
    @ReceiveEvents(name = "ELE_TASK_EVENT_TASK_ENDED")
    private void onReceiveTaskEnd() {
        // Only shows a tip; the list itself is not reloaded here.
        showMessage(getActivity().getResources().getString(R.string.el_task_ended_status_tip));
    }
}
