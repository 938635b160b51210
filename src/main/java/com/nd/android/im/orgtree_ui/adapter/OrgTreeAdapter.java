/*
 * Adapts the tree manager's list of visible nodes to a RecyclerView. Each row's view type is the
 * numeric value of its node's NodeType. The factory builds a holder for that type, and binding
 * hands the node plus the check-change callback to the holder. Recycled holders are reset before
 * reuse. Count, type and binding all read getVisibleNodes() afresh, so the adapter keeps no copy
 * of its own, and tree changes appear only once the caller notifies the adapter.
 */
package com.nd.android.im.orgtree_ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.android.im.orgtree_ui.callback.CheckChangeCallback;
import com.nd.android.im.orgtree_ui.callback.ItemViewFactory;
import com.nd.android.im.orgtree_ui.tree.NodeType;
import com.nd.android.im.orgtree_ui.tree.TreeManager;
import com.nd.android.im.orgtree_ui.tree.VisibleNode;
import com.nd.android.im.orgtree_ui.view.BaseViewHolder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Recycler适配器
 *
 */
public class OrgTreeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private ItemViewFactory viewHolderFactory;
    private TreeManager treeModel;
    private CheckChangeCallback nodeListener;

    public OrgTreeAdapter(TreeManager treeModel, CheckChangeCallback nodeListener,
            ItemViewFactory factory) {
        this.treeModel = treeModel;
        this.nodeListener = nodeListener;
        this.viewHolderFactory = factory;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The int returned here comes back as viewType and is turned into a NodeType again by
        // NodeType.getType in createItemViewHolder. The two conversions must stay in step, or the
        // factory builds the wrong holder.
        NodeType itemType = treeModel.getVisibleNodes().get(position).getType();
        return itemType.getValue();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    //构建viewHolder
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final NodeType itemType = NodeType.getType(viewType);
        return viewHolderFactory.createItemView(itemType, parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    //绑定数据
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        final VisibleNode model = treeModel.getVisibleNodes().get(position);
        // The holder receives the shared check-change callback, so every row reports selection
        // changes to the same listener.
        holder.bindItem(model, nodeListener);
    }

    @Override
    public int getItemCount() {
        return treeModel.getVisibleNodes().size();
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        recycleViewHolder(holder);
    }

    //回收viewHolder
    public void recycleViewHolder(BaseViewHolder holder) {
        // The base class runs first, then the holder clears whatever it bound, so a reused holder
        // starts empty.
        super.onViewRecycled(holder);
        holder.reset();
    }
}
