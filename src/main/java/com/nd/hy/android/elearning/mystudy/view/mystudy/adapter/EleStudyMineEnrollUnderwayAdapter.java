/*
 * Lists registrations still in enrolment, one NewViewHolder per row showing the unit name. The
 * long-click callback stored by setiOnLongClick is handed to each holder on every bind. A callback
 * set later therefore reaches every row bound from then on. A footer retry asks the click listener
 * to load the next page.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineOnClickListener;

/**
 * 报名中的列表：各行为 NewViewHolder，长按取消报名，底部可加载更多
 */
public class EleStudyMineEnrollUnderwayAdapter extends BaseTabAdapter<Registration> {

    private final EleStudyMineOnClickListener mListener;
    private IOnLongClick mIOnLongClick;

    public interface IOnLongClick {
        void onLongClick(String unitId);
    }

    public EleStudyMineEnrollUnderwayAdapter(Context context, EleStudyMineOnClickListener listener, boolean isNewUi) {
        super(context, null, null, true);
        mListener = listener;
    }

    public void setiOnLongClick(IOnLongClick iOnLongClick) {
        mIOnLongClick = iOnLongClick;
    }

    @Override
    public int getItemViewTypeDefault(int position) {
        // Every row uses the one registration layout, so a single view type covers them all.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getDefaultViewHolder(ViewGroup parent, int viewType) {
        return new NewViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_item_study_mine_obligations_new, parent, false));
    }

    @Override
    protected void onDefaultBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewViewHolder viewHolder = (NewViewHolder) holder;
        viewHolder.populateView(getItem(position));
        // Set on each bind after populateView, so a recycled holder carries the adapter's current
        // callback. If none was set it carries null, which leaves long press unhandled.
        viewHolder.setiOnLongClick(mIOnLongClick);
    }

    @Override
    protected void onFooterRetry() {
        mListener.onBottomLoadMoreClick();
    }
}
