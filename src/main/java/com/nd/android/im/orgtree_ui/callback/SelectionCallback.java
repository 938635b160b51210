/*
 * Reports whether an id is checked, applies an int state to an OrgItem, and takes a Toolbar and a
 * search-result item.
 */
package com.nd.android.im.orgtree_ui.callback;

import android.support.v7.widget.Toolbar;

import com.nd.android.im.orgtree_ui.model.OrgItem;

public interface SelectionCallback {

    boolean isCheck(Long id);

    void checkOrUncheck(OrgItem orgItem, int state);

    void setToolbar(Toolbar toolbar);

    void setSearchResult(OrgItem orgItem);
}
