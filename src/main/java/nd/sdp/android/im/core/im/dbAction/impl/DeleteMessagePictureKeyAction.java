/*
 * Defers deleting a message's picture key through PictureKeyTableOperator. The message is held by
 * reference and read only when the executor runs the batch, so later changes to it are seen.
 */
package nd.sdp.android.im.core.im.dbAction.impl;

import nd.sdp.android.im.core.im.dbAction.IDbAction;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;

/**
 * 删除消息图片key
 */
public class DeleteMessagePictureKeyAction implements IDbAction {
    private final SDPMessageImpl mMessage;

    public DeleteMessagePictureKeyAction(SDPMessageImpl message) {
        mMessage = message;
    }

    @Override
    public void execute() {
        PictureKeyTableOperator.deletePictureKey(mMessage);
    }
}
