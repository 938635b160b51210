/*
 * Typed entry points for saving a favorite. Each one passes its map to the component's synchronous
 * save event and converts the returned maps into a ResultEntry. The save handler blocks on a
 * network call, so these methods must not be called on the main thread.
 */
package com.nd.ele.collection.util;

import android.content.Context;

import com.nd.ele.collection.EleCollectionComponent;
import com.nd.ele.collection.data.ImageCollection;
import com.nd.ele.collection.data.LinkCollection;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.ele.collection.data.TextCollection;
import com.nd.ele.collection.data.VideoCollection;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 收藏各类内容：以同步事件交给收藏组件，结果转为 ResultEntry；在后台线程调用
 */
public final class EleCollectionUitl {

    private EleCollectionUitl() {
    }

    public static ResultEntry addLinkCollection(Context context, LinkCollection collection) {
        return addCollection(context, collection);
    }

    public static ResultEntry addTextCollection(Context context, TextCollection collection) {
        return addCollection(context, collection);
    }

    public static ResultEntry addImageCollection(Context context, ImageCollection collection) {
        return addCollection(context, collection);
    }

    public static ResultEntry addVideoCollection(Context context, VideoCollection collection) {
        return addCollection(context, collection);
    }

    /**
     * The four public methods differ only in the map type they accept, and all of them end here.
     */
    private static ResultEntry addCollection(Context context, MapScriptable collection) {
        // The whole answer array goes to TransferResultEntryUtil, which builds the ResultEntry
        // from it.
        MapScriptable[] result = AppFactory.instance().triggerEventSync(context, EleCollectionComponent.EVENT_SAVE, collection);
        return TransferResultEntryUtil.transferResultEntry(context, result);
    }
}
