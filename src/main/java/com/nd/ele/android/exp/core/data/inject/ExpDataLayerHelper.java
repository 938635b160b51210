/*
 * Enum singleton that hands out the answer and mark services. Each call reads them from
 * DataLayer.getInstance.
 */
package com.nd.ele.android.exp.core.data.inject;

import com.nd.ele.android.exp.data.service.DataLayer;

/**
 * 作答核心用到的服务（作答播放器的数据层）
 */
public enum ExpDataLayerHelper {
    INSTANCE;

    public DataLayer.AnswerService getAnswerService() {
        return DataLayer.getInstance().getAnswerService();
    }

    public DataLayer.MarkService getMarkService() {
        return DataLayer.getInstance().getMarkService();
    }
}
