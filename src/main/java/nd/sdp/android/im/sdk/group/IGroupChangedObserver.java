/*
 * Callbacks for changes to my group list. MyGroups posts onGroupListInit, onCreateGroup,
 * onJoinGroupAccept, onRemoveGroup and onGroupInfoChange to registered observers.
 */
package nd.sdp.android.im.sdk.group;

import java.util.Map;

/**
 * 我的群组的变化，在主线程通知
 */
public interface IGroupChangedObserver {
    /**
     * 群组列表同步完成
     */
    void onGroupListInit();

    void onCreateGroup(Group group);

    void onAddGroup(Group group);

    /**
     * Only the gid is passed, because MyGroups has already removed the group from its store when
     * this fires.
     */
    void onRemoveGroup(long gid);

    /**
     * 加群申请被同意
     */
    void onJoinGroupAccept(Group group);

    /**
     * 群信息变化，data为变化的项
     */
    void onGroupInfoChange(Group group, Map<String, Object> data);

    void onGroupInitFailed(Throwable e);
}
