/*
 * Callbacks a study list passes to its owner: a row tapped, that row's last course tapped, or the
 * failed footer's retry.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;

/**
 * 我的学习列表的点击：一行、其最近学习的课程、加载失败的底部
 */
public interface EleStudyMineOnClickListener {

    void onItemClick(EleStudyListItem item);

    void onItemLastCourseClick(EleStudyListItem item);

    void onBottomLoadMoreClick();
}
