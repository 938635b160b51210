package com.nd.hy.android.course.fragment;

import nd.sdp.elearning.studytasks.view.base.BaseFragment;

/**
 * 课程页标签页的基类，同学习页面的基类：@Restore 字段取自 arguments，视图建好后 afterCreate，
 * 回到前台 onReadyResume，findViewCall 与 applyIoSchedulers
 */
public abstract class BaseCourseFragment extends BaseFragment {
}
