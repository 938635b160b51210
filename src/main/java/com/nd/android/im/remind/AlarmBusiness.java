/*
 * Immutable pair of a business code and its detail page.
 */
package com.nd.android.im.remind;

/**
 * 一种提醒业务：业务码与打开其提醒详情的页面（带参数remind_id）
 */
public class AlarmBusiness {
    private final String mBizCode;
    private final String mDetailPage;

    public AlarmBusiness(String bizCode, String detailPage) {
        mBizCode = bizCode;
        mDetailPage = detailPage;
    }

    public String getBizCode() {
        return mBizCode;
    }

    public String getDetailPage(String remindId) {
        // Appends the id as a query, so page "p" and id 42 give "p?remind_id=42".
        return mDetailPage + "?remind_id=" + remindId;
    }
}
