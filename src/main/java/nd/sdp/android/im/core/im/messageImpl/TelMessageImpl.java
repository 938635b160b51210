/*
 * Telephone message that only fixes its content type to the tel value.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;

/**
 * 电话消息，只以事件转给应用
 */
public class TelMessageImpl extends SDPMessageImpl {
    public TelMessageImpl() {
        super(ContentType.TEL.getStringValue());
    }
}
