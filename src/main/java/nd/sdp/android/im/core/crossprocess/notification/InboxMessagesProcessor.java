/*
 * Handles a transport-layer notification carrying a batch of fetched inbox messages.
 * procNotification reads the parcelable list out of the Bundle and passes it to the shared
 * CoreOperator. isSingleThread returning true marks this work as ordered, single-threaded
 * processing.
 */
package nd.sdp.android.im.core.crossprocess.notification;

import android.os.Bundle;

import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.IMConnection;
import com.nd.sdp.im.transportlayer.crossprocess.notification.INotificationProcessor;

import java.util.ArrayList;

import nd.sdp.android.im.core.im.imCore.CoreOperator;

/**
 * 传输层通知：补齐取回的一批信箱消息。与在线消息同在一个线程按序处理
 */
public class InboxMessagesProcessor implements INotificationProcessor {
    private final CoreOperator mCoreOperator;

    public InboxMessagesProcessor(CoreOperator coreOperator) {
        mCoreOperator = coreOperator;
    }

    @Override
    public boolean isSingleThread() {
        return true;
    }

    @Override
    public void procNotification(Bundle bundle) {
        // The class loader has to be set before reading parcelables, or unmarshalling
        // SDPArriveMessage from a Bundle that came across processes can fail with a
        // class-not-found error.
        bundle.setClassLoader(SDPArriveMessage.class.getClassLoader());
        ArrayList<SDPArriveMessage> messages = bundle.getParcelableArrayList(IMConnection.KEY_MESSAGES);
        // A Bundle without this key yields null, and such a notification is dropped without
        // reaching the core.
        if (messages != null) {
            mCoreOperator.onInboxMessages(messages);
        }
    }
}
