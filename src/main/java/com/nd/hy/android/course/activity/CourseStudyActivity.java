/*
 * A course page with a single tab, the course information, built for the course id held in the
 * annotated field.
 */
package com.nd.hy.android.course.activity;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.fragment.CourseInfoFragment;
import com.nd.hy.android.platform.course.core.views.base.BaseCourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

import java.util.Collections;
import java.util.List;

/**
 * 课程页：课程介绍一个标签页
 */
public class CourseStudyActivity extends BaseCourseStudyActivity {

    public static final String COURSE_ID = "course_id";

    /**
     * Uses the same key that CourseComponent sets on the page wrapper, so the id from the page URI
     * is meant to land here.
     */
    @Restore(COURSE_ID)
    private String mCourseId;

    @Override
    protected List<StudyTabItem> getTabItems() {
        // A singleton list is immutable and holds exactly one tab.
        return Collections.singletonList(CourseInfoFragment.createTabItem(mCourseId));
    }
}
