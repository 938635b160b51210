/*
 * Caches group roles per gid and role id for the whole process. A role is fetched from the group
 * service on its first request and reused afterwards.
 */
package nd.sdp.android.im.sdk.group.roles;

import android.content.Context;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 群角色：从群组服务取得后缓存
 */
public enum GroupRoleManager {
    INSTANCE;

    private final Map<String, RoleInfo> mRoles = new ConcurrentHashMap<>();

    /**
     * 需在工作线程调用
     *
     * @return 群gid中id为roleId的角色，取不到时为null
     */
    public RoleInfo getRoleById(Context context, String gid, long roleId) {
        // The key joins gid and role id: gid "42" with role 3 gives "42_3". Entries are never
        // removed here.
        String key = gid + "_" + roleId;
        RoleInfo role = mRoles.get(key);
        if (role == null) {
            try {
                ClientResource cr = new ClientResource(EnvironmentConfig.getGroupUrl() + "/groups/" + gid + "/roles/" + roleId);
                ClientResourceTool.addContactHeader(cr);
                role = cr.get(RoleInfo.class);
            } catch (ResourceException e) {
                // A failed request returns null without caching anything, so the next call tries
                // again.
                return null;
            }
            // Only non-null roles are stored; if two lookups miss at the same time, both fetch and
            // the later put wins.
            if (role != null) {
                mRoles.put(key, role);
            }
        }
        return role;
    }
}
