/*
 * Defers saving a message's picture key through PictureKeyTableOperator. The message is held by
 * reference and read only when the executor runs the batch.
 */
package nd.sdp.android.im.core.im.dbAction.impl;

import nd.sdp.android.im.core.im.dbAction.IDbAction;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;

/**
 * 保存消息图片key
 */
public class SaveMessagePictureKeyAction implements IDbAction {
    private final SDPMessageImpl mMessage;

    public SaveMessagePictureKeyAction(SDPMessageImpl message) {
        mMessage = message;
    }

    @Override
    public void execute() {
        PictureKeyTableOperator.savePictureKey(mMessage);
    }
}
