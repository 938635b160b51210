package nd.sdp.android.im.core.im.fileImpl;

import java.io.File;

import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;

/**
 * 消息中的文件
 */
public class SDPFileImpl {
    private String mName;
    private String mPath;
    private String mOriginalPath;
    private String mMimeType;
    private String mMd5;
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
        File file = IMFileUtils.fileCheck(path);
        IMFileUtils.initIMFileData(this, file);
        mOriginalPath = file.getAbsolutePath();
    }

    /**
     * 上传到所属消息会话的上传管理
     */
    public void upload() throws IMException {
        IMFileUtils.fileCheck(mPath);
        if (mMessage == null) {
            throw new IMException("file without message");
        }
        UploadManagerFactory.INSTANCE.getUploadManager(mMessage.getConversationId()).upload(mPath);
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
