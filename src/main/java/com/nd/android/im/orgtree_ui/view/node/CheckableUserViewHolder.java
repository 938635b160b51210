/*
 * User row that adds a check box to the user-info row. After the base bind, the hosting activity,
 * seen as a CheckStateManager, decides whether the box is enabled and, if so, which state it
 * shows, keyed by the user id.
 */
package com.nd.android.im.orgtree_ui.view.node;

import android.view.View;

import com.nd.android.im.orgtree_ui.callback.CheckChangeCallback;
import com.nd.android.im.orgtree_ui.callback.CheckStateManager;
import com.nd.android.im.orgtree_ui.model.UserItem;
import com.nd.android.im.orgtree_ui.tree.VisibleNode;
import com.nd.android.im.orgtree_ui.view.CustCheckBox;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.StyleUtils;

public class CheckableUserViewHolder extends UserInfoViewHolder {
    private CustCheckBox checkBox;

    public CheckableUserViewHolder(View itemView) {
        super(itemView);
        checkBox = (CustCheckBox) itemView.findViewById(R.id.ccb_check);
    }

    @Override
    public void bindItem(final VisibleNode<UserItem> visibleNode, final CheckChangeCallback callback) {
        super.bindItem(visibleNode, callback);
        //选择框的显示模式
        CheckStateManager checkStateManager = (CheckStateManager) StyleUtils.contextWrapperToActivity(itemView.getContext());
        if (checkStateManager != null) {
            if (!checkStateManager.isUserCheckable(visibleNode.getId())) {
                checkBox.setEnabled(false);
            } else {
                checkBox.setEnabled(true);
                checkBox.setState(checkStateManager.getUserState(visibleNode.getId()));
            }
        }
    }
}
