/*
 * App-framework component that maps the page names course and offline_course to
 * ELessonStudyActivity and returns null for any other page. It stores the requested name under
 * ELessonStudyActivity.PAGE_NAME, which the activity reads back to decide whether to add the
 * screenings tab. goPage does nothing.
 */
package com.nd.hy.android.lesson;

import android.content.Context;

import com.nd.hy.android.lesson.activity.ELessonStudyActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 业务课程组件 com.nd.sdp.component.elearning-businesscourse：课程页 course?course_id=，线下课程页
 * offline_course?course_id=（多一个场次标签页）交给 ELessonStudyActivity
 */
public class ELessonComponent extends ComponentBase {

    public static final String PAGE_COURSE = "course";
    public static final String PAGE_OFFLINE_COURSE = "offline_course";

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (PAGE_COURSE.equals(pageUri.getPageName()) || PAGE_OFFLINE_COURSE.equals(pageUri.getPageName())) {
            PageWrapper wrapper = new PageWrapper(ELessonStudyActivity.class.getName());
            wrapper.setParam(ELessonStudyActivity.PAGE_NAME, pageUri.getPageName());
            return wrapper;
        }
        return null;
    }
}
