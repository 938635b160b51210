/*
 * Holds the state of one answering session: the quiz list, the user's answers keyed by quiz index,
 * the session type and the indexes of wrong quizzes. Each position-based getter first maps the
 * page position to a quiz index through getQuizIndexByPosition, so the error-analysis type sees
 * only wrong quizzes while other types see all of them. Answers sit in a map apart from the quiz
 * list, so an index may have an answer without a quiz and the reverse.
 */
package com.nd.hy.android.problem.core.theatre;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一次答题的上下文：题目与作答（按题号存放）、答题方式，以及错题的题号。
 * 页面上的位置（position）在错题解析时依次对应错题，其余方式下即题号（index）。
 */
public class ProblemContext implements Serializable {

    /** 常规作答：交卷时统一提交 */
    public static final int TYPE_RESPONSE = 1;
    /** 须按顺序作答，答完才能交卷 */
    public static final int TYPE_DRAG_RULE_RESPONSE = 2;
    /** 逐题作答：每题作答后即显示结果（刷题、闯关） */
    public static final int TYPE_SINGLE_RESPONSE = 3;
    /** 错题解析 */
    public static final int TYPE_ERROR_ANALYSE = 16;
    /** 全部解析 */
    public static final int TYPE_ALL_ANALYSE = 17;

    private int mProblemType;
    private final List<Quiz> mQuizzes = new ArrayList<>();
    /**
     * Keyed by quiz index, not page position, and filled only on demand.
     */
    private final HashMap<Integer, Answer> mUserAnswers = new HashMap<>();
    private final ArrayList<Integer> mErrorQuizIndexes = new ArrayList<>();

    public int getProblemType() {
        return mProblemType;
    }

    public void setProblemType(int problemType) {
        mProblemType = problemType;
    }

    public void setQuizzes(List<Quiz> quizzes) {
        mQuizzes.clear();
        mQuizzes.addAll(quizzes);
    }

    /**
     * 题数已知、题目逐个放入（updateQuizByIndex）时，先按题数占好位置
     */
    public void setTotalQuizCount(int count) {
        // Only grows the list, padding with null; a smaller count leaves it unchanged.
        while (mQuizzes.size() < count) {
            mQuizzes.add(null);
        }
    }

    public void updateQuizByIndex(int index, Quiz quiz) {
        // Padding first lets any index be set: with two quizzes, updateQuizByIndex(4, q) grows the
        // list to five with nulls at 2 and 3, then puts q at 4.
        setTotalQuizCount(index + 1);
        mQuizzes.set(index, quiz);
    }

    public int getQuizTotalCount() {
        return mQuizzes.size();
    }

    /**
     * @return 当前方式下的页数：错题解析时为错题数
     */
    public int getCurrentQuizCount() {
        return mProblemType == TYPE_ERROR_ANALYSE ? mErrorQuizIndexes.size() : mQuizzes.size();
    }

    public int getQuizIndexByPosition(int position) {
        if (mProblemType == TYPE_ERROR_ANALYSE) {
            // With wrong indexes [3, 7], position 1 gives quiz index 7 and position 2 gives -1.
            return position >= 0 && position < mErrorQuizIndexes.size() ? mErrorQuizIndexes.get(position) : -1;
        }
        return position;
    }

    public Quiz getQuiz(int position) {
        int index = getQuizIndexByPosition(position);
        // The bounds check turns the -1 from an unmapped position, or any index past the list,
        // into null.
        return index >= 0 && index < mQuizzes.size() ? mQuizzes.get(index) : null;
    }

    public Answer getUserAnswer(int position) {
        return getUserAnswerByIndex(getQuizIndexByPosition(position));
    }

    public Answer getUserAnswerByIndex(int index) {
        return mUserAnswers.get(index);
    }

    public void updateAnswerByIndex(int index, Answer answer) {
        mUserAnswers.put(index, answer);
    }

    public Answer getUserAnswerIfNullCreate(int position) {
        int index = getQuizIndexByPosition(position);
        Answer answer = mUserAnswers.get(index);
        if (answer == null) {
            answer = new Answer();
            mUserAnswers.put(index, answer);
        }
        return answer;
    }

    /**
     * @return 该题第 subPosition 个子题的作答，没有时（连同该题的作答）新建
     */
    public Answer getUserAnswerIfNullCreate(int position, int subPosition) {
        // Creates the parent answer first if needed, so the sub-answer hangs off the map entry for
        // the mapped index.
        Answer answer = getUserAnswerIfNullCreate(position);
        Answer subAnswer = answer.getSubAnswer(subPosition);
        if (subAnswer == null) {
            subAnswer = new Answer();
            answer.addSubAnswer(subPosition, subAnswer);
        }
        return subAnswer;
    }

    public int getDoneCount() {
        int count = 0;
        for (Answer answer : mUserAnswers.values()) {
            // Counts entries in the answer map, not quizzes, and skips null values stored through
            // updateAnswerByIndex.
            if (answer != null && answer.isDone()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 该题是否还在作答：作答方式下且未显示结果
     */
    public boolean isResponseType(int position) {
        // Both analysis types are numbered 16 and above, so no analysis session is in response
        // mode.
        if (mProblemType >= TYPE_ERROR_ANALYSE) {
            return false;
        }
        Quiz quiz = getQuiz(position);
        // A missing quiz counts as still answerable.
        return quiz == null || !quiz.isShowResult();
    }

    public boolean isNormalResponseType() {
        return mProblemType == TYPE_RESPONSE;
    }

    public boolean isDragRuleResponseType() {
        return mProblemType == TYPE_DRAG_RULE_RESPONSE;
    }

    public List<Integer> getErrorQuizIndexes() {
        return mErrorQuizIndexes;
    }

    public void setErrorQuizIndexes(List<Integer> errorQuizIndexes) {
        mErrorQuizIndexes.clear();
        mErrorQuizIndexes.addAll(errorQuizIndexes);
    }
}
