/*
 * A clickable keyword record. Jackson fills it from JSON, and the ORM stores it in the im_keyword
 * table with the key as primary key. Unknown JSON fields are ignored, and the JSON property names
 * match the table's column names.
 */
package com.nd.module_im.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * 消息中可点击的关键字：点击打开其地址（cmp页面地址或网页）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "im_keyword", createTable = "CREATE TABLE IF NOT EXISTS im_keyword (\"key\" TEXT PRIMARY KEY,"
        + "\"url\" TEXT,\"url_web\" TEXT,\"cmp_id\" TEXT)")
public class Keyword {
    /**
     * The key column is the primary key, so the table holds at most one row per key.
     */
    @JsonProperty("key")
    private String mKey;

    @JsonProperty("url")
    private String mUrl;

    @JsonProperty("url_web")
    private String mUrlWeb;

    /**
     * url为cmp页面地址时所属的组件
     */
    @JsonProperty("cmp_id")
    private String mCmpId;

    public String getKey() {
        return mKey;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getUrlWeb() {
        return mUrlWeb;
    }

    public String getCmpId() {
        return mCmpId;
    }
}
