/*
 * Handles a transport-layer notification carrying one arrived message. It unpacks the single
 * SDPArriveMessage from the Bundle and hands it to the shared CoreOperator. isSingleThread returns
 * true, so arrivals are processed one at a time.
 */
package nd.sdp.android.im.core.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.IMConnection;
import com.nd.sdp.im.transportlayer.crossprocess.notification.INotificationProcessor;

import nd.sdp.android.im.core.im.imCore.CoreOperator;

/**
 * 传输层通知：收到消息包。按到达顺序逐个处理
 */
public class MessageArrivedProcessor implements INotificationProcessor {
    private final CoreOperator mCoreOperator;

    public MessageArrivedProcessor(CoreOperator coreOperator) {
        mCoreOperator = coreOperator;
    }

    @Override
    public boolean isSingleThread() {
        return true;
    }

    @Override
    public void procNotification(Bundle bundle) {
        // Must come before getParcelable, so the Bundle can rebuild the cross-process
        // SDPArriveMessage with the right class loader.
        bundle.setClassLoader(SDPArriveMessage.class.getClassLoader());
        SDPArriveMessage message = bundle.getParcelable(IMConnection.KEY_MESSAGE);
        // A missing or unreadable message gives null, and the notification is ignored.
        if (message != null) {
            mCoreOperator.onMessageArrived(message);
        }
    }
}
