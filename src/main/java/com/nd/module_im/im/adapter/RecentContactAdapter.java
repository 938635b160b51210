/*
 * Adapter for the recent conversation list. It binds each row to a conversation along with an
 * observable that signals when the screen is destroyed. It also tracks every holder it has bound,
 * so their subscriptions can be ended one at a time through recycle, or all at once through
 * recycleAll when the screen closes.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.app.factory.women.voice.R;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.widget.RecentContactItemView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 会话列表的适配器
 */
public class RecentContactAdapter extends RecyclerView.Adapter<RecentContactItemView> {
    private final Context mContext;
    private final Observable<Object> mDestroy;
    private List<IRecentConversation> mConversations = new ArrayList<>();
    /**
     * Holders bound at least once and not recycled since then. The contains check in
     * onBindViewHolder keeps each holder in the list at most once.
     */
    private final List<RecentContactItemView> mBoundViews = new ArrayList<>();

    /**
     * @param destroy 界面销毁时发出
     */
    public RecentContactAdapter(Context context, Observable<Object> destroy) {
        mContext = context;
        mDestroy = destroy;
    }

    /**
     * @return 显示中的会话
     */
    public List<IRecentConversation> getConversations() {
        return mConversations;
    }

    /**
     * 换为新的会话列表（由调用者通知变化）
     */
    public void setConversations(List<IRecentConversation> conversations) {
        // The list is kept by reference, not copied, and no change is notified here, so the caller
        // must notify after replacing it.
        mConversations = conversations;
    }

    /**
     * 回收的一项结束其订阅
     */
    public void recycle(RecentContactItemView view) {
        view.recycle();
        // Removing the holder here keeps recycleAll from recycling it a second time.
        mBoundViews.remove(view);
    }

    /**
     * 界面销毁：结束各项的订阅
     */
    public void recycleAll() {
        // After this the tracking list is empty, and holders bound later are tracked again.
        for (RecentContactItemView view : mBoundViews) {
            view.recycle();
        }
        mBoundViews.clear();
    }

    @Override
    public RecentContactItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecentContactItemView(LayoutInflater.from(mContext).inflate(R.layout.im_chat_item_recent_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(RecentContactItemView holder, int position) {
        // A holder rebound to a new position is already tracked, so the contains check keeps it
        // from being listed twice.
        holder.bind(mConversations.get(position), mDestroy);
        if (!mBoundViews.contains(holder)) {
            mBoundViews.add(holder);
        }
    }

    @Override
    public int getItemCount() {
        return mConversations.size();
    }
}
