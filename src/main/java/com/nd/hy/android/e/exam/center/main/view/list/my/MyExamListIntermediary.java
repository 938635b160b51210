/*
 * Feeds the user's own exams to a RecyclerView through the header/footer adapter's intermediary
 * interface, using a single row type. Each row shows the exam name and a score formatted by
 * NumberUtils. Tapping a row opens that exam's prepare page by exam id through
 * ExamCenterGoPageHelper. setDataList stores the caller's list object as given.
 */
package com.nd.hy.android.e.exam.center.main.view.list.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.data.model.MyExamList;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.utils.NumberUtils;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的考试列表项：名称与得分，点击进入考试准备页
 */
public class MyExamListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<MyExamListIntermediary.ViewHolder> {

    private final Context mContext;
    /**
     * Starts empty so lookups work before any setDataList; a null list later counts as zero rows.
     */
    private List<MyExamList.UserExam> mDataList = new ArrayList<>();

    public MyExamListIntermediary(Context context) {
        mContext = context;
    }

    public void setDataList(List<MyExamList.UserExam> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public MyExamList.UserExam getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single constant type is enough.
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hyeec_list_item_exam, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below captures this position's exam; the listener is
        // replaced on each bind, so a recycled row never keeps an older exam.
        final MyExamList.UserExam userExam = mDataList.get(position);
        holder.mTvTitle.setText(userExam.getName());
        holder.mTvInfo.setText(mContext.getString(R.string.hyeec_my_exam_score, NumberUtils.decimalFormatScore(userExam.getScore(), 1)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exam id is passed; the third argument is null.
                ExamCenterGoPageHelper.toExamPrepare(mContext, userExam.getExamId(), null);
            }
        });
    }

    /**
     * Static, with package-private fields, so that populateViewHolder can write both TextViews
     * directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvTitle;
        final TextView mTvInfo;

        ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_exam_title);
            mTvInfo = (TextView) itemView.findViewById(R.id.tv_exam_info);
        }
    }
}
