package com.nd.hy.android.lesson.core.views.common;

/**
 * 业务课程页的一个标签页，同课程页的标签页
 */
public class StudyTabItem extends com.nd.hy.android.platform.course.core.views.common.StudyTabItem {
}
