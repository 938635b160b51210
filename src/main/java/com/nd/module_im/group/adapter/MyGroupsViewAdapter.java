package com.nd.module_im.group.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 群组列表：每行一个群的群名，点击打开该群的聊天；showTotal时末尾一行为群的个数
 */
public class MyGroupsViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_TOTAL = 1;

    private final boolean mShowTotal;
    private List<Group> mGroups = new ArrayList<>();

    public MyGroupsViewAdapter(boolean showTotal) {
        mShowTotal = showTotal;
    }

    public void setGroups(List<Group> groups) {
        mGroups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mGroups.size() + (mShowTotal && !mGroups.isEmpty() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mGroups.size() ? TYPE_GROUP : TYPE_TOTAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_GROUP
                ? R.layout.im_chat_item_my_group : R.layout.im_chat_item_my_group_total, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_TOTAL) {
            TextView total = (TextView) holder.itemView;
            total.setText(total.getContext().getString(R.string.im_chat_my_group_total, mGroups.size()));
            return;
        }
        final Group group = mGroups.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_group_name)).setText(group.getGroupName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.goChatActivity(v.getContext(), String.valueOf(group.getGid()), group.getConvid(),
                        group.getGroupName(), true);
            }
        });
    }
}
