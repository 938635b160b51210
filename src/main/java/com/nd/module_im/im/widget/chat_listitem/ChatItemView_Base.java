/*
 * Common shell for chat list items. It inflates the send or receive layout depending on isSelf,
 * and hands the head, name, sending-progress and failure views to BaseChatItemViewHelper. The
 * subclass's content view goes into the content frame. setData stores the message, lets the helper
 * fill the common parts, then calls bindContent. Long clicks are attached to the content view
 * alone, and getLongClickMenus drops the copy entry unless isCopyable.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.impl.ChatListLongClickMenu_Copy;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息子项：自己发的靠右，别人发的靠左，内容由子类给出
 */
public abstract class ChatItemView_Base extends LinearLayout implements IChatListItem {
    protected final boolean mIsSelf;
    private final BaseChatItemViewHelper mHelper;
    private final View mContent;
    private ISDPMessage mMessage;

    public ChatItemView_Base(Context context, boolean isSelf) {
        super(context);
        mIsSelf = isSelf;
        LayoutInflater.from(context).inflate(isSelf ? R.layout.im_chat_list_item_send : R.layout.im_chat_list_item_receive, this);
        // Full list width, with height following the content.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHelper = new BaseChatItemViewHelper((ImageView) findViewById(R.id.iv_chat_head), (TextView) findViewById(R.id.tv_chat_name),
                findViewById(R.id.pb_chat_sending), findViewById(R.id.iv_chat_send_fail));
        FrameLayout frame = (FrameLayout) findViewById(R.id.fl_chat_content);
        // createContentView runs inside this superclass constructor, before the subclass's field
        // initialisers and constructor body. Fields it assigns must therefore have no initialiser,
        // or that initialiser would overwrite the value afterwards.
        mContent = createContentView(frame);
        frame.addView(mContent);
    }

    /**
     * @return 消息内容的视图
     */
    protected abstract View createContentView(ViewGroup parent);

    /**
     * 显示消息的内容
     */
    protected abstract void bindContent(@NonNull ISDPMessage message);

    @Override
    public void setData(@NonNull ISDPMessage value) {
        // The message is stored before bindContent, so getData already returns it inside
        // bindContent and in later click handlers.
        mMessage = value;
        mHelper.setData(value);
        bindContent(value);
    }

    @Override
    public void setHeadClickable(boolean clickable) {
        mHelper.setHeadClickable(clickable);
    }

    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
        mHelper.setHeadClickListener(listener);
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        // The item itself is the tag, so a listener shared across items can find the item from the
        // view it receives.
        mContent.setTag(this);
        mContent.setOnLongClickListener(listener);
    }

    /**
     * 复制只用于文字
     */
    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate menuTemplate) {
        List<IChatListLongClickMenu> menus = new ArrayList<>();
        for (IChatListLongClickMenu menu : menuTemplate.getMenus()) {
            // Every menu is kept except copy, which stays only when isCopyable. For example, a
            // template of [copy, delete] on a picture item gives [delete].
            if (!(menu instanceof ChatListLongClickMenu_Copy) || isCopyable()) {
                menus.add(menu);
            }
        }
        return menus;
    }

    protected boolean isCopyable() {
        // False by default; ChatItemView_Text overrides it.
        return false;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ISDPMessage getData() {
        return mMessage;
    }

    @Override
    public void destroy() {
        // Subclasses that hold their own resources override this and must call super.
        mHelper.destroy();
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick chatItemHeadLongClick) {
        mHelper.setHeadLongClick(chatItemHeadLongClick);
    }
}
