/*
 * Stores, reads and removes the current user's favorites on a REST favorites service, using
 * ClientResource paths under the user's favorites. Each favorite is written under two keys, module
 * identity plus source id and the numeric favorite id. This lets it be looked up by content and
 * cancelled by id. All calls block on the network. Failures are printed and returned as null or
 * false instead of thrown.
 */
package utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 收藏：当前用户的收藏记在收藏服务上，按模块与来源 id 查询，按收藏 id 取消。
 * 在后台线程调用。
 */
public final class CollectUtils {

    /** 收藏服务中用户的收藏 */
    private static final String FAVORITES_URL = "/v0.1/users/${uid}/favorites/";

    private CollectUtils() {
    }

    /**
     * 收藏一条内容
     *
     * @return 收藏后的信息，失败时为 null
     */
    public static FavoriteInfo doFavorite(String moduleIdentity, String sourceId, String moduleName,
                                          String moduleIcon, String redirectUrl, String webUrl, String title,
                                          String imageDentryId, int defaultImageRes, String content) {
        FavoriteInfo info = new FavoriteInfo();
        // The favorite id is the current time in milliseconds, taken on the client.
        info.favId = System.currentTimeMillis();
        info.favorite = true;
        info.moduleIdentity = moduleIdentity;
        info.sourceId = sourceId;
        info.moduleName = moduleName;
        info.moduleIcon = moduleIcon;
        info.redirectUrl = redirectUrl;
        info.webUrl = webUrl;
        info.title = title;
        info.image = imageDentryId;
        info.content = content;
        try {
            // The same record is written twice. The first write is keyed by content, which
            // getFavoriteInfo reads.
            put(moduleIdentity + "/" + sourceId, info);
            // The second write is keyed by favorite id, which cancelFavorite reads.
            put(String.valueOf(info.favId), info);
            return info;
        } catch (ResourceException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return 该内容的收藏信息（未收藏时 isFavorite 为 false），查询失败时为 null
     */
    public static FavoriteInfo getFavoriteInfo(String moduleIdentity, String sourceId) {
        try {
            return resource(moduleIdentity + "/" + sourceId).get(FavoriteInfo.class);
        } catch (ResourceException e) {
            // A 404 means the content is not favorited, and an empty FavoriteInfo is returned with
            // isFavorite false and favId 0. Any other failure returns null.
            if (e.getStatus() == 404) {
                return new FavoriteInfo();
            }
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return 是否已取消
     */
    public static boolean cancelFavorite(long favId) {
        try {
            // The record found by id supplies the module identity and source id, so both keys can
            // be deleted.
            FavoriteInfo info = resource(String.valueOf(favId)).get(FavoriteInfo.class);
            // The content key is deleted before the id key. Any failure along the way returns
            // false.
            resource(info.moduleIdentity + "/" + info.sourceId).delete();
            resource(String.valueOf(favId)).delete();
            return true;
        } catch (ResourceException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void put(String path, FavoriteInfo info) throws ResourceException {
        ClientResource resource = resource(path);
        resource.addField(info);
        resource.put();
    }

    private static ClientResource resource(String path) {
        ClientResource resource = new ClientResource(FAVORITES_URL + path);
        // The ${uid} placeholder in FAVORITES_URL is filled with the current user's id for every
        // request.
        resource.bindArgument("uid", UCManager.getInstance().getCurrentUserId());
        return resource;
    }

    /**
     * The JSON body of a favorite; fields map to snake_case names, and unknown fields in responses
     * are ignored.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FavoriteInfo {
        @JsonProperty("fav_id")
        private long favId;
        @JsonProperty("is_favorite")
        private boolean favorite;
        @JsonProperty("module_identity")
        private String moduleIdentity;
        @JsonProperty("source_id")
        private String sourceId;
        @JsonProperty("module_name")
        private String moduleName;
        @JsonProperty("module_icon")
        private String moduleIcon;
        @JsonProperty("redirect_url")
        private String redirectUrl;
        @JsonProperty("web_url")
        private String webUrl;
        @JsonProperty("title")
        private String title;
        @JsonProperty("image")
        private String image;
        @JsonProperty("content")
        private String content;

        public long getFavId() {
            return favId;
        }

        public boolean isFavorite() {
            return favorite;
        }
    }
}
