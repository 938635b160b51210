/*
 * Button under a question that adds it to the user's wrong-question book. On click, the page
 * position is mapped to the question's index in the cached ProblemContext, then to its id through
 * ExpPaperManager. The id is posted with the session id to the wrong-question service on the IO
 * thread. The button is disabled while the request runs and stays disabled on success; a failure
 * re-enables it and shows a message.
 */
package com.nd.ele.android.exp.core.player.quiz;

import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.core.base.BaseExpCoreFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.data.model.body.WrongQuestionBody;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * "加入错题本"按钮：把该题加入用户的错题本
 */
public class WrongQuestionBtnFragment extends BaseExpCoreFragment {

    /**
     * Position in the context's question order; it is turned into an index only at click time.
     */
    @Restore("quiz_position")
    private int mQuizPosition;
    /**
     * Sent as the first field of WrongQuestionBody; it is empty when newInstance got a null
     * config.
     */
    @Restore("SESSION_ID")
    private String mSessionId;

    private Subscription mWrongSubscription;

    public static WrongQuestionBtnFragment newInstance(ExpCoreConfig expCoreConfig, int quizPosition) {
        return FragmentBuilder.create(new WrongQuestionBtnFragment())
                .putString("SESSION_ID", expCoreConfig != null ? expCoreConfig.getSessionId() : "")
                .putInt("quiz_position", quizPosition)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_wrong_question_btn;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findView(R.id.tv_add_wrong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ProblemContext problemContext = ExpCacheManager.getInstance().getProblemContext();
                // Lookup goes position, then index, then id, because ExpPaperManager finds ids by
                // index.
                String questionId = ExpPaperManager.findQuizIdByIndex(problemContext.getQuizIndexByPosition(mQuizPosition));
                // Disabled before the request so repeated taps do not post the same question
                // twice.
                v.setEnabled(false);
                // Only the latest click's subscription is kept, and onDestroyView cancels that
                // one.
                mWrongSubscription = ExamDataLayerHelper.INSTANCE.getWrongQuizService()
                        .postWrongQuestions(new WrongQuestionBody(mSessionId, questionId, null))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                showMessage(R.string.ele_exp_core_add_wrong_success);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Re-enabled only on failure so the user can try again.
                                v.setEnabled(true);
                                showMessage(R.string.ele_exp_core_add_wrong_fail);
                            }
                        });
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the view is torn down stops callbacks from touching a destroyed
        // view.
        if (mWrongSubscription != null && !mWrongSubscription.isUnsubscribed()) {
            mWrongSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
