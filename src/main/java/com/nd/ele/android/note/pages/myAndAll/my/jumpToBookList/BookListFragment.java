/*
 * Shows the entries of one note book within one unit in a pull-to-refresh list. newInstance writes
 * the arguments, and afterCreate reads them back, builds the presenter from them, wires the views
 * and listeners, and starts the first load with the spinner on. The presenter calls back through
 * the view methods with pages, errors and completion. The adapter holds the current page, a
 * no-more-page flag and a loading flag, which the scroll listener checks before asking for another
 * page. An empty result, or an error while the list is empty, swaps the list for the empty state
 * view.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.pages.myAndAll.BookAdaptor;
import com.nd.ele.android.note.util.ToastUtils;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;

import java.util.List;

/**
 * 跳转到笔记本的笔记列表界面
 */

public class BookListFragment extends BaseFragment implements BookListContract.View {
    private NoteSimpleHeader mHeader;
    @Restore("note_book_id")
    private String mNoteBookId;
    @Restore("note_book_name")
    private String mNoteBookName;
    @Restore("unit_id")
    private String mUnitId;
    @Restore("trigger_event_name_prefix")
    private String mTriggerEventNamePrefix;
    @Restore("biz_url")
    private String mBizUrl;

    /**
     * Handed to the presenter through getPageSize.
     */
    private final int PAGE_SIZE = 10;//分页个数
    private RecyclerView mRecyclerView;
    private NoteStateView mNoteStateView;
    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private BookAdaptor mAdaptor;
    /**
     * Updated on every scroll to the last visible adapter position and compared with the item
     * count when scrolling stops.
     */
    private int lastVisibleItem;
    private BookListContract.Presenter mPresenter;

    /**
     * Each value is stored under the key that afterCreate reads back. A null name leaves the
     * default title in place.
     */
    public static BookListFragment newInstance(String unitId, String noteBookId, String noteBookName, String triggerEventNamePrefix, String bizUrl) {
        BookListFragment fragment = new BookListFragment();
        Bundle data = new Bundle();
        data.putString("unit_id", unitId);
        data.putString("note_book_id", noteBookId);
        data.putString("note_book_name", noteBookName);
        data.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        data.putString("biz_url", bizUrl);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_book_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Without arguments the fields keep what they held, which is null on a fresh instance.
        if (getArguments() != null) {
            mNoteBookId = getArguments().getString("note_book_id", null);
            mNoteBookName = getArguments().getString("note_book_name", null);
            mUnitId = getArguments().getString("unit_id", null);
            mTriggerEventNamePrefix = getArguments().getString("trigger_event_name_prefix", null);
            mBizUrl = getArguments().getString("biz_url", null);
        }
        // Built before initViews so the listeners wired there find a presenter. The book id and
        // unit id are passed only once, here.
        mPresenter = new BookListPresenter(this, transformSchedulers(), getDataLayer().getGateWayService(), mNoteBookId, mUnitId);
        initViews();
        setListener();
        // The spinner is shown up front; start then loads the first page.
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.start();
    }

    private void setListener() {
        mHeader.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initViews() {
        mHeader = (NoteSimpleHeader) findView(R.id.header);
        // Falls back to the default title when the name is null or empty.
        mHeader.getCenterView().setText(TextUtils.isEmpty(mNoteBookName) ? getResources().getString(R.string.ele_note_header_title) : mNoteBookName);
        mSwipeRefreshLayout = (EuiSwipeRefreshLayout) findView(R.id.eui_srl);
        mRecyclerView = (RecyclerView) findView(R.id.rv);
        mNoteStateView = (NoteStateView) findView(R.id.note_state_view);
        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);
        mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_no_data_now));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdaptor = new BookAdaptor(this);
        mAdaptor.setBizUrl(mBizUrl);
        mAdaptor.setTriggerEventNamePrefix(mTriggerEventNamePrefix);
        mRecyclerView.setAdapter(mAdaptor);
        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    //下拉刷新重新拉去第一页
                    mAdaptor.clearData();
                    mPresenter.start();
                }
            }
        });
        //上提加载更多
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops with the last item visible, for example 10
                // items with last visible position 9. The adapter must also report more pages, no
                // load in progress and a non-empty list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdaptor.getItemCount()
                        && !mAdaptor.isNoMorePage() && !mAdaptor.isRefreshing() && mAdaptor.getItemCount() > 0) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    // The adapter's loading flag blocks repeat triggers until showMyNoteBooks or
                    // showNetError clears it.
                    mAdaptor.setRefreshing(true);
                    mPresenter.fetchNoteBooks();
                }
            }
        });
    }

    @Override
    public int getPageIndex() {
        // The page index comes from the adapter, and is 0 before the adapter exists.
        return mAdaptor != null ? mAdaptor.getCurrentPage() : 0;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void showNetError(Throwable t) {
        // Both loading flags are cleared so that pulling and scrolling can load again.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);
        // With nothing loaded, the empty state replaces the list; otherwise the existing items
        // stay visible. The toast shows the throwable's message.
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.setVisibility(View.VISIBLE);
            mNoteStateView.showEmpty();
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateView.setVisibility(View.INVISIBLE);
        }
        ToastUtils.display(getContext(), t.getMessage());
    }

    @Override
    public void showMyNoteBooks(List<NoteBookVo> data, boolean replaceOrAdd) {
        // The page counter is advanced before the data is placed, so the next getPageIndex asks
        // for the following page.
        mAdaptor.addPage();
        //直接关闭上提加载更多
        mAdaptor.setNoMorePage(true);
        // true replaces the list, which the presenter sends for the first page; false appends.
        if (replaceOrAdd) {
            mAdaptor.replaceData(data);
        } else {
            mAdaptor.addData(data);
        }
        mAdaptor.notifyDataSetChanged();
        // The spinner hides after 500 ms, while the adapter's loading flag clears at once.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
        mAdaptor.setRefreshing(false);
        // The same empty-or-list switch as in showNetError, based on the item count after the new
        // data is placed.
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
    public void setViewStatusCompleted() {
        // Only hides the spinner; the adapter's loading flag and the view visibility are left to
        // the other callbacks.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
