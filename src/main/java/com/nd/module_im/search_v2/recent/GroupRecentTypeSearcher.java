/*
 * Turns a recent conversation into a group result. search skips non-group conversations and looks
 * up the group by conversation id among the user's groups. match then tests the group name against
 * the keyword.
 */
package com.nd.module_im.search_v2.recent;

import com.nd.module_im.search_v2.pojo.GroupResult;
import com.nd.module_im.search_v2.utils.MatchTypes;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 最近会话中的群组
 */
public class GroupRecentTypeSearcher implements TypeSearcher<GroupResult> {
    @Override
    public GroupResult search(IConversation conversation, String keyword) {
        // Only group conversations qualify; the others give null, and RecentSearcher drops them.
        if (conversation.getEntityGroupType() != EntityGroupType.GROUP) {
            return null;
        }
        return match(_IMManager.instance.getMyGroups().getGroupByConversationId(conversation.getConversationId()), keyword);
    }

    /**
     * @return 群名含有关键字时的结果，否则为null
     */
    public static GroupResult match(Group group, String keyword) {
        // String.contains finds an empty keyword in any string, so "" matches every group that has
        // a name. A missing group or name gives null, and the keyword must be non-null.
        if (group == null || group.getGroupName() == null || !group.getGroupName().contains(keyword)) {
            return null;
        }
        return GroupResult.newInstance(String.valueOf(group.getGid()), group.getConvid(), group.getGroupName(), MatchTypes.NAME);
    }
}
