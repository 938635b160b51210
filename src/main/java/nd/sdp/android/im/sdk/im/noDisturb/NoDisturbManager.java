package nd.sdp.android.im.sdk.im.noDisturb;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;
import nd.sdp.android.im.core.noDisturb.NoDisturbSimple;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 免打扰的会话
 */
public enum NoDisturbManager {
    INSTANCE;

    private static final String KEY_UPDATE_TIME = "no_disturb_update_time";
    private final Set<String> mNoDisturbConversations = ConcurrentHashMap.newKeySet();

    /**
     * 按服务端的设置记下或去掉免打扰
     *
     * @param updateTime 服务端设置的更新时间
     * @param db         保存所用的库，null为当前用户的库
     */
    public void saveOrDelete(NoDisturbSimple simple, long updateTime, DbUtils db) {
        if (simple == null || simple.convid == null) {
            return;
        }
        if (simple.no_disturb == 1) {
            mNoDisturbConversations.add(simple.convid);
        } else {
            mNoDisturbConversations.remove(simple.convid);
        }
        IMSharedPreferenceUtils.saveLong(KEY_UPDATE_TIME, updateTime);
    }

    public boolean isNoDisturb(String conversationId) {
        return conversationId != null && mNoDisturbConversations.contains(conversationId);
    }
}
