/*
 * Callbacks for special-concern changes: one receives the updated Concern, the other the removed
 * uri.
 */
package nd.sdp.android.im.sdk.im.concern;

import nd.sdp.android.im.contact.friend.model.Concern;

/**
 * 特别关注变化的观察者
 */
public interface IConcernObserver {
    void onConcernChanged(Concern concern);

    void onConcernRemoved(String uri);
}
