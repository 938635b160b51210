/*
 * Defers a save-or-update of a message through MessageDbOperator. The message is held by reference
 * and read only when the batch runs.
 */
package nd.sdp.android.im.core.im.dbAction.impl;

import nd.sdp.android.im.core.im.dbAction.IDbAction;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;

/**
 * 保存消息
 */
public class SaveMessageAction implements IDbAction {
    private final SDPMessageImpl mMessage;

    public SaveMessageAction(SDPMessageImpl message) {
        mMessage = message;
    }

    @Override
    public void execute() {
        MessageDbOperator.saveOrUpdate(mMessage);
    }
}
