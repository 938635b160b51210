package com.nd.sdp.android.common.res.lifecycle;

/**
 * 由 Activity 实现，提供自己的皮肤生命周期
 */
public interface ISkinLifeCycleDelegate {

    /**
     * @return Activity 自己的皮肤生命周期，为 null 时使用默认的
     */
    ISkinLifeCycle getWrapperLifeCycle();
}
