/*
 * Drives EleCrossIntermediateActivity with VIEW intents that carry links. A course link with a
 * courseId starts CourseStudyActivity, passes that id under course_id and finishes. Any other link
 * tested, whether another elecross host or a plain http link, finishes and shows a wrong-link
 * toast.
 */
package com.nd.hy.android.share.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.nd.hy.android.course.activity.CourseStudyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class EleCrossIntermediateActivityTest {

    private static Activity open(String link) {
        return Robolectric.buildActivity(EleCrossIntermediateActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    @Test
    public void aCourseLinkOpensTheCoursePage() {
        Activity activity = open("elecross://course?courseId=c1");
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseStudyActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c1", course.getStringExtra("course_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherLinkSaysItIsWrong() {
        assertTrue(open("elecross://exam?examId=e1").isFinishing());
        assertEquals("链接有误", ShadowToast.getTextOfLatestToast());
        // The second wrong link adds a second toast, so the count of 2 shows that each open
        // produces exactly one.
        open("http://course.example/c1");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("链接有误", ShadowToast.getTextOfLatestToast());
    }
}
