/*
 * Adapts a list of LearningUnit cards to a RecyclerView through the header/footer adapter's
 * intermediary interface, which asks it for counts, view types, holders and binding. A unit whose
 * id equals the marker string gets a plain empty-state layout with no binding. Every other unit
 * gets an exam card showing its title and user count, and a tap opens the card's first command
 * through ExamCenterGoPageHelper. setDataList stores the caller's list object as given.
 */
package com.nd.hy.android.e.exam.center.main.view.list.center;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.ExamUnitExtra;

import java.util.ArrayList;
import java.util.List;

/**
 * 测评中心列表项：考试卡片，点击打开卡片的页面地址；id 为 ITEM_IS_EMPTY 的一项显示为空状态
 */
public class ExamCenterListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and read back in getViewHolder; they only need
     * to differ.
     */
    private static final int TYPE_EXAM = 0;
    private static final int TYPE_EMPTY = 1;

    private final Context mContext;
    /**
     * Starts empty so counts and lookups work before any setDataList; it may later be set to null,
     * which getItemCount treats as zero rows.
     */
    private List<LearningUnit> mDataList = new ArrayList<>();

    public ExamCenterListIntermediary(Context context) {
        mContext = context;
    }

    public void setDataList(List<LearningUnit> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public LearningUnit getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The constant is the receiver of equals, so a null unit id yields TYPE_EXAM instead of
        // throwing; only an exact match selects the empty state.
        return "ITEM_IS_EMPTY".equals(mDataList.get(position).getUnitId()) ? TYPE_EMPTY : TYPE_EXAM;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // The empty layout needs no fields, so a bare subclass is enough;
            // RecyclerView.ViewHolder is abstract, hence the empty braces.
            return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hyeec_list_item_empty, parent, false)) {
            };
        }
        return new ExamViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hyeec_list_item_exam, parent, false));
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Empty-state holders fail this check and are left exactly as inflated.
        if (holder instanceof ExamViewHolder) {
            ((ExamViewHolder) holder).populate(mDataList.get(position));
        }
    }

    private class ExamViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTitle;
        private final TextView mTvInfo;

        ExamViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_exam_title);
            mTvInfo = (TextView) itemView.findViewById(R.id.tv_exam_info);
        }

        void populate(final LearningUnit unit) {
            mTvTitle.setText(unit.getTitle());
            // The info line is set only when the extra is an ExamUnitExtra; for any other extra
            // the info text is not touched.
            Object extra = unit.getExtraData();
            if (extra instanceof ExamUnitExtra) {
                ExamUnitExtra.ExtraData data = ((ExamUnitExtra) extra).getData();
                mTvInfo.setText(mContext.getString(R.string.hyeec_exam_item_info, data.getUserCount()));
            }
            // The listener is replaced on every bind, so a recycled row opens the unit bound now.
            // Only the first command is used, and an empty command list makes the tap do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> cmds = unit.getCmds();
                    if (!cmds.isEmpty()) {
                        ExamCenterGoPageHelper.goPage(mContext, cmds.get(0));
                    }
                }
            });
        }
    }
}
