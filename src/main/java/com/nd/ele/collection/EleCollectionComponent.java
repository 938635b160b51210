/*
 * Registers the learning collection component with the app factory. Two synchronous events are
 * routed by method name to the save and delete handlers, and two page names resolve to a single
 * container activity. Each handler creates a fresh DataLayer and blocks the calling thread until
 * the service answers. It then replies with a map holding result and fav_id, and error when the
 * call fails.
 */
package com.nd.ele.collection;

import android.content.Context;

import com.nd.ele.collection.data.CollectionInfo;
import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.ele.collection.view.CollectionContainerActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * 学习收藏组件 com.nd.sdp.component.e101-collection：我的收藏（collection_list）与示例页（sample）交给
 * CollectionContainerActivity；同步事件 ele_collection_save_event_sync（参数为收藏的各项）收藏一条内容，
 * ele_collection_delete_event_sync（fav_id）删除一条收藏，都答以 result、fav_id，失败时另有 error
 */
public class EleCollectionComponent extends ComponentBase {

    public static final String PAGE_COLLECTION_LIST = "collection_list";
    public static final String PAGE_SAMPLE = "sample";
    public static final String EVENT_SAVE = "ele_collection_save_event_sync";
    public static final String EVENT_DELETE = "ele_collection_delete_event_sync";

    @Override
    public void onInit() {
        super.onInit();
        // The handler is named by string, so the string must match the public method name below.
        AppFactory.instance().registerEvent(getContext(), EVENT_SAVE, getId(), "saveCollection", true);
        AppFactory.instance().registerEvent(getContext(), EVENT_DELETE, getId(), "deleteCollection", true);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // Both page names open the same activity, and the name is passed along so that it can pick
        // the fragment. Any other name returns null.
        if (PAGE_COLLECTION_LIST.equals(pageName) || PAGE_SAMPLE.equals(pageName)) {
            PageWrapper wrapper = new PageWrapper(CollectionContainerActivity.class.getName());
            wrapper.setParam(CollectionContainerActivity.PAGE, pageName);
            return wrapper;
        }
        return null;
    }

    /**
     * 收藏一条内容（在后台线程调用）
     */
    @SuppressWarnings("unchecked")
    public MapScriptable saveCollection(Context context, MapScriptable param) {
        MapScriptable result = new MapScriptable();
        try {
            // The incoming map is sent unchanged as the POST body. toBlocking().first() waits on
            // the calling thread and rethrows a failure as a RuntimeException.
            CollectionInfo info = new DataLayer().getCollectionService().addCollection((Map<String, Object>) param).toBlocking().first();
            result.put("result", true);
            // A null body, which JsonConverter produces for an empty response, still counts as
            // success, with fav_id 0.
            result.put("fav_id", info == null ? 0L : info.getFavId());
        } catch (RuntimeException e) {
            result.put("result", false);
            result.put("fav_id", 0L);
            result.put("error", e.getMessage());
        }
        return result;
    }

    /**
     * 删除一条收藏（在后台线程调用），答复带回所删的 fav_id
     */
    public MapScriptable deleteCollection(Context context, MapScriptable param) {
        MapScriptable result = new MapScriptable();
        Object rawId = param.get("fav_id");
        // fav_id is preset to 0 so the reply still has a numeric id when parsing fails.
        result.put("fav_id", 0L);
        try {
            // Accepts a Number, or any value whose string form parses as a long, so the string
            // "42" becomes 42. A null becomes "null", throws NumberFormatException and is caught
            // below as a failure.
            long favId = rawId instanceof Number ? ((Number) rawId).longValue() : Long.parseLong(String.valueOf(rawId));
            // Set before the request, so a failed delete still reports the id it tried to delete.
            result.put("fav_id", favId);
            new DataLayer().getCollectionService().deleteCollection(favId).toBlocking().first();
            result.put("result", true);
        } catch (RuntimeException e) {
            result.put("result", false);
            result.put("error", e.getMessage());
        }
        return result;
    }
}
