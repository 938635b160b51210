/*
 * Drives the course page through the component page router and checks what it renders from the
 * course JSON seeded in the rule's store. The first test seeds a full course with resource counts,
 * a nested evaluation config, a prior-course unlock rule and a background-video id list. It then
 * checks the visible texts, the HTML handed to the WebView, the preference written for the course
 * and the activity started from the access-count row. The second test covers a bare course and an
 * unknown id.
 */
package com.nd.hy.android.course.fragment;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.course.activity.CourseUserActivity;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The zh-rCN qualifier loads the Chinese resource strings, so composed texts such as the
 * resource-count line can be compared literally.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CourseInfoFragmentTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Test
    public void theCoursePageShowsTheIntroductionCountsAppraisalAndUnlockTip() throws Exception {
        // biz_view_config is a JSON string inside JSON, hence the escaped quotes. The counts 2, 1
        // and 1 are expected to join into one line, and the one unpassed prior course should
        // appear by title in the unlock tip.
        cloud.store.put("/v1/courses/c1", "{\"id\":\"c1\",\"title\":\"心肺复苏\",\"description\":\"<p>急救入门</p>\","
                + "\"user_suit\":\"全体员工\",\"is_accessed\":false,\"video_count\":2,\"document_count\":1,\"url_count\":1,"
                + "\"biz_view_config\":\"{\\\"evaluate\\\":{\\\"enabled\\\":true}}\",\"appraise_avg_star\":4.5,"
                + "\"appraise_total_number\":12,\"modul_settings\":[{\"type\":\"classmate\",\"status\":1}],"
                + "\"available_access_count\":30,\"unlock_type\":1,\"pass_all_prior_course\":false,"
                + "\"prior_courses\":[{\"id\":\"c0\",\"title\":\"急救常识\",\"passed\":false}]}");
        // The stored value is a comma-separated id list that includes c1, which is what the
        // preference check further down relies on.
        cloud.store.put("/v1/kvs/video_background_courseid_list?isolation=0", "{\"value\":\"c9,c1\"}");
        final Activity activity = open("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=c1");
        // The course arrives after the activity is set up, so every other assertion waits until
        // the title is on screen.
        CloudStoreRule.await(() -> texts(activity).contains("心肺复苏"));
        assertTrue(texts(activity).contains("2个视频、1个文档、1个链接"));
        assertTrue(texts(activity).contains("全体员工"));
        assertTrue(texts(activity).contains("4.5"));
        assertTrue(texts(activity).contains("完成前置课程《急救常识》后解锁"));
        // The tip is read through a static getter rather than from a view; for a course with
        // is_accessed false it is the sign-up prompt.
        assertEquals("报名后才能学习", CourseInfoFragment.getUnLearnTip());
        // The description HTML goes into the WebView through loadDataWithBaseURL, so its last call
        // is the one inspected.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.wv_course_info)).getLastLoadDataWithBaseURL().data.contains("急救入门"));

        // the course is one of those whose videos play in the background
        CloudStoreRule.await(() -> activity.getSharedPreferences("course_video_background", 0).getBoolean("c1", false));

        // Clicking the access-count row is expected to start the user list for this course, with
        // the id passed as the course_id extra.
        activity.findViewById(R.id.ll_course_available_access_count).performClick();
        Intent users = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseUserActivity.class.getName(), users.getComponent().getClassName());
        assertEquals("c1", users.getStringExtra("course_id"));
    }

    @Test
    public void anEmptyCourseShowsItsPlaceholdersAndAFailedOneTheRetryView() throws Exception {
        // Only id, title and is_accessed are seeded, so counts and description are absent and the
        // page has to fall back to its placeholders.
        cloud.store.put("/v1/courses/c2", "{\"id\":\"c2\",\"title\":\"空课程\",\"is_accessed\":true}");
        final Activity activity = open("cmp://com.nd.sdp.component.elearning-course/course?courseId=c2");
        CloudStoreRule.await(() -> texts(activity).contains("空课程"));
        assertTrue(texts(activity).contains("暂无学习资源"));
        // Without a description the placeholder goes in through loadData, not loadDataWithBaseURL,
        // so a different shadow record is read here.
        assertEquals("暂无简介", shadowOf((WebView) activity.findViewById(R.id.wv_course_info)).getLastLoadData().data);
        // For a course that is already accessed the static tip is the empty string.
        assertEquals("", CourseInfoFragment.getUnLearnTip());

        // Nothing is seeded under the id none, so the course request finds no answer and the page
        // is expected to offer a retry.
        final Activity failed = open("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=none");
        CloudStoreRule.await(() -> texts(failed).contains("重试"));
    }
}
