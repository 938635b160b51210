/*
 * File message built either from a local path for sending or from the file element of received
 * content. getUploadFile and getFile share the same file object. packMessage writes that object
 * back as one file element carrying name, size, md5 and dentryid.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.messageCodec.ChatXmlUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IFileMessage;

import org.jsoup.nodes.Element;

/**
 * 文件消息：文件先上传到内容服务，再发出带文件信息的消息
 */
public class FileMessageImpl extends BaseTransmitMessageImpl implements IFileMessage {
    private SDPFileImpl mFile;

    public FileMessageImpl() {
        super();
        mContentType = ContentType.FILE.getStringValue();
    }

    /**
     * @param path 要发送的本地文件
     */
    public FileMessageImpl(String path) throws IMException {
        this();
        mFile = new SDPFileImpl(path);
    }

    @Override
    public SDPFileImpl getUploadFile() {
        // Null on a received message until getFile has parsed the content.
        return mFile;
    }

    /**
     * @return 消息中的文件；收到的消息由内容读出，dentryid为其地址
     */
    @Override
    public SDPFileImpl getFile() {
        if (mFile == null) {
            mFile = new SDPFileImpl();
            Element file = ChatXmlUtils.getFirstElement(mRawMessage, "file");
            if (file != null) {
                mFile.readAttributes(file);
                // The dentryid attribute is stored as the file url, and packMessage writes the url
                // back as dentryid, so the two are one field.
                mFile.setUrl(file.attr("dentryid"));
            }
        }
        return mFile;
    }

    /**
     * @return 文件在内容服务中的dentry id，未上传时为空
     */
    public String getDentryId() {
        // Reads the raw content on every call and ignores mFile. Returns null when there is no
        // file element or no such attribute.
        String[] values = ChatXmlUtils.getAttributeValueByTag(mRawMessage, "file", new String[]{"dentryid"});
        return values == null ? null : values[0];
    }

    @Override
    public void packMessage() {
        // With no file object, the previous raw content is kept.
        if (mFile == null) {
            return;
        }
        // Only the name is HTML-encoded, so a&b.txt becomes a&amp;b.txt. String.valueOf turns a
        // null name into "null", and a null md5 or url is written as empty.
        StringBuilder sb = new StringBuilder("<file name=\"").append(TextUtils.htmlEncode(String.valueOf(mFile.getName())))
                .append("\" size=\"").append(mFile.getFilesize())
                .append("\" md5=\"").append(mFile.getMd5() == null ? "" : mFile.getMd5())
                .append("\" dentryid=\"").append(mFile.getUrl() == null ? "" : mFile.getUrl())
                .append("\"/>");
        mRawMessage = sb.toString();
    }
}
