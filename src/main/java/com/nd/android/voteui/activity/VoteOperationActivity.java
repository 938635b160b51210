/*
 * Shows one vote's items in a two-column grid inside a pull-to-refresh scroll view, loads them
 * page by page through VoteRemoteApi, and submits the user's selection after a confirm dialog. A
 * pull down, or a filter choice from the right-hand sliding menu, resets paging and reloads from
 * offset 0. A pull up asks for the next page at the adapter's current count. Loaded items and
 * their vote results build up in mVoteItems and mVoteResList and go to the adapter together. After
 * a successful vote, counts and deny states are merged into those lists in place, the vote button
 * is refreshed and a VOTE_COMPLETE broadcast is sent.
 */
package com.nd.android.voteui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItem;
import com.nd.android.votesdk.bean.VoteItemAttr;
import com.nd.android.votesdk.bean.VoteItemList;
import com.nd.android.votesdk.bean.VoteRes;
import com.nd.android.voteui.R;
import com.nd.android.voteui.adapter.VoteItemAdapter;
import com.nd.android.voteui.dialog.VoteConfirmDialog;
import com.nd.android.voteui.fragment.VoteAttrFragment;
import com.nd.android.voteui.fragment.VoteFilterFragment;
import com.nd.android.voteui.remote.VoteRemoteApi;
import com.nd.android.voteui.util.ToastHelper;
import com.nd.android.voteui.util.VoteErrorHelper;
import com.nd.android.voteui.util.VoteImageLoader;
import com.nd.android.voteui.widget.StaticGridView;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 投票操作界面（投票或者查看投票结果）
 */

public class VoteOperationActivity extends VoteBaseActivity implements View.OnClickListener {

    /**
     * Cleared when a page comes back null or with no items; while false, getVoteItemList only
     * stops the refresh spinner, and only resetData sets it back to true.
     */
    private boolean mHasMoreData = true;    //是否有更多数据

    private ViewHolder mHolder;
    private VoteItemAdapter mAdapter;
    private VoteInfo mVoteInfo;
    private VoteItemList mVoteItemList;

    private FragmentManager mFm;
    private VoteFilterFragment mFilterFragment;
    private VoteAttrFragment mCurAttrFragment;
    /**
     * Keyed by the position passed to showAttrFragment, so each attribute's fragment is created
     * once and reused on later visits.
     */
    private HashMap<Integer, VoteAttrFragment> mAttrFragmentMap = new HashMap<>();      //筛选属性缓存

    private String mAttrName;
    private String mAttrId;
    /**
     * Decided only when the first page (offset 0) arrives: true when that page carries a non-empty
     * result list; later pages add results only while it is true.
     */
    private boolean mShowGotNum;                    //是否显示已得票数
    private ArrayList<VoteItem> mVoteItems = new ArrayList<>();
    private ArrayList<VoteRes> mVoteResList = new ArrayList<>();
    private ArrayList<Long> mSelectedIds = new ArrayList<>();
    private SlidingMenu mFilterMenu;
    private VoteConfirmDialog mConfirmDialog;
    /**
     * Used as the sliding menu's behind offset, e.g. a 1080-pixel-wide screen gives 1080 / 7 = 154
     * pixels of content left visible.
     */
    private int mGapWidth;          //内容部分宽度(七分之一的屏幕宽度)
    /**
     * True whenever filtrateVoteItemList gets a non-null attribute id; only then is the attribute
     * name appended to the item count text.
     */
    private boolean mIsFiltrated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_activity_operation);

        // Must run before initViews, which reads the background images and item attributes from
        // mVoteInfo; start() is what puts the object under the "vote_info" key.
        getIntentData();

        initViews();
        initListeners();

        // The adapter gets the vote id before the first page, requested at offset 0, can arrive.
        mAdapter.setVoteId(mVoteInfo.getId());
        getVoteItemList(0);
    }

    /**
     * 获取传递过来的参数
     */
    private void getIntentData() {
        mVoteInfo = (VoteInfo) getIntent().getSerializableExtra("vote_info");
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.vote_text_vote);
        setSupportActionBar(toolbar);
        mHolder = new ViewHolder();
        mHolder.backgroundImage = (ImageView) findViewById(R.id.iv_background);
        mHolder.numText = (TextView) findViewById(R.id.tv_num);
        mHolder.filterText = (TextView) findViewById(R.id.tv_filter);
        mHolder.voteButton = (Button) findViewById(R.id.btn_vote);
        mHolder.itemScrollView = (PullToRefreshScrollView) findViewById(R.id.ptrsv_vote_items);
        mHolder.itemGridView = (StaticGridView) findViewById(R.id.sgv_test);
        mHolder.itemGridView.setNumColumns(2);
        mHolder.coverView = findViewById(R.id.view_cover);

        // BOTH enables pull down (resetData) and pull up (getMoreData); the custom pull label is
        // set only on the end (bottom) loading layout.
        mHolder.itemScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mHolder.itemScrollView.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getText(R.string.vote_list_pull_more));

        //设置背景图高度(宽:高=16:7)
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHolder.backgroundImage.getLayoutParams();
        lp.width = getScreenWidth();
        // Keeps a 16:7 ratio, e.g. a width of 1080 gives 1080 * 7 / 16 = 472 after integer
        // division.
        lp.height = (lp.width * 7) / 16;
        mHolder.backgroundImage.setLayoutParams(lp);

        mAdapter = new VoteItemAdapter(this);
        mHolder.itemGridView.setAdapter(mAdapter);

        // Stays null when the vote has no background images; otherwise only the first image is
        // shown.
        String url = null;
        if (mVoteInfo.getBgImg() != null && !mVoteInfo.getBgImg().isEmpty()) {
            url = mVoteInfo.getBgImg().get(0);
        }
        VoteImageLoader.getInstance().displayImage(mHolder.backgroundImage, url, CsManager.CS_FILE_SIZE.SIZE_480);

        mFilterMenu = new SlidingMenu(this);
        mFilterMenu.setMode(SlidingMenu.RIGHT);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mGapWidth = dm.widthPixels / 7;
        mFilterMenu.setBehindOffset(mGapWidth);
        mFilterMenu.setMenu(R.layout.vote_layout_filter_menu);
        mFilterMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        // The cover view is shown only while the menu is fully open and hidden again when it
        // closes.
        mFilterMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                mHolder.coverView.setVisibility(View.GONE);
            }
        });
        mFilterMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                mHolder.coverView.setVisibility(View.VISIBLE);
            }
        });

        // The filter fragment is the first content of fl_filter; showAttrFragment replaces it and
        // showFilterFragment puts it back.
        mFilterFragment = VoteFilterFragment.newInstance(mVoteInfo.getItemAttr());

        mFm = getSupportFragmentManager();
        FragmentTransaction transaction = mFm.beginTransaction();
        transaction.add(R.id.fl_filter, mFilterFragment);
        transaction.commit();
    }

    /**
     * 更新页面数据
     */
    private void updateViewData() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Takes the count from the latest response stored in mVoteItemList, so this must only run
        // after a page has arrived.
        String numStr = String.valueOf(mVoteItemList.getCount());
        SpannableString numSs = new SpannableString(numStr);
        numSs.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vote_items_num)), 0, numSs.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        String numFormater = getString(R.string.vote_items_num);
        // Only the number gets the colour span, spliced in where "%d" stands: a format "A %d B"
        // with count 12 becomes "A " + coloured "12" + " B". If the string has no "%d", nothing
        // from it is appended.
        int index =  numFormater.indexOf("%d");
        if (index >= 0) {
            ssb.append(numFormater.substring(0, index));
            ssb.append(numSs);
            ssb.append(numFormater.substring(index + 2, numFormater.length()));
        }

        // Adds the filter name, e.g. " ( Name )", only while a filter with a non-empty name is
        // active.
        if (mIsFiltrated && !TextUtils.isEmpty(mAttrName)) {
            ssb.append(" ( ").append(mAttrName).append(" )");
        }
        mHolder.numText.setText(ssb);
    }

    /**
     * 初始化监听事件
     */
    private void initListeners() {
        mHolder.itemScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                resetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getMoreData();
            }
        });

        mHolder.filterText.setOnClickListener(this);

        mHolder.voteButton.setOnClickListener(this);
    }

    /**
     * 筛选投票列表
     */
    public void filtrateVoteItemList(String attrId, String attrName) {
        mAttrId = attrId;
        mAttrName = attrName;
        // A null id clears the filter; mAttrId and mAttrName go with every later page request, so
        // paging stays inside the filter.
        mIsFiltrated = attrId != null;
        resetData();
    }

    /**
     * 获取投票项
     *
     * @param offset 数据偏移
     */
    private void getVoteItemList(final int offset) {
        // No request is made once paging has ended, but the spinner must still be stopped or the
        // pull view stays in its refreshing state.
        if (!mHasMoreData) {
            mHolder.itemScrollView.onRefreshComplete();
            return;
        }
        VoteRemoteApi.getVoteItemList(mVoteInfo.getId(), offset, mAttrId, mAttrName, new VoteRemoteApi.ItemListCallback() {
            @Override
            public void onResult(VoteItemList voteItemList, DaoException e) {
                // Completes the refresh for every response, error or not.
                mHolder.itemScrollView.onRefreshComplete();
                if (e != null) {
                    // On error nothing is changed and mHasMoreData stays as it was, so a later
                    // pull retries the same offset.
                    ToastHelper.showToast(VoteOperationActivity.this, VoteErrorHelper.getErrorMessage(VoteOperationActivity.this, e));
                } else {
                    if (null == voteItemList) {
                        mHasMoreData = false;
                    } else {
                        // Kept even when the page has no items, so updateViewData below reads the
                        // newest count.
                        mVoteItemList = voteItemList;
                        if (voteItemList.getItems() != null && !voteItemList.getItems().isEmpty()) {
                            // First page: decides result display, refreshes header and button,
                            // then clears the accumulated lists so a reset or filter replaces the
                            // grid instead of appending to it.
                            if (0 == offset) {
                                if (voteItemList.getVoteResList() != null && !voteItemList.getVoteResList().isEmpty()) {
                                    mShowGotNum = true;
                                    mAdapter.setShowGotNum(mShowGotNum);
                                } else {
                                    mShowGotNum = false;
                                }

                                updateViewData();
                                refreshVoteBtnTextInner(mVoteItemList.getRemainNum());
                                mVoteItems.clear();
                                mVoteResList.clear();
                            }
                            mVoteItems.addAll(voteItemList.getItems());
                            if (mShowGotNum) {
                                // Adds the results in the same order as this page's items.
                                mVoteResList.addAll(getMatchedResList(voteItemList));
                            }
                            mAdapter.setData(mVoteItems, mVoteResList);
                        } else {
                            // A page with no items ends paging; if it is the first page, the grid
                            // is emptied and the header count is updated.
                            mHasMoreData = false;
                            if (0 == offset) {
                                mAdapter.setItems(new ArrayList<VoteItem>());
                                updateViewData();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 按投票项的顺序取出对应的得票结果
     *
     * @param voteItemList 原数据
     * @return 排序后数据
     */
    private ArrayList<VoteRes> getMatchedResList(VoteItemList voteItemList) {
        // For each item in order, takes the first result with the same item id, e.g. items [7, 3]
        // with results [3, 7] give [result 7, result 3]. Items with no result add nothing, so the
        // list can be shorter than the items. Both getters must return ArrayList instances for the
        // casts to succeed.
        ArrayList<VoteRes> result = new ArrayList<>();
        ArrayList<VoteItem> voteItems = (ArrayList<VoteItem>) voteItemList.getItems();
        ArrayList<VoteRes> voteResList = (ArrayList<VoteRes>) voteItemList.getVoteResList();
        int size = voteItems.size();
        for (int i = 0; i < size; i++) {
            for (VoteRes voteRes : voteResList) {
                if (voteItems.get(i).getItemId() == voteRes.getItemId()) {
                    result.add(voteRes);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取更多数据
     */
    private void getMoreData() {
        // Uses the number of items already in the adapter as the offset, e.g. 20 loaded items
        // request offset 20.
        getVoteItemList(mAdapter.getCount());
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Paging is re-enabled first; otherwise the no-more-data guard in getVoteItemList would
        // block the reload.
        mHasMoreData = true;
        getVoteItemList(0);
    }

    /**
     * 提交选择
     */
    private void beforeCommitOperation() {
        final ArrayList<VoteItem> selectedItems = mAdapter.getSelectedItems();   //选中项
        final int size = selectedItems.size();
        // Only the lower bound onceMin is checked here; a shorter selection just shows the hint.
        if (size < mVoteInfo.getOnceMin()) {
            ToastHelper.showToast(this, String.format(getResources().getString(R.string.vote_smaller_than_min_hint), mVoteInfo.getOnceMin()));
        } else {
            // Rebuilt on every press because the dialog's listener is created only once and reads
            // this field when the user confirms.
            mSelectedIds.clear();
            ArrayList<String> itemNames = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                itemNames.add(selectedItems.get(i).getName());
                mSelectedIds.add(selectedItems.get(i).getItemId());
            }

            // The dialog and its submit listener are created on first use and reused for later
            // votes.
            if (mConfirmDialog == null) {
                mConfirmDialog = new VoteConfirmDialog(this);
                mConfirmDialog.setOnConfirmListener(new VoteConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        VoteRemoteApi.submitVote(mVoteInfo.getId(), mSelectedIds, new VoteRemoteApi.SubmitCallback() {
                            @Override
                            public void onResult(VoteItemList voteItemList, DaoException e) {
                                mHolder.itemScrollView.onRefreshComplete();
                                if (e != null) {
                                    ToastHelper.showToast(VoteOperationActivity.this, VoteErrorHelper.getErrorMessage(VoteOperationActivity.this, e));
                                } else {
                                    //提交成功刷新
                                    ToastHelper.showToast(VoteOperationActivity.this, R.string.vote_voted_success);
                                    // Merges the new counts and deny states first, then updates
                                    // the button from the remaining number and tells other screens
                                    // through a broadcast with the vote id, the number of items
                                    // voted for and whether no votes remain.
                                    refreshItemGotNum(voteItemList);

                                    //投票成功通知投票列表页面刷新数据
                                    refreshVoteBtnTextInner(voteItemList.getRemainNum());
                                    Intent it = new Intent("com.nd.social.vote.VOTE_COMPLETE");
                                    it.putExtra("vote_id", mVoteInfo.getId());
                                    it.putExtra("vote_num", mSelectedIds.size());
                                    it.putExtra("vote_is_finish", voteItemList.getRemainNum() == 0);
                                    sendBroadcast(it);
                                }
                            }
                        });
                    }
                });
            }

            // The dialog shows the adapter's allowed vote count and the names of the selected
            // items.
            mConfirmDialog.show(mAdapter.getCanVoteNum(), itemNames);
        }
    }

    /**
     * 返回成功后更新已得票数信息
     *
     * @param voteItemList 返回数据
     */
    private void refreshItemGotNum(VoteItemList voteItemList) {
        // A non-null result list means the response carries vote counts.
        ArrayList<VoteRes> voteResArray = (ArrayList<VoteRes>) voteItemList.getVoteResList();

        //voteResArray不为空说明是有得票数的VoteItemList回来的
        if (voteResArray != null) {
            mAdapter.setShowGotNum(true);
            //如果原来不显示得票数，则重新加载一次数据
            if (!mShowGotNum) {
                // If counts were not shown before, mVoteResList is empty and cannot be updated in
                // place, so the whole list reloads from offset 0.
                resetData();
            } else {
                int size = mVoteItems.size();
                for (int i = 0; i < size; i++) {
                    VoteItem voteItem = mVoteItems.get(i);
                    // Every item's selection is cleared after the vote has been submitted.
                    voteItem.setIsSelected(false);
                    for (VoteRes voteRes : voteResArray) {      //VoteRes中的投票项顺序不一定一致
                        // Results are matched by item id, because mVoteResList may hold fewer
                        // entries than mVoteItems and the response may list results in a different order.
                        if (voteRes.getItemId() == voteItem.getItemId()) {
                            // Only results already held in mVoteResList are updated; their total
                            // is copied from the response.
                            for (VoteRes oldRes : mVoteResList) {
                                if (oldRes.getItemId() == voteItem.getItemId()) {
                                    oldRes.setTotalNum(voteRes.getTotalNum());
                                }
                            }
                        }
                    }
                    // The deny flag and reason are copied from the response item with the same id.
                    for (VoteItem resultItem : voteItemList.getItems()) {
                        if (resultItem.getItemId() == voteItem.getItemId()) {
                            voteItem.setDenyVote(resultItem.isDenyVote());
                            voteItem.setDenyReason(resultItem.getDenyReason());
                        }
                    }
                }
                mAdapter.setData(mVoteItems, mVoteResList);
            }
        //voteResArray为空说明无得票数，则只需要更新list中投票项的数据
        } else {
            // Without counts, only selection and deny state are refreshed; mVoteResList stays as
            // it was.
            int size = mVoteItems.size();
            for (int i = 0; i < size; i++) {
                VoteItem voteItem = mVoteItems.get(i);
                voteItem.setIsSelected(false);
                for (VoteItem resultItem : voteItemList.getItems()) {
                    if (resultItem.getItemId() == voteItem.getItemId()) {
                        voteItem.setDenyVote(resultItem.isDenyVote());
                        voteItem.setDenyReason(resultItem.getDenyReason());
                    }
                }
            }
            mAdapter.setData(mVoteItems, mVoteResList);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares view identity, so only the two views registered in initListeners are handled.
        if (v == mHolder.filterText) {
            mFilterMenu.showMenu();
        } else if (v == mHolder.voteButton) {
            beforeCommitOperation();
        }
    }

    /**
     * 显示属性下拉列表
     *
     * @param voteItemAttr 属性对象
     */
    public void showAttrFragment(VoteItemAttr voteItemAttr, int position) {
        // Reuses the cached fragment for this position; otherwise it creates one and caches it
        // under the position.
        if (mAttrFragmentMap.containsKey(position)) {
            mCurAttrFragment = mAttrFragmentMap.get(position);
        } else {
            mCurAttrFragment = VoteAttrFragment.newInstance(voteItemAttr);
            mAttrFragmentMap.put(position, mCurAttrFragment);
        }
        FragmentTransaction transaction = mFm.beginTransaction();
        transaction.replace(R.id.fl_filter, mCurAttrFragment);
        transaction.commit();
    }

    /**
     * 显示筛选界面
     */
    public void showFilterFragment() {
        FragmentTransaction transaction = mFm.beginTransaction();
        transaction.replace(R.id.fl_filter, mFilterFragment);
        transaction.commit();
    }

    /**
     * 隐藏侧栏
     */
    public void hideSlidingMenu() {
        mFilterMenu.showContent();
    }

    public void setFilterResult(String result) {
        // The sidebar switches back to the filter fragment before the result is passed to it.
        showFilterFragment();
        mFilterFragment.setFilterResult(result);
    }

    public void setAttrTrack(ArrayList<String> attrTrack) {
        // Goes only to the attribute fragment shown last; nothing happens before any has been
        // shown.
        if (mCurAttrFragment != null) {
            mCurAttrFragment.setAttrTrack(attrTrack);
        }
    }

    /**
     * 刷新可投票数
     *
     * @param canVoteNum 可投票数
     */
    public void refreshVoteBtnText(int canVoteNum) {
        // Builds the format from two strings joined by "( "; the second string must hold the
        // placeholder that String.format fills with canVoteNum.
        StringBuilder sb = new StringBuilder(getResources().getString(R.string.vote_do_vote));
        sb.append("(")
            .append(" ")
            .append(getResources().getString(R.string.vote_can_vote_num));
        String formater = sb.toString();
        mHolder.voteButton.setText(String.format(formater, canVoteNum));
    }

    /**
     * 刷新可投票数（内部使用，根据投票状态）（包括隐藏投票按钮）
     */
    public void refreshVoteBtnTextInner(int canVoteNum) {
        // When the vote status is 5, the button is hidden and the adapter allows zero votes,
        // whatever canVoteNum is.
        if (5 == mVoteInfo.getStatus()) {
            mHolder.voteButton.setVisibility(View.GONE);
            mAdapter.setCanVoteNum(0);
        } else {
            mHolder.voteButton.setVisibility(View.VISIBLE);
            mAdapter.setCanVoteNum(canVoteNum);
            // Zero or fewer remaining votes disables the button and shows the already-voted text
            // in the disabled colour.
            if (canVoteNum > 0) {
                refreshVoteBtnText(canVoteNum);
            } else {
                mHolder.voteButton.setEnabled(false);
                mHolder.voteButton.setText(R.string.vote_vote_already);
                mHolder.voteButton.setTextColor(getResources().getColor(R.color.vote_do_bottom_btn_disable));
            }
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow closes this screen.
        finish();
        return true;
    }

    /**
     * 启动投票页面
     *
     * @param activity 活动
     * @param voteInfo 投票信息
     */
    public static void start(Context activity, VoteInfo voteInfo) {
        // The vote info goes under "vote_info", the key that getIntentData reads; VoteInfo must be
        // Serializable to go in the Intent.
        Intent intent = new Intent(activity, VoteOperationActivity.class);
        intent.putExtra("vote_info", voteInfo);
        activity.startActivity(intent);
    }

    /**
     * Holds the views looked up once in initViews.
     */
    private class ViewHolder {
        ImageView backgroundImage;                  //背景图
        TextView numText;                           //投票项数目
        TextView filterText;                        //筛选
        Button voteButton;                          //投票
        StaticGridView itemGridView;           //投票项
        PullToRefreshScrollView itemScrollView;
        View coverView;
    }

    /**
     * 获取屏幕的宽度
     */
    private int getScreenWidth() {
        // 获取当前窗口信息
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the width from the default display; initViews uses it as the background image
        // width.
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

}
