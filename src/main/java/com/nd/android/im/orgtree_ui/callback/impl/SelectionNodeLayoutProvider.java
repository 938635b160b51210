/*
 * A layout provider in which tree rows and search rows share one layout id, so both lists inflate
 * the same node item layout. It has no fields, so serializing it carries no state.
 */
package com.nd.android.im.orgtree_ui.callback.impl;

import com.nd.android.im.orgtree_ui.callback.LayoutIdProvider;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

public class SelectionNodeLayoutProvider implements LayoutIdProvider {

    public SelectionNodeLayoutProvider() {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getNodeTreeItemViewLayoutId() {
        return R.layout.im_orgtree_sel_node_tree_item;
    }

    @Override
    public int getSearchNodeItemViewLayoutId() {
        // Returns the tree row layout as well, so editing that layout changes both lists.
        return R.layout.im_orgtree_sel_node_tree_item;
    }
}
