/*
 * The root view of one user's grouped info controls.
 */
package com.nd.sdp.userinfoview.group;

import android.view.View;

/**
 * 显示一个用户信息的一组控件
 */
public interface IUserInfoGroupView {

    View getView();
}
