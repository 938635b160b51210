package com.nd.ele.android.exp.core.common.schedulers;

/**
 * 作答播放器的调度器：计算、IO 与界面线程（测评中心的同一接口）
 */
public interface BaseSchedulerProvider extends com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider {
}
