/*
 * Posts a share interaction to the interaction service and returns the interaction it recorded,
 * wrapping client errors as DaoException.
 */
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 互动服务（评论、赞、分享等互动的记录），经云端设置（CloudHost）访问；请求在调用者的线程上进行
 */
public class CmtIrtInterActionService {

    private static final String HOST = "https://cmtirt.example/v0.1/";

    /**
     * Package-private, so outside code gets the instance from CmtIrtServiceFactory.
     */
    CmtIrtInterActionService() {
    }

    /**
     * 记下一次分享
     *
     * @param orgId  所在组织
     * @param vorgId 所在虚拟组织
     * @return 服务记下的互动
     */
    public CmtIrtInterAction shareObject(CmtIrtPostInterAction interAction, long orgId, long vorgId) throws DaoException {
        try {
            // orgId and vorgId go into the query string as decimal numbers.
            return new ClientResource(HOST + "interactions/actions/share?org_id=" + orgId + "&vorg_id=" + vorgId)
                    .post(interAction, CmtIrtInterAction.class);
        } catch (ResourceException e) {
            // ResourceException is wrapped so callers handle a single DaoException type.
            throw new DaoException(e);
        }
    }
}
