package com.nd.hy.android.lesson.utils;

/**
 * 课程简介的 HTML，同课程简介的处理
 */
public class HtmlUtils extends com.nd.hy.android.course.utils.HtmlUtils {
}
