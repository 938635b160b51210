/*
 * Shows the signed-in user's notes as a paged list with pull-to-refresh and scroll-driven loading
 * of further pages, above a header with avatar, name and note count. afterCreate builds the
 * presenter, wires the views and the state view manager, asks the config center for settings,
 * registers bus receivers and starts the presenter. The presenter answers through the View
 * callbacks, and the current page index lives in the adaptor, which is reset to 0 before every
 * restart. Once isNoteViable turns false, the list shows a centred disabled message and later page
 * and error callbacks stop touching the UI.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.annotation.TargetApi;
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
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.pages.config.ConfigCenterHelper;
import com.nd.ele.android.note.pages.myAndAll.my.NewMyNoteContract;
import com.nd.ele.android.note.pages.myAndAll.my.NewMyNotePresenter;
import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CloudAltasManager;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils;
import com.nd.ele.android.note.util.GlideCacheUtil;
import com.nd.ele.android.note.util.ToastUtils;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.ele.state.view.EmptyView;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.appfactory.AppFactory;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class NewMyNoteFragment extends BaseFragment implements NewMyNoteContract.View, View.OnClickListener, ConfigCenterHelper.Callback {

    /**
     * Used both as the page size reported to the presenter and as the threshold in showMyAllNotes
     * for deciding that no further page exists.
     */
    private final int PAGE_SIZE = 10;
    private RecyclerView mRecyclerView;
    private NoteAdaptor mAdaptor;
    private boolean done = false;
    private StateViewManager mStateViewManager;
    private NewMyNoteContract.Presenter mPresenter;
    /**
     * Adapter position of the last visible row, updated while scrolling and read again in
     * checkIfNeedToLoadMore just before the load-more test.
     */
    private int lastVisibleItem;
    private NoteSimpleHeader mHeader;
    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView mIvUserAvatar;
    private TextView mTvUserName;
    private TextView mTvUserNoteNum;
    private long mUid;
    /**
     * Set when a note is removed through the bus; onResume clears it and checks whether the
     * shorter list now needs the next page.
     */
    private boolean checkNeedToLoadMore = false;
    /**
     * Starts true and only changes in onNoteViableAndUserNoteLimit; while false, showMyAllNotes,
     * showNetError and showUserInfo do nothing.
     */
    private boolean isNoteViable = true;
    private boolean isUserNoteLimit;
    @Restore("is_show_title_bar")
    private boolean mIshowTitle;

    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("from")
    private String mFrom;

    private RelativeLayout mRlUserInfoRoot;
    private TextView mTvEmptyViewHint;

    /**
     * Registered on the "ele_note_cmp.EVENT_NOTE_CHANGE" channel in afterCreate; an edited note
     * refreshes its row, while a deleted or four-times-reported note is removed, lowers the shown
     * count and marks the list for a load-more check.
     */
    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String channel, Object event) {
            // Events that arrive before initViews has built the adaptor, or that carry no payload,
            // are ignored.
            if (mAdaptor == null || event == null) {
                return;
            }

            if (event instanceof NoteEvent) {
                NoteEvent n = (NoteEvent) event;
                if ("ele_note_cmp.edit_note".equals(n.getType())) {
                    mAdaptor.notifyItemChanged(n.getNote());
                } else if ("ele_note_cmp.del_note".equals(n.getType()) || "ele_note_cmp.my_note_reported_4_times".equals(n.getType())) {
                    mAdaptor.notifyItemRemoved(n.getNote());
                    showRecyclerViewOrStateView();
                    // Works from the last count shown, so 5 becomes 4; showMyNotesNum displays 0
                    // for any count at or below zero.
                    showMyNotesNum(totalNoteNum - 1);
                    checkNeedToLoadMore = true;
                }
            }
        }
    };

    public NewMyNoteFragment() {
    }

    public static NewMyNoteFragment newInstance(String targetId, String bizUrl, boolean isShowTitle, String from) {
        NewMyNoteFragment newMyNoteFragment = new NewMyNoteFragment();
        Bundle b = new Bundle();
        b.putString("target_id", targetId);
        b.putString("biz_url", bizUrl);
        b.putBoolean("is_show_title_bar", isShowTitle);
        b.putString("from", from);
        newMyNoteFragment.setArguments(b);
        return newMyNoteFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_new_my_note;
    }

    @Override
    public void onDestroyView() {
        // Both receivers registered in afterCreate are removed here, so no bus event reaches views
        // that have been destroyed.
        EventBus.unregisterReceiver(mEventReceiver);
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroyView();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        GlideCacheUtil.clearCache();
        super.afterCreate(savedInstanceState);

        // Must come before initViews, which hands mPresenter to the adaptor; swapping the order
        // would give the adaptor a null presenter.
        mPresenter = new NewMyNotePresenter(getContext(), this, transformSchedulers(), getDataLayer().getGateWayService(), getDataLayer().getNoteService());
        initViews();

        // Runs after initViews because the state view manager wraps mRecyclerView, which is only
        // found there.
        initStateViewManager();

        ConfigCenterHelper.INSTANCE().getConfig(this);

        setListener();
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE");
        // Registers the @ReceiveEvents method doOrCancelPraise for the two praise events.
        EventBus.registerAnnotatedReceiver(this);
        // The same start call is reused by pull-to-refresh and retry after they reset the adaptor
        // page to 0.
        mPresenter.start();

        BuryPointUtils.myNote(getContext(), mFrom);
        CloudAltasManager.homepageEnteringLoad(mFrom);
    }

    private void setListener() {
        mHeader.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initStateViewManager() {
        // The hint is first formatted with an empty name and rewritten in showUserInfo once the
        // user's display name is known; the Go study button is routed to onClick.
        EmptyView emptyView = new EmptyView(getActivity(), R.layout.include_ele_note_empty_view);
        ImageView ivLogo = (ImageView) emptyView.getView().findViewById(R.id.iv_empty_view_logo);
        ivLogo.setImageResource(R.drawable.ele_note_icon_no_data);

        mTvEmptyViewHint = (TextView) emptyView.getView().findViewById(R.id.tv_empty_view_hint);
        mTvEmptyViewHint.setText(String.format(getString(R.string.ele_note_empty_data),  ""));

        TextView tvGoStudy = (TextView) emptyView.getView().findViewById(R.id.tv_go_study);
        tvGoStudy.setVisibility(View.VISIBLE);
        tvGoStudy.setOnClickListener(this);

        mStateViewManager = StateViewManager.with(mRecyclerView)
                .empty(emptyView)
                .retry(mRetryListener)
                .build();

        // Loading stays visible until a presenter callback switches it to content, empty or
        // failure.
        mStateViewManager.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (checkNeedToLoadMore) {
            checkNeedToLoadMore = false;
            // The 500 ms delay lets the list lay itself out after the removals before the last
            // visible position is measured.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkIfNeedToLoadMore();
                }
            }, 500);
        }
    }

    private void initViews() {
        mSwipeRefreshLayout = (EuiSwipeRefreshLayout) this.findView(R.id.eui_srl);
        mRecyclerView = (RecyclerView) this.findView(R.id.rv);
        mRlUserInfoRoot = (RelativeLayout) this.findView(R.id.rl_user_info_root);
        mTvUserName = (TextView) this.findView(R.id.tv_user_name);
        mTvUserNoteNum = (TextView) this.findView(R.id.tv_my_note_num);
        mIvUserAvatar = (ImageView) this.findView(R.id.iv_avatar);
        mAdaptor = new NoteAdaptor(this);
        mAdaptor.setTriggerEventNamePrefix("all_course_my_note_biz_view_");
        mAdaptor.setBizUrl(mBizUrl);
        mAdaptor.setPresenter(mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdaptor);

        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(),
                R.color.navigation_title_second_pressed_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 0 makes the next result start the list from the beginning.
                mAdaptor.setCurrentPage(0);
                mPresenter.start();
                GlideCacheUtil.clearCache();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private boolean canCancelFocus;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks for another page only when scrolling stops, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkIfNeedToLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
            }
        });
        mHeader = (NoteSimpleHeader) this.findView(R.id.header);
        shouldShowHeader();
    }

    private void shouldShowHeader() {
        if (mIshowTitle) {
            mHeader.setVisibility(View.VISIBLE);
        } else {
            mHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the next page only when the last row is visible, e.g. 10 items with last visible
     * position 9 gives 9 + 1 == 10, and the adaptor has neither reached the last page nor a fetch
     * already running.
     */
    private void checkIfNeedToLoadMore() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        if (lastVisibleItem + 1 == mAdaptor.getItemCount() && !mAdaptor.isNoMorePage() && !mAdaptor.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Marking the adaptor as refreshing stops a second idle scroll from sending a
            // duplicate request before the page arrives.
            mAdaptor.setRefreshing(true);
            mPresenter.fetchMyAllNotes();
        }
    }

    /**
     * Stops both spinners whatever the state; when notes are enabled, it shows the failure view
     * only if the item count or the data size is zero, so rows already shown stay, and it always
     * toasts the error message.
     */
    @Override
    public void showNetError(Throwable t) {
        mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);
        if (isNoteViable) {
            if (mAdaptor.getItemCount() == 0) {
                mStateViewManager.showLoadFail();
            } else if (mAdaptor.getDataSize() == 0) {
                mStateViewManager.showLoadFail();
            }
            ToastUtils.display(getContext(), t.getMessage());
        }
    }

    /**
     * Retry from the failure view clears the image cache, shows loading and reloads from page 0.
     */
    private RetryListener mRetryListener = new RetryListener() {
        @Override
        public void onRetry() {
            GlideCacheUtil.clearCache();
            mStateViewManager.showLoading();
            mAdaptor.setCurrentPage(0);
            mPresenter.start();
        }
    };
    /**
     * Last count passed to showMyNotesNum; the delete handler derives the new count from it.
     */
    private int totalNoteNum = 0;

    @Override
    public void showMyNotesNum(int num) {
        totalNoteNum = num;
        // Negative or zero counts are displayed as 0.
        if (num > 0) {
            mTvUserNoteNum.setText(String.valueOf(num));
        } else {
            mTvUserNoteNum.setText(String.valueOf(0));
        }
        showUserInfo(null);
    }

    @Override
    public void showUserInfo(UcUserDisplayFacade info) {
        // A null user or a disabled notes feature leaves the header hidden and unchanged.
        if (info == null || !isNoteViable) {
            return;
        }

        mUid = info.getUserId();
        String userName = info.getDisplayName();
        mRlUserInfoRoot.setVisibility(View.VISIBLE);
        mTvUserName.setText(String.format(getString(R.string.ele_note_user_name_tip), userName));

        loadUserAvatar(info.getIcon());
        // Replaces the empty-state hint set in initStateViewManager with one that includes the
        // user's name.
        mTvEmptyViewHint.setText(String.format(getString(R.string.ele_note_empty_data), userName));
    }

    /**
     * Loads the icon through FixedEbpUrl, crops it to a circle and shows the default circular
     * avatar until the image arrives.
     */
    private void loadUserAvatar(String icon) {
        Glide.with(getContext())
                .load(FixedEbpUrl.from(icon))
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .placeholder(R.drawable.common_ui_avatar_ic_circle_default)
                .into(mIvUserAvatar);
    }

    /**
     * Advances the adaptor page first, then puts the data in place, replacing the list when
     * replaceOrAdd is true and appending otherwise.
     */
    @Override
    public void showMyAllNotes(PageResult<NoteVo> data, boolean replaceOrAdd) {
        if (isNoteViable) {
            final int notesNum = CommonUtil.getPageResultLength(data);
            mAdaptor.addPage();
            // A short page ends paging, e.g. 7 notes with PAGE_SIZE 10; a full page of 10 ends it
            // only when getPageResultCount() equals PAGE_SIZE.
            mAdaptor.setNoMorePage(notesNum < PAGE_SIZE || mAdaptor.getPageResultCount() == PAGE_SIZE);
            if (replaceOrAdd) {
                mAdaptor.replaceData(data);
            } else {
                mAdaptor.addData(data);
            }

            // The user-limit flag is pushed again on every page so rows added now carry the
            // current value.
            mAdaptor.setUserNoteLimit(isUserNoteLimit);
            mAdaptor.notifyDataSetChanged();

            // The spinner is hidden 500 ms later, while the adaptor's refreshing flag is cleared
            // at once so the next scroll can load again.
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }, 500);
            mAdaptor.setRefreshing(false);
            showRecyclerViewOrStateView();
        }
    }

    @Override
    public int getPageIndex() {
        // Before initViews has created the adaptor, the presenter gets page 0.
        return mAdaptor != null ? mAdaptor.getCurrentPage() : 0;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * Shows the empty view when either the item count or the data size is zero, otherwise the
     * list.
     */
    public void showRecyclerViewOrStateView() {
        if (mAdaptor.getItemCount() == 0) {
            mStateViewManager.showEmpty();
        } else if (mAdaptor.getDataSize() == 0) {
            mStateViewManager.showEmpty();
        } else {
            mStateViewManager.showContent();
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setViewStatusCompleted() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Rapid repeated taps are dropped before the view id is checked.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.tv_go_study) {
            goStartStudy();
        }
    }

    /**
     * Does nothing when no study component is configured; otherwise it opens that page and records
     * the click in both tracking helpers.
     */
    private void goStartStudy() {
        String cmp = AppFacCfgUtil.getKeyStudyJumCmp();
        if (TextUtils.isEmpty(cmp)) {
            return;
        }
        AppFactory.instance().goPage(getActivity(), cmp);
        BuryPointUtils.goToStudy(getContext());
        CloudAltasManager.homepageGoElearningClickAndLoad();
    }

    /**
     * Maps the two praise events from the bus to spoken accessibility messages; any other name is
     * ignored.
     */
    @ReceiveEvents(name = {"event_note_mine_cancel_praise_success", "event_note_mine_praise_success"})
    private void doOrCancelPraise(String event) {
        if (event.equalsIgnoreCase("event_note_mine_cancel_praise_success")) {
            praiseActionAccessibility(true);
        } else if (event.equalsIgnoreCase("event_note_mine_praise_success")) {
            praiseActionAccessibility(false);
        }
    }

    /**
     * announceForAccessibility exists from API level 16, which the annotation declares.
     */
    @TargetApi(16)
    private void praiseActionAccessibility(boolean isCancelPraise) {
        mRecyclerView.announceForAccessibility(getString(isCancelPraise ? R.string.ele_note_barrier_help_cancel_praise : R.string.ele_note_barrier_help_praise_success));
    }

    @Override
    public void onNoteViableAndUserNoteLimit(boolean isValid, boolean isUserLimit) {
        isNoteViable = isValid;
        showNoteViable(isValid);
        handlerUserNoteLimit(isValid, isUserLimit);
    }

    /**
     * On a disabled feature, the old manager is switched to content to clear its overlay, then
     * replaced by a centred disabled message; the user header is hidden and pull-to-refresh is
     * turned off.
     */
    private void showNoteViable(boolean isValid) {
        if (!isValid) {
            mStateViewManager.showContent();
            mStateViewManager = StateViewManager.with(mRecyclerView)
                    .empty(getResources().getDrawable(R.drawable.ele_note_icon_no_data), getString(R.string.ele_note_disable), "")
                    .showModel(StateViewManager.SHOW_MODE_CENTER)
                    .retry(mRetryListener)
                    .build();

            mStateViewManager.showEmpty();

            mRlUserInfoRoot.setVisibility(View.GONE);
            //关闭下拉刷新
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * The limit is stored and passed to the adaptor only while notes are enabled; when they are
     * disabled, the stored flag keeps its earlier value.
     */
    private void handlerUserNoteLimit(boolean isNoteViable, boolean isUserNoteLimit) {
        if (!isNoteViable) {
            return;
        }

        this.isUserNoteLimit = isUserNoteLimit;
        if (mAdaptor != null) {
            mAdaptor.setUserNoteLimit(isUserNoteLimit);
        }
    }
}
