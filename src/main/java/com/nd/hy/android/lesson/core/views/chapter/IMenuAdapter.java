package com.nd.hy.android.lesson.core.views.chapter;

/**
 * 课程页目录菜单的列表：菜单打开时滚到正在学的资源
 */
public interface IMenuAdapter {

    /**
     * @return 正在学的资源所在的行，没有时为 -1
     */
    int getCurrentPlayIndex();
}
