/*
 * Static holder for the answering context, config and quiz position of an English oral question.
 * Each call to init overwrites the previous three values, so only one set is held per process at a
 * time.
 */
package com.nd.ele.android.measure.problem.common.helper;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 英语口语题：进入口语作答前记下所在的作答与题目位置
 */
public final class EnOralHelper {

    private static ProblemContext sProblemContext;
    private static MeasureProblemConfig sMeasureProblemConfig;
    private static int sPosition;

    private EnOralHelper() {
    }

    public static void init(ProblemContext problemContext, MeasureProblemConfig config, int position) {
        sProblemContext = problemContext;
        sMeasureProblemConfig = config;
        sPosition = position;
    }
}
