/*
 * Lets the business course tabs reuse the course tab base class by handing its afterCreate hook,
 * with the same Bundle, to the abstract onFirstCreate that each tab implements.
 */
package com.nd.hy.android.lesson.core.views.base;

import android.os.Bundle;

/**
 * 业务课程页标签页的基类，同课程标签页的基类；视图建好后调用 onFirstCreate
 */
public abstract class BaseCourseFragment extends com.nd.hy.android.course.fragment.BaseCourseFragment {

    protected abstract void onFirstCreate(Bundle savedInstanceState);

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        onFirstCreate(savedInstanceState);
    }
}
