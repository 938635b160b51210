package com.nd.ele.android.exp.data.model.wq;

import com.nd.ele.android.exp.data.model.PagerContainer;

/**
 * 错题列表的一页
 */
public class PagerResultWrongQuestion extends PagerContainer<WrongQuestion> {
}
