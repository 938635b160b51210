/*
 * Keeps the signed-in user's special concerns and friends in thread-safe in-memory maps and talks
 * to the friend service over REST about concerns, friends, add-friend and request policies, and
 * remark names. Every request comes from friendResource, which joins the service base URL and a
 * path and adds the contact header; concernResource puts "/concerns" in front of its path.
 * loadConcerns and loadFriends fill the maps at SDK start. Concern edits go to the server and then
 * notify the registered IConcernObserver instances. The add-friend policy is fetched on first use
 * and cached until clear, which also empties both maps when the SDK stops.
 */
package nd.sdp.android.im.contact.friend;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.im.concern.IConcernObserver;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 当前用户的好友与特别关注
 */
public class MyFriends {
    /**
     * Concerns keyed by user uri. Filled by loadConcerns and addConcern, and read by
     * getAllConcernLocal and the shake and ring setters.
     */
    private final ConcurrentHashMap<String, Concern> mConcerns = new ConcurrentHashMap<String, Concern>();
    /**
     * Copy-on-write, so observers can be added or removed while a notification loop is iterating.
     */
    private final List<IConcernObserver> mConcernObservers = new CopyOnWriteArrayList<IConcernObserver>();
    /**
     * Friends keyed by Friend.getUserId. getFriendLocal and the 404 fallback of getRemarkName look
     * them up by the id or uri they are given.
     */
    private final ConcurrentHashMap<String, Friend> mFriends = new ConcurrentHashMap<String, Friend>();
    /**
     * Cached add-friend policy. It is volatile so a value fetched on one thread is seen by others;
     * clear sets it to null, which makes the next read fetch it again.
     */
    private volatile FriendPolicy mPolicy;

    /**
     * 加好友策略：policy为1时同组织的人加好友无需验证
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class FriendPolicy {
        @JsonProperty("org_id")
        public long orgId;
        @JsonProperty("policy")
        public int policy;
        /**
         * 加好友时是否先设置备注名
         */
        @JsonProperty("remark_on_request")
        public boolean remarkOnRequest;
    }

    /**
     * 好友是否接受请求的设置
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class RequestPolicy {
        /**
         * Body read from and sent to /request_policy.
         */
        @JsonProperty("policy")
        public int policy;
    }

    /**
     * JSON body of the per-friend remark endpoint; unknown response fields are ignored.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class Remark {
        @JsonProperty("remark_name")
        public String remarkName;
    }

    /**
     * Response wrapper for the concern list; items may be absent, so loadConcerns checks it for
     * null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class ConcernList {
        @JsonProperty("items")
        public List<Concern> items;
    }

    /**
     * @return 与好友已有的点对点会话id，未知时为null
     */
    public String getConversationId(String uri) {
        // Goes through the singleton holder's conversation manager and passes the uri through
        // unchanged.
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversationByUri(uri);
        return conversation == null ? null : conversation.getConversationId();
    }

    /**
     * 从服务端取当前用户的特别关注（工作线程调用）；期间用户已退出时不记下
     */
    public void loadConcerns() {
        // Captured before the network call so the result can be dropped if the user logged out or
        // changed during the request.
        String uri = IMSDKGlobalVariable.getCurrentUri();
        try {
            // An empty path requests the /concerns collection itself.
            ConcernList list = concernResource("").get(ConcernList.class);
            // Stores nothing unless the body and items exist, a user was logged in at the start,
            // and the same user is still current. Entries are added or replaced per uri; none are
            // removed here.
            if (list != null && list.items != null && uri != null && uri.equals(IMSDKGlobalVariable.getCurrentUri())) {
                for (Concern concern : list.items) {
                    mConcerns.put(concern.getUri(), concern);
                }
            }
        } catch (ResourceException e) {
            // A failure is only logged, and the map keeps what it held.
            Logger.e("MyFriends", "load concerns fail:" + e.getMessage());
        }
    }

    /**
     * SDK停止时清除当前用户的数据
     */
    public void clear() {
        mConcerns.clear();
        mFriends.clear();
        // Observers are not removed, so they stay registered across a stop and a later start.
        mPolicy = null;
    }

    public List<Concern> getAllConcernLocal() {
        // Returns a new list, so the caller may change it without touching the cache. The order is
        // the map's iteration order.
        return new ArrayList<Concern>(mConcerns.values());
    }

    /**
     * Creates the concern on the server with a PUT first. It is cached and observers are told only
     * if that succeeds, so a failed request leaves local state unchanged.
     */
    public Concern addConcern(String uri) throws DaoException {
        Concern concern = new Concern(uri);
        try {
            putConcern(concern);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
        mConcerns.put(uri, concern);
        for (IConcernObserver observer : mConcernObservers) {
            observer.onConcernChanged(concern);
        }
        return concern;
    }

    /**
     * Deletes on the server, then drops the local entry and notifies observers. The uri goes into
     * the path as given. The result is true whenever no exception was thrown.
     */
    public boolean removeConcern(String uri) throws DaoException {
        try {
            concernResource("/" + uri).delete();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
        mConcerns.remove(uri);
        for (IConcernObserver observer : mConcernObservers) {
            observer.onConcernRemoved(uri);
        }
        return true;
    }

    /**
     * Reads one concern from the server, not from the cache. A 404 means the user is no concern
     * and gives null; any other failure becomes a DaoException.
     */
    public Concern getConcern(String uri) throws DaoException {
        try {
            return concernResource("/" + uri).get(Concern.class);
        } catch (ResourceException e) {
            if (e.getStatus() == 404) {
                return null;
            }
            throw new DaoException(e);
        }
    }

    /**
     * Acts only on concerns already cached; for an unknown uri nothing is sent and null is
     * returned. The cached object is changed before the server call, so the local value keeps the
     * new shake even if the request fails.
     */
    public Concern setConcernShake(String uri, int shake) {
        Concern concern = mConcerns.get(uri);
        if (concern != null) {
            concern.setShake(shake);
            updateConcern(concern);
        }
        return concern;
    }

    /**
     * Same flow as setConcernShake, for the ring path.
     */
    public Concern setConcernRingPath(String uri, String ringPath) {
        Concern concern = mConcerns.get(uri);
        if (concern != null) {
            concern.setRingPath(ringPath);
            updateConcern(concern);
        }
        return concern;
    }

    /**
     * Null and duplicate observers are ignored, so each observer gets every event once.
     */
    public void addConcernObserver(IConcernObserver observer) {
        if (observer != null && !mConcernObservers.contains(observer)) {
            mConcernObservers.add(observer);
        }
    }

    public void removeConcernObserver(IConcernObserver observer) {
        mConcernObservers.remove(observer);
    }

    /**
     * 把特别关注的修改发往服务端，再通知观察者
     */
    private void updateConcern(Concern concern) {
        // Unlike addConcern, a failed PUT is only logged, and observers are still notified with
        // the locally changed concern.
        try {
            putConcern(concern);
        } catch (ResourceException e) {
            Logger.e("MyFriends", "update concern fail:" + e.getMessage());
        }
        notifyChanged(concern);
    }

    /**
     * PUTs the whole concern as the body to /concerns/{uri}. addConcern uses this to create a
     * concern and updateConcern uses it to update one.
     */
    private static void putConcern(Concern concern) throws ResourceException {
        ClientResource cr = concernResource("/" + concern.getUri());
        cr.addField(concern);
        cr.put();
    }

    private void notifyChanged(Concern concern) {
        for (IConcernObserver observer : mConcernObservers) {
            observer.onConcernChanged(concern);
        }
    }

    /**
     * 需在工作线程调用
     *
     * @return 当前用户的好友（从好友服务取得）
     */
    public List<Friend> getFriendList() throws DaoException {
        // Builds the URL directly instead of through friendResource but adds the same header. A
        // missing body or missing items gives an empty list.
        try {
            ClientResource cr = new ClientResource(EnvironmentConfig.getFriendUrl() + "/friends");
            ClientResourceTool.addContactHeader(cr);
            FriendList list = cr.get(FriendList.class);
            return list == null || list.items == null ? new ArrayList<Friend>() : list.items;
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Response wrapper for GET /friends.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class FriendList {
        @JsonProperty("items")
        public List<Friend> items;
    }

    /**
     * For example, "/u1" becomes the friend URL plus "/concerns/u1".
     */
    private static ClientResource concernResource(String path) {
        return friendResource("/concerns" + path);
    }

    /**
     * 从服务端取当前用户的好友存于本地（工作线程调用）
     */
    public void loadFriends() {
        // Adds or replaces entries per user id. Friends removed on the server stay in the map
        // until clear. A failure is logged and leaves the map as it was.
        try {
            for (Friend friend : getFriendList()) {
                mFriends.put(friend.getUserId(), friend);
            }
        } catch (DaoException e) {
            Logger.e("MyFriends", "load friends fail:" + e.getMessage());
        }
    }

    /**
     * @return 本地好友列表中的该用户，不是好友时为null
     */
    public Friend getFriendLocal(String uid) {
        // A null uid returns null because ConcurrentHashMap does not accept null keys.
        return uid == null ? null : mFriends.get(uid);
    }

    /**
     * 发出加好友的请求（工作线程调用）
     */
    public boolean addFriend(FriendRequest request) throws ResourceException {
        // POSTs the request to /friends/requests, and failures propagate as ResourceException. The
        // getPolicy call afterwards only fills the policy cache; its result is discarded.
        ClientResource cr = friendResource("/friends/requests");
        cr.addField(request);
        cr.post();
        getPolicy();
        return true;
    }

    /**
     * @return 加好友策略，1为同组织加好友无需验证；取不到时为0
     */
    public int getAddFriendPolicy() {
        return getPolicy().policy;
    }

    /**
     * @return 加好友策略所属的组织
     */
    public long getOrgId() {
        // Falls back to 0 when no policy could be fetched, like the policy value.
        return getPolicy().orgId;
    }

    /**
     * @return 加好友时是否先设置备注名
     */
    public boolean isRemarkOnRequest() {
        // False when no policy could be fetched.
        return getPolicy().remarkOnRequest;
    }

    /**
     * 第一次使用时从服务端取加好友策略，取不到时为默认值（下次再取）
     */
    private FriendPolicy getPolicy() {
        // Reads the volatile field once into a local, so the null check and the return see the
        // same value.
        FriendPolicy policy = mPolicy;
        if (policy == null) {
            try {
                // Two threads that both see null may both fetch, and the later assignment stays.
                // If the server returns no body, mPolicy stays null and the next call fetches
                // again.
                policy = friendResource("/policy").get(FriendPolicy.class);
                mPolicy = policy;
            } catch (ResourceException e) {
                Logger.e("MyFriends", "get policy fail:" + e.getMessage());
            }
        }
        // The default object is not cached, so a failed fetch is tried again on the next call.
        return policy == null ? new FriendPolicy() : policy;
    }

    /**
     * @return 当前用户对他人加好友请求的处理（工作线程调用）
     */
    public int getRequestPolicy() throws DaoException {
        try {
            // GET on /request_policy; request failures are wrapped in DaoException.
            return friendResource("/request_policy").get(RequestPolicy.class).policy;
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Sends the new value with a PUT to the same endpoint that getRequestPolicy reads.
     */
    public void setRequestPolicy(int policy) throws DaoException {
        RequestPolicy body = new RequestPolicy();
        body.policy = policy;
        try {
            ClientResource cr = friendResource("/request_policy");
            cr.addField(body);
            cr.put();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * @return 给该用户的备注名，没有时为空（工作线程调用）
     */
    public String getRemarkName(String uri) throws DaoException {
        // The server's value comes first; a null remark from the server becomes an empty string.
        try {
            String name = friendResource("/friends/" + uri + "/remark").get(Remark.class).remarkName;
            return name == null ? "" : name;
        } catch (ResourceException e) {
            // A 404 falls back to the cached friend's remark, looked up with the uri as the key,
            // and then to an empty string. Other failures become a DaoException.
            if (e.getStatus() == 404) {
                Friend friend = getFriendLocal(uri);
                return friend == null || friend.getRemarkName() == null ? "" : friend.getRemarkName();
            }
            throw new DaoException(e);
        }
    }

    /**
     * PUTs the remark to /friends/{uri}/remark. The friend cache is not updated.
     */
    public void setRemarkName(String uri, String remarkName) throws DaoException {
        Remark body = new Remark();
        body.remarkName = remarkName;
        try {
            ClientResource cr = friendResource("/friends/" + uri + "/remark");
            cr.addField(body);
            cr.put();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Shared builder for friend-service requests: base URL plus path, with the contact header
     * added.
     */
    private static ClientResource friendResource(String path) {
        ClientResource cr = new ClientResource(EnvironmentConfig.getFriendUrl() + path);
        ClientResourceTool.addContactHeader(cr);
        return cr;
    }
}
