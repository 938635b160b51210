/*
 * Searches the user's locally stored groups by testing each one against the keyword with
 * GroupRecentTypeSearcher.match. Every non-null match is collected in the order getLocalGroups
 * returns the groups, and no match at all yields an empty list.
 */
package com.nd.module_im.search_v2.provider;

import android.content.Context;

import com.nd.module_im.search_v2.pojo.GroupResult;
import com.nd.module_im.search_v2.recent.GroupRecentTypeSearcher;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * 在我的群组中按群名搜索
 */
public class GroupSearchProvider implements SearchProvider<GroupResult> {
    @Override
    public List<GroupResult> search(Context context, String keyword) {
        List<GroupResult> results = new ArrayList<>();
        for (Group group : _IMManager.instance.getMyGroups().getLocalGroups()) {
            GroupResult result = GroupRecentTypeSearcher.match(group, keyword);
            if (result != null) {
                results.add(result);
            }
        }
        return results;
    }
}
