/*
 * Reuses the enroll-underway tab unchanged; requestRefreshData lets an outside caller run its
 * onRefresh.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

/**
 * 我的学习的审核中页签（event_mystudy_checking_show 显示时插在第二位）：报名中的单元，同报名中页签
 */
public class EleStudyMineReviewFragment extends EleMyStudyEnrollUnderwayFragment {

    public void requestRefreshData() {
        onRefresh();
    }
}
