/*
 * Group chat screen for burn-after-reading messages, built on the ordinary group chat fragment. It
 * swaps in one presenter that serves as both the group and the chat presenter, and gives the input
 * box its own hint and hint colour. Picture browsing is limited to messages that have a valid
 * picture key, and the long-press menu holds only QR detection. The picture list button and the
 * multi-message menu are turned off. A centered empty-state layout is added to or removed from the
 * content area when the presenter asks for it.
 */
package com.nd.module_im.im.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IChatFragment_BurnMsgGroupPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_BurnMsgGroupPresenter;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuManager;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuType;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 阅后即焚消息-群组
 */
public class ChatFragment_BurnMsgGroup extends ChatFragment_Group implements IChatFragment_BurnMsgGroupPresenter.IView {

    private IChatFragment_BurnMsgGroupPresenter mBurnMsgGroupPresenter;
    private View mLayoutEmptyMessage;

    @Override
    protected void initPresenter() {
        // The same instance goes into all three fields, so calls made through the group or base
        // chat presenter reach this presenter; overriding initPresenter also stops the plain group
        // presenter from being created.
        mBurnMsgGroupPresenter = new ChatFragment_BurnMsgGroupPresenter();
        mBurnMsgGroupPresenter.onViewAttached(this);
        mGroupPresenter = mBurnMsgGroupPresenter;
        mChatPresenter = mBurnMsgGroupPresenter;
    }

    @Override
    protected void initView() {
        super.initView();
        EditText editText = mBottomView.getEditText();
        editText.setHint(R.string.im_chat_burn_msg_group_chat_edit_tip);
        editText.setHintTextColor(getContext().getResources().getColor(R.color.im_chat_burn_msg_group_empty_tip_color));
    }

    @Override
    public List<PictureKeyMessage> getMessagesWithPicture() {
        // Stays null, not an empty list, when the presenter has no messages, so callers must
        // handle a null result.
        List<PictureKeyMessage> messageList = null;
        if (mBurnMsgGroupPresenter.getSdpMessages() != null && !mBurnMsgGroupPresenter.getSdpMessages().isEmpty()) {
            messageList = new ArrayList<>();
            for (ISDPMessage message : mBurnMsgGroupPresenter.getSdpMessages()) {
                // Each message is looked up in the picture key table; a null key or a URL rejected
                // by isPictureMessageValid drops the message, so the result can be empty even with
                // messages present.
                PictureKeyMessage messageKey = PictureKeyTableOperator.getPictureKeyByMessage(message);
                if (messageKey != null && isPictureMessageValid(messageKey.getUrl())) {
                    messageList.add(messageKey);
                }
            }
        }
        return messageList;
    }

    @Override
    public PluginPictureLongClickListener getLongClickListener() {
        return new PluginPictureLongClickListener.Builder()
                .addLongClickItem(new QRDetectClickItem())//二维码识别
                .build();
    }

    @Override
    public boolean isNeedPicListButton() {
        return false;
    }

    @Override
    public boolean enableMultMsgActivityMenu() {
        return false;
    }

    @Override
    public int getEmotionType() {
        //“阅后即焚”场景下，该字段传 6
        return 6;
    }

    @Override
    public void addEmptyMessageTip() {
        // The null check means repeated calls add the view only once; the layout is inflated with
        // the module theme.
        if (mLayoutEmptyMessage == null) {
            LayoutInflater inflaterWithTheme = StyleUtils.getThemeInflater(getContext(), R.style.im_chat_IMModuleTheme);
            // Inflated without attaching so the centered RelativeLayout params below can be set
            // before addView.
            mLayoutEmptyMessage = inflaterWithTheme.inflate(R.layout.im_layout_burn_msg_group_chat_empty, mRlContent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mRlContent.addView(mLayoutEmptyMessage, params);
        }
    }

    @Override
    public void removeEmptyMessageTip() {
        if (mLayoutEmptyMessage != null) {
            mRlContent.removeView(mLayoutEmptyMessage);
            // Clearing the field lets a later addEmptyMessageTip inflate and add a fresh view.
            mLayoutEmptyMessage = null;
        }
    }

    @Override
    public List<IChatTopMenu> genTopMenus() {
        // Uses the BurnMsgGroup top menu set in place of the Group set.
        return ChatTopMenuManager.getInstance().buildChatTopMenu(ChatTopMenuType.BurnMsgGroup);
    }
}
