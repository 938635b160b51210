/*
 * Jackson target for one element of the channel search reply, which wraps a page of resources
 * inside an item object.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 一个频道的搜索结果：item 为这一页的资源
 */
public class ChannelResourceFindResult {

    /**
     * Stays null when the reply has no item object, so getItem may return null.
     */
    @JsonProperty("item")
    private Item item;

    public Item getItem() {
        return item;
    }

    public static class Item {

        @JsonProperty("total")
        private int total;

        @JsonProperty("items")
        private List<ChannelResourceItem> items;

        /**
         * Returns null when the reply has no items array.
         */
        public List<ChannelResourceItem> getItems() {
            return items;
        }
    }
}
