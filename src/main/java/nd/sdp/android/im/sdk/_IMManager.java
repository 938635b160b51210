/*
 * Single-instance front for the IM SDK. Most calls pass through to the running SDK instance held
 * by IMSDKInstanceHolder, for conversations, friends, groups and the core operator, or to
 * MessageDispatcher, for connection status and observer registration. Two methods wrap blocking
 * queries in Rx Observables that run the query again on each subscription, on the subscribing
 * thread unless a scheduler is set, and emit one result. The database upgrade listener is kept in
 * a static field of IMDbUtils.
 */
package nd.sdp.android.im.sdk;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.MyFriends;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationGetterFactory;
import nd.sdp.android.im.core.im.imCore.CoreOperator;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.serverCoreTools.CoreToolsDaoManager;
import nd.sdp.android.im.core.serverCoreTools.bean.IpLocationInfo;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;
import nd.sdp.android.im.sdk.im.observer.IConnectObserver;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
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
        // Looks up by id only, through the conversation manager; the overload below finds a
        // conversation by uri and entity kind instead.
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId);
    }

    /**
     * @return 与一个实体（个人、群组、公众号、助手）的会话，没有时新建
     */
    public IConversation getConversation(String uri, MessageEntity entity) {
        // ConversationGetterFactory picks the getter for the entity kind, and that getter then
        // resolves the uri.
        return ConversationGetterFactory.INSTANCE.getConversationGetter(entity).getConversation(uri);
    }

    /**
     * 新建会话（已有同id或同对方的会话时返回该会话）
     */
    public IConversation createConversation(String conversationId, String contactId, EntityGroupType type, MessageEntity entity) {
        // Delegates to the conversation manager, which decides whether an existing conversation is
        // reused.
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(conversationId, contactId, type, entity);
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
                // The query runs once for each subscriber and nothing is cached, so two
                // subscriptions make two requests.
                subscriber.onNext(getCoreOperator().querySelfLoginDetail());
                subscriber.onCompleted();
            }
        });
    }

    public List<IConversation> getAllConversations() {
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().getAllConversations();
    }

    public IMConnectionStatus getIMConnectStatus() {
        // Connection status is read from the dispatcher, not from the SDK instance holder.
        return MessageDispatcher.instance.getConnectionStatus();
    }

    public void addIMObserver(IIMObserver observer) {
        MessageDispatcher.instance.addIMObserver(observer);
    }

    public void removeIMObserver(IIMObserver observer) {
        MessageDispatcher.instance.removeIMObserver(observer);
    }

    /**
     * 数据库升级进度的监听，为null时不再通知
     */
    public void setDbUpdateListener(IIMDbUpgradeListener listener) {
        // The field is static, so the most recently set listener serves every upgrade, and null
        // clears it.
        IMDbUtils.listener = listener;
    }

    /**
     * @return 订阅时查询各ip的所在地，发出一次结果
     */
    public Observable<ArrayList<IpLocationInfo>> queryLocationByIp(final ArrayList<String> ipList) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<IpLocationInfo>>() {
            @Override
            public void call(Subscriber<? super ArrayList<IpLocationInfo>> subscriber) {
                try {
                    // A DaoException is sent to onError and onCompleted is then skipped; other
                    // exception types are not caught here.
                    subscriber.onNext(CoreToolsDaoManager.queryLocationByIp(ipList));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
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
