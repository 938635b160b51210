/*
 * Creates a UserInfoViewHolder for the search list inside the given parent.
 */
package com.nd.android.im.orgtree_ui.callback;

import android.view.ViewGroup;

import com.nd.android.im.orgtree_ui.view.UserInfoViewHolder;

public interface SearchViewFactory {

    UserInfoViewHolder createSearchView(ViewGroup parent);
}
