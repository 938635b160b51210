package com.nd.sdp.android.common.res.param;

/**
 * 可传递参数的Activity
 */
public interface IParamActivity {

    /**
     * 获取参数
     *
     * @param key          参数的Key值
     * @param defaultValue 默认值
     * @return 参数的对象
     */
    <T> T getParam(String key, T defaultValue);
}
