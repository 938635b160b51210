/*
 * Callbacks for connection status changes and for being forced offline.
 */
package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

/**
 * IM连接的观察者
 */
public interface IConnectObserver {
    void onConnectionStatusChanged(IMConnectionStatus status);

    /**
     * 被强制下线
     */
    void onForceOffLine();
}
