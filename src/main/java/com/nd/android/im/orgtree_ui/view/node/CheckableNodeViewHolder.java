/*
 * Row holder for an organization node that adds a tri-state check box to the base node row.
 * bindItem first lets the base class draw the row. It shows the box only when the expanded node
 * has a user child. The box's enabled flag and state come from the hosting activity, which acts as
 * the CheckStateManager. Clicks are reported back to that manager.
 */
package com.nd.android.im.orgtree_ui.view.node;

import android.view.View;

import com.nd.android.im.orgtree_ui.callback.CheckChangeCallback;
import com.nd.android.im.orgtree_ui.callback.CheckStateManager;
import com.nd.android.im.orgtree_ui.model.TreeNode2;
import com.nd.android.im.orgtree_ui.tree.NodeType;
import com.nd.android.im.orgtree_ui.tree.VisibleNode;
import com.nd.android.im.orgtree_ui.view.CustCheckBox;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.List;

/**
 * 可选中的树
 *
 */
public class CheckableNodeViewHolder extends OrgNodeViewHolder {
    /**
     * Looked up once per holder and reused across binds, so every bind must set its visibility,
     * enabled flag and listener again.
     */
    private CustCheckBox checkBox;
    public CheckableNodeViewHolder(View itemView) {
        super(itemView);
        checkBox = (CustCheckBox) itemView.findViewById(R.id.ccb_check);
    }

    /**
     * Returns true only when the node is expanded and at least one direct child has type user. A
     * collapsed node always yields false, even if it has user children. Once a user child is seen
     * the flag stays true for the rest of the loop.
     */
    private boolean hasUserMember(VisibleNode<TreeNode2> visibleNode) {
        boolean hasUser = false;
        if (visibleNode.isNodeExpanded()) {
            List<com.nd.android.im.orgtree_ui.tree.TreeNode2> childList = visibleNode.getNode().getChildren();
            if (childList != null && !childList.isEmpty()) {
                for (com.nd.android.im.orgtree_ui.tree.TreeNode2 child : childList) {
                    hasUser = (child.getType() == NodeType.user ? true : hasUser);
                }
            }
        }
        return hasUser;
    }

    @Override
    public void bindItem(VisibleNode<TreeNode2> visibleNode, final CheckChangeCallback callback) {
        super.bindItem(visibleNode, callback);
        if (hasUserMember(visibleNode)) {
            checkBox.setVisibility(View.VISIBLE);
            // The host activity must implement CheckStateManager, or this cast throws.
            CheckStateManager checkStateManager = (CheckStateManager) StyleUtils.contextWrapperToActivity(itemView.getContext());
            if (checkStateManager != null) {
                if (!checkStateManager.isNodeCheckable(visibleNode.getId())) {
                    checkBox.setEnabled(false);
                } else {
                    checkBox.setEnabled(true);
                    // State is read by node id on every bind, so a recycled holder shows the state
                    // of the node it now holds.
                    checkBox.setState(checkStateManager.getNodeState(visibleNode.getId()));
                }
                final CheckStateManager finalCheckStateManager = checkStateManager;
                final VisibleNode<TreeNode2> finalVisibleNode = visibleNode;
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the box's current state for this node id; the manager decides what
                        // checking the node means.
                        finalCheckStateManager.checkNode(finalVisibleNode.getId(), checkBox.getState());
                    }
                });
            }
        } else {
            // INVISIBLE rather than GONE keeps the box's space, so labels stay aligned with rows
            // that show a box.
            checkBox.setVisibility(View.INVISIBLE);
        }
    }
}
