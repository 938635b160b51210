/*
 * User row with a check box, whose enabled state and check state come from the host activity after
 * the base class binds the user info.
 */
package com.nd.android.im.orgtree_ui.view;

import android.view.View;

import com.nd.android.im.orgtree_ui.callback.CheckStateManager;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.UserInfo;

/**
 * 带选择框的用户ViewHolder类
 *
 */
public class CheckableUserViewHolder extends UserInfoViewHolder {
    private CustCheckBox checkBox;

    public CheckableUserViewHolder(View view) {
        super(view);

        checkBox = (CustCheckBox) view.findViewById(R.id.ccb_check);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bind(UserInfo userInfo) {
        super.bind(userInfo);


        // The context is unwrapped to its activity and cast, so that activity must implement
        // CheckStateManager or binding throws ClassCastException.
        CheckStateManager manager = (CheckStateManager) StyleUtils.contextWrapperToActivity(itemView.getContext());
        if (!manager.isUserCheckable(userInfo.getUid())) {
            checkBox.setEnabled(false);
        } else {
            // Enabling alone keeps the disabled icon, so the state is set again to restore the
            // right drawable on a recycled holder.
            checkBox.setEnabled(true);
            checkBox.setState(manager.getUserState(userInfo.getUid()));
        }
    }
}
