/*
 * Fetches the server-side conversation id for a P2P uri in the background and creates or updates
 * the local conversation with it. getConversationByEntityFromServer is the entry point: with no
 * network it parks the request in mUnSendRequest, otherwise it skips a request already in flight
 * in mRequestingUri and runs doRequest on the RxJava io scheduler. sendUnSendRequest replays
 * parked requests through the same entry point, so they pass the network and in-flight checks
 * again. Requests are keyed by RequestInfo, which includes the signed-in uri captured at creation,
 * so the same target asked for under two users counts as two requests.
 */
package nd.sdp.android.im.core.im.conversation;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroupCom;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.core.utils.SyncArrayList;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ConversationRequester {

    private static final String TAG = "ConversationManagerHelper";
    /**
     * Requests whose doRequest call is running right now; shared between the calling thread and io
     * threads.
     */
    private static final SyncArrayList<RequestInfo> mRequestingUri = new SyncArrayList<>();
    /**
     * Requests made while offline, waiting for sendUnSendRequest; the contains check before add
     * keeps equal requests from being queued twice.
     */
    private static final SyncArrayList<RequestInfo> mUnSendRequest = new SyncArrayList<>();

    /**
     * Returns at once; the outcome shows up only through doRequest's side effects (the local
     * conversation store and the P2P conversation's id callback). An empty uri or a null entity is
     * ignored.
     */
    public static void getConversationByEntityFromServer(String uri, MessageEntity entity) {
        if (TextUtils.isEmpty(uri) || entity == null) {
            return;
        }
        final RequestInfo info = new RequestInfo();
        info.messageEntity = entity;
        info.requestUri = uri;
        // Offline: the request is queued once and dropped here; it goes out only when
        // sendUnSendRequest is later called.
        if (!NetWorkUtils.isNetworkAvaiable(IMSDKGlobalVariable.getContext())) {
            if (!mUnSendRequest.contains(info)) {
                mUnSendRequest.add(info);
            }
            return;
        }

        // A request equal to one whose doRequest is still running is skipped; equal means same
        // signed-in user, same uri and same entity.
        if (mRequestingUri.contains(info)) {
            return;
        }

        final Observable<Object> observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Marked only while doRequest runs, so after it returns or throws the same request
                // can be sent again.
                mRequestingUri.add(info);
                try {
                    doRequest(uri, entity);
                } finally {
                    mRequestingUri.remove(info);
                }
                // Reached only when doRequest returns without throwing.
                subscriber.onCompleted();
            }
        });

        // No subscriber callbacks are given: the work runs on an io thread and nothing is reported
        // back to the caller.
        observable.subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Looks up the P2P entity group (carrying the convid) for uri, then under the SDK instance
     * lock returns the existing local conversation or creates one with that id. Returns null if
     * the SDK stopped or the signed-in uri changed since the call began; on ResourceException it
     * falls back to the local conversation. The finally block hands a P2P conversation the fetched
     * id, or null when none was fetched.
     */
    public static IConversation doRequest(String uri, MessageEntity messageEntity) {
        IConversation conversationResult = null;
        String convIdResult = null;
        // Snapshot of the signed-in uri, compared inside the lock to detect a user switch during
        // the lookup.
        String currentUri = IMSDKGlobalVariable.getCurrentUri();
        try {
            // Fetched before taking the lock, so the lock is held only for the local check and
            // update.
            P2PEntityGroup p2PEntityGroup = P2PEntityGroupCom.getP2PEntityGroupByUri(uri);
            // Held against sign-out (IMSDKInstanceHolder.stop), so the conversation is made before
            // the SDK stops or not at all.
            synchronized (IMSDKInstanceHolder.INSTANCE) {
                if (!IMSDKInstanceHolder.INSTANCE.isStarted() || !TextUtils.equals(currentUri, IMSDKGlobalVariable.getCurrentUri())) {
                    // The user signed out, or another user signed in meanwhile: the answer is not for this session.
                    return null;
                }
                conversationResult = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversationByUri(uri);
                // Without a group there is no convid; any existing conversation is still returned
                // and is notified with a null id.
                if (p2PEntityGroup == null) {
                    Logger.e("chatLogConversationManagerHelper", "getConversationByEntityFromServer fail by null p2p entity group info:uri is:" + IMSDKGlobalVariable.getCurrentUri() + "," + uri);
                    return conversationResult;
                }

                //更新conversation
                String conversationId = p2PEntityGroup.getConvid();
                convIdResult = conversationId;
                // An existing conversation is returned as is; it receives the fetched id only
                // through notifyGetConversationIdResult in the finally block.
                if (conversationResult == null) {
                    conversationResult = IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(conversationId, uri, EntityGroupType.P2P, messageEntity);
                }
                return conversationResult;
            }
        } catch (ResourceException e) {
            e.printStackTrace();
            // If the lookup at the top threw, convIdResult is still null, so a found P2P
            // conversation is notified with null.
            conversationResult = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversationByUri(uri);
            Logger.e("chatLogConversationManagerHelper", "getConversationByEntityFromServer fail by " + e.getMessage() + ":uri is:" + IMSDKGlobalVariable.getCurrentUri() + "," + uri);
            return conversationResult;
        } finally {
            // Runs on every exit, including the early null return, where conversationResult is
            // null and nothing is notified.
            if (conversationResult != null && conversationResult instanceof ConversationImpl_P2P) {
                ((ConversationImpl_P2P) conversationResult).notifyGetConversationIdResult(convIdResult);
            }
        }
    }

    /**
     * Copies and clears the queue under its lock, then resubmits outside it; a request that finds
     * the network still down is queued again by getConversationByEntityFromServer.
     */
    public static void sendUnSendRequest() {
        // Quick exit before locking when nothing is queued.
        if (mUnSendRequest.isEmpty()) {
            return;
        }

        ArrayList<RequestInfo> list = new ArrayList<>();
        synchronized (mUnSendRequest) {
            list.addAll(mUnSendRequest);
            mUnSendRequest.clear();
        }

        for (RequestInfo item : list) {
            getConversationByEntityFromServer(item.requestUri, item.messageEntity);
        }
    }

    /**
     * Identity of a request: the signed-in uri at construction, the entity and the target uri.
     * Both lists rely on equals and hashCode for contains and remove, so the two must stay
     * consistent over these three fields.
     */
    private static class RequestInfo {
        private final String mCurrentUri;
        public MessageEntity messageEntity;
        public String requestUri;

        public RequestInfo() {
            mCurrentUri = IMSDKGlobalVariable.getCurrentUri();
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }

            if (this == o) {
                return true;
            }

            if (!(o instanceof RequestInfo)) {
                return false;
            }

            RequestInfo info = (RequestInfo) o;
            // Example: two requests by the same signed-in user for the same uri and entity are
            // equal, so the second is skipped while the first runs or is not queued twice.
            return this.mCurrentUri.equals(info.mCurrentUri)
                    && this.messageEntity == info.messageEntity
                    && this.requestUri.equals(info.requestUri);
        }

        @Override
        public int hashCode() {
            // Combines the same three fields as equals with the usual 31 multiplier.
            int result = mCurrentUri.hashCode();
            result = 31 * result + messageEntity.hashCode();
            result = 31 * result + requestUri.hashCode();

            return result;
        }
    }
}
