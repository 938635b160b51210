/*
 * Builds rows for the plain tree: createItemView switches on NodeType and sends node to a
 * node-layout OrgNodeViewHolder and user to a user-layout UserInfoViewHolder. Each call inflates a
 * fresh view, so holders are never shared between rows.
 */
package com.nd.android.im.orgtree_ui.callback.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.orgtree_ui.callback.ItemViewFactory;
import com.nd.android.im.orgtree_ui.tree.NodeType;
import com.nd.android.im.orgtree_ui.view.BaseViewHolder;
import com.nd.android.im.orgtree_ui.view.node.OrgNodeViewHolder;
import com.nd.android.im.orgtree_ui.view.node.UserInfoViewHolder;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultItemViewFactory implements ItemViewFactory {

    public DefaultItemViewFactory() {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BaseViewHolder createItemView(NodeType type, ViewGroup parent) {
        // A null type throws NullPointerException here, since Java cannot switch on a null enum.
        switch (type) {
            case node:
                return createNodeView(parent);
            case user:
                return createUserView(parent);
        }
        // Reached for any NodeType other than node or user, so the caller gets no holder.
        return null;
    }

    private BaseViewHolder createNodeView(ViewGroup parent) {
        // Passing parent with attachToRoot false applies its layout params but does not add the
        // view, so the caller attaches it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_orgtree_item_tree_node, parent, false);
        return new OrgNodeViewHolder(itemView);
    }

    private BaseViewHolder createUserView(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_orgtree_item_tree_user, parent, false);
        return new UserInfoViewHolder(itemView);
    }
}
