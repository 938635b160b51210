/*
 * Rich text message whose raw content is the given html string, stored as is and not rebuilt on
 * packing.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IRichMessage;

/**
 * 图文混排消息，内容即其图文（html）
 */
public class RichMessageImpl extends SDPMessageImpl implements IRichMessage {
    public RichMessageImpl() {
        super(ContentType.RICH.getStringValue());
    }

    public RichMessageImpl(String rich) {
        this();
        mRawMessage = rich;
    }
}
