package com.nd.hy.android.share.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.nd.smartcan.appfactory.HeldComponents;

import java.util.Collections;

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
    public void aCourseLinkOpensTheCourseComponentsPage() throws Exception {
        HeldComponents.Recorder course = HeldComponents.hold("com.nd.sdp.component.elearning-course", null);
        Activity activity = open("elecross://course?courseId=c1");
        assertEquals(Collections.singletonList("cmp://com.nd.sdp.component.elearning-course/course?courseId=c1"), course.pages);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheCourseComponentOrForAnotherLinkItSaysSo() {
        assertTrue(open("elecross://course?courseId=c1").isFinishing());
        assertEquals("没有课程组件，无法打开课程", ShadowToast.getTextOfLatestToast());
        open("elecross://exam?examId=e1");
        assertEquals("链接有误", ShadowToast.getTextOfLatestToast());
        open("http://course.example/c1");
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("链接有误", ShadowToast.getTextOfLatestToast());
    }
}
