package com.nd.android.skin.compat;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

/**
 * Stand-in for the ND skin SDK's SkinSearchView (com.nd.android.skin), which no registry serves.
 * With no skin packages to switch to, it is the support SearchView as the theme styles it.
 */
public class SkinSearchView extends SearchView {

    public SkinSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
