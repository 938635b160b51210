/*
 * Wraps another adapter and adds a fixed number of header rows before its items and footer rows
 * after them. A position below headerCount is a header, the next positions are the wrapped
 * adapter's items, and the rest are footers. View type ids encode the section times 1000 plus a
 * sub-type, and onCreateViewHolder decodes them to choose the creating method. Changes from the
 * wrapped adapter are passed on shifted by the header count, and footer visibility set through
 * setFooterViewState is applied on each footer bind.
 */
package com.nd.module_im.im.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 给一个列表适配器加上头部与尾部：头部在前，尾部在后，中间各项交给被包的适配器，其变化按头部数偏移后通知
 */
public abstract class RecyclerViewAdapter extends BaseAdapter {
    /**
     * Multiplier that separates sections in view type ids. Sub-types, including the wrapped
     * adapter's view types, must stay within 0..999 to decode back correctly.
     */
    private static final int TYPE_FACTOR = 1000;

    private final RecyclerView.Adapter mBaseAdapter;
    private final int mHeaderCount;
    private final int mFooterCount;
    /**
     * 尾部序号 -> {视图id, 可见性}
     */
    private final SparseArray<int[]> mFooterViewStates = new SparseArray<>();

    public RecyclerViewAdapter(RecyclerView.Adapter baseAdapter, int headerCount, int footerCount) {
        mBaseAdapter = baseAdapter;
        mHeaderCount = headerCount;
        mFooterCount = footerCount;
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Item positions are shifted past the headers; with 2 headers, a change at item 0
                // is reported at row 2.
                notifyItemRangeChanged(positionStart + mHeaderCount, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderCount, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderCount, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Reported as itemCount single moves, each shifted by the header count.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + mHeaderCount + i, toPosition + mHeaderCount + i);
                }
            }
        });
    }

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder vh, int position);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder vh, int position);

    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    /**
     * 设置第index个尾部中viewId视图的可见性
     */
    public void setFooterViewState(int viewId, int index, int visibility) {
        // Replaces any earlier state for that footer; only one view id per footer is kept.
        mFooterViewStates.put(index, new int[]{viewId, visibility});
        // Footer index 0 sits after all headers and items; with 1 header and 5 items it is row 6.
        notifyItemChanged(mHeaderCount + mBaseAdapter.getItemCount() + index);
    }

    public int getHeaderCount() {
        return mHeaderCount;
    }

    @Override
    public int getItemCount() {
        return mHeaderCount + mBaseAdapter.getItemCount() + mFooterCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderCount) {
            // The header sub-type is its position, so each header gets its own type: header 0 is
            // 1000 and header 1 is 1001.
            return ItemViewType.HEADER.getValue() * TYPE_FACTOR + position;
        }
        int itemPosition = position - mHeaderCount;
        if (itemPosition < mBaseAdapter.getItemCount()) {
            // Item types are 2000 plus the wrapped adapter's type, so wrapped type 3 becomes 2003.
            return ItemViewType.ITEM.getValue() * TYPE_FACTOR + mBaseAdapter.getItemViewType(itemPosition);
        }
        // The footer sub-type is the footer's index, so the first footer is 3000.
        return ItemViewType.FOOTER.getValue() * TYPE_FACTOR + itemPosition - mBaseAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Integer division recovers the section (2003 / 1000 = 2) and the remainder recovers the
        // sub-type (3).
        int type = viewType / TYPE_FACTOR;
        if (type == ItemViewType.HEADER.getValue()) {
            return onCreateHeaderViewHolder(inflater, parent, viewType % TYPE_FACTOR);
        }
        if (type == ItemViewType.FOOTER.getValue()) {
            return onCreateFooterViewHolder(inflater, parent, viewType % TYPE_FACTOR);
        }
        // Any type that is not a header or footer goes to the wrapped adapter with its own view
        // type restored.
        return mBaseAdapter.onCreateViewHolder(parent, viewType % TYPE_FACTOR);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mHeaderCount) {
            onBindHeaderViewHolder(holder, position);
        } else if (position - mHeaderCount < mBaseAdapter.getItemCount()) {
            mBaseAdapter.onBindViewHolder(holder, position - mHeaderCount);
        } else {
            // Index counted from the first footer, the same index setFooterViewState takes.
            int index = position - mHeaderCount - mBaseAdapter.getItemCount();
            int[] state = mFooterViewStates.get(index);
            // The stored visibility is applied before onBindFooterViewHolder, so the subclass bind
            // can still change it. A footer with no stored state, or without that view id, is left
            // as it is.
            View view = state == null ? null : holder.itemView.findViewById(state[0]);
            if (view != null) {
                view.setVisibility(state[1]);
            }
            onBindFooterViewHolder(holder, index);
        }
    }
}
