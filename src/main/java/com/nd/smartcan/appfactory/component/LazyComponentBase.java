package com.nd.smartcan.appfactory.component;

/**
 * 延迟初始化的组件：启动时只创建，第一次用到（页面、事件）或 LazyInitUtils 触发时才初始化
 */
public abstract class LazyComponentBase extends ComponentBase {
}
