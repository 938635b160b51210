/*
 * Immutable picture-key row: all eight values are set once in the constructor and only read back
 * through getters.
 */
package nd.sdp.android.im.core.im.messageImpl;

/**
 * 图片key表的一行：会话中一条图片（或视频）消息的文件
 */
public class PictureKeyMessage {
    /**
     * Per its getter this holds the message's localMsgId, not a separate picture id.
     */
    private final String mPictureId;
    private final String mConversationId;
    private final String mUrl;
    private final String mPath;
    private final String mName;
    private final String mMd5;
    private final long mSize;
    /**
     * Kept as an int rather than a boolean; the getter documents 1 as meaning an original image
     * exists.
     */
    private final int mHasOrigin;

    public PictureKeyMessage(String pictureId, String conversationId, String url, String path, String name,
                             String md5, long size, int hasOrigin) {
        mPictureId = pictureId;
        mConversationId = conversationId;
        mUrl = url;
        mPath = path;
        mName = name;
        mMd5 = md5;
        mSize = size;
        mHasOrigin = hasOrigin;
    }

    /**
     * @return 消息的localMsgId
     */
    public String getPictureId() {
        return mPictureId;
    }

    public String getConversationId() {
        return mConversationId;
    }

    /**
     * @return 文件在内容服务中的dentry id（表情为smiley://表情id），未上传时为空
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * @return 本端的文件路径，没有时为空
     */
    public String getPath() {
        return mPath;
    }

    public String getName() {
        return mName;
    }

    public String getMd5() {
        return mMd5;
    }

    public long getSize() {
        return mSize;
    }

    /**
     * @return 有原图时为1
     */
    public int hasOrigin() {
        return mHasOrigin;
    }
}
