package nd.sdp.android.im.sdk.group;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 当前用户所在的群组（由群组会话同步取得）
 */
public class MyGroups {
    public static final MyGroups INSTANCE = new MyGroups();

    private final ConcurrentHashMap<Long, Group> mGroups = new ConcurrentHashMap<Long, Group>();

    public void setGroups(List<Group> groups) {
        mGroups.clear();
        if (groups != null) {
            for (Group group : groups) {
                mGroups.put(group.getGid(), group);
            }
        }
    }

    public Group getLocalGroupByGid(long gid) {
        return mGroups.get(gid);
    }

    public Group getGroupByConversationId(String conversationId) {
        if (conversationId == null) {
            return null;
        }
        for (Group group : mGroups.values()) {
            if (conversationId.equals(group.getConvid())) {
                return group;
            }
        }
        return null;
    }

    public void clear() {
        mGroups.clear();
    }
}
