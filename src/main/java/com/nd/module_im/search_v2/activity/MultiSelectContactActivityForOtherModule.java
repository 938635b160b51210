/*
 * Starts a multi-select contact screen for callers in other modules and returns the chosen
 * contacts as two lists of keys, one for users and one for groups. The static start method packs
 * the search settings into an intent and launches the screen for a result. When the OK button is
 * pressed, onOkButton reads the inherited mSelectedContact set and sorts each entry by its contact
 * cache type. The caller then reads the "uids" and "gids" string lists in onActivityResult for the
 * request code it passed in.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.module_im.search_v2.type.ISearchType;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 给其他模块使用的 多选界面，这里增加了虚拟组织过滤的功能、title的自定义功能、限制选择个数的功能
 */
public class MultiSelectContactActivityForOtherModule extends MultiSelectContactActivity{

    /** 启动一个多选Activity
     */
    public static void start(Activity activity, ISearchType searchType, ArrayList<ISearchType> subSearchTypes, ArrayList<SearchResult> selectedContact, String title, int limit, boolean showVOrg, int requestCode){
        Intent intent = new Intent(activity, MultiSelectContactActivityForOtherModule.class);
        intent.putExtra("search_type", searchType);
        intent.putExtra("show_vorg", showVOrg);//显示虚拟组织成员
        if(!TextUtils.isEmpty(title)){
            intent.putExtra("title", title);
        }
        // A null list is replaced with an empty one, so the "sub_search_type" extra is always
        // present in the intent.
        if(subSearchTypes == null){
            subSearchTypes = new ArrayList<>();
        }
        // A null or empty selection leaves "selected_contacts" out of the intent entirely, rather
        // than sending an empty list.
        if(selectedContact != null && !selectedContact.isEmpty()){
            intent.putExtra("selected_contacts", selectedContact);//已经选择的联系人
        }
        intent.putExtra("sub_search_type", subSearchTypes);
        intent.putExtra("limit", limit);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onOkButton() {
        // Entries whose cache type is neither GROUP nor USER go into neither list, so the caller
        // never sees them.
        ArrayList<String> uids = new ArrayList<>();
        ArrayList<String> gids = new ArrayList<>();

        SearchResult searchResult;
        for(Iterator<SearchResult> iterator = mSelectedContact.iterator(); iterator.hasNext(); ) {
            searchResult = iterator.next();
            // The cache type is computed again in the else branch, so a user entry is classified
            // twice.
            if (CommonUtils.getContactCacheTypeFromSearchResult(searchResult) == ContactCacheType.GROUP) {
                gids.add(searchResult.getKey());
            } else if (CommonUtils.getContactCacheTypeFromSearchResult(searchResult) == ContactCacheType.USER) {
                uids.add(searchResult.getKey());
            }
        }

        Intent intent = new Intent();
        intent.putExtra("uids", uids);
        intent.putExtra("gids", gids);
        // The result is set before finish() so that the caller's onActivityResult receives
        // RESULT_OK along with both lists.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
