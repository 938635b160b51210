package com.nd.sdf.activity.service.lbs;

import android.app.Application;

/**
 * 定位服务
 */
public interface ILBSService {

    /**
     * 当前位置（阻塞到有结果）
     *
     * @param pScanSpan 定位间隔（毫秒），小于 0 时只定位一次
     * @param pTimeout  最长等待（毫秒）
     * @throws ActLBSException 得不到位置时
     */
    IActLocation getActLocation(Application pApplication, int pScanSpan, long pTimeout) throws ActLBSException;
}
