/*
 * Defers saving an inbox record through InboxDbOperator, which replaces any row with the same
 * inbox id and ignores a null item.
 */
package nd.sdp.android.im.core.im.dbAction.impl;

import nd.sdp.android.im.core.im.dbAction.IDbAction;
import nd.sdp.android.im.core.im.imCore.messageComplete.InboxDbOperator;
import nd.sdp.android.im.core.im.imCore.messageComplete.InboxItem;

/**
 * 保存信箱记录
 */
public class SaveInboxItemAction implements IDbAction {
    private final InboxItem mItem;

    public SaveInboxItemAction(InboxItem item) {
        mItem = item;
    }

    @Override
    public void execute() {
        InboxDbOperator.saveOperation(mItem);
    }
}
