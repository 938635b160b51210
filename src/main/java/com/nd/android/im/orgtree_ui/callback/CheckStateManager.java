/*
 * Answers whether nodes and users can be checked and their CheckState by id, and sets a node's
 * CheckState by org id.
 */
package com.nd.android.im.orgtree_ui.callback;

import com.nd.android.im.orgtree_ui.model.CheckState;

public interface CheckStateManager {

    boolean isNodeCheckable(long id);

    boolean isUserCheckable(long id);

    CheckState getNodeState(long id);

    CheckState getUserState(long id);

    void checkNode(long orgId, CheckState checkState);
}
