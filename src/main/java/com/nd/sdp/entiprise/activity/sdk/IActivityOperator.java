package com.nd.sdp.entiprise.activity.sdk;

import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 活动服务
 */
public interface IActivityOperator {

    /**
     * 活动类型的一页
     *
     * @param pOffset 从第几个起
     * @param pLimit  一页的个数
     * @param pCount  是否要回应带上类型的总数
     */
    GetActivityTypeResult getActivityTypes(int pOffset, int pLimit, boolean pCount) throws DaoException;

    /**
     * @return 服务器的时间
     */
    TimeModel getServerTime() throws DaoException;
}
