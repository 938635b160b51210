package com.nd.module_im.viewInterface.chat.chatListItem;

import android.support.annotation.NonNull;
import android.view.View;

import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息列表子项UI
 */
public interface IChatListItem {
    /**
     * 消息列表子项UI数据绑定
     *
     * @param value 消息数据
     */
    void setData(@NonNull ISDPMessage value);

    /**
     * 设置头像是否可点击
     */
    void setHeadClickable(boolean clickable);

    /***
     *  设置长按功能
     */
    void setLongClickListener(View.OnLongClickListener listener);

    /**
     * <pre>
     * 获取长按菜单
     * 该方法将生成一份长按菜单的克隆
     * </pre>
     * @param menuTemplate
     * <pre>
     *     作为参考的菜单列表
     *     可从该列表中添加或移除长按菜单
     * </pre>
     */
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate menuTemplate);

    /**
     * 获得消息列表子项UI对应的视图
     *
     * @return 子项UI视图
     */
    View getView();

    /**
     * 获得消息列表子项UI对应的数据
     *
     * @return 数据
     */
    ISDPMessage getData();

    /**
     * 释放资源
     */
    void destroy();

    /**
     * 设置头像长按事件
     *
     * @param chatItemHeadLongClick
     */
    void setChatItemHeadLongClick(IChatItemHeadLongClick chatItemHeadLongClick);
}
