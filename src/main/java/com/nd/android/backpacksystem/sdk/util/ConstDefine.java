/*
 * Caches the flower item type in a private preferences file and fetches it from FlowerService when
 * the cache holds none.
 */
package com.nd.android.backpacksystem.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 鲜花的物品类型：取自鲜花服务，记在本机
 */
public final class ConstDefine {

    private static final String KEY_FLOWER_ITEM_TYPE = "flower_item_type";

    private ConstDefine() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("backpack_sdk", Context.MODE_PRIVATE);
    }

    /**
     * 本机没有时向服务取（须在后台线程调用）
     *
     * @return 鲜花的物品类型，取不到时为 0
     */
    public static int getFlowerItemType(Context context) {
        int itemType = getFlowerItemTypeFromLocal(context);
        // 0, the default for a missing key, or any negative value starts a fetch.
        if (itemType <= 0) {
            try {
                itemType = BackpackManager.getInstance().getFlowerService().getFlowerItemType();
                // Stored only after a successful call; a stored 0 makes the next call fetch again.
                preferences(context).edit().putInt(KEY_FLOWER_ITEM_TYPE, itemType).apply();
            } catch (DaoException e) {
                // The failure is only logged, so the caller gets the local value, 0 when nothing
                // was stored, and the next call retries.
                Logger.w("ConstDefine", "flower item type: " + e.getMessage());
            }
        }
        return itemType;
    }

    /**
     * @return 本机记下的鲜花物品类型，没有时为 0
     */
    public static int getFlowerItemTypeFromLocal(Context context) {
        return preferences(context).getInt(KEY_FLOWER_ITEM_TYPE, 0);
    }
}
