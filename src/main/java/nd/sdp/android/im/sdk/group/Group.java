/*
 * One group, identified by its gid, with blocking REST calls to the group service for its members,
 * a single member, extended info, the invitation and my role. The Observable variant runs its
 * request only when subscribed. getMyRoleInfo caches the role in a volatile field. MyGroups clears
 * that cache through clearMyRoleInfo when member roles change, so the next call fetches again.
 * Most requests are built by MyGroups.resource, which prefixes the service URL and adds the
 * contact header.
 */
package nd.sdp.android.im.sdk.group;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;

/**
 * 群组
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Group {
    @JsonProperty("gid")
    private long mGid;

    @JsonProperty("convid")
    private String mConvid;

    @JsonProperty("gname")
    @JsonAlias("group_name")
    private String mGroupName;

    /**
     * 我在群中的角色，取得后缓存，角色变化时清除
     */
    private volatile RoleInfo mMyRoleInfo;

    /**
     * No-argument constructor that Jackson uses when decoding a group.
     */
    public Group() {
    }

    /**
     * A gid alone is enough for the REST calls below, which put only mGid into their paths.
     */
    public Group(long gid) {
        mGid = gid;
    }

    public long getGid() {
        return mGid;
    }

    public String getConvid() {
        return mConvid;
    }

    public String getGroupName() {
        return mGroupName;
    }

    /**
     * Wrapper for the member-list response, which carries the members under "items".
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class MemberList {
        @JsonProperty("items")
        public List<GroupMember> items;
    }

    /**
     * 需在工作线程调用
     *
     * @return 群的成员，取不到时为null
     */
    public List<GroupMember> getMembers() {
        try {
            ClientResource cr = new ClientResource(EnvironmentConfig.getGroupUrl() + "/groups/" + mGid + "/members");
            ClientResourceTool.addContactHeader(cr);
            MemberList list = cr.get(MemberList.class);
            // A missing body or item list yields an empty list, so a null return only means the
            // request failed.
            return list == null || list.items == null ? new ArrayList<GroupMember>() : list.items;
        } catch (ResourceException e) {
            // Any ResourceException, such as an HTTP error, becomes null instead of propagating.
            return null;
        }
    }

    /**
     * 需在工作线程调用
     *
     * @return 群成员，不在群中或取不到时为null
     */
    public GroupMember getGroupMemberByUid(String uid) {
        try {
            // The uid is appended to the path as given.
            ClientResource cr = new ClientResource(EnvironmentConfig.getGroupUrl() + "/groups/" + mGid + "/members/" + uid);
            ClientResourceTool.addContactHeader(cr);
            return cr.get(GroupMember.class);
        } catch (ResourceException e) {
            return null;
        }
    }

    /**
     * 群的详细信息（群号gno、群名gname、简介introduction...），需在工作线程调用
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getGroupExtInfo() throws ResourceException {
        // The group's JSON is returned as a raw map, so callers read fields by key; request errors
        // propagate to the caller.
        return MyGroups.resource("/groups/" + mGid).get(Map.class);
    }

    /**
     * @return 我在群中的角色，不在群中时为null
     */
    public RoleInfo getMyRoleInfo() {
        if (mMyRoleInfo == null) {
            GroupMember me = getGroupMemberByUid(IMSDKGlobalVariable.getCurrentUri());
            if (me != null) {
                // Maps the member's role id through GroupRoleManager, which caches roles per gid
                // and role id; a null from it also leaves this field null.
                mMyRoleInfo = GroupRoleManager.INSTANCE.getRoleById(null, String.valueOf(mGid), me.getRoleId());
            }
        }
        return mMyRoleInfo;
    }

    /**
     * Package-private, so MyGroups can force a fresh fetch after a role change.
     */
    void clearMyRoleInfo() {
        mMyRoleInfo = null;
    }

    /**
     * 邀请函图片与视频的上传会话
     */
    public Observable<CsSession> getInvitationSessionObservable() {
        // Cold observable: each subscription runs the request on the subscribing thread, then
        // emits one session and completes, or emits the error.
        return Observable.create(new Observable.OnSubscribe<CsSession>() {
            @Override
            public void call(Subscriber<? super CsSession> subscriber) {
                try {
                    subscriber.onNext(MyGroups.resource("/groups/" + mGid + "/invitation/session").get(CsSession.class));
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 需在工作线程调用
     *
     * @return 群的邀请函，没有时为null
     */
    public Invitation getInvitation() throws ResourceException {
        try {
            return MyGroups.resource("/groups/" + mGid + "/invitation").get(Invitation.class);
        } catch (ResourceException e) {
            // A 404 means the group has no invitation, so it maps to null; every other error is
            // rethrown.
            if (e.getStatus() == 404) {
                return null;
            }
            throw e;
        }
    }

    /**
     * 修改群的邀请函，需在工作线程调用
     *
     * @return 修改后的邀请函
     */
    public Invitation modifyInvitation(ModifyInvitationParam param) throws ResourceException {
        ClientResource cr = MyGroups.resource("/groups/" + mGid + "/invitation");
        // The parameter object is attached to the PUT request, and the response string is parsed
        // into the updated Invitation.
        cr.addField(param);
        return ClientResourceUtils.stringToObj(cr.put(), Invitation.class);
    }
}
