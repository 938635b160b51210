package com.nd.android.skin.loader;

import android.content.Context;

/**
 * Stand-in for the ND skin SDK's SkinManager (com.nd.android.skin), which no registry serves.
 * No skin packages can be had, so the system skin is a context over the application's own resources, given by init.
 */
public class SkinManager {

    private static final SkinManager sInstance = new SkinManager();

    private SkinContext mContext;

    public static SkinManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = new SkinContext(context.getApplicationContext());
    }

    public SkinContext getSystemSkinContext() {
        return mContext;
    }
}
