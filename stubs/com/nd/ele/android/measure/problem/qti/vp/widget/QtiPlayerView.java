// Stand-in for the QTI player, the e-learning web player (JavaScript from the exam web front) that shows a
// quiz and takes the user's answer on the answering and analysis pages; it can't be had here (see README).
// A native view instead: the stem, the options of a choice quiz or a text box for a subjective one, the
// answer kept in the ProblemContext; it answers the player calls the pages make ("QtiPlayerApi.setLock()",
// "QtiPlayerApi.showAnalyseResult()").
package com.nd.ele.android.measure.problem.qti.vp.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerAnalyseManager;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

public class QtiPlayerView extends LinearLayout {

    public interface OnAnswerChangeListener {
        void onAnswerChange();
    }

    private ProblemContext mProblemContext;
    private int mPosition;
    private Quiz mQuiz;
    private OnAnswerChangeListener mListener;
    private final List<CompoundButton> mOptionViews = new ArrayList<>();
    private EditText mEtAnswer;
    private TextView mTvResult;

    public QtiPlayerView(Context context) {
        this(context, null);
    }

    public QtiPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 显示该位置的题与用户的作答；作答改动时回调 listener（可为 null）
     */
    public void setQuiz(ProblemContext problemContext, int position, OnAnswerChangeListener listener) {
        mProblemContext = problemContext;
        mPosition = position;
        mQuiz = problemContext.getQuiz(position);
        mListener = listener;
        removeAllViews();
        mOptionViews.clear();
        QuizType quizType = mQuiz.getQuizType();
        addText(getContext().getString(R.string.hyee_quiz_stem, problemContext.getQuizIndexByPosition(position) + 1,
                getContext().getString(typeName(quizType.getCode())), mQuiz.getContent()));
        Answer answer = problemContext.getUserAnswer(position);
        String content = answer == null || answer.getContent() == null ? "" : answer.getContent();
        if (quizType.isChoice()) {
            boolean multiple = quizType.getCode() == QuizType.MULTIPLE_CHOICE;
            for (int i = 0; i < mQuiz.getOptions().size(); i++) {
                final int index = i;
                CompoundButton option = multiple ? new CheckBox(getContext()) : new RadioButton(getContext());
                option.setText(letter(i) + ". " + mQuiz.getOptions().get(i));
                option.setChecked(content.contains(letter(i)));
                option.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOptionClick(index);
                    }
                });
                mOptionViews.add(option);
                addView(option);
            }
        } else if (quizType.getCode() == QuizType.SUBJECTIVE) {
            mEtAnswer = new EditText(getContext());
            mEtAnswer.setHint(R.string.hyee_quiz_input_hint);
            mEtAnswer.setText(content);
            mEtAnswer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateAnswer(s.toString());
                }
            });
            addView(mEtAnswer);
        } else {
            addText(getContext().getString(R.string.hyee_quiz_not_support));
        }
        mTvResult = addText(null);
        mTvResult.setVisibility(GONE);
    }

    public void invoke(String function) {
        if ("QtiPlayerApi.setLock()".equals(function)) {
            for (CompoundButton option : mOptionViews) {
                option.setEnabled(false);
            }
            if (mEtAnswer != null) {
                mEtAnswer.setEnabled(false);
            }
        } else if ("QtiPlayerApi.showAnalyseResult()".equals(function)) {
            showAnalyseResult();
        }
    }

    private void onOptionClick(int index) {
        StringBuilder content = new StringBuilder();
        boolean multiple = mQuiz.getQuizType().getCode() == QuizType.MULTIPLE_CHOICE;
        for (int i = 0; i < mOptionViews.size(); i++) {
            if (!multiple) {
                mOptionViews.get(i).setChecked(i == index);
            }
            if (mOptionViews.get(i).isChecked()) {
                content.append(letter(i));
            }
        }
        updateAnswer(content.toString());
    }

    private void updateAnswer(String content) {
        Answer answer = mProblemContext.getUserAnswerIfNullCreate(mPosition);
        answer.setContent(content);
        answer.updateDataChange();
        if (mListener != null) {
            mListener.onAnswerChange();
        }
    }

    private void showAnalyseResult() {
        Answer answer = mProblemContext.getUserAnswer(mPosition);
        List<String> lines = new ArrayList<>();
        if (answer == null || !answer.isDone()) {
            lines.add(getContext().getString(R.string.hyee_quiz_undone));
        } else {
            QtiAnswerAnalyseManager.judge(mQuiz, answer);
            if (answer.getResult() != Answer.RESULT_UNKNOWN) {
                lines.add(getContext().getString(answer.isRight() ? R.string.hyee_right : R.string.hyee_error));
            }
        }
        if (!TextUtils.isEmpty(mQuiz.getAnswer())) {
            lines.add(getContext().getString(R.string.hyee_quiz_answer, mQuiz.getAnswer()));
        }
        if (!TextUtils.isEmpty(mQuiz.getAnalysis())) {
            lines.add(getContext().getString(R.string.hyee_quiz_analysis, mQuiz.getAnalysis()));
        }
        mTvResult.setText(TextUtils.join("\n", lines));
        mTvResult.setVisibility(VISIBLE);
    }

    private TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        addView(view);
        return view;
    }

    private static String letter(int index) {
        return String.valueOf((char) ('A' + index));
    }

    private static int typeName(int code) {
        switch (code) {
            case QuizType.SINGLE_CHOICE:
                return R.string.hyee_quiz_type_single;
            case QuizType.MULTIPLE_CHOICE:
                return R.string.hyee_quiz_type_multiple;
            case QuizType.JUDGMENT:
                return R.string.hyee_quiz_type_judgment;
            case QuizType.SUBJECTIVE:
                return R.string.hyee_quiz_type_subjective;
            default:
                return R.string.hyee_quiz_type_other;
        }
    }
}
