/*
 * Resolves two page names to the course study activity and copies the courseId query parameter
 * into the activity's course id parameter. Any other page name resolves to null.
 */
package com.nd.hy.android.course;

import android.content.Context;

import com.nd.hy.android.course.activity.CourseStudyActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 课程组件 com.nd.sdp.component.elearning-course：课程页 ecourse?courseId=（分享链接转来的 course?courseId= 同此）
 * 交给 CourseStudyActivity
 */
public class CourseComponent extends ComponentBase {

    public static final String PAGE_ECOURSE = "ecourse";
    public static final String PAGE_COURSE = "course";

    /**
     * Does nothing, so a goPage request for any page name has no effect here.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (PAGE_ECOURSE.equals(pageUri.getPageName()) || PAGE_COURSE.equals(pageUri.getPageName())) {
            PageWrapper wrapper = new PageWrapper(CourseStudyActivity.class.getName());
            // A URI without courseId passes null as the parameter value.
            wrapper.setParam(CourseStudyActivity.COURSE_ID, pageUri.getParam().get("courseId"));
            return wrapper;
        }
        return null;
    }
}
