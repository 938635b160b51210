/*
 * Smiley message whose raw content is one self-closing smiley element. The full constructor writes
 * eight attributes in a fixed order, and getSummary reads the summary attribute back.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.messageCodec.ChatXmlUtils;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;

/**
 * 表情商城的表情消息：内容为
 * {@code <smiley thumb=.. thumb_mime=.. src=.. mime=.. width=.. height=.. summary=.. forwardable=../>}
 */
public class SmileyMessageImpl extends SDPMessageImpl implements ISmileyMessage {
    public SmileyMessageImpl() {
        super(ContentType.SMILEY.getStringValue());
    }

    public SmileyMessageImpl(String thumbSrc, String src, String thumbMime, String mime, String summary,
                             int width, int height, boolean forwardable) {
        this();
        StringBuilder sb = new StringBuilder("<smiley");
        // Each attribute goes through SDPFileImpl.attr; width, height and forwardable are turned
        // to text first, e.g. forwardable true becomes "true".
        SDPFileImpl.attr(sb, "thumb", thumbSrc);
        SDPFileImpl.attr(sb, "thumb_mime", thumbMime);
        SDPFileImpl.attr(sb, "src", src);
        SDPFileImpl.attr(sb, "mime", mime);
        SDPFileImpl.attr(sb, "width", String.valueOf(width));
        SDPFileImpl.attr(sb, "height", String.valueOf(height));
        SDPFileImpl.attr(sb, "summary", summary);
        SDPFileImpl.attr(sb, "forwardable", String.valueOf(forwardable));
        mRawMessage = sb.append("/>").toString();
    }

    @Override
    public String getSummary() {
        String[] values = ChatXmlUtils.getAttributeValueByTag(mRawMessage, "smiley", new String[]{"summary"});
        // A null result or a null attribute value gives an empty string, never null.
        return values == null || values[0] == null ? "" : values[0];
    }
}
