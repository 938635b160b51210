/*
 * Callbacks for changes to a group's members, each keyed by the group's gid, with members given as
 * uris or GroupMember objects. MyGroups.onGroupMemberRoleChanged posts the role-change callback on
 * the main thread.
 */
package nd.sdp.android.im.sdk.group;

import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

/**
 * 群成员的变化，在主线程通知
 */
public interface IGroupMemberChangedObserver {
    void onAddGroupMember(long gid, List<GroupMember> groupMembers);

    void onRemoveGroupMember(long gid, List<String> uris);

    void onInviteGroupMemberAccept(long gid, GroupMember groupMember);

    void onGroupMemberQuit(long gid, String uri);

    /**
     * 成员uris的身份变为role
     */
    void onGroupMemberRoleChange(long gid, List<String> uris, GroupMemberRole role);

    void onGroupMemberInit(long gid, List<GroupMember> groupMembers);
}
