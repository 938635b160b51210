/*
 * Checks the course download screen, which CourseDownloadActivity.Builder launches for one course
 * and a one-chapter catalog. Each resource from resource() points its url at a store path derived
 * from its id, so seeded content becomes the downloaded file. The first test checks that the
 * download button count follows selection and select-all, that downloading clears the selection,
 * and the file written under files/downloads. The second test checks select-all when nothing can
 * be downloaded.
 */
package com.nd.hy.android.platform.course.core.views.download;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CourseDownloadActivityTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * uuid is "u" plus the id, and the url ends in /v0.1/download/u plus the id. For example,
     * resource("d1", ...) is served from /v0.1/download/ud1.
     */
    private static String resource(String id, String title, String type, boolean downloadable) {
        return "{\"resource_id\":\"" + id + "\",\"title\":\"" + title + "\",\"type\":\"" + type + "\",\"uuid\":\"u" + id
                + "\",\"url\":\"https://cs.example/v0.1/download/u" + id + "\",\"downloadable\":" + downloadable + "}";
    }

    /**
     * The Builder starts the activity from a plain host. The captured Intent is then used to build
     * the real screen, so the extras the Builder writes are what the screen reads.
     */
    private static CourseDownloadActivity start(String resources) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        PlatformCourseInfo course = mapper.readValue("{\"course_id\":\"k1\"}", PlatformCourseInfo.class);
        PlatformCatalog catalog = mapper.readValue("{\"title\":\"急救\",\"children\":[{\"title\":\"第一章 急救基础\",\"resources\":["
                + resources + "]}]}", PlatformCatalog.class);
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new CourseDownloadActivity.Builder(from, course, catalog).start();
        return Robolectric.buildActivity(CourseDownloadActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theChosenFilesDownloadFromTheStoreWithTheirStatusShown() throws Exception {
        // Only the video's content is seeded, and only the video is downloaded here.
        cloud.store.put("/v0.1/download/ud1", "心肺复苏视频");
        final CourseDownloadActivity activity = start(resource("d1", "急救视频", "VIDEO", true) + ","
                + resource("d2", "急救手册", "DOCUMENT", true) + "," + resource("d3", "急救练习", "EXERCISE", true));
        assertTrue(texts(activity).contains("第一章 急救基础"));
        // The exercise is listed as "不可下载" even though its downloadable flag is true. That is why
        // select-all below counts two resources, not three.
        assertTrue(texts(activity).contains("不可下载"));
        Button selectAll = activity.findViewById(R.id.btn_select_all);
        Button download = activity.findViewById(R.id.btn_download);
        // With nothing selected the button reads "下载(0)" and is disabled.
        assertEquals("下载(0)", download.getText().toString());
        assertFalse(download.isEnabled());

        selectAll.performClick();
        assertEquals("取消全选", selectAll.getText().toString());
        assertEquals("下载(2)", download.getText().toString());
        selectAll.performClick();
        assertEquals("全选", selectAll.getText().toString());
        assertFalse(download.isEnabled());

        RecyclerView list = activity.findViewById(R.id.rv_download_res);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Position 0 is the chapter header, so position 1 is the first resource, the video whose
        // file is checked at the end.
        final CheckBox video = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_download_res);
        video.performClick();
        assertEquals("下载(1)", download.getText().toString());
        download.performClick();
        // Starting the download clears the selection back to zero.
        assertEquals("下载(0)", download.getText().toString());
        CloudStoreRule.await(() -> texts(activity).contains("已下载"));
        selectAll.performClick();
        // After the video has downloaded, select-all reaches only the document, so the count is 1.
        assertEquals("下载(1)", download.getText().toString());
        // The stored name ends in "_" plus the resource uuid. Indexing [0] fails the test if no
        // such file was written.
        File file = new File(new File(activity.getFilesDir(), "downloads").listFiles((dir, name) -> name.endsWith("_ud1"))[0].getPath());
        assertEquals("心肺复苏视频", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void withNothingDownloadableSelectAllSaysTheCopyrightRestrainsIt() throws Exception {
        CourseDownloadActivity activity = start(resource("n1", "受限视频", "VIDEO", false));
        activity.findViewById(R.id.btn_select_all).performClick();
        assertEquals("受版权限制，本课程没有可下载的资源", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.btn_download).isEnabled());
    }
}
