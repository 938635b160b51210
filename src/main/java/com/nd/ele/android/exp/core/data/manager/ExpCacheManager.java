/*
 * Holds, in one process-wide instance, the state of the answering in progress: the problem
 * context, the ordered question ids, the answer-paper id, the paper id, the answer-card groups,
 * the upload parameters and the current player position. init or initSingleResponse must run
 * before other managers read it. ExpPaperManager resolves indices against the id list, and the
 * card filters look answers up in the context by the indices stored in the groups. Each init
 * replaces the previous state except the upload parameters, which are set and kept separately.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.extra.card.AnswerCardInfo;
import com.nd.ele.android.exp.core.data.model.SubmitConfig;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.CsUploadParam;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前作答的缓存：答题上下文、试卷（题目 id 按题号）、答卷 id、答题卡的分组与图片上传参数
 */
public final class ExpCacheManager {

    private static final ExpCacheManager INSTANCE = new ExpCacheManager();

    private ProblemContext mProblemContext;
    /**
     * Starts empty rather than null, so ExpPaperManager lookups before init give null or -1
     * instead of throwing.
     */
    private List<String> mQuestionIds = new ArrayList<>();
    private String mUserPaperAnswerId;
    private String mPaperId;
    private List<AnswerCardInfo> mAnswerCardInfoList;
    private CsUploadParam mCsUploadParam;
    private int mCurrentPosition;

    private ExpCacheManager() {
    }

    public static ExpCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * 开始一次新的作答：题目 id 按题号，答题卡为一组
     */
    public void init(ProblemContext problemContext, String userPaperAnswerId, String paperId, List<String> questionIds,
                     String cardTitle) {
        mProblemContext = problemContext;
        mUserPaperAnswerId = userPaperAnswerId;
        mPaperId = paperId;
        // Copied so that later changes to the caller's list cannot shift the index-to-id mapping.
        mQuestionIds = new ArrayList<>(questionIds);
        mCurrentPosition = 0;
        // All questions go into one card group with indexes 0..n-1, e.g. three ids give [0, 1, 2].
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < questionIds.size(); i++) {
            indexes.add(i);
        }
        AnswerCardInfo info = new AnswerCardInfo();
        info.setTitle(cardTitle);
        info.setQuizIndexes(indexes);
        mAnswerCardInfoList = new ArrayList<>();
        mAnswerCardInfoList.add(info);
    }

    /**
     * 开始对所给题目的逐题作答（每题提交后批改），会话即答卷
     *
     * @return 试卷播放器的配置
     */
    public ExpCoreConfig initSingleResponse(List<Question> questions, String sessionId, String cardTitle) {
        List<Quiz> quizzes = new ArrayList<>();
        List<String> questionIds = new ArrayList<>();
        // A null question list is treated as empty, giving a paper with no quizzes.
        for (Question question : questions == null ? new ArrayList<Question>() : questions) {
            quizzes.add(ExpResourceManager.transformQuestionToQuiz(question));
            questionIds.add(question.getId());
        }
        ProblemContext problemContext = new ProblemContext();
        problemContext.setProblemType(ProblemContext.TYPE_SINGLE_RESPONSE);
        problemContext.setQuizzes(quizzes);
        // The session id serves as both the answer-paper id and the paper id, so submissions are
        // filed under the session.
        init(problemContext, sessionId, sessionId, questionIds, cardTitle);
        return new ExpCoreConfig.Builder()
                .setSessionId(sessionId)
                .setProblemType(ProblemContext.TYPE_SINGLE_RESPONSE)
                .setSubmitConfig(new SubmitConfig(1, new MarkStrategy(1, 1)))
                .build();
    }

    public ProblemContext getProblemContext() {
        return mProblemContext;
    }

    public List<String> getQuestionIds() {
        return mQuestionIds;
    }

    public String getUserPaperAnswerId() {
        return mUserPaperAnswerId;
    }

    public String getPaperId() {
        return mPaperId;
    }

    public List<AnswerCardInfo> getAnswerCardInfoList() {
        return mAnswerCardInfoList;
    }

    /**
     * @return 答题卡中未答对的题
     */
    public List<AnswerCardInfo> getErrorAnswerCardInfoList() {
        return filterAnswerCardInfoList(false);
    }

    /**
     * @return 答题卡中已作答的题
     */
    public List<AnswerCardInfo> getDoneAnswerCardInfoList() {
        return filterAnswerCardInfoList(true);
    }

    /**
     * Builds new groups with the same titles but only the passing indexes; groups left empty are
     * kept, and null is returned before init. With done true an index stays when its answer exists
     * and is done; with done false it stays when there is no answer or the answer is not right, so
     * unanswered questions count as errors. E.g. indexes [0,1,2] with 0 done and right, 1 done and
     * wrong, 2 unanswered give [0,1] for done and [1,2] for errors.
     */
    private List<AnswerCardInfo> filterAnswerCardInfoList(boolean done) {
        if (mAnswerCardInfoList == null || mProblemContext == null) {
            return null;
        }
        List<AnswerCardInfo> infos = new ArrayList<>();
        for (AnswerCardInfo info : mAnswerCardInfoList) {
            List<Integer> indexes = new ArrayList<>();
            for (int index : info.getQuizIndexes()) {
                Answer answer = mProblemContext.getUserAnswerByIndex(index);
                if (done ? answer != null && answer.isDone() : answer == null || !answer.isRight()) {
                    indexes.add(index);
                }
            }
            AnswerCardInfo filtered = new AnswerCardInfo();
            filtered.setTitle(info.getTitle());
            filtered.setQuizIndexes(indexes);
            infos.add(filtered);
        }
        return infos;
    }

    /**
     * @return 试卷播放器当前显示的题的位置
     */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    public CsUploadParam getCsUploadParam() {
        return mCsUploadParam;
    }

    public void setCsUploadParam(CsUploadParam csUploadParam) {
        mCsUploadParam = csUploadParam;
    }

    /**
     * @return 图片上传任务所在的会话（即内容服务的会话）
     */
    public String getUploadSession() {
        // null until upload parameters have been set.
        return mCsUploadParam == null ? null : mCsUploadParam.getSession();
    }
}
