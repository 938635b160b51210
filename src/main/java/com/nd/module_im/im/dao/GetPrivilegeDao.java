/*
 * REST access to the privilege list at /api/authorities under the core tools base address; the
 * base class performs the requests.
 */
package com.nd.module_im.im.dao;

import com.nd.module_im.im.bean.Privilege;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.sdk.CoreTools;

/**
 *  获取权限信息
 */
public class GetPrivilegeDao extends RestDao<Privilege> {
    @Override
    protected String getResourceUri() {
        String baseAddr = CoreTools.getCoreToolsUrl();
        return baseAddr + "/api/authorities";
    }
}
