/*
 * Component entry point that maps page names to Activities and renders a single question with its
 * answer into a caller-supplied view. onInit prepares the core manager and registers the event
 * only under COMPONENT_ID. getPage checks the page name against four fixed cases and returns a
 * PageWrapper, or null for any other name. showQuizPlayerView parses the question and optional
 * answer JSON into a one-item ProblemContext, finds the matching player adapter and puts its view,
 * or a text tip, into the container. Parse errors never propagate: they end with a failure tip in
 * the container.
 */
package com.nd.ele.android.exp.main;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerSubmitManager;
import com.nd.ele.android.exp.core.data.manager.ExpCoreManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapterManager;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.main.sample.MainSampleActivity;
import com.nd.ele.android.exp.pk.vp.prepare.pk.PkPrepareActivity;
import com.nd.ele.android.exp.wq.wqlist.WqListActivity;
import com.nd.ele.android.measure.problem.qti.vp.container.base.ProblemHomeActivity;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.io.IOException;
import java.util.Map;

/**
 * 作答播放器组件 com.nd.sdp.component.elearning-exam-player：作答页 response 与解析页 history
 * （exam_id、custom_data、module_type、response_type、result_cmp、note_biz_*、source）交给 ProblemHomeActivity，
 * 样例页 sample 为续学考试与 PK 的列表，错题本 wq_set（我的学习的入口 type=index）为用户的全部错题，pk_prepare?pk_id= 为 PK 的上场前准备页。它接收事件 show_quiz_player_view，把所给的题（question）与作答（user_answer）
 * 画进所给的容器（fl_container）。同一个类也登记为 video-player-sdk，事件只以作答播放器登记。
 */
public class ExamPlayerComponent extends ComponentBase {

    /**
     * Component id compared in onInit, and the host part of this component's page addresses.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.elearning-exam-player";
    public static final String EVENT_SHOW_QUIZ_PLAYER_VIEW = "show_quiz_player_view";
    public static final String PAGE_SAMPLE = "sample";
    /**
     * Page names checked in getPage. pk_prepare is also the page that PkGoPageHelper builds share
     * links to.
     */
    public static final String PAGE_WQ_SET = "wq_set";
    public static final String PAGE_PK_PREPARE = "pk_prepare";

    /**
     * Runs for every id this class is registered under, so core init happens for each one, but the
     * event registration happens only once, under COMPONENT_ID.
     */
    @Override
    public void onInit() {
        ExpCoreManager.init();
        if (COMPONENT_ID.equals(getId())) {
            // The last argument names the handler method below by string, so renaming
            // showQuizPlayerView means changing this string too.
            AppFactory.instance().registerEvent(getContext(), EVENT_SHOW_QUIZ_PLAYER_VIEW, getId(), "showQuizPlayerView");
        }
    }

    /**
     * Left empty. Navigation to this component's pages goes through getPage instead.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // Both answer pages open the same Activity, and the PAGE parameter tells it which mode to
        // show.
        if (ProblemHomeActivity.PAGE_RESPONSE.equals(pageName) || ProblemHomeActivity.PAGE_HISTORY.equals(pageName)) {
            PageWrapper wrapper = new PageWrapper(ProblemHomeActivity.class.getName());
            wrapper.setParam(ProblemHomeActivity.PAGE, pageName);
            return wrapper;
        }
        if (PAGE_SAMPLE.equals(pageName)) {
            return new PageWrapper(MainSampleActivity.class.getName());
        }
        if (PAGE_WQ_SET.equals(pageName)) {
            return new PageWrapper(WqListActivity.class.getName());
        }
        if (PAGE_PK_PREPARE.equals(pageName)) {
            return new PageWrapper(PkPrepareActivity.class.getName());
        }
        // Any other page name gives null, meaning this component has no such page.
        return null;
    }

    /**
     * 题与作答为 JSON 串；作答 JSON 中各作答项的状态定对错。没有该题型的播放器时容器中显示暂不支持。
     */
    public MapScriptable showQuizPlayerView(Context context, MapScriptable param) {
        // The container must be a FrameLayout, because removeAllViews and addView are called on it
        // below in both the success and the failure path.
        FrameLayout container = (FrameLayout) param.get("fl_container");
        try {
            Question question = ObjectMapperUtils.getMapperInstance().readValue((String) param.get("question"), Question.class);
            ProblemContext problemContext = new ProblemContext();
            problemContext.setProblemType(ProblemContext.TYPE_ALL_ANALYSE);
            // The context holds exactly one quiz, at index 0. Every later index-based call uses 0
            // to match.
            problemContext.updateQuizByIndex(0, ExpResourceManager.transformQuestionToQuiz(question));
            Object userAnswer = param.get("user_answer");
            // The answer is optional, and only a String value is parsed. A missing or non-String
            // value shows the question without an answer.
            if (userAnswer instanceof String) {
                UserAnswerInfo userAnswerInfo = ObjectMapperUtils.getMapperInstance().readValue((String) userAnswer, UserAnswerInfo.class);
                Answer answer = new Answer();
                // The stored sub-answers are turned back into the answer JSON. That JSON is then
                // parsed to a Map so the result can be worked out from each item's state. Null
                // content passes a null map.
                answer.setContent(ExpAnswerSubmitManager.restoreUserAnswerJson(userAnswerInfo.getSubs()));
                ExpAnswerObtainManager.updateQtiUserAnswerResult(problemContext, answer,
                        answer.getContent() == null ? null : ObjectMapperUtils.getMapperInstance().readValue(answer.getContent(), Map.class), 0);
                problemContext.updateAnswerByIndex(0, answer);
            }
            ExpCoreManager.init();
            // Looks up the adapter by the player type of quiz 0. A question type that has no
            // adapter gives null and leads to the not-supported tip.
            QuizPlayerAdapter adapter = QuizPlayerAdapterManager.getInstance().findQuizPlayerAdapter(
                    ExpResourceManager.getQuizPlayerType(problemContext, 0), context, problemContext,
                    new ExpCoreConfig.Builder().setResultMode(-1).build());
            View quizView = adapter == null ? null : adapter.getQuizView(0);
            // Clears earlier content first, so that repeated events replace the shown question
            // instead of stacking views.
            container.removeAllViews();
            if (quizView == null) {
                TextView tip = new TextView(context);
                tip.setText(R.string.ele_exp_core_no_support_quiz);
                quizView = tip;
            }
            container.addView(quizView);
        } catch (IOException e) {
            TextView tip = new TextView(context);
            tip.setText(R.string.ele_exp_core_load_quiz_fail);
            container.removeAllViews();
            container.addView(tip);
        }
        // The event returns no data to its sender. All output is the views placed in the
        // container.
        return null;
    }
}
