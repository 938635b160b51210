package com.nd.uc.account.interfaces;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.Org;

import java.util.List;
import java.util.Map;

/**
 * 用户中心的组织查询
 */
public interface IOrgManager {

    /**
     * @param orgId 上级组织，0 为实例下的顶层组织
     */
    List<Org> getChildOrgPublicInfos(long orgId, int offset, int limit, Map<String, Object> params) throws NdUcSdkException;

    /**
     * 在实例内按组织名、拼音或编码搜索组织
     */
    List<Org> searchOrgWithinInst(String keyword, String orgCode, Map<String, Object> params) throws NdUcSdkException;
}
