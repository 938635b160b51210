package com.nd.android.skin.loader;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for the ND skin SDK's skin context (com.nd.android.skin), which no registry serves:
 * a context whose resources are the skin's; with no skin packages, the wrapped context's own.
 */
public class SkinContext extends ContextWrapper {

    public SkinContext(Context base) {
        super(base);
    }

    public int getDimensionPixelSize(int id) {
        return getResources().getDimensionPixelSize(id);
    }
}
