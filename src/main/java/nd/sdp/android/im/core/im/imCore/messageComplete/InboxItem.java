/*
 * Holds one inbox record: its inbox id, the message time in seconds and a tag, each read and
 * written through a plain getter and setter pair with no checks.
 */
package nd.sdp.android.im.core.im.imCore.messageComplete;

/**
 * 信箱记录：已收到（或已处理）的信箱消息
 */
public class InboxItem {
    private long mInboxId;
    /**
     * 消息时间（秒）
     */
    private long mMsgTime;
    private String mTag;

    public long getInboxId() {
        return mInboxId;
    }

    public void setInboxId(long inboxId) {
        mInboxId = inboxId;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public void setMsgTime(long msgTime) {
        mMsgTime = msgTime;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }
}
