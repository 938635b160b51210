/*
 * Supplies layout resource ids for tree rows and search rows, and is serializable.
 */
package com.nd.android.im.orgtree_ui.callback;

import java.io.Serializable;

public interface LayoutIdProvider extends Serializable {

    int getNodeTreeItemViewLayoutId();

    int getSearchNodeItemViewLayoutId();
}
