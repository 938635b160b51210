/*
 * RecyclerView adapter that lists a user's login sessions (LoginDetailInfo), each inflated from
 * the same item layout. Every MultiOnlineViewHolder gets its entry and the single shared offline
 * click listener at bind time.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.im.adapter.viewholder.MultiOnlineViewHolder;

import java.util.List;

import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

public class MultiOnlineAdapter extends RecyclerView.Adapter<MultiOnlineViewHolder> {

    private Context mContext;
    /**
     * Held by reference; a null list is shown as empty.
     */
    private List<LoginDetailInfo> mOnlineBeanList;
    private MultiOnlineViewHolder.OfflineClickListener mOnClickListener;


    public MultiOnlineAdapter(Context context, List<LoginDetailInfo> onlineList) {

        mContext = context;
        mOnlineBeanList = onlineList;
    }

    @Override
    public MultiOnlineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.im_chat_item_multi_online, parent, false);

        return new MultiOnlineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MultiOnlineViewHolder holder, int position) {

        // The current listener is passed on each bind, so a listener set later reaches only rows
        // bound after that.
        holder.bind(mOnlineBeanList.get(position), mOnClickListener);
    }

    @Override
    public int getItemCount() {
        return mOnlineBeanList == null ? 0 : mOnlineBeanList.size();
    }

    /**
     * Set this before the rows bind, or call notifyDataSetChanged afterwards so already shown rows
     * pick up the listener.
     */
    public void setOfflineClickListener(MultiOnlineViewHolder.OfflineClickListener onClickListener) {

        mOnClickListener = onClickListener;
    }
}
