/*
 * Holds one question: its type, stem, options, standard answer and analysis, whether its result is
 * shown, string-keyed serializable extras and an ordered list of sub-questions. ProblemContext
 * reads isShowResult to decide whether the question is still being answered.
 */
package com.nd.hy.android.problem.core.model.quiz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一道题：题型、题干、选项、标准答案与解析，以及播放时附带的扩展数据
 */
public class Quiz implements Serializable {

    private QuizType mQuizType;
    private String mContent;
    /**
     * Never null: setOptions swaps a null argument for an empty list, and getOptions hands out
     * this live list itself.
     */
    private List<String> mOptions = new ArrayList<>();
    private String mAnswer;
    private String mAnalysis;
    private boolean mShowResult;
    private final HashMap<String, Serializable> mSerialExpand = new HashMap<>();
    private final List<Quiz> mSubQuestions = new ArrayList<>();

    public QuizType getQuizType() {
        return mQuizType;
    }

    public void setQuizType(QuizType quizType) {
        mQuizType = quizType;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public List<String> getOptions() {
        return mOptions;
    }

    public void setOptions(List<String> options) {
        mOptions = options == null ? new ArrayList<String>() : options;
    }

    /**
     * @return 标准答案，选择题为选项字母（如 "AC"）
     */
    public String getAnswer() {
        return mAnswer;
    }

    public void setAnswer(String answer) {
        mAnswer = answer;
    }

    public String getAnalysis() {
        return mAnalysis;
    }

    public void setAnalysis(String analysis) {
        mAnalysis = analysis;
    }

    /**
     * 是否已显示本题的作答结果
     */
    public boolean isShowResult() {
        return mShowResult;
    }

    public void setShowResult(boolean showResult) {
        mShowResult = showResult;
    }

    public Serializable getSerialExpand(String key) {
        return mSerialExpand.get(key);
    }

    public void putSerialExpand(String key, Serializable value) {
        mSerialExpand.put(key, value);
    }

    public Quiz getSubQuestion(int index) {
        // Out-of-range positions return null instead of throwing; with two sub-questions, -1 and 2
        // both give null.
        return index >= 0 && index < mSubQuestions.size() ? mSubQuestions.get(index) : null;
    }

    public void addSubQuestion(Quiz subQuestion) {
        // Sub-questions are numbered by insertion order, starting at 0.
        mSubQuestions.add(subQuestion);
    }
}
