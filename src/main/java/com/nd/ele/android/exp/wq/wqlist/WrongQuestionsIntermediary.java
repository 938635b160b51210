/*
 * Supplies the rows of a wrong-question list to a header/footer RecyclerView adapter. The caller
 * loads or appends WrongQuestion items, and the adapter asks this class for the count, the view
 * holders and the binding. Each bound row shows the title and one formatted line with the wrong
 * count and the last update time. Every row shares a single click listener, which reads the row's
 * position back from the view's tag.
 */
package com.nd.ele.android.exp.wq.wqlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题列表的项：题目、做错次数与最近做错的时间；点击时 tag 为其位置
 */
public class WrongQuestionsIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<WrongQuestionsIntermediary.ViewHolder> {

    private final Context mContext;
    /**
     * This list is owned here: setItems replaces its contents and addItems appends to it.
     * getWrongQuestions returns this same live list, so changes made through it show up on the
     * next bind.
     */
    private final List<WrongQuestion> mWrongQuestions = new ArrayList<>();
    private View.OnClickListener mOnItemClickListener;

    public WrongQuestionsIntermediary(Context context) {
        mContext = context;
    }

    public void setItems(List<WrongQuestion> wrongQuestions) {
        mWrongQuestions.clear();
        // A null argument leaves the list empty, because addItems skips null.
        addItems(wrongQuestions);
    }

    public void addItems(List<WrongQuestion> wrongQuestions) {
        if (wrongQuestions != null) {
            mWrongQuestions.addAll(wrongQuestions);
        }
    }

    public List<WrongQuestion> getWrongQuestions() {
        return mWrongQuestions;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mWrongQuestions.size();
    }

    @Override
    public WrongQuestion getItem(int position) {
        return mWrongQuestions.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so every row uses the same layout.
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_exp_wq_list_item, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        WrongQuestion wrongQuestion = getItem(position);
        holder.mTvTitle.setText(wrongQuestion.getTitle());
        // The string resource takes two format arguments: the wrong count, then the ISO update
        // time converted to a date string.
        holder.mTvInfo.setText(mContext.getString(R.string.ele_exp_wq_list_item_info, wrongQuestion.getWrongTimes(),
                TimeUtils.isoToDateString(wrongQuestion.getUpdateTime())));
        // The tag is the position passed to this method, boxed as an Integer, so the listener must
        // cast it back to read it.
        holder.itemView.setTag(position);
        // The listener is read at bind time, so rows bound before setOnItemClickListener keep the
        // old listener until they are bound again.
        holder.itemView.setOnClickListener(mOnItemClickListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvTitle;
        final TextView mTvInfo;

        ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvInfo = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }
}
