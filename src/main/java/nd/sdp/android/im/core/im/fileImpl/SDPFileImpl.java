/*
 * Holds a message file's metadata and moves it between local files, the message XML and the upload
 * manager. The path constructor fills the fields from a checked local file through IMFileUtils.
 * readAttributes and appendAttributes map the fields to and from the src, name, md5, mime and size
 * attributes. Subclasses extend both by calling super first, so their attributes follow the base
 * ones. upload requires setMessage to have been called, because the upload manager is chosen by
 * that message's conversation id.
 */
package nd.sdp.android.im.core.im.fileImpl;

import android.text.TextUtils;

import org.jsoup.nodes.Element;

import java.io.File;

import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.file.ISDPFile;

/**
 * 消息中的文件
 */
public class SDPFileImpl implements ISDPFile {
    private String mName;
    /**
     * The path that upload sends, which is separate from mOriginalPath.
     */
    private String mPath;
    /**
     * The absolute path of the file passed to the path constructor, set after initIMFileData runs.
     */
    private String mOriginalPath;
    private String mMimeType;
    private String mMd5;
    /**
     * The file's address in the content service, taken from the src attribute.
     */
    private String mUrl;
    private long mFilesize;
    private long mTransmitBytes;
    private SDPMessageImpl mMessage;

    public SDPFileImpl() {
    }

    /**
     * @param path 本地文件路径
     */
    public SDPFileImpl(String path) throws IMException {
        // fileCheck returns the File or throws IMException, so an invalid path fails before any
        // field is set.
        File file = IMFileUtils.fileCheck(path);
        IMFileUtils.initIMFileData(this, file);
        mOriginalPath = file.getAbsolutePath();
    }

    /**
     * 上传到所属消息会话的上传管理；有md5的文件是内容服务中已有的，不必在本地
     */
    public void upload() throws IMException {
        // A file without an md5 must exist locally, and fileCheck throws if it does not. This
        // check runs before the message check, so a missing file is reported first.
        if (TextUtils.isEmpty(mMd5)) {
            IMFileUtils.fileCheck(mPath);
        }
        if (mMessage == null) {
            throw new IMException("file without message");
        }
        // Both path and md5 are passed, so the upload manager receives the md5 even when the local
        // path was never checked.
        UploadManagerFactory.INSTANCE.getUploadManager(mMessage.getConversationId()).upload(mPath, mMd5);
    }

    /**
     * 由消息xml中的文件节点设置文件信息（src为文件在内容服务中的地址）
     */
    public void readAttributes(Element element) {
        // jsoup returns an empty string for an absent attribute, so missing text fields become ""
        // rather than null, and a missing size becomes 0.
        mUrl = element.attr("src");
        mName = element.attr("name");
        mMd5 = element.attr("md5");
        mMimeType = element.attr("mime");
        mFilesize = parseLong(element.attr("size"));
    }

    /**
     * 写出文件节点的属性，与readAttributes对应
     */
    public StringBuilder appendAttributes(StringBuilder sb) {
        // Writes the attributes in the order src, name, md5, mime, size, each with a leading
        // space, for example  src="u" name="a.png" md5="" mime="" size="0".
        return attr(attr(attr(attr(attr(sb, "src", mUrl), "name", mName), "md5", mMd5), "mime", mMimeType), "size", String.valueOf(mFilesize));
    }

    public static StringBuilder attr(StringBuilder sb, String name, String value) {
        // htmlEncode escapes quotes, ampersands and angle brackets, so a name like a"b is written
        // as a&quot;b and cannot end the quoted value early. A null value is written as "".
        return sb.append(' ').append(name).append("=\"").append(value == null ? "" : TextUtils.htmlEncode(value)).append('"');
    }

    /**
     * Any unparsable value gives 0 instead of throwing, including null, "" and "12abc".
     */
    protected static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setMessage(SDPMessageImpl message) {
        mMessage = message;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getOriginalPath() {
        return mOriginalPath;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public long getFilesize() {
        return mFilesize;
    }

    public void setFilesize(long filesize) {
        mFilesize = filesize;
    }

    public long getTransmitBytes() {
        return mTransmitBytes;
    }

    public void setTransmitBytes(long transmitBytes) {
        mTransmitBytes = transmitBytes;
    }
}
