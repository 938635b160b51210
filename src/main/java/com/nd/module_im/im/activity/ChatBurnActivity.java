/*
 * A chat activity for burn-after-reading chats. It answers each picture-viewer query by passing it
 * to its fragment, cast to the burn presenter's view. Nothing is cached, so every call reads from
 * the current fragment.
 */
package com.nd.module_im.im.activity;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.module_im.im.presenter.IChatFragment_BurnMsgGroupPresenter;
import com.nd.module_im.viewInterface.chat.picture.IPictureDataSupplier;
import com.nd.module_im.viewInterface.chat.picture.IPictureLongClickListener;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;

/**
 * 阅后即焚群聊的界面：大图浏览的图片与长按菜单由阅后即焚的聊天界面决定
 */
public class ChatBurnActivity extends ChatActivity implements IPictureDataSupplier, IPictureLongClickListener {
    /**
     * The cast throws if the hosted fragment does not implement the burn view, so this activity
     * relies on the fragment implementing it.
     */
    private IChatFragment_BurnMsgGroupPresenter.IView getBurnView() {
        return (IChatFragment_BurnMsgGroupPresenter.IView) getFragment();
    }

    @Override
    public List<PictureKeyMessage> getMessagesWithPicture() {
        return getBurnView().getMessagesWithPicture();
    }

    @Override
    public boolean isNeedPicListButton() {
        return getBurnView().isNeedPicListButton();
    }

    @Override
    public PluginPictureLongClickListener getLongClickListener() {
        return getBurnView().getLongClickListener();
    }
}
