/*
 * Lists courses the user can carry on with. Each row shows the name, the progress and a button
 * whose label depends on the type given to setType. A button tap looks up the holder's current
 * adapter position, so the listener always gets the course now shown in that row. setmDataList and
 * setType only store values; the caller must notify the adapter afterwards for rows to redraw.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.elearning.mystudy.module.CourseVos;

import java.util.ArrayList;
import java.util.List;

/**
 * 可继续学习的课程：名称、进度与"去学习"（提醒类型为 no 时为开始学习）
 */
public class ContinueStudyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final OnClickGoStudyListener mListener;
    private List<CourseVos> mDataList = new ArrayList<>();
    /**
     * Only compared with "no". That value labels the button as start study; anything else, null
     * included, labels it continue study.
     */
    private String mType;

    public interface OnClickGoStudyListener {
        void goStudy(CourseVos courseVos);
    }

    public ContinueStudyCourseAdapter(Context context, OnClickGoStudyListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * A null list becomes an empty one, so getItemCount never calls size on null. Otherwise the
     * given list itself is kept and no change is notified.
     */
    public void setmDataList(List<CourseVos> dataList) {
        mDataList = dataList == null ? new ArrayList<CourseVos>() : dataList;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.ele_mystudy_item_continue_course, parent, false)) {
        };
        // One listener is set per holder when it is created. It reads the position at tap time
        // instead of capturing it, because holders are rebound to other rows.
        holder.itemView.findViewById(R.id.tv_go_study).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION comes while the row is being removed or has not been laid out yet. A
                // tap then does nothing rather than reading an invalid index.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.goStudy(mDataList.get(holder.getAdapterPosition()));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseVos course = mDataList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_course_name)).setText(course.getCourseName());
        ((TextView) holder.itemView.findViewById(R.id.tv_course_progress)).setText(mContext.getString(R.string.el_card_progress, course.getProgress()));
        ((TextView) holder.itemView.findViewById(R.id.tv_go_study)).setText("no".equals(mType)
                ? R.string.ele_mystudy_remind_start_study : R.string.ele_mystudy_remind_continue_study);
    }
}
