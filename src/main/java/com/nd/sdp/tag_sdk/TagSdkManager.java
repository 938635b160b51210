/*
 * Fetches the whole tag list and the whole tag-dimension list from the tag host, then filters and
 * pages them in memory. items builds the URL from the tag_host environment value and parses the
 * items array into beans. getTags filters by dimension, keyword and id set before page cuts out
 * the requested slice. One shared instance owns a lenient ObjectMapper that skips unknown JSON
 * fields.
 */
package com.nd.sdp.tag_sdk;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.tag_sdk.bean.Tag;
import com.nd.sdp.tag_sdk.bean.TagDimension;
import com.nd.sdp.tag_sdk.bean.TagDimensions;
import com.nd.sdp.tag_sdk.bean.Tags;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签服务：${tag_host}/v0.1/tags 与 ${tag_host}/v0.1/tag_dimensions，均为 {"items": [...]}，在本地筛选与分页。
 */
public final class TagSdkManager {

    public static final String TAG_PATH = "/v0.1/tags";
    public static final String DIMENSION_PATH = "/v0.1/tag_dimensions";

    private static final TagSdkManager sInstance = new TagSdkManager();

    private final ObjectMapper mMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private TagSdkManager() {
    }

    public static TagSdkManager getInstance() {
        return sInstance;
    }

    private <T> List<T> items(String path, Class<T> clazz) throws ResourceException, IOException {
        List<T> result = new ArrayList<>();
        String body;
        try {
            body = new ClientResource(AppFactory.instance().getEnvironment("tag_host", "") + path).get();
        } catch (ResourceException e) {
            // A missing resource (404) yields an empty list; every other HTTP failure propagates
            // to the caller.
            if (e.getStatus() == 404) {
                return result;
            }
            throw e;
        }
        // A body without an items array also yields an empty list.
        JsonNode items = mMapper.readTree(body).get("items");
        if (items != null) {
            for (JsonNode item : items) {
                result.add(mMapper.treeToValue(item, clazz));
            }
        }
        return result;
    }

    private static <T> List<T> page(List<T> list, int offset, int limit) {
        // An offset at or past the end gives an empty page instead of an out-of-range subList.
        if (offset >= list.size()) {
            return new ArrayList<>();
        }
        // The sum is done in long so a huge limit cannot overflow. For example, 12 items with
        // offset 10 and limit Integer.MAX_VALUE give subList(10, 12). The copy detaches the page
        // from the full list.
        return new ArrayList<>(list.subList(offset, (int) Math.min(list.size(), (long) offset + limit)));
    }

    /**
     * @param dimensionId 维度，0 为全部维度
     * @param keyword     名称中含有的文字，空为不限
     * @param scope       标签的作用范围（本服务只有一种，不作筛选）
     * @param status      标签状态（本服务只有启用的标签，不作筛选）
     * @param tagIds      只取这些标签，null 为不限
     */
    public Tags getTags(long dimensionId, String keyword, String scope, int status, long[] tagIds, int offset, int limit)
            throws ResourceException, IOException {
        List<Tag> result = new ArrayList<>();
        // Each filter is skipped when its argument holds its no-limit value: dimension 0, a null
        // or empty keyword, or a null id array. scope and status are never applied.
        for (Tag tag : items(TAG_PATH, Tag.class)) {
            if (dimensionId != 0 && tag.getDimensionId() != dimensionId) {
                continue;
            }
            // A tag without a name fails any non-empty keyword.
            if (keyword != null && !keyword.isEmpty() && (tag.getName() == null || !tag.getName().contains(keyword))) {
                continue;
            }
            if (tagIds != null && !containsId(tagIds, tag.getTagId())) {
                continue;
            }
            result.add(tag);
        }
        return new Tags(page(result, offset, limit));
    }

    /**
     * Linear scan, so the filtering cost grows with the id array length times the tag count.
     */
    private static boolean containsId(long[] ids, long id) {
        for (long each : ids) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }

    public TagDimensions getTagDimensions(int offset, int limit) throws ResourceException, IOException {
        return new TagDimensions(page(items(DIMENSION_PATH, TagDimension.class), offset, limit));
    }
}
