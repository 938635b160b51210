/*
 * Base for one picker item: subclasses give the label resource and click action. They may override
 * onActivityResult, which does nothing by default.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.content.Intent;
import android.view.View;

/**
 * 选择栏中的一项：图片、表情、录像...
 */
public abstract class BasePicker {

    /**
     * @return 选择栏上显示的文字
     */
    public abstract int getNameRes();

    public abstract void onClick(View v);

    /**
     * 选择界面的结果，不是自己的请求时忽略
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
