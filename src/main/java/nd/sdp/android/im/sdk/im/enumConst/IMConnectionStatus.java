/*
 * Connection states, each of which can broadcast itself as the current state through the
 * MessageDispatcher singleton.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import nd.sdp.android.im.core.im.MessageDispatcher;

/**
 * IM连接状态
 */
public enum IMConnectionStatus {
    DISCONNECT, CONNECTING, RECEIVING, CONNECT;

    /**
     * 通知观察者当前连接状态
     */
    public void notifyConnectStatus() {
        MessageDispatcher.instance.onConnectionStatusChanged(this);
    }
}
