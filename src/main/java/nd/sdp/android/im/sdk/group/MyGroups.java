/*
 * Process-wide store of the current user's groups, keyed by gid, together with the REST calls that
 * add to it and the observer lists notified of changes. setGroups replaces the whole store.
 * joinGroup and createGroup add a group, create its conversation, then notify. onGroupRemoved,
 * onGroupInfoChanged and onGroupMemberRoleChanged react to pushed changes. Every notification is
 * posted to the main looper, so observers run on the main thread after any store change has been
 * made. resource builds the group-service requests used here and in Group.
 */
package nd.sdp.android.im.sdk.group;

import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinOrderInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinRequest;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;

/**
 * 当前用户所在的群组（由群组会话同步取得），加群与群组变化的通知
 */
public class MyGroups {
    public static final MyGroups INSTANCE = new MyGroups();

    /**
     * Keyed by gid, with no index by conversation id, so getGroupByConversationId scans the
     * values.
     */
    private final ConcurrentHashMap<Long, Group> mGroups = new ConcurrentHashMap<Long, Group>();
    /**
     * Copy-on-write, so a posted loop iterates a snapshot while observers are added or removed on
     * other threads.
     */
    private final List<IGroupChangedObserver> mGroupObservers = new CopyOnWriteArrayList<>();
    private final List<IGroupMemberChangedObserver> mMemberObservers = new CopyOnWriteArrayList<>();

    public static MyGroups getInstance() {
        return INSTANCE;
    }

    public void setGroups(List<Group> groups) {
        // The store is cleared before refilling, so a null list leaves it empty; onGroupListInit
        // still fires in that case.
        mGroups.clear();
        if (groups != null) {
            for (Group group : groups) {
                // A later group with the same gid replaces an earlier one.
                mGroups.put(group.getGid(), group);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (IGroupChangedObserver observer : mGroupObservers) {
                    observer.onGroupListInit();
                }
            }
        });
    }

    public Group getLocalGroupByGid(long gid) {
        return mGroups.get(gid);
    }

    public List<Group> getLocalGroups() {
        // Returns a copy, so callers can change the list without touching the store; its order
        // follows the map, not the list given to setGroups.
        return new ArrayList<>(mGroups.values());
    }

    public Group getGroupByConversationId(String conversationId) {
        // A null id matches nothing; a group whose convid is null is also never matched.
        if (conversationId == null) {
            return null;
        }
        // Linear scan: if several groups share a convid, whichever the map yields first is
        // returned.
        for (Group group : mGroups.values()) {
            if (conversationId.equals(group.getConvid())) {
                return group;
            }
        }
        return null;
    }

    /**
     * Empties the store without notifying observers, unlike setGroups.
     */
    public void clear() {
        mGroups.clear();
    }

    /**
     * 以附言（答案、密码）申请加群，需在工作线程调用
     */
    public GroupJoinResult joinGroup(long gid, String message) throws ResourceException {
        // Wraps the message as the request note. A null message leaves the note out of the JSON,
        // because JoinRequest omits null fields.
        return joinGroup(gid, new JoinRequest.Builder().appendNote(message).build());
    }

    /**
     * 申请加群，被同意时群组加入我的群组并建立其会话。需在工作线程调用
     */
    public GroupJoinResult joinGroup(long gid, JoinRequest request) throws ResourceException {
        ClientResource cr = resource("/groups/" + gid + "/applications");
        // A null result, or any type other than accepted, returns without touching the store;
        // pending, rejected and next-step cases are left to the caller through the result.
        GroupJoinResult result = cr.post(request, GroupJoinResult.class);
        if (result != null && result.getType() == GroupJoinResultType.GroupJoinAccepted) {
            // On acceptance the group is fetched separately, because GroupJoinResult holds only a
            // type and a policy. If this fetch fails it throws, even though the join succeeded.
            final Group group = addGroup(resource("/groups/" + gid).get(Group.class));
            post(new Runnable() {
                @Override
                public void run() {
                    for (IGroupChangedObserver observer : mGroupObservers) {
                        observer.onJoinGroupAccept(group);
                    }
                }
            });
        }
        return result;
    }

    /**
     * 与members建群（其中有自己），新群加入我的群组并建立其会话。需在工作线程调用
     */
    public Group createGroup(List<String> members) throws ResourceException {
        // Each uri becomes {"uri": ...}, so ["a","b"] is sent as members
        // [{"uri":"a"},{"uri":"b"}].
        List<Map<String, String>> memberList = new ArrayList<>();
        for (String uri : members) {
            memberList.add(Collections.singletonMap("uri", uri));
        }
        ClientResource cr = resource("/groups");
        cr.addField("members", memberList);
        // The POST response is read as the new Group and stored before observers hear of it.
        final Group group = addGroup(cr.post(Group.class));
        post(new Runnable() {
            @Override
            public void run() {
                for (IGroupChangedObserver observer : mGroupObservers) {
                    observer.onCreateGroup(group);
                }
            }
        });
        return group;
    }

    /**
     * Stores the group and creates its conversation from the group's convid and gid, typed as a
     * group. The argument must be non-null.
     */
    private Group addGroup(Group group) {
        mGroups.put(group.getGid(), group);
        IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(group.getConvid(),
                String.valueOf(group.getGid()), EntityGroupType.GROUP, MessageEntity.GROUP);
        return group;
    }

    /**
     * 付费入群的订单，需在工作线程调用
     */
    public JoinOrderInfo createJoinOrder(String gid, String channel) throws ResourceException {
        // Here gid is a String, unlike in joinGroup, and it goes into the path as given.
        ClientResource cr = resource("/groups/" + gid + "/join_orders");
        // The chosen channel is attached to the order request.
        cr.addField("channel", channel);
        return cr.post(JoinOrderInfo.class);
    }

    /**
     * 加群申请附件的上传会话，需在工作线程调用
     */
    public CsSession getJoinSession(String gid) throws ResourceException {
        return resource("/groups/" + gid + "/applications/session").get(CsSession.class);
    }

    /**
     * @return 群的详细信息（群号gno、群名gname、简介introduction...）
     */
    public Observable<Map<String, Object>> getDetailObservable(final long gid) {
        // Cold observable: each subscription fetches through a throwaway Group built from gid, so
        // the group need not be in the local store. It emits the map once or emits the error.
        return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                try {
                    subscriber.onNext(new Group(gid).getGroupExtInfo());
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 群被解散、被移出或退出：从我的群组中移除
     */
    public void onGroupRemoved(String conversationId) {
        // Looks up by conversation id, so a conversation not in the store is ignored and nothing
        // is posted.
        final Group group = getGroupByConversationId(conversationId);
        if (group == null) {
            return;
        }
        // The entry is removed before posting, so the group is already gone from the store when
        // observers run.
        mGroups.remove(group.getGid());
        post(new Runnable() {
            @Override
            public void run() {
                for (IGroupChangedObserver observer : mGroupObservers) {
                    observer.onRemoveGroup(group.getGid());
                }
            }
        });
    }

    /**
     * 群信息变化
     */
    public void onGroupInfoChanged(final long gid, final Map<String, Object> data) {
        // Only groups in the store are announced. The stored Group is not updated from data;
        // observers receive the changed items.
        final Group group = getLocalGroupByGid(gid);
        if (group == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (IGroupChangedObserver observer : mGroupObservers) {
                    observer.onGroupInfoChange(group, data);
                }
            }
        });
    }

    /**
     * 群成员的身份变化：其群组的我的角色需重新取得
     */
    public void onGroupMemberRoleChanged(final long gid, final List<String> uris, final GroupMemberRole role) {
        Group group = getLocalGroupByGid(gid);
        if (group == null) {
            return;
        }
        // The cached role is cleared on any role change in the group, even one involving other
        // members, so the next getMyRoleInfo fetches again.
        group.clearMyRoleInfo();
        post(new Runnable() {
            @Override
            public void run() {
                for (IGroupMemberChangedObserver observer : mMemberObservers) {
                    observer.onGroupMemberRoleChange(gid, uris, role);
                }
            }
        });
    }

    public void addGroupChangedObserver(IGroupChangedObserver observer) {
        // Adding the same observer twice makes it notified twice, and each remove drops only one
        // occurrence.
        mGroupObservers.add(observer);
    }

    public void removeGroupChangedObserver(IGroupChangedObserver observer) {
        mGroupObservers.remove(observer);
    }

    public void addGroupMemberChangedObserver(IGroupMemberChangedObserver observer) {
        mMemberObservers.add(observer);
    }

    public void removeGroupMemberChangedObserver(IGroupMemberChangedObserver observer) {
        mMemberObservers.remove(observer);
    }

    private static void post(Runnable runnable) {
        // Creates a Handler on the main looper on each call; the runnable runs later on the main
        // thread, even when post is called from that thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Package-private helper shared with Group. Callers pass paths beginning with "/" to append to
     * the group service base URL.
     */
    static ClientResource resource(String path) {
        ClientResource cr = new ClientResource(EnvironmentConfig.getGroupUrl() + path);
        ClientResourceTool.addContactHeader(cr);
        return cr;
    }
}
