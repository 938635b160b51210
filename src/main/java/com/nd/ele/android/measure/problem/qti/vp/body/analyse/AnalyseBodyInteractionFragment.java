/*
 * Analysis-mode page for a courseware quiz. It reuses the base page's stem and interactive player,
 * but leaves the presenter unset and turns the oral-English entry into a no-op. newInstance packs
 * the context, config and position under the keys that the base class's restored fields read.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.analyse;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyInteractionFragment;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 课件题的解析页面：互动播放器中显示作答
 */
public class AnalyseBodyInteractionFragment extends BaseBodyInteractionFragment {

    public static AnalyseBodyInteractionFragment newInstance(ProblemContext problemContext,
                                                             MeasureProblemConfig measureProblemConfig, int position) {
        return FragmentBuilder.create(new AnalyseBodyInteractionFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .putInt("PROBLEM_POSITION", position)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_body_interaction;
    }

    /**
     * 解析时不进入口语作答（入口不显示）
     */
    @Override
    protected void enterEnOral() {
    }

    /**
     * Leaves mPresenter null. The base onDestroy checks for null before unsubscribing, so this is
     * allowed.
     */
    @Override
    protected void initPresenter() {
    }
}
