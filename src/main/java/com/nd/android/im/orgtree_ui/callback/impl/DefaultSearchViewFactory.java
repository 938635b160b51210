/*
 * Builds search rows: each call inflates the plain search item layout and wraps it in a new
 * UserInfoViewHolder, unlike the selection variant, which returns a checkable holder.
 */
package com.nd.android.im.orgtree_ui.callback.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.orgtree_ui.callback.SearchViewFactory;
import com.nd.android.im.orgtree_ui.view.UserInfoViewHolder;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultSearchViewFactory implements SearchViewFactory {

    public DefaultSearchViewFactory() {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public UserInfoViewHolder createSearchView(ViewGroup parent) {

        // The parent only supplies layout params; the view is not attached here, which leaves that
        // to the caller.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_orgtree_item_search, parent, false);

        return new UserInfoViewHolder(itemView);
    }
}
