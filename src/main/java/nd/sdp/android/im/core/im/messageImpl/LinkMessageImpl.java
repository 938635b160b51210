/*
 * Link message whose href, pc_href, title, summary and from values come either from the
 * constructor when sending or lazily from the link element of received content. The values are
 * cached together in mValues, indexed by their position in ATTRS, and the optional picture is
 * cached in mPicture. packMessage rebuilds the link element from those same values and nests the
 * picture as an img. getUploadFile reports the picture only while it is a local file that has not
 * been uploaded.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import org.jsoup.nodes.Element;

import java.io.File;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.messageCodec.ChatXmlUtils;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;

/**
 * 链接消息：内容为 {@code <link href=.. pc_href=.. title=.. summary=.. from=..><img ../></link>}，配图可无
 */
public class LinkMessageImpl extends BaseTransmitMessageImpl implements ILinkMessage {
    /**
     * The order matters: both value(i) and the constructor's array rely on it. For example, index
     * 2 is title.
     */
    private static final String[] ATTRS = {"href", "pc_href", "title", "summary", "from"};
    private String[] mValues;
    private PictureFileImpl mPicture;

    public LinkMessageImpl() {
        super();
        mContentType = ContentType.LINK.getStringValue();
    }

    public LinkMessageImpl(String url, String pcUrl, PictureFileImpl picture, String title, String summary, String from) {
        this();
        mValues = new String[]{url, pcUrl, title, summary, from};
        mPicture = picture;
    }

    private String value(int index) {
        if (mValues == null) {
            // Parsed once. If there is no link element, mValues stays null, parsing runs again on
            // each call, and every getter returns an empty string.
            mValues = ChatXmlUtils.getAttributeValueByTag(mRawMessage, "link", ATTRS);
        }
        return mValues == null || mValues[index] == null ? "" : mValues[index];
    }

    @Override
    public String getUrl() {
        return value(0);
    }

    @Override
    public String getPcUrl() {
        return value(1);
    }

    @Override
    public String getTitle() {
        return value(2);
    }

    @Override
    public String getSummary() {
        return value(3);
    }

    @Override
    public String getFrom() {
        return value(4);
    }

    @Override
    public String getDisplayText() {
        // A link whose title is empty shows its summary instead.
        return TextUtils.isEmpty(getTitle()) ? getSummary() : getTitle();
    }

    @Override
    public PictureFileImpl getPictureFile() {
        if (mPicture == null && mRawMessage != null) {
            Element img = ChatXmlUtils.getFirstElement(mRawMessage, "img");
            if (img != null) {
                mPicture = new PictureFileImpl();
                mPicture.readAttributes(img);
            }
        }
        return mPicture;
    }

    /**
     * @return 本地配图尚未上传时为该图，否则不需上传
     */
    @Override
    public PictureFileImpl getUploadFile() {
        PictureFileImpl picture = getPictureFile();
        // A picture counts as pending only when it has no url, has a non-empty path, and a file
        // exists at that path.
        boolean local = picture != null && TextUtils.isEmpty(picture.getUrl()) && !TextUtils.isEmpty(picture.getPath())
                && new File(picture.getPath()).exists();
        return local ? picture : null;
    }

    @Override
    public void packMessage() {
        StringBuilder sb = new StringBuilder("<link");
        for (int i = 0; i < ATTRS.length; i++) {
            // value never returns null, so attr receives empty strings for missing fields.
            PictureFileImpl.attr(sb, ATTRS[i], value(i));
        }
        sb.append('>');
        // getPictureFile is called twice, but after the first parse it returns the cached picture.
        if (getPictureFile() != null) {
            getPictureFile().appendAttributes(sb.append("<img")).append("/>");
        }
        mRawMessage = sb.append("</link>").toString();
    }
}
