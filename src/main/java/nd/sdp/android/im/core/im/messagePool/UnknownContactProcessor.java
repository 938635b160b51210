/*
 * Resolves point-to-point conversations whose other member is unknown. One background request per
 * conversation id fetches the entity group, then finds or creates the matching conversation, and
 * then asks the unknown-message pool to redeliver held messages. The enum singleton keeps a
 * concurrent set of ids in flight, so repeated calls are ignored meanwhile.
 */
package nd.sdp.android.im.core.im.messagePool;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationGetterFactory;
import nd.sdp.android.im.core.im.conversation.ConversationImpl_P2P;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroupCom;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 未知的点对点会话：向服务端取会话两端，建立会话后重新处理暂存的消息
 */
public enum UnknownContactProcessor {
    INSTANCE;

    /**
     * Shared between callers and the io thread; an id stays in it only while its request runs.
     */
    private final Set<String> mRequesting = ConcurrentHashMap.newKeySet();

    public void doRequestP2PEntityGroup(final String conversationId) {
        // add returns false for an id already in flight, so concurrent calls for one conversation
        // start a single request.
        if (conversationId == null || !mRequesting.add(conversationId)) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    P2PEntityGroup group = P2PEntityGroupCom.getP2PEntityGroupByConvId(conversationId);
                    String uri = group == null ? null : group.getOtherMember(IMSDKGlobalVariable.getCurrentUri());
                    if (uri != null) {
                        // 由该类实体的获取器找到或新建会话，会话id以此次取得的为准
                        IConversation conversation = ConversationGetterFactory.INSTANCE
                                .getConversationGetter(MessageEntity.getType(uri, false)).getConversation(uri);
                        // An existing P2P conversation is told the conversation id; a null result
                        // means none exists, so one is created with this id. Any other
                        // conversation type is left untouched.
                        if (conversation instanceof ConversationImpl_P2P) {
                            ((ConversationImpl_P2P) conversation).notifyGetConversationIdResult(conversationId);
                        } else if (conversation == null) {
                            IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(conversationId,
                                    uri, EntityGroupType.P2P, MessageEntity.getType(uri, false));
                        }
                    }
                } catch (ResourceException e) {
                    Logger.e("UnknownContactProcessor", "request p2p entity group fail:" + conversationId + "," + e.getMessage());
                } finally {
                    // Removed in finally so that, after a failure, a later call can retry.
                    mRequesting.remove(conversationId);
                }
                // Runs after both success and ResourceException, so held messages are redelivered
                // even when the lookup failed.
                IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().redeliver();
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }
}
