/*
 * Caches the list of values for one vote item attribute, each value a VoteItemAttr JSON string.
 * The caller supplies the resource URI, whether a load merges with previous data, and the expiry
 * passed to the default list definition.
 */
package com.nd.android.votesdk.dao;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.Collections;

/**
 * 一个投票项属性的取值列表（各项为 VoteItemAttr 的 JSON 文本），按给定的有效期缓存
 */
public class VoteAttrDao extends CacheDao<String> {

    private final String mApi;
    private final int mExpireTime;

    public VoteAttrDao(String api, boolean mergePreviousData, int expireTime) {
        mApi = api;
        mExpireTime = expireTime;
        // The options map is built once here, so merge behaviour is fixed for the lifetime of this
        // DAO.
        setListOptions(Collections.<String, Object>singletonMap(OPTION_MERGE_PREVIOUS_DATA, mergePreviousData));
    }

    @Override
    protected String getResourceUri() {
        return mApi;
    }

    @Override
    protected DataSourceDefine getDefaultListDefine() {
        // Keeps the base list definition and changes only its expiry, using the value given to the
        // constructor.
        return super.getDefaultListDefine().withExpire(mExpireTime);
    }
}
