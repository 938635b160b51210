/*
 * Base of contact entry items. Each gives its name, id, icon and click action, plus the sort key
 * ContactDisplayItemFactory orders items by.
 */
package com.nd.module_im.viewInterface.contact.impl;

import android.app.Activity;
import android.widget.TextView;

/**
 * 联系人入口（会话列表顶部与通讯录中的一项）
 */
public abstract class ContactDisplayItem_Base {
    /**
     * 在textview上显示入口的名字
     */
    public abstract void showTip(TextView textview, boolean hint);

    public abstract int getId();

    public abstract void onClick(Activity activity);

    /**
     * @return 入口的图标资源
     */
    public abstract int getImage();

    /**
     * @return 排序键，按字符串比较
     */
    public abstract String getSortKey();

    public abstract String getSortName();
}
