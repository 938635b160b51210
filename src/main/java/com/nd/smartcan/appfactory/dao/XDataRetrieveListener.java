/*
 * Passes single-model data loads on to a native JS context. Cached and server results are both
 * sent as the model's toString() text through notify. Completion goes to success with a
 * ProtocolUtils success message, and an exception goes to fail with an error message built from
 * the exception's message.
 */
package com.nd.smartcan.appfactory.dao;

import android.os.Handler;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.js.INativeContext;

/**
 * 业务向js层回调数据的监听接口
 *
 */
public class XDataRetrieveListener implements IDataRetrieveListener {
    /** 日志标识 */
    final static String TAG = XDataRetrieveListener.class.getSimpleName();
    /** 原生js上下文 */
    private INativeContext mContext;

    /**
     * 构造函数
     *
     * @param nativeContext native js上下文
     */
    public XDataRetrieveListener(INativeContext nativeContext) {
        mContext = nativeContext;
    }

    /**
     * 从缓存获取数据
     *
     * @param model     回调数据模型，模型多样性
     * @param isExpired 是否过期
     */
    @Override
    public void onCacheDataRetrieve(Object model, boolean isExpired) {
        Logger.v(TAG, "onCacheDataRetrieve");
        // The isExpired flag does not change what is sent, so stale cached data reaches the script
        // the same way as fresh data. A null model would throw here, because toString() is called
        // on it.
        mContext.notify(model.toString());
    }

    /**
     * 从服务器获取数据
     *
     * @param model 回调数据模型，模型多样性
     */
    @Override
    public void onServerDataRetrieve(Object model) {
        Logger.v(TAG, "onServerDataRetrieve");
        mContext.notify(model.toString());
    }

    /**
     * 加载完毕
     */
    @Override
    public void done() {
        Logger.v(TAG, "done");
        // Sent once the load finishes; it signals completion to the script, apart from the notify
        // calls that carry the data.
        mContext.success(ProtocolUtils.getSuccessMessage(true));
    }

    /**
     * 抛出异常信息
     *
     * @param exception 异常对象
     */
    @Override
    public void onException(Exception exception) {
        Logger.v(TAG, "onException");
        // The exception's message may be null for exceptions created without one, and it is passed
        // to the error message unchanged.
        mContext.fail(ProtocolUtils.getErrorMessage(false, exception.getMessage()));
    }

    /**
     * 获取回调线程的Handler
     *
     * @return 回调线程的Handler
     */
    @Override
    public Handler getCallBackLooperHandler() {
        return null;
    }
}
