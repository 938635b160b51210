/*
 * Mutable definition of a data source. Each with* setter assigns one field and returns the same
 * object, so a definition can be built in one chained expression. The getters then read the fields
 * back. The text fields start as empty strings and the numbers as zero until set.
 */
package com.nd.smartcan.frame.model;

/**
 * 数据源定义：接口地址、缓存有效期（秒）、分页大小、模式与字段
 */
public class DataSourceDefine {

    /**
     * Empty by default, so a getter returns null only if null was passed in explicitly.
     */
    private String mApi = "";
    /**
     * Expiry and page size stay 0 until set; no range is checked on either value.
     */
    private int mExpire;
    private int mPagesize;
    private String mMode = "";
    private String mType = "";
    private String mKeyField = "";
    private String mSortField = "";

    public DataSourceDefine withApi(String api) {
        mApi = api;
        return this;
    }

    public DataSourceDefine withExpire(int expire) {
        mExpire = expire;
        return this;
    }

    /**
     * Same effect as withExpire, but it returns nothing and so cannot be chained.
     */
    public void setExpire(int expire) {
        mExpire = expire;
    }

    public DataSourceDefine withPagesize(int pagesize) {
        mPagesize = pagesize;
        return this;
    }

    public DataSourceDefine withMode(String mode) {
        mMode = mode;
        return this;
    }

    public DataSourceDefine withType(String type) {
        mType = type;
        return this;
    }

    public DataSourceDefine withKeyField(String keyField) {
        mKeyField = keyField;
        return this;
    }

    public DataSourceDefine withSortField(String sortField) {
        mSortField = sortField;
        return this;
    }

    public String getApi() {
        return mApi;
    }

    public int getExpire() {
        return mExpire;
    }

    public int getPagesize() {
        return mPagesize;
    }

    public String getMode() {
        return mMode;
    }

    public String getType() {
        return mType;
    }

    public String getKeyField() {
        return mKeyField;
    }

    public String getSortField() {
        return mSortField;
    }
}
