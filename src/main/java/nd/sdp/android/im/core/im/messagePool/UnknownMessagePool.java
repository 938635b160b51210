/*
 * Holds messages for conversations not yet known; adds happen under the pool's lock, and redeliver
 * feeds them back through IMSDKMessageUtils.onMessageReceived.
 */
package nd.sdp.android.im.core.im.messagePool;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * 未知会话的消息暂存池：会话信息取得后重新处理
 */
public class UnknownMessagePool {
    private final List<SDPMessageImpl> mMessages = new ArrayList<SDPMessageImpl>();

    public synchronized void addMessage(SDPMessageImpl message) {
        if (message != null) {
            mMessages.add(message);
        }
    }

    public synchronized boolean isEmpty() {
        return mMessages.isEmpty();
    }

    public synchronized void clear() {
        mMessages.clear();
    }

    /**
     * 重新处理暂存的全部消息（仍未知的会再次暂存）
     */
    public void redeliver() {
        List<SDPMessageImpl> messages;
        synchronized (this) {
            // Snapshot and clear under the lock, then deliver outside it, so onMessageReceived can
            // add messages back without deadlock or concurrent modification.
            messages = new ArrayList<SDPMessageImpl>(mMessages);
            mMessages.clear();
        }
        for (SDPMessageImpl message : messages) {
            IMSDKMessageUtils.onMessageReceived(message);
        }
    }
}
