/*
 * Shows a paged list of all notes for one target, with pull-to-refresh, loading of the next page
 * when the list is scrolled to its end, a newest/hottest sort popup, a header with the total note
 * count and up to three user avatars, and an empty/fail state view. afterCreate builds the
 * AllNotePresenter, then the views, and starts the first load only once the tab counts as
 * selected. The presenter reads the page index and size from this view and answers through
 * showAllNotes, showTotalNum, showUsersAvatar and showNetError. The adapter holds the page index,
 * the no-more-page flag and the refreshing flag, and the fragment both reads and sets them. A bus
 * receiver records edited or deleted note ids, and goBack returns them as the activity result when
 * isForResult is set.
 */
package com.nd.ele.android.note.pages.myAndAll.all;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.note.base.AbsNoteTabFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.Operation;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.SortItem;
import com.nd.ele.android.note.pages.myAndAll.NoteAdaptor;
import com.nd.ele.android.note.pages.search.NoteSearchActivity;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CloudAltasManager;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.GlideCacheUtil;
import com.nd.ele.android.note.util.ToastUtils;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.ele.android.note.view.SortPopupWindow;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 全部笔记列表
 **/
public class AllNoteFragment extends AbsNoteTabFragment implements AllNoteContract.View {
    @Restore("target_id")
    private String mTargetId;
    @Restore("from_where")
    private String mFromWhere;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("APIVersion")
    private String mApiVersion;
    @Restore("course_all_note_title")
    private String mCourseAllNoteTitle;
    @Restore("is_for_result")
    private boolean isForResult;
    @Restore("is_inner_show_target_name")
    private boolean isInnerShowTargetName;

    private AllNoteContract.Presenter mPresenter;
    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private NoteAdaptor mAdaptor;
    /**
     * Adapter position of the last fully or partly visible row, updated while scrolling and again
     * in checkIfNeedToLoadMore before it is compared with the item count.
     */
    private int lastVisibleItem;
    /**
     * Handed to the presenter through getPageSize, while showAllNotes compares against a literal
     * 10, so the two values have to change together.
     */
    private final int PAGE_SIZE = 10;

    private RelativeLayout mRlUserInfoRoot;
    private ImageView mIvAvatar1;
    private ImageView mIvAvatar2;
    private ImageView mIvAvatar3;
    private TextView mTvNoteTotalNum;

    private NoteSimpleHeader mHeader;

    /**
     * Set by onTabSelected, or by initViews when opened from a course; afterCreate starts the
     * first load only when it is already true.
     */
    private boolean tabSelected = false;

    /**
     * Marks that the first load has been started, by either afterCreate or onTabSelected, so that
     * selecting the tab again does not reload and clear the list.
     */
    private boolean done = false;

    /** 是否检查需要加载(重新加载) 1.笔记数据改变 2.返回到该fragment **/
    private boolean checkNeedToLoadMore = false;

    //排序相关功能
    private TextView mTvFilter;
    private SortPopupWindow mSortPopupWindow;//排序弹出窗
    /**
     * Holds 0 for newest or 1 for hottest, the types built in getSortItem; refresh, retry and the
     * first tab load request the hottest query only when it is 1.
     */
    private int mSortType = 0;//选中的类型，先设置默认项0

    private StateViewManager mStateViewManager;

    /**
     * @param targetId    根元素id or 课件id
     * @param fromWhere   某一页面跳转到全部笔记页面
     * @param bizUrl      业务url
     * @param apiVersion  api版本
     * @param courseName  课程名
     * @param isForResult 是否带回调，标识是那边的回调
     */
    public static AllNoteFragment newInstance(String targetId, String fromWhere, String bizUrl, String apiVersion,
                                              String courseName,
                                              boolean isForResult, boolean isInnerShowTargetName) {
        // Packs every argument under the same keys the fields' @Restore annotations and
        // afterCreate read back.
        AllNoteFragment fragment = new AllNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("from_where", fromWhere);
        bundle.putString("biz_url", bizUrl);
        bundle.putString("APIVersion", apiVersion);
        bundle.putString("course_all_note_title", courseName);
        bundle.putBoolean("is_for_result", isForResult);
        bundle.putBoolean("is_inner_show_target_name", isInnerShowTargetName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaves the course title and both booleans out, so the header keeps its default title and the
     * result and target-name flags stay false.
     */
    public static AllNoteFragment newInstance(String targetId, String fromWhere, String bizUrl, String apiVersion) {
        AllNoteFragment fragment = new AllNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("from_where", fromWhere);
        bundle.putString("biz_url", bizUrl);
        bundle.putString("APIVersion", apiVersion);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_all_note;
    }

    /**
     * 记录有过操作(编辑、删除)的笔记
     */
    private Map<String, Operation> mOperateNoteMap = new HashMap<>();

    /**
     * Receives "ele_note_cmp.EVENT_NOTE_CHANGE" events registered in afterCreate and keeps the
     * visible list and mOperateNoteMap in step with changes made elsewhere.
     */
    private EventReceiver mEventReceiver = new EventReceiver() {

        @Override
        public void onEvent(String eventName, Object event) {
            // Ignores events that arrive before initViews has built the adapter, and any payload
            // that is not a NoteEvent.
            if (mAdaptor == null || event == null || !(event instanceof NoteEvent)) {
                return;
            }
            NoteEvent noteEvent = (NoteEvent) event;
            if ("ele_note_cmp.edit_note".equals(noteEvent.getType())) {
                // 将改变后的item刷新
                mAdaptor.notifyItemChanged((noteEvent).getNote());
                String noteId = noteEvent.getNote().getId();
                // Keyed by note id, so editing the same note twice leaves a single entry.
                mOperateNoteMap.put(noteId, new Operation(noteId)); //记录有过操作的笔记id
            } else if ("ele_note_cmp.del_note".equals(noteEvent.getType()) || "ele_note_cmp.my_note_reported_4_times".equals(noteEvent.getType())) {
                // 将删除的item刷新
                mAdaptor.notifyItemRemoved(noteEvent.getNote());
                // A removal can empty the list, so the empty state view is re-evaluated at once.
                showRecyclerViewOrStateView();

                // Removed rows pull the list up, which may leave the last row on screen with no
                // scroll to trigger paging; the next onResume checks for this.
                checkNeedToLoadMore = true;

                String noteId = noteEvent.getNote().getId();
                mOperateNoteMap.put(noteId, new Operation(noteId)); //记录有过操作的笔记id
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Pairs with the registration in afterCreate so the receiver stops touching views that are
        // gone.
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroyView();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        GlideCacheUtil.clearCache();
        super.afterCreate(savedInstanceState);
        //上报
        BuryPointUtils.allNote(getContext());
        CloudAltasManager.homepageAllAotesClickandload();

        // Only the five string arguments are read back here; a missing key yields null.
        if (getArguments() != null) {
            mTargetId = getArguments().getString("target_id", null);
            mFromWhere = getArguments().getString("from_where", null);
            mBizUrl = getArguments().getString("biz_url", null);
            mApiVersion = getArguments().getString("APIVersion", null);
            mCourseAllNoteTitle = getArguments().getString("course_all_note_title", null);
        }

        // Falls back to "v1" when no API version was passed, since the presenter and the search
        // page both receive it.
        if (mApiVersion == null) {
            mApiVersion = "v1";
        }

        // Created before initViews because initViews passes mPresenter to the adapter; created
        // later, the adapter would hold null.
        mPresenter = new AllNotePresenter(getContext(), this, transformSchedulers(),
                getDataLayer().getGateWayService(), getDataLayer().getNoteService(), mTargetId, mApiVersion);

        initViews();

        initStateViewManager();

        setListener();

        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE");

        // When the tab is not yet selected, the load is deferred to onTabSelected, which sees done
        // still false.
        if (tabSelected) {
            done = true;
            mPresenter.start();
        }
    }

    private void setListener() {
        mHeader.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        mTvFilter.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showSortPopWindows();
            }
        });
    }

    private void showSortPopWindows() {
        // The popup is built once on first tap and reused; its item listener reads and writes the
        // fragment fields.
        if (mSortPopupWindow == null) {
            mSortPopupWindow = new SortPopupWindow(getContext());
            mSortPopupWindow.initPop(new SortPopupWindow.PopMenuListener() {
                @Override public void onClick(int position, SortItem sortItem) {
                    mTvFilter.setText(sortItem.getItemName());
                    mSortType = sortItem.getType();
                    // Restarts paging from the first page for the new sort order and shows the
                    // spinner until the presenter answers.
                    mAdaptor.setCurrentPage(0);
                    mSwipeRefreshLayout.setRefreshing(true);
                    mPresenter.getNewestOrHottestNotes(sortItem.getType());
                }
            },getSortItem());
        }

        mSortPopupWindow.showPopupWindow(mTvFilter);
    }

    private RetryListener mRetryListener = new RetryListener() {
        @Override public void onRetry() {
            // Mirrors the swipe refresh: clears the image cache, shows the loading view and
            // restarts at page 0 with the current sort.
            GlideCacheUtil.clearCache();
            mStateViewManager.showLoading();
            mAdaptor.setCurrentPage(0);
            if (mSortType == 1) {//最热排序
                mPresenter.getNewestOrHottestNotes(1);
            } else {
                mPresenter.start();
            }
        }
    };

    private void initStateViewManager() {
        // Wraps the RecyclerView so empty, loading and fail views replace it; the empty view uses
        // the no-data icon and text with a blank third argument.
        mStateViewManager = StateViewManager.with(mRecyclerView)
                .empty(getResources().getDrawable(R.drawable.ele_note_icon_no_data), getString(R.string.ele_note_no_data_now), "")
                .retry(mRetryListener)
                .build();
        // Loading is shown from the start, before any tab selection triggers a request.
        mStateViewManager.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before scheduling so one deletion causes a single check; the 500 ms
        // delay gives the list time to lay out after removals before measuring.
        if (checkNeedToLoadMore) {
            checkNeedToLoadMore = false;
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkIfNeedToLoadMore();
                }
            }, 500);
        }
    }

    private void initViews() {
        mSwipeRefreshLayout = findView(R.id.eui_srl);
        mRecyclerView = findView(R.id.rv);

        mAdaptor = new NoteAdaptor(this);
        mAdaptor.setTriggerEventNamePrefix("all_note_biz_view_");
        mAdaptor.setBizUrl(mBizUrl);

        mAdaptor.setInnerShowTargetName(isInnerShowTargetName);

        mAdaptor.setPresenter(mPresenter);
        mAdaptor.setFromAllNote(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdaptor);
        mRlUserInfoRoot = findView(R.id.rl_user_info_root);
        mIvAvatar1 = findView(R.id.iv_avatar1);
        mIvAvatar2 = findView(R.id.iv_avatar2);
        mIvAvatar3 = findView(R.id.iv_avatar3);
        mTvNoteTotalNum = findView(R.id.tv_my_note_num);

        mTvFilter = findView(R.id.tv_filter);//排序选项

        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GlideCacheUtil.clearCache();
                mAdaptor.setCurrentPage(0);
                if (mSortType == 1) {//最热排序
                    mPresenter.getNewestOrHottestNotes(1);
                } else {
                    mPresenter.start();
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a LinearLayoutManager can report the last visible position; any other
                // manager leaves the previous value in place.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is checked only when scrolling stops, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkIfNeedToLoadMore();
                }
            }
        });

        mHeader = (NoteSimpleHeader) findView(R.id.nsh_all_note_header);
        // An empty or null course title keeps the header's own title.
        if (!TextUtils.isEmpty(mCourseAllNoteTitle)) {
            mHeader.getCenterView().setText(mCourseAllNoteTitle);
        }

        //从课件跳转时显示头部并直接加载
        if ("from_course_to_show_activity".equals(mFromWhere)) {
            mHeader.setVisibility(View.VISIBLE);
            // initViews runs before the tabSelected check in afterCreate, so setting it here makes
            // a page opened from a course load at once without waiting for tab selection.
            tabSelected = true;
        }

        // The search page receives the same target, business URL and API version as this list.
        mHeader.bindRightView(R.drawable.general_top_icon_search_android, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开搜索
                NoteSearchActivity.launch(v.getContext(), mTargetId, mBizUrl, mApiVersion);
            }
        });

    }

    private void checkIfNeedToLoadMore() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        // Loads the next page only when the last row is on screen, more pages remain and no load
        // is running; for example, with 10 items and last visible position 9, 9 + 1 == 10 triggers
        // a load.
        if ((lastVisibleItem + 1 == mAdaptor.getItemCount()) && !mAdaptor.isNoMorePage() && !mAdaptor.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
            // The adapter's refreshing flag blocks further loads until showAllNotes or
            // showNetError clears it.
            mAdaptor.setRefreshing(true);
            //加载更多，沿用当前排序
            mPresenter.getNewestOrHottestNotes(mSortType);
        }
    }

    @Override
    public void showNetError(Throwable t) {
        mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);
        // The fail view replaces the list only when the adapter has no items or no data; otherwise
        // the loaded notes stay and only the toast reports the error.
        if (mAdaptor.getItemCount() == 0) {
            mStateViewManager.showLoadFail();
        } else {
            if (mAdaptor.getDataSize() == 0) {
                mStateViewManager.showLoadFail();
            }
        }
        ToastUtils.display(getContext(), t.getMessage());
    }

    @Override
    public void showAllNotes(PageResult<NoteVo> data, boolean replaceOrAdd) {
        int notesNum = CommonUtil.getPageResultLength(data);

        // addPage moves the adapter's page index forward before the data is applied; getPageIndex
        // then gives the presenter the next page. No more pages remain when this page held fewer
        // than 10 notes, e.g. 7, or when getPageResultCount() equals 10.
        mAdaptor.addPage();

        // TODO 默认每页的大小?
        mAdaptor.setNoMorePage(notesNum < 10 || mAdaptor.getPageResultCount() == 10);

        if (replaceOrAdd) {
            mAdaptor.replaceData(data);
        } else {
            mAdaptor.addData(data);
        }

        mAdaptor.notifyDataSetChanged();

        // The spinner is hidden after 500 ms instead of at once, while the adapter's refreshing
        // flag below is cleared immediately so scrolling can page again.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);

        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();
    }

    @Override
    public int getPageIndex() {
        // Returns 0 before initViews has created the adapter.
        return (mAdaptor != null) ? mAdaptor.getCurrentPage() : 0;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void showTotalNum(int num) {
        // A zero total hides the whole count-and-avatar header instead of showing "0".
        if (num == 0) {
            mRlUserInfoRoot.setVisibility(View.GONE);
        } else {
            mRlUserInfoRoot.setVisibility(View.VISIBLE);
        }
        mTvNoteTotalNum.setText(String.valueOf(num));
    }

    @Override
    public void showUsersAvatar(NoteUserListVo avatarList) {
        // A null list or no user ids leaves the avatar views as they were.
        if (avatarList == null || avatarList.getUserIdList() == null || avatarList.getUserIdList().size() == 0) {
            return;
        }
        List<String> userIds = avatarList.getUserIdList();
        // The list index picks the avatar slot, and loadUserAvatar ignores indexes above 2, so at
        // most three avatars appear.
        for (int i = 0; i < userIds.size(); i++) {
            loadUserAvatar(userIds.get(i), i);
        }
    }

    private void loadUserAvatar(String userId, int position) {
        if (!TextUtils.isEmpty(userId)) {
            // The user id must parse as a long; a non-numeric id throws NumberFormatException
            // here.
            String avatarUrl = UCManager.getInstance().getAvatarWithUid(Long.parseLong(userId), "", 0);
            ImageView iv = null;
            if (position == 0) {
                mIvAvatar1.setVisibility(View.VISIBLE);
                iv = mIvAvatar1;
            } else if (position == 1) {
                mIvAvatar2.setVisibility(View.VISIBLE);
                iv = mIvAvatar2;
            } else if (position == 2) {
                mIvAvatar3.setVisibility(View.VISIBLE);
                iv = mIvAvatar3;
            }
            if (iv != null) {
                loadUserAvatarWithGlide(avatarUrl, iv);
            }
        }
    }

    private void loadUserAvatarWithGlide(String avatarUrl, ImageView iv) {
        // An empty URL or no slot skips loading; Glide crops the image to a circle and shows the
        // default circle avatar until it loads.
        if (TextUtils.isEmpty(avatarUrl) || iv == null) return;
        Glide.with(getContext())
                .load(FixedEbpUrl.from(avatarUrl))
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .placeholder(R.drawable.common_ui_avatar_ic_circle_default)
                .into(iv);
    }

    /**
     * Praise, cancel-praise and excerpt callbacks have no effect on this list.
     */
    @Override
    public void showPraise(String noteId) {
    }

    @Override
    public void showCancelPraise(String noteId) {
    }

    @Override
    public void showExcerpt(String noteId) {
    }

    @Override
    public String getTitle(Context context) {
        // A null context yields an empty tab title.
        return context != null ? context.getResources().getString(R.string.ele_note_tab_all_note) : "";
    }

    @Override
    public void onTabSelected() {
        tabSelected = true;
        // With no presenter yet, the view has not been created, and afterCreate starts the load
        // later because tabSelected is now true.
        if (mPresenter != null && !done) {
            done = true;

            // Clears any stale rows before the first load so the spinner is shown over an empty
            // list.
            mAdaptor.clearData();
            mSwipeRefreshLayout.setRefreshing(true);
            if (mSortType == 1) {//最热排序
                mPresenter.getNewestOrHottestNotes(1);
            } else {
                mPresenter.start();
            }

        }
    }

    public void showRecyclerViewOrStateView() {
        // Either an adapter with no items or one with no note data shows the empty view and hides
        // the user header; only real data shows the list and header.
        if (mAdaptor.getItemCount() == 0) {
            mStateViewManager.showEmpty();
            mRlUserInfoRoot.setVisibility(View.GONE);
            return;
        }

        if (mAdaptor.getDataSize() == 0) {
            mStateViewManager.showEmpty();
            mRlUserInfoRoot.setVisibility(View.GONE);

        } else {
            mStateViewManager.showContent();
            mRecyclerView.setVisibility(View.VISIBLE);
            mRlUserInfoRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setViewStatusCompleted() {
        // Only stops the spinner; the adapter's refreshing flag is left unchanged.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 获取排序item(最新与最热)
     */
    private List<SortItem> getSortItem() {
        // The types 0 and 1 are what mSortType and the presenter's sort queries use.
        List<SortItem> items = new ArrayList<>();
        items.add(new SortItem(getString(R.string.ele_note_newest), 0));
        items.add(new SortItem(getString(R.string.ele_note_hottest), 1));
        return items;
    }

    /**
     * Joins the recorded note ids with commas, e.g. edits to "a" and "b" give "a,b" in map order;
     * returns null when nothing was edited or deleted.
     */
    public String getOperateNoteIds() {
        String noteIds = null;
        if (mOperateNoteMap != null && !mOperateNoteMap.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            Set<Map.Entry<String, Operation>> entrySet = mOperateNoteMap.entrySet();
            int i = 0;
            for (Map.Entry<String, Operation> entry : entrySet) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    if (i == entrySet.size() - 1) {
                        sb.append(entry.getKey());
                    } else {
                        sb.append(entry.getKey()).append(",");
                    }
                }
                i++;
            }
            noteIds = sb.toString();
        }
        return noteIds;
    }

    /**
     * Sets the result with the touched ids only when the page was opened for a result, then always
     * finishes the host activity if one is attached.
     */
    public void goBack() {
        if (getActivity() != null) {
            if (isForResult) {
                Intent data = new Intent();
                data.putExtra("note_id", getOperateNoteIds());
                getActivity().setResult(Activity.RESULT_OK, data);
            }
            getActivity().finish();
        }
    }
}
