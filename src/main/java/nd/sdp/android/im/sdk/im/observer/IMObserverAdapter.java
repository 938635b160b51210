/*
 * Implements every IIMObserver callback as a no-op and keeps no state, so a subclass overrides
 * only the events it handles and every other event is ignored.
 */
package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * IIMObserver的空实现，只需覆盖关心的回调
 */
public class IMObserverAdapter implements IIMObserver {
    @Override
    public void onIMConnectionStatusChanged(IMConnectionStatus status) {
    }

    @Override
    public void onForceOffLine() {
    }

    @Override
    public void onMessageSend(ISDPMessage message) {
    }

    @Override
    public void onMessageReceived(ISDPMessage message) {
    }

    @Override
    public void onMessageDeleted(ISDPMessage message, String conversationId) {
    }

    @Override
    public void onMessageRecalled(ISDPMessage message) {
    }
}
