/*
 * Serializable carrier that moves the detail screen's arguments through the launching Intent. The
 * constructor stores them and the getters return them unchanged.
 */
package com.nd.ele.android.exp.wq.detail;

import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.model.WrongQuestionConfig;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 错题详情：已加载的错题、当前位置、来源组件、总数、列表的查询（接着分页）与用户
 */
public class WqDetailContainerConfig implements Serializable {

    /**
     * Kept by reference, so changes to the list after construction show through the getter.
     */
    private final ArrayList<WrongQuestion> mWrongQuestions;
    private final int mCurrentIndex;
    private final String mComponent;
    private final int mTotal;
    private final WrongQuestionConfig mWrongQuestionConfig;
    private final String mUserId;

    public WqDetailContainerConfig(ArrayList<WrongQuestion> wrongQuestions, int currentIndex, String component, int total,
                                   WrongQuestionConfig wrongQuestionConfig, String userId) {
        mWrongQuestions = wrongQuestions;
        mCurrentIndex = currentIndex;
        mComponent = component;
        mTotal = total;
        mWrongQuestionConfig = wrongQuestionConfig;
        mUserId = userId;
    }

    public ArrayList<WrongQuestion> getWrongQuestions() {
        return mWrongQuestions;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public String getComponent() {
        return mComponent;
    }

    public int getTotal() {
        return mTotal;
    }

    public WrongQuestionConfig getWrongQuestionConfig() {
        return mWrongQuestionConfig;
    }

    public String getUserId() {
        return mUserId;
    }
}
