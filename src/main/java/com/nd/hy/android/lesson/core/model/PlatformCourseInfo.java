package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;

/**
 * 课程平台中的课程（目录菜单的行按需取用）
 */
public class PlatformCourseInfo implements Serializable {
}
