/*
 * Holds a list query as reached so far: a page number, tag parameters and sort parameters. A
 * detail screen can continue loading with the same query. All fields are final and set once by the
 * constructor.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagParam;

import java.io.Serializable;
import java.util.List;

/**
 * 错题列表的查询（已加载到的页、条件与排序），错题详情接着加载下去
 */
public class WrongQuestionConfig implements Serializable {

    /**
     * Stored as passed in; this class never advances it.
     */
    private final int mPageNo;
    /**
     * Serializing needs the List implementations and every TagParam and SortParam value to be
     * serializable, or writing fails with NotSerializableException.
     */
    private final List<TagParam> mIdParam;
    private final List<TagParam> mQuestionTypeParam;
    private final List<TagParam> mWrongReasonParam;
    private final TagParam mMasterParam;
    private final TagParam mMarkKeyParam;
    private final List<SortParam> mSortParam;
    private final TagParam mChapterParam;

    public WrongQuestionConfig(int pageNo, List<TagParam> idParam, List<TagParam> questionTypeParam,
                               List<TagParam> wrongReasonParam, TagParam masterParam, TagParam markKeyParam,
                               List<SortParam> sortParam, TagParam chapterParam) {
        mPageNo = pageNo;
        mIdParam = idParam;
        mQuestionTypeParam = questionTypeParam;
        mWrongReasonParam = wrongReasonParam;
        mMasterParam = masterParam;
        mMarkKeyParam = markKeyParam;
        mSortParam = sortParam;
        mChapterParam = chapterParam;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public List<TagParam> getIdParam() {
        return mIdParam;
    }

    public List<TagParam> getQuestionTypeParam() {
        return mQuestionTypeParam;
    }

    public List<TagParam> getWrongReasonParam() {
        return mWrongReasonParam;
    }

    public TagParam getMasterParam() {
        return mMasterParam;
    }

    public TagParam getMarkKeyParam() {
        return mMarkKeyParam;
    }

    public List<SortParam> getSortParam() {
        return mSortParam;
    }

    public TagParam getChapterParam() {
        return mChapterParam;
    }
}
