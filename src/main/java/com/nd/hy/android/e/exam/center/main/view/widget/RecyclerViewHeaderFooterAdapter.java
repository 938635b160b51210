/*
 * Wraps a list source in a RecyclerView adapter that places header views before its items and
 * footer views after them. Positions run in the order headers, items, footers. getItemViewType
 * gives each header and footer a reserved type, onCreateViewHolder turns those types back into the
 * stored views, and every other type goes to the intermediary. After addHeader, addFooter or
 * removeFooter the caller must notify the adapter itself.
 */
package com.nd.hy.android.e.exam.center.main.view.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 给列表加上头部与尾部视图的适配器；列表项交给 IRecyclerViewIntermediary
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types count upward from Integer.MIN_VALUE and footer types from 1000 above it, so the
     * two stay apart while there are fewer than 1000 headers. The intermediary's own types must
     * avoid both runs.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder> {
        int getItemCount();

        Object getItem(int position);

        int getItemViewType(int position);

        VH getViewHolder(ViewGroup parent, int viewType);

        void populateViewHolder(VH holder, int position);
    }

    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private final IRecyclerViewIntermediary mIntermediary;

    public RecyclerViewHeaderFooterAdapter(LinearLayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        mIntermediary = intermediary;
    }

    public void addHeader(View header) {
        // Adding the same view twice is ignored, since one view cannot sit in the list at two
        // positions.
        if (!mHeaders.contains(header)) {
            mHeaders.add(header);
        }
    }

    public void addFooter(View footer) {
        if (!mFooters.contains(footer)) {
            mFooters.add(footer);
        }
    }

    public void removeFooter(View footer) {
        mFooters.remove(footer);
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    public int getFooterCount() {
        return mFooters.size();
    }

    public int getIntermediaryItemCount() {
        return mIntermediary.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mIntermediary.getItemCount() + mFooters.size();
    }

    /**
     * Example with 2 headers, 5 items and 1 footer: positions 0 and 1 give MIN_VALUE and
     * MIN_VALUE+1. Positions 2 to 6 ask the intermediary for items 0 to 4. Position 7 gives
     * itemPosition 5, so its type is MIN_VALUE+1000+0.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return TYPE_HEADER + position;
        }
        int itemPosition = position - mHeaders.size();
        if (itemPosition < mIntermediary.getItemCount()) {
            return mIntermediary.getItemViewType(itemPosition);
        }
        return TYPE_FOOTER + itemPosition - mIntermediary.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subtracting the base from the type gives the header's or footer's index in its list,
        // which reverses getItemViewType.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
            return new FixedViewHolder(detach(mHeaders.get(viewType - TYPE_HEADER)));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
            return new FixedViewHolder(detach(mFooters.get(viewType - TYPE_FOOTER)));
        }
        return mIntermediary.getViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemPosition = position - mHeaders.size();
        // Header and footer holders already carry their content, so only item positions are passed
        // on, shifted down by the header count.
        if (!(holder instanceof FixedViewHolder) && itemPosition >= 0 && itemPosition < mIntermediary.getItemCount()) {
            mIntermediary.populateViewHolder(holder, itemPosition);
        }
    }

    /**
     * A stored view may still be attached to an earlier parent, and Android refuses to add a view
     * that already has one, so it is removed first. Views without layout params get full width and
     * wrapped height.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
