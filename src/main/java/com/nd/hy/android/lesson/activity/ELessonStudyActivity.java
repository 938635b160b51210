/*
 * Course page over BaseCourseStudyActivity whose tabs depend on the page name: the course info tab
 * always, plus a screenings tab for offline_course. That tab is only created here and is shown
 * later, when the method exported through MethodBridge is called with its arguments. Registration
 * happens after the base setup and is undone before teardown, so the export is reachable only
 * while the activity lives.
 */
package com.nd.hy.android.lesson.activity;

import android.os.Bundle;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.core.model.AppBarExpendedEventObject;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.lesson.fragment.CourseInfoFragment;
import com.nd.hy.android.lesson.fragment.ScreeningsListFragment;
import com.nd.hy.android.platform.course.core.views.base.BaseCourseStudyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务课程页：课程介绍标签页；线下课程另有场次标签页，待课程介绍取到开班的课程（经 MethodBridge 刷新场次）时
 * 带上课程加入
 */
public class ELessonStudyActivity extends BaseCourseStudyActivity {

    public static final String PAGE_NAME = "page_name";

    @Restore("course_id")
    private String mCourseId;

    @Restore(PAGE_NAME)
    private String mPageName;

    /**
     * Null except on offline_course pages, which makes showScreenings do nothing elsewhere.
     */
    private StudyTabItem mScreeningsTab;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        MethodBridge.registerAnnotatedClass(this);
    }

    @Override
    protected void onDestroy() {
        MethodBridge.unregisterAnnotatedClass(this);
        super.onDestroy();
    }

    @Override
    protected List<StudyTabItem> getTabItems() {
        List<StudyTabItem> tabItems = new ArrayList<>();
        tabItems.add(CourseInfoFragment.createTabItem(mCourseId));
        if ("offline_course".equals(mPageName)) {
            mScreeningsTab = ScreeningsListFragment.createTabItem();
            tabItems.add(mScreeningsTab);
        }
        return tabItems;
    }

    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.refreshScreenings")
    private void showScreenings(Bundle bundle) {
        // While the tab is shown, later calls neither change its arguments nor show it again.
        if (mScreeningsTab != null && !isTabShown(mScreeningsTab.getType())) {
            mScreeningsTab.getArguments().putAll(bundle);
            showTab(mScreeningsTab);
        }
    }

    /**
     * 页面没有可折叠的标题栏：直接执行随后的动作
     */
    @ReceiveEvents(name = "e_lesson_set_app_bar_expended")
    private void setAppBarExpended(AppBarExpendedEventObject eventObject) {
        // The expanded flag is ignored and the action runs at once.
        eventObject.getAction().run();
    }
}
