package com.nd.sdp.android.common.res.lifecycle;

/**
 * 皮肤生命周期：Activity 回调加上 base context 的替换
 */
public interface ISkinLifeCycle extends IActivityLifeCycle, IAttachBaseContextLifeCycle {
}
