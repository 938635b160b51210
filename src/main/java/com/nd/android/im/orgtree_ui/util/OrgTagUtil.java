/*
 * Fetches complete tag and tag-dimension lists by paging, and picks display names for the app's
 * language. TagSdkManager is paged 500 items per request and the org manager's tag interface 100
 * per request. Each loop adds every page to one list and stops once a page comes back shorter than
 * requested. All loops except getAllTagByDimensionId also stop on an empty or missing page.
 * Exceptions from the underlying calls propagate to the caller.
 */
package com.nd.android.im.orgtree_ui.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.tag_sdk.TagSdkManager;
import com.nd.sdp.tag_sdk.bean.Tag;
import com.nd.sdp.tag_sdk.bean.TagDimension;
import com.nd.sdp.tag_sdk.bean.TagDimensions;
import com.nd.sdp.tag_sdk.bean.Tags;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.IOrgTagManager;
import com.nd.social3.org.InstTag;
import com.nd.social3.org.InstTagDimension;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrgTagUtil {

    public OrgTagUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Asks for the tags of dimension l in pages of 500 and stops when getCount() is below 500. If
     * the calls report 500, 500 and then 120, the offsets used are 0, 500 and 1000. A null tag
     * list adds nothing but does not by itself end the loop.
     */
    public static List<com.nd.sdp.tag_sdk.bean.Tag> getAllTagByDimensionId(long l) throws Exception {
        List<com.nd.sdp.tag_sdk.bean.Tag> result = new ArrayList<>();
        int offset = 0;
        int maxCount = 500;

        while (true) {
            Tags tagsResult = TagSdkManager.getInstance().getTags(l, null, null, 1, null, offset, maxCount);

            if (tagsResult.getTags() != null) {
                result.addAll(tagsResult.getTags());
            }

            if (tagsResult.getCount() < maxCount) {
                break;
            } else {
                offset += maxCount;
            }
        }

        return result;
    }

    public static List<com.nd.sdp.tag_sdk.bean.TagDimension> getAllTagDimension() throws Exception {
        List<com.nd.sdp.tag_sdk.bean.TagDimension> result = new ArrayList<>();
        int offset = 0;
        int maxCount = 500;

        while (true) {
            // Stops on a null response or an empty page before adding anything, and after adding
            // when the reported count is below 500.
            TagDimensions dimensions = TagSdkManager.getInstance().getTagDimensions(offset, maxCount);
            if (dimensions == null || dimensions.getTagDimensions() == null || dimensions.getTagDimensions().size() == 0) {
                break;
            }
            result.addAll(dimensions.getTagDimensions());

            if (dimensions.getCount() < maxCount) {
                break;
            } else {
                offset += maxCount;
            }
        }

        return result;
    }

    public static List<InstTag> getInstTags() throws OrgException {

        // Throws OrgException before any request if the org manager has no tag support.
        IOrgTagManager orgTagManager = getOrgTagManager();

        int offset = 0;
        int maxCount = 100;
        List<InstTag> result = new ArrayList<>();

        // Pages of 100, ended by an empty page or one with fewer than 100 entries. With 250 tags
        // the offsets are 0, 100 and 200, and the final page of 50 ends the loop.
        while (true) {
            List<? extends InstTag> tags = orgTagManager.getTags(offset, maxCount);
            if (CollectionUtils.isEmpty(tags)) {
                break;
            }
            result.addAll(tags);

            if (tags.size() < maxCount) {
                break;  //服务已经将列表返回完毕
            } else {
                offset += maxCount;
            }
        }

        return result;
    }


    public static List<InstTagDimension> getInstTagDimensions() throws OrgException {
        IOrgTagManager orgTagManager = getOrgTagManager();

        List<InstTagDimension> results = new ArrayList<>();
        int offset = 0;
        int maxCount = 100;

        while (true) {
            // Same 100-per-page scheme as getInstTags, applied to dimensions.
            List<InstTagDimension> insTagDimensions = orgTagManager.getTagDimensions(offset, maxCount);
            if (CollectionUtils.isEmpty(insTagDimensions)) {
                break;
            }

            results.addAll(insTagDimensions);

            if (insTagDimensions.size() < maxCount) {
                break;
            } else {
                offset += maxCount;
            }
        }

        return results;
    }

    private static IOrgTagManager getOrgTagManager() throws OrgException {
        IOrgManager manager = Org.getIOrgManager();
        // Tag support is reached by checking that the manager from Org.getIOrgManager also
        // implements IOrgTagManager.
        if (manager instanceof IOrgTagManager) {
            return (IOrgTagManager) manager;
        } else {
            throw new OrgException("getIOrgTagManager fail");
        }
    }

    /**
     * 通过标签id来获取标签对象列表，适用于一组对象
     */
    public static List<Tag> getTagsByIds(long[] tagsIds) throws Exception {
        int offset = 0;
        int maxCount = 500;
        List<Tag> result = new ArrayList<>();


        while (true) {
            // Filters by the given ids in pages of 500. A null result, a count of 0 or a null tag
            // list ends the loop without adding anything.
            Tags tagsResult = TagSdkManager.getInstance().getTags(0, "", "", 1, tagsIds, offset, maxCount);
            if (tagsResult == null || tagsResult.getCount() == 0 || tagsResult.getTags() == null) {
                break;
            }
            result.addAll(tagsResult.getTags());
            if (tagsResult.getCount() < maxCount) {
                break;
            } else {
                offset += maxCount;
            }
        }

        return result;
    }

    public static String getNameFromGlobelNames(Map<String, String> globalNames, String fallbackName) {

        String curLangName = null;
        // The lookup key is the app's Accept-Language value. A null or empty map, a missing entry
        // or an empty name all fall back to fallbackName, which is returned as given.
        if (globalNames != null && !globalNames.isEmpty()) {
            String osLanguage = ClientResourceUtils.getAppMafAcceptLanguage();
            curLangName = globalNames.get(osLanguage);
        }

        String name;

        if (!TextUtils.isEmpty(curLangName)) {
            name = curLangName;
        } else {
            name = fallbackName;
        }

        return name;
    }

    public static String getNameFromTagDimeonsion(TagDimension tagDimension) {

        String name;

        // A null dimension yields an empty string. Otherwise the localized name is chosen as in
        // getNameFromGlobelNames, with the dimension's own name as the fallback.
        if (tagDimension == null) {
            name = "";
        } else {
            Map<String, String> globalNames = tagDimension.getGlobalNames();

            String curLangName = null;
            if (globalNames != null && !globalNames.isEmpty()) {
                String osLanguage = ClientResourceUtils.getAppMafAcceptLanguage();
                curLangName = globalNames.get(osLanguage);
            }

            if (!TextUtils.isEmpty(curLangName)) {
                name = curLangName;
            } else {
                name = tagDimension.getName();
            }
        }

        return name;
    }

}
