/*
 * Base for search results whose equality and hash come from getKey. Two results are equal only
 * when they have exactly the same class and equal non-null keys.
 */
package com.nd.module_im.search_v2.pojo;

import com.nd.module_im.search_v2.utils.MatchTypes;

/**
 * 搜索结果的基类：同一种结果的key相同即为同一个
 */
public abstract class BaseResult implements SearchResult {
    /**
     * 结果以何种方式匹配到
     */
    protected MatchTypes mMatchTypes;

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && getKey() != null && getKey().equals(((SearchResult) o).getKey());
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0.
        return getKey() == null ? 0 : getKey().hashCode();
    }
}
