/*
 * Supplies rows to a RecyclerViewHeaderFooterAdapter. It owns the list of PkRecord and inflates
 * the same row layout for every position. Binding works out which side the logged-in user is on
 * and names the other side as the rival. It then turns the stored status into the user's own
 * result and tags the row view with a ClickedItemInfo, so a shared click listener can recover the
 * tapped record. setItems replaces the list on a refresh, and addItems appends a further page.
 */
package com.nd.ele.android.exp.pk.vp.records;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对战记录的行：对手、用户这一方的结果（胜、负、平或无效）与时间；点击时视图带 ClickedItemInfo
 */
class PkRecordsIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<PkRecordsIntermediary.RecordViewHolder> {

    private final Context mContext;
    private final List<PkRecord> mItems = new ArrayList<>();
    private View.OnClickListener mOnItemClickListener;

    PkRecordsIntermediary(Context context) {
        mContext = context;
    }

    /**
     * The list is copied in, so later changes to the caller's list do not reach the rows.
     */
    void setItems(List<PkRecord> items) {
        mItems.clear();
        mItems.addAll(items);
    }

    void addItems(List<PkRecord> items) {
        mItems.addAll(items);
    }

    void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public PkRecord getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecordViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_exp_pk_item_record, parent, false));
    }

    @Override
    public void populateViewHolder(RecordViewHolder holder, int position) {
        PkRecord record = getItem(position);
        UcUserDisplay challenger = record.getChallenger();
        // The user counts as challenger only when a challenger exists and its id, as a string,
        // equals the logged-in user id. With a null challenger the rival below is null.
        boolean isMeChallenger = challenger != null && String.valueOf(challenger.getUserId()).equals(UcManagerUtil.getUserId());
        UcUserDisplay rival = isMeChallenger ? record.getDefender() : challenger;
        int status = record.getStatus();
        if (!isMeChallenger && (status == 2 || status == 3)) {
            // When the user is not the challenger, 2 and 3 trade places: 5 - 2 = 3 and 5 - 3 = 2.
            // A 4 or any other value is kept as it is.
            status = 5 - status;
        }
        holder.mTvName.setText(PkUserUtils.getUserName(rival));
        // 2 shows win, 3 lose and 4 draw; every other status, such as 0 or 5, shows void.
        holder.mTvResult.setText(status == 2 ? R.string.ele_exp_pk_win : status == 3 ? R.string.ele_exp_pk_lose
                : status == 4 ? R.string.ele_exp_pk_draw : R.string.ele_exp_pk_void);
        holder.mTvTime.setText(TimeUtils.dateToYMDhhmmString(record.getUpdateTime()));
        // The tag holds the swapped status and the rival id, or null when there is no rival, so a
        // click handler can read the record back from the clicked view.
        holder.itemView.setTag(new ClickedItemInfo(record.getId(), record.getPkId(), status,
                rival == null ? null : String.valueOf(rival.getUserId()), record.getUpdateTime()));
        // One listener instance is shared by every row and set again on each bind, so a listener
        // set later only reaches rows as they rebind.
        holder.itemView.setOnClickListener(mOnItemClickListener);
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvName;
        private final TextView mTvResult;
        private final TextView mTvTime;

        RecordViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvResult = (TextView) itemView.findViewById(R.id.tv_result);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
