/*
 * Shows a user row by hosting a user-info group view inside the fl_userinfo frame and sending
 * clicks to the host activity. The first bind creates the group view and adds it to the frame.
 * Later binds rebind that same view to the new uid instead of adding another.
 */
package com.nd.android.im.orgtree_ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.callback.UserClickCallback;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.social3.org.UserInfo;

/**
 * 用户信息ViewHolder类
 *
 */
public class UserInfoViewHolder extends RecyclerView.ViewHolder {
    private IGroupViewManager groupViewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
    private IUserInfoGroupView groupView;
    private FrameLayout container;

    public UserInfoViewHolder(View view) {
        super(view);
        container = (FrameLayout) view.findViewById(R.id.fl_userinfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void bind(final UserInfo userInfo) {
        // The context is unwrapped to its activity and cast, so the activity must implement
        // UserClickCallback or a click throws ClassCastException.
        itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                UserClickCallback callback = (UserClickCallback) StyleUtils.contextWrapperToActivity(itemView.getContext());
                callback.onUserClick(userInfo);
            }
        });
        Context context = container.getContext();
        // The view is added only on creation, sized wrap_content both ways.
        if (groupView == null) {
            groupView = groupViewManager.getGroupView(context, "A03", userInfo.getUid(),
                    OrgTreeConfig.getUserInfoConfigParam(), 0, null);
            container.addView(groupView.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Same arguments as at creation; only the uid changes between binds.
            groupViewManager.bindGroupView(groupView, "A03", userInfo.getUid(), OrgTreeConfig.getUserInfoConfigParam(), 0, null);
        }
    }
}
