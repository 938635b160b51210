/*
 * Backs a sticky-header grid for the answer card: each AnswerCardInfo becomes a header, and its
 * quiz indexes become the cells beneath it. The constructor flattens all groups' indexes into one
 * list in group order, so grid position p is the p-th index overall, while getCountForHeader tells
 * the grid where each header's cells end. Each cell shows the one-based question number. A cell is
 * selected when its answer is done and activated when it is the current question, and it carries
 * its player position as the tag for the shared click listener.
 */
package com.nd.ele.android.exp.core.extra.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡的格子：每组一个标题，每题一格（题号，已做与当前题各有样式）；格子的 tag 为题的位置
 */
public class AnswerCardAdapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {

    private final Context mContext;
    private final ProblemContext mProblemContext;
    private final int mCurrentPosition;
    private final List<AnswerCardInfo> mAnswerCardInfos;
    private final View.OnClickListener mOnClickListener;
    /**
     * The flattened order must match the header counts, e.g. groups [0,1] and [2] give [0,1,2]
     * under headers of 2 and 1 cells.
     */
    private final List<Integer> mIndexes = new ArrayList<>();

    public AnswerCardAdapter(Context context, ProblemContext problemContext, int currentPosition,
                             List<AnswerCardInfo> answerCardInfos, View.OnClickListener onClickListener, boolean pagingEnabled) {
        mContext = context;
        mProblemContext = problemContext;
        mCurrentPosition = currentPosition;
        mAnswerCardInfos = answerCardInfos;
        mOnClickListener = onClickListener;
        for (AnswerCardInfo info : answerCardInfos) {
            mIndexes.addAll(info.getQuizIndexes());
        }
    }

    @Override
    public int getCountForHeader(int header) {
        return mAnswerCardInfos.get(header).getQuizIndexes().size();
    }

    @Override
    public int getNumHeaders() {
        return mAnswerCardInfos.size();
    }

    @Override
    public View getHeaderView(int header, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; otherwise the header layout is inflated, and its root
        // must be a TextView for the cast.
        TextView view = convertView instanceof TextView ? (TextView) convertView : (TextView) LayoutInflater.from(mContext)
                .inflate(R.layout.ele_exp_core_answer_card_header, parent, false);
        view.setText(mAnswerCardInfos.get(header).getTitle());
        return view;
    }

    @Override
    public int getCount() {
        return mIndexes.size();
    }

    @Override
    public Integer getItem(int position) {
        return mIndexes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : (TextView) LayoutInflater.from(mContext)
                .inflate(R.layout.ele_exp_core_answer_card_item, parent, false);
        int index = getItem(position);
        // In error-analysis mode, the position is the index's place in the context's error index
        // list, or -1 if it is absent. E.g. error indexes [2,5] turn index 5 into position 1.
        // Otherwise the index itself is the position.
        int quizPosition = mProblemContext.getProblemType() == ProblemContext.TYPE_ERROR_ANALYSE
                ? mProblemContext.getErrorQuizIndexes().indexOf(index) : index;
        Answer answer = mProblemContext.getUserAnswerByIndex(index);
        // Numbers are one-based, so index 0 shows "1".
        view.setText(String.valueOf(index + 1));
        view.setSelected(answer != null && answer.isDone());
        view.setActivated(quizPosition == mCurrentPosition);
        // The click listener receives this view and can read the player position from the tag; in
        // error-analysis mode it is -1 for an index missing from the error list.
        view.setTag(quizPosition);
        view.setOnClickListener(mOnClickListener);
        return view;
    }
}
