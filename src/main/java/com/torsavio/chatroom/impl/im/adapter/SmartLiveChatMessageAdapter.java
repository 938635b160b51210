/*
 * RecyclerView adapter over a list owned by the caller. getItemViewType sorts each message into a
 * VIP barrage row or a text row, onCreateViewHolder builds the matching custom view, and
 * onBindViewHolder hands it the message, chat attributes and a shared CustomMessageFactory. The
 * list reference is stored as passed, so callers and subclasses change it in place and then notify
 * the adapter.
 */
package com.torsavio.chatroom.impl.im.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.msgtype.CustomMessageFactory;
import com.torsavio.chatroom.impl.im.interfac.IGetAnchorId;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveTextItemView;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveVipBarrageItemView;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天室的消息列表：VIP弹幕为弹幕项，其他消息为发送者加文字
 */
public class SmartLiveChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_VIP_BARRAGE = 1;

    protected final Activity mActivity;
    /**
     * The same list instance the caller passed in; subclasses add to it directly.
     */
    protected final List<ISDPMessage> mMessages;
    private final ChatFragmentAttr mAttr;
    private final CustomMessageFactory mMessageFactory = new CustomMessageFactory();

    public SmartLiveChatMessageAdapter(Activity activity, List<ISDPMessage> messages, ChatFragmentAttr attr) {
        mActivity = activity;
        mMessages = messages;
        mAttr = attr;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is worked out from the message on each call, so a row's type follows the list
        // contents.
        return mMessageFactory.isVipBarrage(mMessages.get(position)) ? TYPE_VIP_BARRAGE : TYPE_TEXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_VIP_BARRAGE) {
            // The anchor provider is looked up for every VIP row created, and it is null when
            // neither the Activity nor any of its fragments supplies one.
            view = new SmartLiveVipBarrageItemView(mActivity, getAnchorIdProvider());
        } else {
            view = new SmartLiveTextItemView(mActivity);
        }
        // An empty anonymous subclass, because ViewHolder is abstract and no extra fields are
        // kept.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * @return 主播的提供者：Activity，或其中的聊天界面
     */
    private IGetAnchorId getAnchorIdProvider() {
        if (mActivity instanceof IGetAnchorId) {
            return (IGetAnchorId) mActivity;
        }
        // Otherwise the first fragment, in the support FragmentManager's list order, that
        // implements IGetAnchorId is used.
        if (mActivity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) mActivity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof IGetAnchorId) {
                    return (IGetAnchorId) fragment;
                }
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ISDPMessage message = mMessages.get(position);
        // Dispatch is by the view's class rather than the stored view type; onCreateViewHolder
        // only ever creates these two classes.
        if (holder.itemView instanceof SmartLiveVipBarrageItemView) {
            ((SmartLiveVipBarrageItemView) holder.itemView).setData(message, mAttr, mMessageFactory);
        } else {
            ((SmartLiveTextItemView) holder.itemView).setData(message, mAttr, mMessageFactory);
        }
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    /**
     * 重新显示（回到界面时名字等可能已变）
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
