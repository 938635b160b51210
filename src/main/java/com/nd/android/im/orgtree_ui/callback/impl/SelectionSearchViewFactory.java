/*
 * Builds search rows for selection mode: inflates the sel_search layout and returns a
 * CheckableUserViewHolder through the UserInfoViewHolder return type the interface declares.
 */
package com.nd.android.im.orgtree_ui.callback.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.orgtree_ui.callback.SearchViewFactory;
import com.nd.android.im.orgtree_ui.view.CheckableUserViewHolder;
import com.nd.android.im.orgtree_ui.view.UserInfoViewHolder;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

public class SelectionSearchViewFactory implements SearchViewFactory {

    public SelectionSearchViewFactory() {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public UserInfoViewHolder createSearchView(ViewGroup parent) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_orgtree_item_sel_search, parent, false);

        // Compiles only because CheckableUserViewHolder is a subtype of UserInfoViewHolder;
        // callers that need its checkable members must cast.
        return new CheckableUserViewHolder(itemView);
    }
}
