/*
 * Stream message holding the type, md5, file name and session of a finished transfer in plain
 * fields set through setters; none of them is read from or written into mRawMessage here.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IStreamMessage;

/**
 * 流消息：对方结束一次文件（夹）传输的通知
 */
public class StreamMessageImpl extends SDPMessageImpl implements IStreamMessage {
    /**
     * 0为文件，1为文件夹
     */
    private int mType;
    private String mMd5;
    private String mFileName;
    /**
     * Session of the transfer; this class only stores and returns it.
     */
    private String mSession;

    public StreamMessageImpl() {
        super(ContentType.STREAM.getStringValue());
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getSession() {
        return mSession;
    }

    public void setSession(String session) {
        mSession = session;
    }
}
