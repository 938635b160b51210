/*
 * Enum singleton giving the problem and wrong-quiz services. Each call looks up the data layer
 * again through DataLayerHelper instead of keeping a reference.
 */
package com.nd.ele.android.measure.problem.inject;

import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.data.service.DataLayerHelper;

/**
 * 作答与错题服务（考试数据层）
 */
public enum ExamDataLayerHelper {
    INSTANCE;

    public DataLayer.ProblemService getProblemService() {
        return DataLayerHelper.INSTANCE.getDataLayer().getProblemService();
    }

    public DataLayer.WrongQuizService getWrongQuizService() {
        return DataLayerHelper.INSTANCE.getDataLayer().getWrongQuizService();
    }
}
