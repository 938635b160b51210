/*
 * REST access to the keyword sync resource on the configured IM service, fetching keyword changes
 * after a given sequence id.
 */
package com.nd.module_im.im.dao;

import com.nd.module_im.im.bean.KeywordSync;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.sdk.ImConfigAddr;

/**
 * 获取关键字同步信息
 */
public class GetKeywordsDao extends RestDao<KeywordSync> {

    @Override
    protected String getResourceUri() {
        return ImConfigAddr.getService();
    }

    public KeywordSync get(long sequenceId) throws DaoException {
        // For example, sequenceId 42 yields the service base followed by /api/keyword?seq_id=42.
        String uri = getResourceUri() + "/api/keyword";
        uri += "?seq_id=" +sequenceId;
        return get(uri, null, KeywordSync.class);
    }
}
