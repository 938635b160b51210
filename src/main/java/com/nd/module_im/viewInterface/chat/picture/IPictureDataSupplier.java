package com.nd.module_im.viewInterface.chat.picture;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;

/**
 * 自己提供大图浏览图片的聊天界面
 */
public interface IPictureDataSupplier {
    /**
     * @return 可浏览的图片，没有时为null
     */
    List<PictureKeyMessage> getMessagesWithPicture();

    /**
     * @return 大图浏览是否显示打开图片列表的按钮
     */
    boolean isNeedPicListButton();
}
