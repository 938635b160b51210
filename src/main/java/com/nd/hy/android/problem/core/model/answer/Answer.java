/*
 * Holds one user response to a quiz: its content, judged result, timing, flags and string-keyed
 * serializable extras, plus nested answers for sub-questions keyed by sub-position. isDone looks
 * through the nested answers, so a parent with no content of its own counts as answered once any
 * sub-answer has content. The changed flag is raised by updateDataChange and cleared only by
 * setChanged(false).
 */
package com.nd.hy.android.problem.core.model.answer;

import android.text.TextUtils;

import com.nd.hy.android.problem.core.model.quiz.QuizType;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 用户对一道题的作答：内容、判定结果、子题作答，以及是否有未提交的改动
 */
public class Answer implements Serializable {

    /**
     * Result codes held in mResult; a new answer starts as RESULT_UNKNOWN, and isRight is true
     * only for RESULT_RIGHT.
     */
    public static final int RESULT_UNKNOWN = 0;
    public static final int RESULT_RIGHT = 1;
    public static final int RESULT_WRONG = 2;

    private QuizType mQuizType;
    private String mContent;
    private int mResult = RESULT_UNKNOWN;
    private long mRemainTime;
    private long mCostSecond;
    private boolean mSubmitted;
    private boolean mChanged;
    /**
     * Values must be Serializable so the whole answer stays serializable.
     */
    private final HashMap<String, Serializable> mSerialExpand = new HashMap<>();
    /**
     * Keyed by sub-question position; adding at a position already used replaces the earlier
     * answer.
     */
    private final HashMap<Integer, Answer> mSubAnswers = new HashMap<>();

    public Answer() {
    }

    public Answer(QuizType quizType) {
        mQuizType = quizType;
    }

    public String getContent() {
        return mContent;
    }

    /**
     * @return 作答内容，没有时为空串
     */
    public String getContentStr() {
        return mContent == null ? "" : mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public int getResult() {
        return mResult;
    }

    public void setResult(int result) {
        mResult = result;
    }

    public boolean isRight() {
        return mResult == RESULT_RIGHT;
    }

    /**
     * 已作答：有作答内容，或有已作答的子题
     */
    public boolean isDone() {
        // TextUtils.isEmpty treats null and "" alike, while whitespace-only content still counts
        // as done.
        if (!TextUtils.isEmpty(mContent)) {
            return true;
        }
        // Recursion covers any nesting depth: an answer with content "" and one sub-answer with
        // content "B" is done.
        for (Answer subAnswer : mSubAnswers.values()) {
            if (subAnswer.isDone()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否已提交并判定
     */
    public boolean isSubmitted() {
        return mSubmitted;
    }

    public void setSubmitted(boolean submitted) {
        mSubmitted = submitted;
    }

    /**
     * 是否已提交成功（同 isSubmitted）
     */
    public boolean isSuccessSubmit() {
        return mSubmitted;
    }

    /**
     * 是否标记了本题（测评作答的标记 USER_ANSWER_MARK）
     */
    public boolean isMark() {
        // Only a stored Boolean.TRUE counts; a missing key or a value such as the string "true"
        // gives false.
        return Boolean.TRUE.equals(mSerialExpand.get("USER_ANSWER_MARK"));
    }

    /**
     * @return 之前在本题上已停留的秒数
     */
    public long getRemainTime() {
        return mRemainTime;
    }

    public void setRemainTime(long remainTime) {
        mRemainTime = remainTime;
    }

    /**
     * @return 作答用去的秒数
     */
    public long getCostSecond() {
        return mCostSecond;
    }

    public void setCostSecond(long costSecond) {
        mCostSecond = costSecond;
    }

    /**
     * 记下作答有了改动，直到保存到远端
     */
    public void updateDataChange() {
        mChanged = true;
    }

    public boolean isChanged() {
        return mChanged;
    }

    public void setChanged(boolean changed) {
        mChanged = changed;
    }

    public Serializable getSerialExpand(String key) {
        return mSerialExpand.get(key);
    }

    public void putSerialExpand(String key, Serializable value) {
        mSerialExpand.put(key, value);
    }

    public Answer getSubAnswer(int index) {
        return mSubAnswers.get(index);
    }

    public void addSubAnswer(int index, Answer subAnswer) {
        mSubAnswers.put(index, subAnswer);
    }
}
