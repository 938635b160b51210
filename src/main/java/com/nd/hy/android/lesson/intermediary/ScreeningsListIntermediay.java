/*
 * Supplies the room rows for a RecyclerViewHeaderFooterAdapter driven by RefreshAndLoadMoreUtil.
 * That util passes in its own item list through setItems and notifies the adapter when the list
 * changes. This class inflates one layout per row, fills it from the row's
 * OfflineCourseScreenItem, and gives every row the same view type. A tap navigates through
 * AppFactory with the room id appended to a fixed page prefix.
 */
package com.nd.hy.android.lesson.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.lesson.core.utils.TimeUtils;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.model.OfflineCourseInfo;
import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;
import com.nd.hy.android.lesson.model.OfflineCourseScreenAggregatedItem;
import com.nd.hy.android.lesson.utils.RefreshAndLoadMoreUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

/**
 * 场次列表的行：场次名、时间、地点；点一个场次打开它（报名单元）的报名页
 */
public class ScreeningsListIntermediay implements RefreshAndLoadMoreUtil.IListIntermediary {

    public static final String ENROLL_PAGE = "cmp://com.nd.sdp.component.elearn-enroll/enroll?unit_id=";

    private final Context mContext;
    private List<OfflineCourseScreenAggregatedItem> mItems;
    private CourseVo mCourseInfo;
    private OfflineCourseInfo mOfflineCourseInfo;

    public ScreeningsListIntermediay(Context context) {
        mContext = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setItems(List items) {
        // Keeps the caller's list itself, so rows added to it later show once the adapter is
        // notified. The unchecked cast assumes every element is an
        // OfflineCourseScreenAggregatedItem.
        mItems = items;
    }

    public void setCourseInfo(CourseVo courseInfo) {
        mCourseInfo = courseInfo;
    }

    public void setOfflineCourseInfo(OfflineCourseInfo offlineCourseInfo) {
        mOfflineCourseInfo = offlineCourseInfo;
    }

    @Override
    public int getItemCount() {
        // 0 until setItems has been called.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public OfflineCourseScreenAggregatedItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Subclassed anonymously because RecyclerView.ViewHolder is abstract; views are looked up
        // by id on each bind rather than held.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.e_lesson_item_screening, parent, false)) {
        };
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OfflineCourseScreenItem screen = getItem(position).getOfflineCourseScreenItem();
        View itemView = holder.itemView;
        ((TextView) itemView.findViewById(R.id.tv_screening_name)).setText(screen.getName());
        ((TextView) itemView.findViewById(R.id.tv_screening_time)).setText(mContext.getString(R.string.ele_lesson_course_time,
                TimeUtils.getDateWholeStr(TimeUtils.isoToDate(screen.getStartTime())),
                TimeUtils.getDateWholeStr(TimeUtils.isoToDate(screen.getEndTime()))));
        ((TextView) itemView.findViewById(R.id.tv_screening_address)).setText(screen.getAddress());
        // The listener is replaced on every bind, so a recycled view always opens the room it now
        // shows. screen is final so the listener can capture it.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes straight after the prefix, whose last parameter is the unit id.
                AppFactory.instance().goPage(mContext, ENROLL_PAGE + screen.getId());
            }
        });
    }
}
