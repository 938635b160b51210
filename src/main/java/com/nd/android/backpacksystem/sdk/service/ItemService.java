/*
 * Reads one page of the signed-in user's backpack items of one type. getResourceUri carries
 * ${item_type}, ${offset} and ${limit} placeholders, and getItemList fills a map with exactly
 * those keys and hands it to the inherited get.
 */
package com.nd.android.backpacksystem.sdk.service;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.LoggableRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前用户背包中的物品：${backpack}/users/{uid}/items
 */
public class ItemService extends LoggableRestDao<ItemService.ItemList> {

    @Override
    protected String getResourceUri() {
        // The uid is read each time the URI is built, so a user switch changes the path; "$offset"
        // and "$limit" keep a literal dollar sign before each placeholder.
        return BackpackSdkConfig.getEnvironmentUrl() + "/users/" + GlobalSetting.getCurrentUserUid()
                + "/items?item_type=${item_type}&$offset=${offset}&$limit=${limit}";
    }

    /**
     * @return 一页该类型的物品
     */
    public List<Item> getItemList(int itemType, int offset, int limit) throws DaoException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("item_type", itemType);
        param.put("offset", offset);
        param.put("limit", limit);
        // Returns the parsed list; if the reply has no "items", the initial empty list comes back.
        return get(param).items;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ItemList {
        @JsonProperty("items")
        List<Item> items = new ArrayList<Item>();
    }
}
