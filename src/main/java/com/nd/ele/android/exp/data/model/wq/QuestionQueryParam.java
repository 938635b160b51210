/*
 * Mutable query for one page of wrong questions: the user, a page number from 0, a page size, a
 * sort list and tag filters. It has no Jackson annotations, and callers fill it through the
 * setters before use.
 */
package com.nd.ele.android.exp.data.model.wq;

import java.util.List;

/**
 * 错题列表的一页查询：用户、页码（从 0 起）、每页数、排序与标签条件
 */
public class QuestionQueryParam {

    private String mUserId;
    /**
     * Zero-based, so page 2 with a size of 20 starts at item 40.
     */
    private int mPageNo;
    private int mPageSize;
    private List<SortParam> mSortParams;
    private List<TagParam> mQuestionTags;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public void setPageNo(int pageNo) {
        mPageNo = pageNo;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public List<SortParam> getSortParams() {
        return mSortParams;
    }

    public void setSortParams(List<SortParam> sortParams) {
        mSortParams = sortParams;
    }

    public List<TagParam> getQuestionTags() {
        return mQuestionTags;
    }

    public void setQuestionTags(List<TagParam> questionTags) {
        mQuestionTags = questionTags;
    }
}
