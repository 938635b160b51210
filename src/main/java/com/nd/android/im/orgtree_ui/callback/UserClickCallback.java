/*
 * Receives a clicked UserInfo, and a Toolbar to work with.
 */
package com.nd.android.im.orgtree_ui.callback;

import android.support.v7.widget.Toolbar;

import com.nd.social3.org.UserInfo;

public interface UserClickCallback {

    void onUserClick(UserInfo userInfo);

    void setToolbar(Toolbar toolbar);
}
