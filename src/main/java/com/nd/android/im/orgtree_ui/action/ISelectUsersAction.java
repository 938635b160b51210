package com.nd.android.im.orgtree_ui.action;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 选择用户页面结束时的动作。实现类需有无参构造方法（以 Class 经 Intent 传入后实例化）。
 */
public interface ISelectUsersAction {

    /**
     * @param uidList 已选用户的 uid
     * @param isOk    是否经确认按钮结束（否则为返回键）
     */
    void userClick(Activity activity, ArrayList<String> uidList, boolean isOk);
}
