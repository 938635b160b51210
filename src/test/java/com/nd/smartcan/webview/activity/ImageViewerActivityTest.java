/*
 * A Robolectric test that calls the imageviewer bridge method showImages from a plain activity,
 * then builds ImageViewerActivity from the intent that call started. It checks that the pager
 * holds the given images and that the toolbar title follows the current page as position plus one
 * over the count.
 */
package com.nd.smartcan.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.webview.CustomViewpager;
import com.nd.smartcan.webview.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

    @Test
    public void showsTheGivenImagesAndPagesBetweenThem() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // the page's image click
        AppFactory.instance().invokeJsSync(new SmcContext(page), "imageviewer", "showImages",
                new JSONObject("{\"imgs\":[\"http://img.example/1.png\",\"http://img.example/2.png\",\"http://img.example/3.png\"],\"index\":1}"));
        // The intent showImages started is taken off the page's shadow and used to build the
        // viewer itself.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());

        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        CustomViewpager pager = viewer.findViewById(R.id.vp_image_viewer);
        Toolbar toolbar = viewer.findViewById(R.id.toolbar);
        assertEquals(3, pager.getAdapter().getCount());
        // The JSON's index 1 opens the second image; the title counts from one, hence "2/3".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", toolbar.getTitle().toString());

        // Moving the pager updates the title at once, with no looper idling needed, e.g. item 2 of
        // 3 shows "3/3".
        pager.setCurrentItem(2);
        assertEquals("3/3", toolbar.getTitle().toString());
        pager.setCurrentItem(0);
        assertEquals("1/3", toolbar.getTitle().toString());
    }
}
