/*
 * Converts a resource-gateway Question into a player Quiz, and picks the player type for a
 * position. Only the first content item is inspected: a "choice" item with choices becomes a
 * single- or multiple-choice quiz with a plain-text prompt, options and answer key, and anything
 * else gets an unknown quiz type. The serial-expand keys attach the response identifier, the raw
 * QT info and the supported flag to the quiz. getQuizPlayerType then sends each choice quiz to the
 * QTI player and everything else to UNKNOWN.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.text.Html;

import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.UnknownQuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源网关的题目转为播放器的题：QTI 的选择作答项为选择题（最多选一项时单选），其余题型没有播放器
 */
public final class ExpResourceManager {

    public static final String RESPONSE_IDENTIFIER = "RESPONSE_IDENTIFIER";
    public static final String EXPAND_QT_INFO = "EXPAND_QT_INFO";
    public static final String IS_SUPPORT_QUIZ_TYPE = "IS_SUPPORT_QUIZ_TYPE";

    private ExpResourceManager() {
    }

    public static Quiz transformQuestionToQuiz(Question question) {
        Quiz quiz = new Quiz();
        // Missing content, a missing item list or an empty list leaves item null, which falls to
        // the unknown-type branch.
        Question.Item item = question.getContent() == null || question.getContent().getItems() == null
                || question.getContent().getItems().isEmpty() ? null : question.getContent().getItems().get(0);
        boolean choice = item != null && "choice".equals(item.getType()) && item.getChoices() != null;
        if (choice) {
            // Single choice only when maxChoices is exactly 1; any other value, including 0, gives
            // multiple choice.
            quiz.setQuizType(new QuizType(item.getMaxChoices() == 1 ? QuizType.SINGLE_CHOICE : QuizType.MULTIPLE_CHOICE));
            quiz.setContent(text(item.getPrompt()));
            List<String> options = new ArrayList<>();
            StringBuilder answer = new StringBuilder();
            for (Question.Choice c : item.getChoices()) {
                options.add(text(c.getText()));
                if (c.isCorrect()) {
                    // Correct identifiers are joined in choice order with no separator, e.g.
                    // correct choices A and C give the answer "AC".
                    answer.append(c.getIdentifier());
                }
            }
            quiz.setOptions(options);
            quiz.setAnswer(answer.toString());
            quiz.putSerialExpand(RESPONSE_IDENTIFIER, item.getResponseIdentifier());
        } else {
            quiz.setQuizType(new UnknownQuizType());
        }
        // Set in both branches, so non-choice quizzes carry false.
        quiz.putSerialExpand(IS_SUPPORT_QUIZ_TYPE, choice);
        quiz.putSerialExpand(EXPAND_QT_INFO, question.getQtInfo());
        if (question.getSubTypes() != null) {
            for (Question.SubType subType : question.getSubTypes()) {
                Quiz subQuiz = new Quiz();
                // Sub-questions copy only the parent's quiz type and their own QT info; they get
                // no content or options.
                subQuiz.setQuizType(quiz.getQuizType());
                subQuiz.putSerialExpand(EXPAND_QT_INFO, subType.getQtInfo());
                quiz.addSubQuestion(subQuiz);
            }
        }
        return quiz;
    }

    /**
     * @return 该位置的题由哪种播放器显示：选择题为 QTI
     */
    public static QuizPlayerType getQuizPlayerType(ProblemContext problemContext, int position) {
        Quiz quiz = problemContext.getQuiz(position);
        return quiz != null && quiz.getQuizType() != null && quiz.getQuizType().isChoice()
                ? QuizPlayerType.QTI : QuizPlayerType.UNKNOWN;
    }

    private static String text(String html) {
        // fromHtml drops markup and decodes entities, and trim removes leading and trailing
        // whitespace such as newlines left by block tags; null gives "".
        return html == null ? "" : Html.fromHtml(html).toString().trim();
    }
}
