/*
 * A TextView that only passes its inflation arguments to TextView and adds no behaviour of its
 * own.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 断网时会话列表头部的提示：点击进入自组网聊天室
 */
public class OfflineGotoAdhocTipView extends TextView {
    public OfflineGotoAdhocTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
