package com.nd.android.im.orgtree_ui.action;

import android.app.Activity;

import com.nd.social3.org.UserInfo;

/**
 * 组织架构页点击用户的动作。实现类需有无参构造方法（以 Class 经 Intent 传入后实例化）。
 */
public interface IUserClickAction {

    void userClick(Activity activity, UserInfo userInfo);
}
