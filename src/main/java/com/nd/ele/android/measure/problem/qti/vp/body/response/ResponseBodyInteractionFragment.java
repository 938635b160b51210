/*
 * Supplies the interaction-analysis layout, its ResponseBodyPresenter and an oral-practice entry
 * to the shared body-interaction base. It also adds a submit-paper button on the last quiz.
 * afterCreate calls initSubmitBtn after super.afterCreate, and initSubmitBtn calls mPresenter, so
 * the presenter must already be set by the time super.afterCreate returns. The oral entry prepares
 * EnOralHelper and then opens the oral page with the quiz id and the time remaining before the
 * user's finish time.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.response;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.helper.EnOralHelper;
import com.nd.ele.android.measure.problem.common.helper.ExamGoPageHelper;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyInteractionFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 交互分析QTI界面Fragment
 *
 */
public class ResponseBodyInteractionFragment extends BaseBodyInteractionFragment {

    private TextView mTvSubmitAnswer;

    public ResponseBodyInteractionFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ResponseBodyInteractionFragment newInstance(ProblemContext problemContext,
                                                              MeasureProblemConfig measureProblemConfig, int position) {
        return FragmentBuilder.create(new ResponseBodyInteractionFragment())
                .putSerializable("PROBLEM_CONTEXT", problemContext)
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .putInt("PROBLEM_POSITION", position)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_body_interaction;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initSubmitBtn();
    }

    @Override
    protected void enterEnOral() {
        // The helper is set up from this fragment's context, config and position before the oral
        // page opens.
        EnOralHelper.init(mProblemContext, mMeasureProblemConfig, mPosition);
        long serverTime = ServerTimeUtils.getServerTimeMillis();
        long userFinishTime = mMeasureProblemConfig.getUserFinishTime();
        // The millisecond difference is divided by 1000, so this holds whole seconds. A finish
        // time of 1,000,000 with server time 940,000 gives 60, and a finish time that has passed
        // gives a negative value.
        long surplusMillis = (userFinishTime - serverTime) / 1000;
        // The position is mapped to a quiz id through QtiPaperManager.
        ExamGoPageHelper.toEnOral(getContext(), QtiPaperManager.getQuizIdByIndex(mPosition), surplusMillis);
    }

    private void initSubmitBtn() {
        // Only the last quiz gets the button; for other quizzes mTvSubmitAnswer stays null and the
        // view stays as the layout defines it.
        if (mPresenter.isLastQuiz()) {
            mTvSubmitAnswer = findView(R.id.tv_submit_answer);
            mTvSubmitAnswer.setVisibility(View.VISIBLE);
            mTvSubmitAnswer.setText(R.string.hyee_submit);
            mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                        // Posts the submit event with no payload.
                        EventBus.postEvent("ele.measure.problem.SUBMIT_PAPER");
                    }
                }
            });
        }
    }

    @Override
    protected void initPresenter() {
        // Called as the presenter factory for this fragment.
        mPresenter = new ResponseBodyPresenter(mProblemContext, mPosition, this, mMeasureProblemConfig);
    }
}
