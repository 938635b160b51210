package com.nd.android.skin;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for the ND skin SDK's Skin (com.nd.android.skin), which no registry serves.
 * No skin packages can be had, so the skin of a context is its own resources.
 */
public class Skin {

    private final Resources mResources;

    private Skin(Resources resources) {
        mResources = resources;
    }

    public static Skin getSkin(Context context) {
        return new Skin(context.getResources());
    }

    /** Menus keep the app's own resources: there is no other skin to change them to. */
    public void enableMenuChangeable(android.app.Activity activity, android.view.Menu menu, int menuRes) {
    }

    public Resources getSkinResources() {
        return mResources;
    }
}
