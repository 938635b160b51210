/*
 * Builds a row holder for a given NodeType inside the parent ViewGroup.
 */
package com.nd.android.im.orgtree_ui.callback;

import android.view.ViewGroup;

import com.nd.android.im.orgtree_ui.tree.NodeType;
import com.nd.android.im.orgtree_ui.view.BaseViewHolder;

public interface ItemViewFactory {

    BaseViewHolder createItemView(NodeType type, ViewGroup parent);
}
