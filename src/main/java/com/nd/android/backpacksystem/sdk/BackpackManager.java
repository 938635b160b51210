/*
 * Creates one FlowerService and one ItemService when the class loads and hands those same
 * instances to every caller.
 */
package com.nd.android.backpacksystem.sdk;

import com.nd.android.backpacksystem.sdk.service.FlowerService;
import com.nd.android.backpacksystem.sdk.service.ItemService;

/**
 * 背包 SDK 的入口：鲜花服务与物品服务
 */
public final class BackpackManager {

    private static final BackpackManager INSTANCE = new BackpackManager();

    private final FlowerService mFlowerService = new FlowerService();
    private final ItemService mItemService = new ItemService();

    /**
     * Private, so INSTANCE is the only manager that can exist.
     */
    private BackpackManager() {
    }

    public static BackpackManager getInstance() {
        return INSTANCE;
    }

    public FlowerService getFlowerService() {
        return mFlowerService;
    }

    public ItemService getItemService() {
        return mItemService;
    }
}
