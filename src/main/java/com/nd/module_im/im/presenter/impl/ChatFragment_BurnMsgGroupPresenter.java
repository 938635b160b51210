/*
 * Group chat presenter for burn-after-reading groups: every list change also shows or removes an
 * empty-list tip on the view, and isSupportLift returns false.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_BurnMsgGroupPresenter;
import com.nd.sdp.im.common.utils.ParamUtils;

/**
 * 阅后即焚群聊的P层：没有消息时界面显示阅后即焚的提示，文字不触发飘落特效
 */
public class ChatFragment_BurnMsgGroupPresenter extends ChatFragment_GroupPresenter implements IChatFragment_BurnMsgGroupPresenter {
    /**
     * The same view the base holds, cast to the burn-group interface; onViewAttached checks the
     * type through ParamUtils before the cast.
     */
    private IChatFragment_BurnMsgGroupPresenter.IView mView;

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        ParamUtils.checkInstanceOf(view, IChatFragment_BurnMsgGroupPresenter.IView.class,
                "ChatFragment_BurnMsgGroupPresenter should bind IChatFragment_BurnMsgGroupPresenter.IView.");
        mView = (IChatFragment_BurnMsgGroupPresenter.IView) view;
    }

    @Override
    protected void notifyMessagesChanged(boolean scrollToBottom) {
        super.notifyMessagesChanged(scrollToBottom);
        // Runs after the base has notified the view, so the tip reflects the list just rendered.
        if (mSdpMessages.isEmpty()) {
            mView.addEmptyMessageTip();
        } else {
            mView.removeEmptyMessageTip();
        }
    }

    @Override
    public boolean isSupportLift() {
        return false;
    }
}
