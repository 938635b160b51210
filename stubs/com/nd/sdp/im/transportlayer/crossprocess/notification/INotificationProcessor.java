// Stand-in for the IM transport layer's notification processor contract
// (com.nd.sdp.im.transportlayer), which no registry serves; holds the members NotifyService calls.
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.os.Bundle;

public interface INotificationProcessor {
    /**
     * @return true when notifications of this kind must be processed one at a time, in order
     */
    boolean isSingleThread();

    void procNotification(Bundle bundle);
}
