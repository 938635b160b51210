/*
 * Works on the current paper. It converts the paper's questions into player quizzes and looks up
 * question ids by index, using the paper cached in QtiCacheManager. It also says whether a quiz,
 * or the quiz at a page position, is a courseware question.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.nd.hy.android.ele.exam.data.model.ExamPaper;
import com.nd.hy.android.ele.exam.data.model.Question;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.UnknownQuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前试卷：题目转为播放器的题，按位置查题号与课件题
 */
public final class QtiPaperManager {

    /** 课件题：在互动播放器中作答 */
    public static final int TYPE_COURSEWARE = 201;
    /** 英语口语课件题 */
    public static final int TYPE_EN_ORAL = 202;

    private QtiPaperManager() {
    }

    /**
     * 把试卷的题目转为播放器的题；选择与判断题作答后即可显示结果（AUTO_CHANGE_PAGE），多选题须确认
     */
    public static List<Quiz> transformQuizzes(ExamPaper examPaper) {
        List<Quiz> quizzes = new ArrayList<>();
        for (Question question : examPaper.getQuestions()) {
            Quiz quiz = new Quiz();
            int type = question.getType();
            QuizType quizType = new QuizType(type);
            // Choice, subjective and the two courseware codes keep their type; every other code
            // becomes UnknownQuizType.
            quiz.setQuizType(quizType.isChoice() || type == QuizType.SUBJECTIVE || type == TYPE_COURSEWARE
                    || type == TYPE_EN_ORAL ? quizType : new UnknownQuizType());
            quiz.setContent(question.getContent());
            quiz.setOptions(question.getOptions());
            quiz.setAnswer(question.getAnswer());
            quiz.setAnalysis(question.getAnalysis());
            // True only for single choice and judgment; multiple choice gets false and needs an
            // explicit confirm.
            quiz.putSerialExpand("AUTO_CHANGE_PAGE", type == QuizType.SINGLE_CHOICE || type == QuizType.JUDGMENT);
            quizzes.add(quiz);
        }
        return quizzes;
    }

    public static String getQuizIdByIndex(int index) {
        ExamPaper paper = QtiCacheManager.getInstance().getExamPaper();
        // Returns null when no paper is cached or the index is out of range; restore's indexOf
        // relies on this null to stop its loop.
        if (paper == null || index < 0 || index >= paper.getQuestions().size()) {
            return null;
        }
        return paper.getQuestions().get(index).getId();
    }

    /**
     * @return 页面上该位置的题是否为课件题
     */
    public static boolean isCourseWareObject(int position) {
        ProblemContext problemContext = QtiCacheManager.getInstance().getProblemContext();
        // Looked up by page position, not by quiz index, and false when no context is cached.
        Quiz quiz = problemContext == null ? null : problemContext.getQuiz(position);
        return quiz != null && isCourseWare(quiz);
    }

    public static boolean isCourseWare(Quiz quiz) {
        // Both courseware codes (201 and 202) count as courseware.
        int code = quiz.getQuizType().getCode();
        return code == TYPE_COURSEWARE || code == TYPE_EN_ORAL;
    }
}
