/*
 * Fragment for the my-notes tab. It shows an info line with the user name and note total above a
 * paged RecyclerView of note books, and loads them through MyNotePresenter. The done flag makes
 * the first load run once, started by whichever comes first: afterCreate with the tab already
 * selected, onResume, or onTabSelected. Add-note and delete-note events on the EventBus clear the
 * list and reset done, so the next resume or tab selection reloads. Pull-to-refresh goes back to
 * page 0, and scrolling to the end fetches the next page. The page index is read from the adaptor.
 */
package com.nd.ele.android.note.pages.myAndAll.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.note.base.AbsNoteTabFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.pages.myAndAll.BookAdaptor;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.ToastUtils;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;

public class MyNoteFragment extends AbsNoteTabFragment implements MyNoteContract.View {

    /**
     * The keys match those written by newInstance; afterCreate also reads them from the arguments.
     */
    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;
    /**
     * The last non-negative total passed to showMyNotesNum, shown in the info line.
     */
    private int mNotesNum;
    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTvUserInfo;
    private RecyclerView mRecyclerView;
    private NoteStateView mNoteStateView;
    private MyNoteContract.Presenter mPresenter;
    /**
     * showMyNoteBooks uses a literal 10 for its no-more-page test, so that literal has to change
     * with this value.
     */
    private final int PAGE_SIZE = 10;
    private BookAdaptor mAdaptor;
    /**
     * Starts empty so the info line can render before any user info arrives.
     */
    private String mUserName = "";
    /**
     * Set by onTabSelected even before the presenter exists, so afterCreate can start the load
     * itself.
     */
    private boolean tabSelected = false;
    /**
     * True once a load has started for the current data. The add/delete event handler sets it back
     * to false.
     */
    private boolean done = false;
    /**
     * Updated on every scroll and read when scrolling stops, to detect that the end has been
     * reached.
     */
    private int lastVisibleItem;

    public MyNoteFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MyNoteFragment.
     */
    public static MyNoteFragment newInstance(String targetId, String bizUrl) {
        // Stores the id and URL under the keys afterCreate reads back.
        MyNoteFragment fragment = new MyNoteFragment();
        Bundle args = new Bundle();
        args.putString("target_id", targetId);
        args.putString("biz_url", bizUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_my_note;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the load when one has already started or when afterCreate has not built the
        // presenter yet.
        if (done || mPresenter == null) {
            return;
        }
        done = true;
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, pairing with the registration in afterCreate.
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroyView();
    }

    /**
     * 更新数据
     */
    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            // Ignores events that arrive before initViews has built the adaptor, or whose payload
            // is not a NoteEvent.
            if (mAdaptor == null || o == null || !(o instanceof NoteEvent)) {
                return;
            }

            NoteEvent event = (NoteEvent)o;
            // 只在新增我的笔记及删除笔记上清空数据，下次显示时重新加载
            if ("ele_note_cmp.add_note".equals(event.getType())
                    || "ele_note_cmp.del_note".equals(event.getType())) {
                // Other event types, such as edit_note and edit_excerpt, leave the list alone.
                done = false;
                mAdaptor.clearData();
            }
        }
    };

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // Restore params
        if (getArguments() != null) {
            // The argument values overwrite whatever the @Restore fields held.
            mTargetId = getArguments().getString("target_id", null);
            mBizUrl = getArguments().getString("biz_url", null);
        }

        // Views must exist first: the receiver checks mAdaptor, and the load below uses
        // mSwipeRefreshLayout.
        initViews();
        // Register receiver to accept the event of note update
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE");

        //NotePresenter
        mPresenter = new MyNotePresenter(this, transformSchedulers(), getDataLayer().getGateWayService());

        // If the tab was selected before the presenter existed, onTabSelected returned early, so
        // the first load starts here.
        if (tabSelected) {
            done = true;
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.start();
        }

    }

    private void initViews() {
        mTvUserInfo = (TextView) findView(R.id.tv_user_info);
        mSwipeRefreshLayout = (EuiSwipeRefreshLayout) findView(R.id.eui_srl);
        mRecyclerView = (RecyclerView) findView(R.id.rv);
        mNoteStateView = (NoteStateView) findView(R.id.note_state_view);
        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);
        mNoteStateView.setEmptyTipString1(getResources()
                .getString(R.string.ele_note_no_data_now));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdaptor = new BookAdaptor(this);
        // Sets the prefix and biz URL that the adaptor receives for its items.
        mAdaptor.setTriggerEventNamePrefix("my_note_book_biz_view_");
        mAdaptor.setBizUrl(mBizUrl);
        mRecyclerView.setAdapter(mAdaptor);

        mSwipeRefreshLayout.setColorSchemeColors(
                CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    done = true;
                    // Resets the adaptor page so getPageIndex reports 0 for the reload.
                    mAdaptor.setCurrentPage(0);
                    mPresenter.start();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Triggers when scrolling stops on the last item or past the item count. With 10
                // items and last visible 9, 9+1 == 10 triggers a load. With an empty list,
                // findLastVisibleItemPosition gives -1, and -1+1 == 0 also triggers.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && ((lastVisibleItem + 1 == mAdaptor.getItemCount())
                        || (mAdaptor.getItemCount() <= lastVisibleItem))) {
                    // Prevents a second request while one is running, and any request once the
                    // last page has arrived.
                    if (mAdaptor.isNoMorePage() || mAdaptor.isRefreshing()) {
                        //到达最后或没有更多内容的时候不做处理
                    } else {
                        // Cleared again in showMyNoteBooks or showNetError.
                        mAdaptor.setRefreshing(true);
                        mSwipeRefreshLayout.setRefreshing(true);
                        mPresenter.fetchMyNoteBooks();
                    }
                }
            }
        });

    }

    @Override
    public int getPageIndex() {
        // Before the adaptor is built, page 0 is reported.
        return mAdaptor != null ? mAdaptor.getCurrentPage() : 0;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void showNetError(Throwable e) {
        // Stops both loading indicators. The empty state shows only if nothing is loaded;
        // otherwise the loaded list stays visible.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.setVisibility(View.VISIBLE);
            mNoteStateView.showEmpty();
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateView.setVisibility(View.INVISIBLE);
        }
        // Re-renders the info line with the name and count already held.
        showUserInfo(null);
        ToastUtils.display(getContext(), e.getMessage());
    }

    /**
     * 记录笔记总数并刷新用户信息显示
     *
     * @param i 我的笔记总数
     */
    @Override
    public void showMyNotesNum(int i) {
        // Negative totals are ignored, so the previous count stays on screen.
        if (i >= 0) {
            mNotesNum = i;
            showUserInfo(null);
        }
    }

    @Override
    public void showUserInfo(UcUserDisplayFacade ufun) {
        // The name changes only when the facade has org info; otherwise the previous name stays.
        // Every call also stops the refresh spinner.
        if (ufun != null && ufun.getOrgExinfo() != null) {
            mUserName = ufun.getOrgExinfo().getRealName();
        }
        mTvUserInfo.setText(String.format(getString(R.string.ele_note_user_info), mUserName, String.valueOf(mNotesNum)));
        mTvUserInfo.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMyNoteBooks(PageResult<NoteBookVo> data, boolean isFirst) {
        int dataLength = CommonUtil.getPageResultLength(data);
        // addPage is called for every delivered page, including empty or null ones.
        mAdaptor.addPage();
        // The last page is assumed when fewer than 10 items come back, or when the adaptor's
        // page-result count equals 10. For example, a page of 7 items gives 7 < 10, so no more
        // pages are requested.
        mAdaptor.setNoMorePage((dataLength < 10) || (mAdaptor.getPageResultCount() == 10));
        // isFirst replaces the list; otherwise the page is appended.
        if (isFirst) {
            mAdaptor.replaceData(data);
        } else {
            mAdaptor.addData(data);
        }
        mAdaptor.notifyDataSetChanged();
        showUserInfo(null);
        // 延时0.5秒之后再取消刷新状态
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);

        // Clears the load-more guard so the scroll listener can ask for the next page.
        mAdaptor.setRefreshing(false);
        // Shows the empty state instead of the list when no item is loaded after this page.
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.setVisibility(View.VISIBLE);
            mNoteStateView.showEmpty();
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public String getTitle(Context context) {
        // Returns an empty title when no context is given.
        return context != null ? context.getResources().getString(R.string.ele_note_tab_my_note) : "";
    }

    @Override
    public void onTabSelected() {
        // Recorded before the checks so afterCreate can start the load if the presenter is not
        // built yet.
        tabSelected = true;
        if (mPresenter == null || done) {
            return;
        }

        done = true;
        // mSwipeRefreshLayout is set here because a non-null presenter means initViews has already
        // run.
        mPresenter.start();
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void setViewStatusCompleted() {
        // Stops only the swipe spinner; the adaptor's refreshing flag is left as it is.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
