package com.nd.android.im.extend.im.recent_contact;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 会话列表顶部联系人入口自己提供的视图
 */
public interface IContactItemViewProvider {
    /**
     * @return 入口的视图，为null时使用默认的文字入口
     */
    View createView(Activity activity, ViewGroup parent);
}
