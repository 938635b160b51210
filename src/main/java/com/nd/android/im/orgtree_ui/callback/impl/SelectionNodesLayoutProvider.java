/*
 * A layout provider that returns separate layout ids for tree rows and search rows, unlike the
 * single-layout node provider. It has no fields, so serializing it carries no state.
 */
package com.nd.android.im.orgtree_ui.callback.impl;

import com.nd.android.im.orgtree_ui.callback.LayoutIdProvider;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

public class SelectionNodesLayoutProvider implements LayoutIdProvider {

    public SelectionNodesLayoutProvider() {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getNodeTreeItemViewLayoutId() {
        return R.layout.im_orgtree_sel_nodes_tree_item;
    }

    @Override
    public int getSearchNodeItemViewLayoutId() {
        // Distinct from the tree id, so the search row layout can change on its own.
        return R.layout.im_orgtree_sel_nodes_search_item;
    }
}
