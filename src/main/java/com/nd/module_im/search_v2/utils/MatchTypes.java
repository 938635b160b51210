package com.nd.module_im.search_v2.utils;

/**
 * 搜索结果以何种方式匹配到关键字
 */
public enum MatchTypes {
    /**
     * 名字中含有关键字
     */
    NAME,
    /**
     * id为关键字
     */
    ID
}
