/*
 * Describes an entry shown with a name, icon and order, opened with a Context.
 */
package com.nd.android.im.orgtree_ui.model;

import android.content.Context;

public interface Action {
    public String getName();

    public int getIconRes();

    public int getOrder();

    public void open(Context context);
}
