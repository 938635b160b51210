/*
 * User row whose body is a user-info group view drawn by an external group-view manager, keyed by
 * the user's uid. The first bind creates that view and adds it to the container. Later binds on
 * the same holder rebind the same view to the new uid. Tapping the row hands the user to the
 * hosting activity. Indentation follows the node's depth.
 */
package com.nd.android.im.orgtree_ui.view.node;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.callback.CheckChangeCallback;
import com.nd.android.im.orgtree_ui.callback.UserClickCallback;
import com.nd.android.im.orgtree_ui.model.UserItem;
import com.nd.android.im.orgtree_ui.tree.VisibleNode;
import com.nd.android.im.orgtree_ui.util.OrgTreeUtils;
import com.nd.android.im.orgtree_ui.view.BaseViewHolder;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

public class UserInfoViewHolder extends BaseViewHolder<UserItem> {
    private IGroupViewManager groupViewManager ;
    private RelativeLayout contentLayout;
    private FrameLayout groupContainer;
    private IUserInfoGroupView groupView;

    public UserInfoViewHolder(View itemView) {
        super(itemView);
        // The manager comes from a shared dependency component and is fetched once per holder.
        groupViewManager=UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
        contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        groupContainer = (FrameLayout) itemView.findViewById(R.id.fl_userinfo);
    }

    @Override
    public void bindItem(final VisibleNode<UserItem> visibleNode, CheckChangeCallback callback) {

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity must implement UserClickCallback, or this cast throws when the
                // row is tapped.
                UserClickCallback userClickCallback = (UserClickCallback) StyleUtils.contextWrapperToActivity(itemView.getContext());
                userClickCallback.onUserClick(visibleNode.getNode().getData().getUser());
            }
        });

        final long uid =visibleNode.getNode().getData().getUser().getUid();

        final Context context = contentLayout.getContext();

        // Only the first bind adds a child view. Later binds reuse it through bindGroupView, so a
        // recycled holder never stacks several group views in its container.
        if (groupView == null) {
            IUserInfoGroupView v = groupViewManager.getGroupView(context, OrgTreeUtils.getOrgTreeConfigName(),
                    uid, OrgTreeConfig.getUserInfoConfigParam(), 0, null);

            groupContainer.addView(v.getView(), ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            groupView=v;
        } else {
            groupViewManager.bindGroupView(groupView, OrgTreeUtils.getOrgTreeConfigName(),
                    uid, OrgTreeConfig.getUserInfoConfigParam(), 0, null);

        }


        if (OrgTreeUtils.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            // Same indent rule as organization rows: (depth - 1) * 30 px on the start side, e.g.
            // depth 2 gives 30.
            contentLayout.setPadding((visibleNode.getDepth() - 1) * 30, 0, 0, 0);
        } else {
            contentLayout.setPadding(0, 0, (visibleNode.getDepth() - 1) * 30, 0);
        }
    }


}
