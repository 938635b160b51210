package com.nd.smartcan.appfactory.businessInterface;

/**
 * 数据统计组件在上报每个事件前调用的处理者（经 appfactory_data_analytics_register_handler 事件的 handler 注册）
 */
public interface IDataAnalysisComponentHandler {

    /**
     * @return 上报的事件参数
     */
    Object beforeEvent(String operateName, Object operateParam);
}
