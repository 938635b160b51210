package nd.sdp.android.im.sdk;

import java.util.List;

import nd.sdp.android.im.contact.friend.MyFriends;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationGetterFactory;
import nd.sdp.android.im.core.im.imCore.CoreOperator;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;
import nd.sdp.android.im.sdk.im.observer.IConnectObserver;
import nd.sdp.android.im.sdk.im.observer.IMessageObserver;

import rx.Observable;
import rx.Subscriber;

/**
 * IM SDK的入口
 */
public enum _IMManager {
    instance;

    public CoreOperator getCoreOperator() {
        return IMSDKInstanceHolder.INSTANCE.getCoreOperator();
    }

    /**
     * @return 会话id对应的会话，没有时为null
     */
    public IConversation getConversation(String conversationId) {
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId);
    }

    /**
     * @return 与一个实体（个人、群组、公众号、助手）的会话，没有时新建
     */
    public IConversation getConversation(String uri, MessageEntity entity) {
        return ConversationGetterFactory.INSTANCE.getConversationGetter(entity).getConversation(uri);
    }

    public MyFriends getMyFriends() {
        return IMSDKInstanceHolder.INSTANCE.getMyFriends();
    }

    public MyGroups getMyGroups() {
        return IMSDKInstanceHolder.INSTANCE.getMyGroups();
    }

    /**
     * @return 订阅时查询自己在各端的登录情况，发出一次结果
     */
    public Observable<List<LoginDetailInfo>> getLoginDetailObservable() {
        return Observable.create(new Observable.OnSubscribe<List<LoginDetailInfo>>() {
            @Override
            public void call(Subscriber<? super List<LoginDetailInfo>> subscriber) {
                subscriber.onNext(getCoreOperator().querySelfLoginDetail());
                subscriber.onCompleted();
            }
        });
    }

    public void addMessageObserver(IMessageObserver observer) {
        MessageDispatcher.instance.addMessageObserver(observer);
    }

    public void removeMessageObserver(IMessageObserver observer) {
        MessageDispatcher.instance.removeMessageObserver(observer);
    }

    public void addConnectObserver(IConnectObserver observer) {
        MessageDispatcher.instance.addConnectObserver(observer);
    }

    public void removeConnectObserver(IConnectObserver observer) {
        MessageDispatcher.instance.removeConnectObserver(observer);
    }
}
