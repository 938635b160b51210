/*
 * Converts the first map returned by a native collect call into a ResultEntry, and on success
 * posts a sticky refresh_collection_list event so the collection list reloads.
 */
package com.nd.ele.collection.util;

import android.content.Context;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * <p> 收藏操作结果转化
 */

public class TransferResultEntryUtil {

    public static ResultEntry transferResultEntry(Context context, MapScriptable[] mapScriptable) {
        return transferResultEntry(context, mapScriptable, false);
    }

    /**
     * 转化收藏结果实体
     * @param context Context
     * @param mapScriptable MapScriptable
     * @param isDeleteOper 收藏列表删除操作
     * @return ResultEntry
     */
    public static ResultEntry transferResultEntry(Context context, MapScriptable[] mapScriptable, boolean isDeleteOper) {

        ResultEntry resultEntry = new ResultEntry();

        // A null or empty array yields a failure carrying the generic unknown-error string.
        if (mapScriptable == null || mapScriptable.length == 0) {
            resultEntry.setSuccess(false);
            resultEntry.setMessage(context.getString(R.string.ele_my_collect_unknown_error));
        } else {
            MapScriptable result = mapScriptable[0];
            if ((Boolean)result.get("result")) {
                resultEntry.setSuccess(true);

                // Clearing before posting leaves a single sticky event, which a list screen that
                // registers later still receives.
                EventBus.clearStickyEvents("refresh_collection_list");
                EventBus.postEventSticky("refresh_collection_list");
                if (!isDeleteOper) {
                    //删除操作不需要更新收藏id
                    resultEntry.setCollectionId((Long)result.get("fav_id"));
                }
            } else {
                resultEntry.setSuccess(false);
                // On failure the map's error string becomes the entry's message.
                resultEntry.setMessage((String)result.get("error"));
            }
        }

        return resultEntry;
    }
}
