/*
 * Singleton hub that fans out message and connection events to three observer lists and one Rx
 * stream. Message events go to IMessageObserver and IIMObserver; connection events go to
 * IConnectObserver and IIMObserver; recalls also go to the getMsgRecalled stream. It also caches
 * the last connection status, and logs the user out after a force-offline event. Observers may be
 * added or removed from any thread, even during a dispatch.
 */
package nd.sdp.android.im.core.im;

import com.nd.smartcan.accountclient.UCManager;

import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IConnectObserver;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import nd.sdp.android.im.sdk.im.observer.IMessageObserver;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 把消息与连接事件发布给观察者
 */
public enum MessageDispatcher {
    /**
     * Enum singleton: one dispatcher per process, reached as MessageDispatcher.instance.
     */
    instance;

    /**
     * Copy-on-write lists iterate over a snapshot, so an observer that removes itself while being
     * notified causes no ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<IMessageObserver> mMessageObservers = new CopyOnWriteArrayList<IMessageObserver>();
    private final CopyOnWriteArrayList<IConnectObserver> mConnectObservers = new CopyOnWriteArrayList<IConnectObserver>();
    private final CopyOnWriteArrayList<IIMObserver> mIMObservers = new CopyOnWriteArrayList<IIMObserver>();
    /**
     * Volatile so any thread reads the latest status. It reads DISCONNECT until
     * onConnectionStatusChanged is first called.
     */
    private volatile IMConnectionStatus mConnectionStatus = IMConnectionStatus.DISCONNECT;
    /**
     * A PublishSubject passes on only the recalls emitted after a subscriber subscribes; earlier
     * recalls are not replayed.
     */
    private final PublishSubject<ISDPMessage> mMsgRecalled = PublishSubject.create();

    /**
     * @return 此后被撤回的消息
     */
    public Observable<ISDPMessage> getMsgRecalled() {
        return mMsgRecalled;
    }

    public void addIMObserver(IIMObserver observer) {
        // addIfAbsent keeps an observer from being registered twice, so each one is notified once
        // per event.
        mIMObservers.addIfAbsent(observer);
    }

    public void removeIMObserver(IIMObserver observer) {
        mIMObservers.remove(observer);
    }

    /**
     * @return 最近一次通知的连接状态
     */
    public IMConnectionStatus getConnectionStatus() {
        return mConnectionStatus;
    }

    public void addMessageObserver(IMessageObserver observer) {
        mMessageObservers.addIfAbsent(observer);
    }

    public void removeMessageObserver(IMessageObserver observer) {
        mMessageObservers.remove(observer);
    }

    public void addConnectObserver(IConnectObserver observer) {
        mConnectObservers.addIfAbsent(observer);
    }

    public void removeConnectObserver(IConnectObserver observer) {
        mConnectObservers.remove(observer);
    }

    /**
     * IMessageObserver gets the conversation as well; IIMObserver gets only the message. Message
     * observers are called first.
     */
    public void onMessageReceived(ISDPMessage message, IConversation conversation) {
        for (IMessageObserver observer : mMessageObservers) {
            observer.onMessageReceived(message, conversation);
        }
        for (IIMObserver observer : mIMObservers) {
            observer.onMessageReceived(message);
        }
    }

    public void onMessageSend(ISDPMessage message, IConversation conversation) {
        for (IMessageObserver observer : mMessageObservers) {
            observer.onMessageSend(message, conversation);
        }
        for (IIMObserver observer : mIMObservers) {
            observer.onMessageSend(message);
        }
    }

    public void onMessageRecalled(ISDPMessage message) {
        // The Rx stream is fed before any observer callback, so subscribers learn of the recall
        // first.
        mMsgRecalled.onNext(message);
        for (IMessageObserver observer : mMessageObservers) {
            observer.onMessageRecalled(message);
        }
        for (IIMObserver observer : mIMObservers) {
            observer.onMessageRecalled(message);
        }
    }

    public void onMessageDeleted(ISDPMessage message) {
        for (IMessageObserver observer : mMessageObservers) {
            observer.onMessageDeleted(message);
        }
        for (IIMObserver observer : mIMObservers) {
            // IIMObserver gets the conversation id taken from the message itself, because no
            // conversation object is passed here.
            observer.onMessageDeleted(message, message.getConversationId());
        }
    }

    public void onConnectionStatusChanged(IMConnectionStatus status) {
        // The status is stored before observers are called, so an observer that calls
        // getConnectionStatus sees the new value.
        mConnectionStatus = status;
        for (IIMObserver observer : mIMObservers) {
            observer.onIMConnectionStatusChanged(status);
        }
        for (IConnectObserver observer : mConnectObservers) {
            observer.onConnectionStatusChanged(status);
        }
    }

    /**
     * 被强制下线：通知观察者并退出登录
     */
    public void onForceOffLine() {
        for (IConnectObserver observer : mConnectObservers) {
            observer.onForceOffLine();
        }
        for (IIMObserver observer : mIMObservers) {
            observer.onForceOffLine();
        }
        // Logout runs only after every observer has been told, so observers still see the
        // logged-in state during their callbacks.
        UCManager.getInstance().logout();
    }
}
