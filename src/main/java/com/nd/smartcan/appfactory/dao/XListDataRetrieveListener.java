/*
 * Passes list data loads to a native JS context. Each cached or server list is sent through notify
 * as the text of List.toString(). Completion goes to success and an exception goes to fail, in the
 * same way as the single-model listener. Only the list elements are sent: the extra attribute map
 * and the reload flag never affect what the script receives.
 */
package com.nd.smartcan.appfactory.dao;

import android.os.Handler;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;
import com.nd.smartcan.frame.js.INativeContext;

import java.util.List;
import java.util.Map;

public class XListDataRetrieveListener implements IListDataRetrieveListener<String> {
    /** 日志标识 */
    final static String TAG = XListDataRetrieveListener.class.getSimpleName();

    /** JS Context */
    INativeContext mContext;

    /**
     * 构造函数
     *
     * @param nativeContext JS Context
     */
    public XListDataRetrieveListener(INativeContext nativeContext) {
        mContext = nativeContext;
    }

    /**
     * 加载缓存数据
     *
     * @param list           数据列表
     * @param hashMap        数据包涵的其它属性
     * @param isReLoadServer 缓存数据 : 数据是否过期、服务器数据 : 是 false;
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCacheDataRetrieve(List<String> list, Map<String, Object> hashMap, boolean isReLoadServer) {
        Logger.v(TAG, "onCacheDataRetrieve");
        // List.toString() gives the elements in brackets, separated by commas; for example, the
        // elements a and b become "[a, b]". hashMap and isReLoadServer are ignored, and a null
        // list would throw.
        mContext.notify(list.toString());
    }

    /**
     * 加载服务数据
     *
     * @param list    数据列表
     * @param hashMap 数据包涵的其它属性
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onServerDataRetrieve(List<String> list, Map<String, Object> hashMap) {
        Logger.v(TAG, "onServerDataRetrieve");
        // Server lists use the same notify channel as cached ones, so the script cannot tell the
        // two apart from the text alone.
        mContext.notify(list.toString());
    }

    /**
     * 加载完毕
     */
    @Override
    public void done() {
        Logger.v(TAG, "done");
        mContext.success(ProtocolUtils.getSuccessMessage(true));
    }

    /**
     * 抛出异常信息
     *
     * @param e 异常
     */
    @Override
    public void onException(Exception e) {
        Logger.v(TAG, "onException");
        // e.getMessage() may be null and is passed into the error message as it is.
        mContext.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
    }

    /***
     * 获取回调线程的Handler
     *
     * @return null，不指定回调线程
     */
	@Override
	public Handler getCallBackLooperHandler() {
		// No handler of its own is supplied here.
		return null;
	}
}
