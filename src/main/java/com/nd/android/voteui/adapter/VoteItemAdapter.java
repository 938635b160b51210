/*
 * Grid adapter for the items of one vote, which lets the user select items up to a vote limit. The
 * selected state lives on the VoteItem objects themselves, so getSelectedItems and toggle read and
 * change the same list the caller passed to setData. Each toggle reports the remaining votes back
 * to VoteOperationActivity and redraws the grid. Tapping an image opens VoteDetailActivity for
 * that item, using the vote id set beforehand.
 */
package com.nd.android.voteui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.votesdk.bean.VoteItem;
import com.nd.android.votesdk.bean.VoteRes;
import com.nd.android.voteui.R;
import com.nd.android.voteui.activity.VoteDetailActivity;
import com.nd.android.voteui.activity.VoteOperationActivity;
import com.nd.android.voteui.config.VoteConfig;
import com.nd.android.voteui.util.ToastHelper;
import com.nd.android.voteui.util.VoteImageLoader;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票项：图片（点开投票项详情）、名字、得票；点一项选中或取消，选中的项数不超过可投票数
 */
public class VoteItemAdapter extends BaseAdapter {

    private final VoteOperationActivity mActivity;
    private String mVoteId;
    private boolean mShowGotNum;
    private int mCanVoteNum;
    /**
     * Starts empty so that getCount returns 0 before any data arrives.
     */
    private List<VoteItem> mItems = new ArrayList<VoteItem>();
    private List<VoteRes> mResList = new ArrayList<VoteRes>();

    public VoteItemAdapter(VoteOperationActivity activity) {
        mActivity = activity;
    }

    public void setVoteId(String voteId) {
        mVoteId = voteId;
    }

    public void setShowGotNum(boolean showGotNum) {
        mShowGotNum = showGotNum;
    }

    public int getCanVoteNum() {
        return mCanVoteNum;
    }

    public void setCanVoteNum(int canVoteNum) {
        mCanVoteNum = canVoteNum;
    }

    /**
     * @param resList 投票项的得票，按投票项 id 对应，可能少于 items
     */
    public void setData(List<VoteItem> items, List<VoteRes> resList) {
        // Keeps the caller's lists rather than copies, so later changes to them show up on the
        // next redraw.
        mItems = items;
        mResList = resList;
        notifyDataSetChanged();
    }

    public void setItems(List<VoteItem> items) {
        // Clears the per-item counts, so every count label is hidden until setData supplies
        // results.
        setData(items, new ArrayList<VoteRes>());
    }

    /**
     * Rebuilt on each call by scanning every item's flag, so the order follows the item order, not
     * the order of selection.
     */
    public ArrayList<VoteItem> getSelectedItems() {
        ArrayList<VoteItem> selected = new ArrayList<VoteItem>();
        for (VoteItem item : mItems) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public VoteItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.vote_item_grid, parent, false);
        }
        final VoteItem item = getItem(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.vote_item_image);
        VoteImageLoader.getInstance().displayImage(image, item.getImage(), CsManager.CS_FILE_SIZE.SIZE_320);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, VoteDetailActivity.class);
                intent.putExtra(VoteConfig.VOTE_ID, mVoteId);
                intent.putExtra(VoteConfig.VOTE_ITEM_ID, item.getItemId());
                intent.putExtra(VoteConfig.DETAIL_TYPE, VoteDetailActivity.DETAIL_TYPE_ITEM);
                mActivity.startActivity(intent);
            }
        });
        ((TextView) convertView.findViewById(R.id.vote_item_name)).setText(item.getName());
        TextView count = (TextView) convertView.findViewById(R.id.vote_item_count);
        VoteRes res = null;
        // There is no break, so if several results share an item id, the last one wins. An item
        // with no result leaves res null and its count hidden.
        for (VoteRes r : mResList) {
            if (r.getItemId() == item.getItemId()) {
                res = r;
            }
        }
        count.setVisibility(mShowGotNum && res != null ? View.VISIBLE : View.GONE);
        // Reading the visibility back guarantees that res is non-null here, because VISIBLE was
        // only set when res != null.
        if (count.getVisibility() == View.VISIBLE) {
            count.setText(mActivity.getString(R.string.vote_count, res.getTotalNum()));
        }
        TextView check = (TextView) convertView.findViewById(R.id.vote_item_check);
        // A denied item shows its deny reason in place of the select or selected label.
        check.setText(item.isDenyVote() ? item.getDenyReason() : mActivity.getString(item.isSelected() ? R.string.vote_item_selected : R.string.vote_item_select));
        // With a limit of 0 every check button is disabled, so toggle is reached only when at
        // least one vote is allowed.
        check.setEnabled(!item.isDenyVote() && mCanVoteNum > 0);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(item);
            }
        });
        return convertView;
    }

    private void toggle(VoteItem item) {
        int selected = getSelectedItems().size();
        // The limit applies only to new selections, so deselecting always works. For example, with
        // a limit of 3 and 3 already selected, tapping a fourth item shows the hint and changes
        // nothing.
        if (!item.isSelected() && selected >= mCanVoteNum) {
            ToastHelper.showToast(mActivity, mActivity.getString(R.string.vote_larger_than_max_hint, mCanVoteNum));
            return;
        }
        item.setIsSelected(!item.isSelected());
        // Passes the remaining count. Using the example above, deselecting one item leaves 2
        // selected, so 3 - 2 = 1 is reported.
        mActivity.refreshVoteBtnText(mCanVoteNum - getSelectedItems().size());
        notifyDataSetChanged();
    }
}
