/*
 * Stateless checks used across IM screens: whether an image URL points to a smiley, which contact
 * cache type belongs to a uri or a search result, and the system status bar and navigation bar
 * heights.
 */
package com.nd.module_im.common.utils;

import android.content.Context;

import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.search_v2.pojo.AgentResult;
import com.nd.module_im.search_v2.pojo.GroupResult;
import com.nd.module_im.search_v2.pojo.PspResult;
import com.nd.module_im.search_v2.pojo.SearchResult;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * IM界面的常用判断
 */
public class CommonUtils {
    private static final String SMILEY_SCHEME = "smiley://";

    /**
     * @return 图片地址是否表情（smiley://表情id）
     */
    public static boolean isSmileyMessage(String url) {
        // Null gives false; the prefix check is case-sensitive.
        return url != null && url.startsWith(SMILEY_SCHEME);
    }

    /**
     * @return uri所属实体的联系人缓存种类：个人为用户，公众号为公众号，其余为助手
     */
    public static ContactCacheType getContactCacheTypeFromUri(String uri) {
        MessageEntity entity = MessageEntity.getType(uri, false);
        if (entity == MessageEntity.PERSON) {
            return ContactCacheType.USER;
        }
        // Anything other than a person or a public number, including a group or an unknown uri,
        // falls into the agent type.
        return entity == MessageEntity.PUBLIC_NUMBER ? ContactCacheType.PSP : ContactCacheType.AGENT;
    }

    /**
     * @return 搜索结果所指联系人的缓存种类
     */
    public static ContactCacheType getContactCacheTypeFromSearchResult(SearchResult result) {
        if (result instanceof GroupResult) {
            return ContactCacheType.GROUP;
        }
        if (result instanceof PspResult) {
            return ContactCacheType.PSP;
        }
        // The checks run group, PSP, then agent; any other result, including null, counts as a
        // user.
        return result instanceof AgentResult ? ContactCacheType.AGENT : ContactCacheType.USER;
    }

    /**
     * @return 系统状态栏的高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    /**
     * @return 系统导航栏的高度（像素），没有时为0
     */
    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        // Looks up the framework's own dimension resource by name; getIdentifier returns 0 when
        // the name does not exist.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // A missing resource gives 0 instead of throwing, for both the status bar and the
        // navigation bar.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
