package com.nd.module_im.im.widget;

import android.support.v4.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.viewmodel.IRecentConversation;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 会话列表的一项：名字、最后一条消息的摘要、时间与未读数；点击打开该会话的聊天
 */
public class RecentContactItemView extends android.support.v7.widget.RecyclerView.ViewHolder {
    private final TextView mTvName;
    private final TextView mTvContent;
    private final TextView mTvTime;
    private final TextView mTvUnread;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public RecentContactItemView(View itemView) {
        super(itemView);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        mTvUnread = (TextView) itemView.findViewById(R.id.tv_unread);
    }

    /**
     * @param destroy 界面销毁时发出，此时结束各订阅
     */
    public void bind(final IRecentConversation conversation, Observable<Object> destroy) {
        recycle();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IConversation chat = _IMManager.instance.getConversation(conversation.getConversationId());
                ActivityUtil.goChatActivity(v.getContext(), chat.getChatterURI(), chat.getConversationId(), null,
                        chat.getEntityGroupType() == EntityGroupType.GROUP);
            }
        });
        mTvName.setText("");
        mTvContent.setText("");
        mTvTime.setText(conversation.getTime() == 0 ? "" : TimeUtils.getTimeString((conversation.getTime() >> 32) * 1000L));
        mSubscriptions.add(conversation.getName().takeUntil(destroy).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence name) {
                mTvName.setText(name);
            }
        }, Throwable::printStackTrace));
        mSubscriptions.add(conversation.getContent(itemView.getContext()).takeUntil(destroy)
                .subscribe(new Action1<Pair<Boolean, CharSequence>>() {
                    @Override
                    public void call(Pair<Boolean, CharSequence> content) {
                        mTvContent.setText(content.second);
                    }
                }, Throwable::printStackTrace));
        mSubscriptions.add(conversation.getUnreadCount().takeUntil(destroy).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer count) {
                mTvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                mTvUnread.setText(count > 99 ? "99+" : String.valueOf(count));
            }
        }));
    }

    /**
     * 结束这一项的订阅
     */
    public void recycle() {
        mSubscriptions.unsubscribe();
        mSubscriptions = new CompositeSubscription();
    }
}
