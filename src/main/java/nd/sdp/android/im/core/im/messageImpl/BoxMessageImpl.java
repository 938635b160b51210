/*
 * Box message whose raw content is the box XML itself, given in the constructor or set later, with
 * no parsing done here.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;

/**
 * 盒子消息，内容即其box xml
 */
public class BoxMessageImpl extends SDPMessageImpl implements IBoxMessage {
    public BoxMessageImpl() {
        super(ContentType.BOX.getStringValue());
    }

    public BoxMessageImpl(String box) {
        this();
        mRawMessage = box;
    }
}
