/*
 * Presenter contract for burn-after-reading group chats. Its view adds picture data, long-click
 * handling, an emotion scene type, a multi-message menu switch and an empty-list tip to the group
 * chat view.
 */
package com.nd.module_im.im.presenter;

import com.nd.module_im.viewInterface.chat.picture.IPictureDataSupplier;
import com.nd.module_im.viewInterface.chat.picture.IPictureLongClickListener;

/**
 * 阅后即焚群聊的P层
 */
public interface IChatFragment_BurnMsgGroupPresenter extends IChatFragment_GroupPresenter {
    interface IView extends IChatFragment_GroupPresenter.IView, IPictureDataSupplier, IPictureLongClickListener {
        boolean enableMultMsgActivityMenu();

        /**
         * @return 表情面板的场景类型
         */
        int getEmotionType();

        /**
         * 没有消息时显示的提示
         */
        void addEmptyMessageTip();

        void removeEmptyMessageTip();
    }
}
