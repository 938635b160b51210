/*
 * Merged-forward message that carries only a resource id and a count in its associate element,
 * while the forwarded messages are held separately in mMessageList. The rid is either read lazily
 * from the raw XML and cached, or set directly before packing. Title, summary and picture are
 * parsed from the raw XML on every call. packMessage rewrites the raw content from the current rid
 * and list size only, so title, summary and picture are not written back.
 */
package nd.sdp.android.im.core.im.messageImpl;

import org.jsoup.nodes.Element;

import nd.sdp.android.im.core.entityGroup.ForwardMessageBeanList;
import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.messageCodec.ChatXmlUtils;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;

/**
 * 合并转发消息：转发的消息先存为服务端资源，消息只带资源id(rid)
 */
public class AssociateMessageImpl extends BaseTransmitMessageImpl implements IAssociateMessage {
    private final ForwardMessageBeanList mMessageList = new ForwardMessageBeanList();
    private String mRid;

    public AssociateMessageImpl() {
        super();
        mContentType = ContentType.ASSOCIATE.getStringValue();
    }

    public ForwardMessageBeanList getMessageList() {
        return mMessageList;
    }

    public String getRid() {
        // The rid is cached only when it is found, so a null rid is parsed again on the next call
        // while raw content exists.
        if (mRid == null && mRawMessage != null) {
            String[] values = ChatXmlUtils.getAttributeValueByTag(mRawMessage, "associate", new String[]{"rid"});
            mRid = values == null ? null : values[0];
        }
        return mRid;
    }

    /**
     * @return 合并转发的标题（associate的title属性），没有时为空
     */
    @Override
    public String getTitle() {
        String[] values = mRawMessage == null ? null : ChatXmlUtils.getAttributeValueByTag(mRawMessage, "associate", new String[]{"title"});
        return values == null || values[0] == null ? "" : values[0];
    }

    /**
     * @return 合并转发的摘要（associate的summary属性），没有时为空
     */
    @Override
    public String getSummary() {
        String[] values = mRawMessage == null ? null : ChatXmlUtils.getAttributeValueByTag(mRawMessage, "associate", new String[]{"summary"});
        return values == null || values[0] == null ? "" : values[0];
    }

    /**
     * @return 配图（associate中的img），没有时为null
     */
    @Override
    public PictureFileImpl getImg() {
        // Takes the first img anywhere in the content, not only one inside the associate element.
        Element img = mRawMessage == null ? null : ChatXmlUtils.getFirstElement(mRawMessage, "img");
        if (img == null) {
            return null;
        }
        PictureFileImpl picture = new PictureFileImpl();
        picture.readAttributes(img);
        return picture;
    }

    public void setRid(String rid) {
        mRid = rid;
    }

    @Override
    public void packMessage() {
        // With rid "r1" and three forwarded messages, the content becomes <associate rid="r1"
        // count="3"/>. A null rid writes an empty attribute.
        mRawMessage = "<associate rid=\"" + (getRid() == null ? "" : getRid()) + "\" count=\""
                + mMessageList.messages.size() + "\"/>";
    }
}
