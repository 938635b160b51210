/*
 * A mutable pair of message id and sender uid for one @-me message; two instances are equal only
 * when both match, and TextUtils.equals treats two null senders as equal.
 */
package nd.sdp.android.im.sdk.im.conversation;

import android.text.TextUtils;

/**
 * 一条@我的消息：消息id与发送者
 */
public class AtMeInfo {
    private long mMessageId;
    private String mSenderUid;

    public long getMessageId() {
        return mMessageId;
    }

    public void setMessageId(long messageId) {
        mMessageId = messageId;
    }

    public String getSenderUid() {
        return mSenderUid;
    }

    public void setSenderUid(String senderUid) {
        mSenderUid = senderUid;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AtMeInfo)) {
            return false;
        }
        AtMeInfo other = (AtMeInfo) o;
        return mMessageId == other.mMessageId && TextUtils.equals(mSenderUid, other.mSenderUid);
    }

    @Override
    public int hashCode() {
        // Hashes only the id, folding its high 32 bits into the low ones, e.g. id 5 gives 5; equal
        // objects share an id, so they also share a hash.
        return (int) (mMessageId ^ (mMessageId >>> 32));
    }
}
