/*
 * Builds rows for selection mode: uses the same NodeType switch as the default factory, but builds
 * CheckableNodeViewHolder for nodes and CheckableUserViewHolder for users from the sel_tree
 * layouts. Each call inflates a new view and holder.
 */
package com.nd.android.im.orgtree_ui.callback.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.orgtree_ui.callback.ItemViewFactory;
import com.nd.android.im.orgtree_ui.tree.NodeType;
import com.nd.android.im.orgtree_ui.view.BaseViewHolder;
import com.nd.android.im.orgtree_ui.view.node.CheckableNodeViewHolder;
import com.nd.android.im.orgtree_ui.view.node.CheckableUserViewHolder;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

public class SelectionItemViewFactory implements ItemViewFactory {

    public SelectionItemViewFactory() {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BaseViewHolder createItemView(NodeType type, ViewGroup parent) {
        // A null type throws NullPointerException, as a Java switch on a null enum does.
        switch (type) {
            case node:
                return createNodeView(parent);
            case user:
                return createUserView(parent);
        }
        // Any other NodeType yields null.
        return null;
    }

    /**
     * Public, so callers can build a node row directly without going through the type switch.
     */
    public BaseViewHolder createNodeView(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_orgtree_item_sel_tree_node, parent, false);
        return new CheckableNodeViewHolder(itemView);
    }

    /**
     * Inflates without attaching; the parent contributes only its layout params.
     */
    public BaseViewHolder createUserView(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_orgtree_item_sel_tree_user, parent, false);
        return new CheckableUserViewHolder(itemView);
    }
}
