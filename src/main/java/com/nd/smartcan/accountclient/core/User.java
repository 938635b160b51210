/*
 * A user-center user record mapped by Jackson, with named fields for the known JSON keys and a
 * catch-all map for the rest. A static map caches every record UCManager.getUserById fetches;
 * getUserExInfo lazily fetches the extension map, and the static getUserInfo methods fetch one or
 * many records through getUserById.
 */
package com.nd.smartcan.accountclient.core;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户中心的用户
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User {

    @JsonProperty("user_id")
    private long uid;
    @JsonProperty("nick_name")
    private String nickName;
    @JsonProperty("org_exinfo")
    private Map<String, Object> orgExInfo;
    @JsonProperty("user_exinfo")
    private Map<String, Object> userExInfo;
    @JsonProperty("nick_name_short")
    private String nickNameShort;
    @JsonProperty("nick_name_full")
    private String nickNameFull;
    /**
     * 用户中心给出的其余项（如组织中的 org.real_name、org.real_name_short、org.real_name_full）
     */
    private final Map<String, Object> additionalProperties = new HashMap<>();
    /**
     * 已取得的用户
     */
    private static final Map<Long, User> CACHE = new ConcurrentHashMap<>();

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * @param size 头像的边长（像素），0 为原图
     * @return 用户头像的地址
     */
    public String getAvatar(String realm, int size) {
        // Delegates to UCManager, so the URL depends on the cs_host environment value, not on this
        // record.
        return com.nd.smartcan.accountclient.UCManager.getInstance().getAvatarWithUid(uid, realm, size);
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * @return 昵称的简拼
     */
    public String getNickNameShort() {
        return nickNameShort;
    }

    /**
     * @return 昵称的全拼
     */
    public String getNickNameFull() {
        return nickNameFull;
    }

    /**
     * Jackson writes these entries back as top-level properties when serializing, and the
     * JsonAnySetter fills the map with every JSON key not bound to a field.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

    /**
     * @return 已从用户中心取得的该用户，没有取过时为 null
     */
    public static User getUserInfoFromCache(long uid) {
        // Also null for a uid whose lookup got a 404, since only found users are cached; this
        // class never removes entries.
        return CACHE.get(uid);
    }

    public static void cache(User user) {
        // Null is ignored; a later fetch of the same uid replaces the earlier entry.
        if (user != null) {
            CACHE.put(user.getUid(), user);
        }
    }

    /**
     * @return 组织中的信息：org_id、org_name、real_name、node_name 等
     */
    public Map<String, Object> getOrgExInfo() {
        return orgExInfo;
    }

    public void setOrgExInfo(Map<String, Object> orgExInfo) {
        this.orgExInfo = orgExInfo;
    }

    /**
     * @return 用户的扩展信息（组织中的项以 org. 开头）；未取得时向用户中心取，没有时为空表
     */
    public Map<String, Object> getUserExInfo() throws DaoException {
        if (userExInfo == null) {
            User user = UCManager.getInstance().getUserById(uid, null);
            // The result is kept, even an empty map, so a user with no record or no exinfo
            // triggers only one fetch; a DaoException leaves the field null so the next call tries
            // again.
            userExInfo = user == null || user.userExInfo == null ? new HashMap<String, Object>() : user.userExInfo;
        }
        return userExInfo;
    }

    public void setUserExInfo(Map<String, Object> userExInfo) {
        this.userExInfo = userExInfo;
    }

    /**
     * @return 用户所在组织，不在组织中时为 null
     */
    public Organization getOrganization() {
        if (orgExInfo == null || orgExInfo.get("org_id") == null) {
            return null;
        }
        // org_id goes through String.valueOf, so a number or a numeric string works: Integer 42
        // and "42" both give 42L; a non-numeric value throws NumberFormatException.
        return new Organization(Long.parseLong(String.valueOf(orgExInfo.get("org_id"))), (String) orgExInfo.get("org_name"));
    }

    /**
     * @return 用户中心中这些用户的信息，没有的用户不在其中
     */
    public static List<User> getUserInfo(long[] uids, String realm) throws DaoException {
        List<User> users = new ArrayList<>();
        // Fetched one by one in the given order; 404s are skipped, but any other failure aborts
        // the whole call with no partial list.
        for (long uid : uids) {
            User user = UCManager.getInstance().getUserById(uid, realm);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    /**
     * 取用户中心的用户信息（在调用的线程上），回调在 listener 给的线程，null 为主线程
     */
    public static void getUserInfo(long uid, String realm, boolean forceRemote, final IDataRetrieveListener<User> listener) {
        // The callback handler comes from the listener, or from the main looper when the listener
        // gives none.
        Handler handler = listener.getCallBackLooperHandler() != null ? listener.getCallBackLooperHandler()
                : new Handler(Looper.getMainLooper());
        try {
            // The request runs synchronously on the calling thread; only the results are posted,
            // so this blocks its caller.
            final User user = UCManager.getInstance().getUserById(uid, realm);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // user is null when the user center has no record; done always follows either
                    // callback.
                    listener.onServerDataRetrieve(user);
                    listener.done();
                }
            });
        } catch (final DaoException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onException(e);
                    listener.done();
                }
            });
        }
    }
}
