/*
 * A single instance of the vote module's local property store. It passes the fixed name
 * vote_property to the base library class.
 */
package com.nd.android.voteui.utils;

import android.content.Context;

/**
 * 投票模块的本地属性：组件写入的配置，界面读取
 */
public class PropertySp extends com.nd.social.nnv.library.util.PropertySp {

    /**
     * Created lazily under the class lock. The first caller's context is kept, and contexts passed
     * later are ignored.
     */
    private static PropertySp sInstance;

    private PropertySp(Context context) {
        super(context, "vote_property");
    }

    public static synchronized PropertySp getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PropertySp(context);
        }
        return sInstance;
    }
}
