/*
 * Picture message whose file description lives in mRawMessage as one img element. getOriPicture
 * lazily parses it into a PictureFileImpl, and packMessage writes that file's attributes back with
 * an origin flag. The same file object is the upload file, and picture keys are saved for this
 * type.
 */
package nd.sdp.android.im.core.im.messageImpl;

import org.jsoup.nodes.Element;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.messageCodec.ChatXmlUtils;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;

/**
 * 图片消息：内容为 {@code <img src=.. name=.. md5=.. mime=.. size=.. width=.. height=.. origin=../>}，
 * src为图片在内容服务中的dentry id，表情图片为 smiley://表情id
 */
public class PictureMessageImpl extends BaseTransmitMessageImpl implements IPictureMessage {
    private PictureFileImpl mOriPicture;

    public PictureMessageImpl() {
        super();
        mContentType = ContentType.PICTURE.getStringValue();
    }

    public PictureMessageImpl(PictureFileImpl picture) {
        this();
        mOriPicture = picture;
    }

    @Override
    public PictureFileImpl getOriPicture() {
        // Parsed only once and cached; a message built from a PictureFileImpl keeps that object
        // and never reads the raw text. With no img element the file stays empty.
        if (mOriPicture == null) {
            mOriPicture = new PictureFileImpl();
            Element img = ChatXmlUtils.getFirstElement(mRawMessage, "img");
            if (img != null) {
                mOriPicture.readAttributes(img);
            }
        }
        return mOriPicture;
    }

    /**
     * @return 是否带原图（origin为1）
     */
    public int hasOrigin() {
        String[] values = ChatXmlUtils.getAttributeValueByTag(mRawMessage, "img", new String[]{"origin"});
        // Only the exact string "1" counts; a missing attribute or any other value gives 0.
        return values != null && "1".equals(values[0]) ? 1 : 0;
    }

    @Override
    public PictureFileImpl getUploadFile() {
        return getOriPicture();
    }

    @Override
    public boolean isSavePictureKey() {
        return true;
    }

    @Override
    public void packMessage() {
        // hasOrigin reads the old raw text before it is replaced; with no raw text yet, origin is
        // written as 0.
        mRawMessage = getOriPicture().appendAttributes(new StringBuilder("<img")).append(" origin=\"")
                .append(mRawMessage == null ? 0 : hasOrigin()).append("\"/>").toString();
    }
}
