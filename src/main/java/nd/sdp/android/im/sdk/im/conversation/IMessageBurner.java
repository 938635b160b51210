/*
 * Per-message burn-after-reading control keyed by local message id: start or stop the countdown,
 * query or observe the remaining time, check burning state and fetch the message.
 */
package nd.sdp.android.im.sdk.im.conversation;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 阅后即焚消息的焚烧控制
 */
public interface IMessageBurner {
    Observable<Integer> getRemainTimeObservable(String localMsgId);

    boolean stopTiming(String localMsgId);

    void startTiming(String localMsgId);

    boolean isBurning(String localMsgId);

    int getRemainTime(String localMsgId);

    ISDPMessage getMessage(String localMsgId);
}
