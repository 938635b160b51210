/*
 * Immutable, serializable name and avatar of a user shown in the answering title bar.
 */
package com.nd.ele.android.exp.core.data.model;

import java.io.Serializable;

/**
 * 作答标题栏上显示的用户：名字与头像
 */
public class UserInfo implements Serializable {

    private final String mName;
    private final String mIcon;

    public UserInfo(String name, String icon) {
        mName = name;
        mIcon = icon;
    }

    public String getName() {
        return mName;
    }

    public String getIcon() {
        return mIcon;
    }
}
