/*
 * Wraps one UserInfo and returns it unchanged through getUser.
 */
package com.nd.android.im.orgtree_ui.model;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.UserInfo;

public class UserItem {

    private UserInfo user;

    public UserItem(UserInfo user) {
        this.user = user;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserInfo getUser() {
        return user;
    }
}
