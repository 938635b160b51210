package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.core.entityGroup.ForwardMessageBeanList;
import nd.sdp.android.im.core.im.messageCodec.ChatXmlUtils;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;

/**
 * 合并转发消息：转发的消息先存为服务端资源，消息只带资源id(rid)
 */
public class AssociateMessageImpl extends BaseTransmitMessageImpl {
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
        if (mRid == null && mRawMessage != null) {
            String[] values = ChatXmlUtils.getAttributeValueByTag(mRawMessage, "associate", new String[]{"rid"});
            mRid = values == null ? null : values[0];
        }
        return mRid;
    }

    public void setRid(String rid) {
        mRid = rid;
    }

    @Override
    public void packMessage() {
        mRawMessage = "<associate rid=\"" + (getRid() == null ? "" : getRid()) + "\" count=\""
                + mMessageList.messages.size() + "\"/>";
    }
}
