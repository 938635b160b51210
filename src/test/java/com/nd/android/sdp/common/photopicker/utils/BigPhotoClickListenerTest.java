/*
 * Tests the photo picker's full-size viewer. Album, registered under the MediaStore authority,
 * answers every query with three PNG paths written to the cache directory. The picker's grid is
 * measured and laid out by hand so its child views exist. Clicking the first photo opens a paged
 * viewer whose counter follows the page, and checking a page selects that photo. Sending then
 * returns the selected path in the result.
 */
package com.nd.android.sdp.common.photopicker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BigPhotoClickListenerTest {

    /** The device's album: three images on disk. */
    public static class Album extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; the test must assign it before
         * the picker queries.
         */
        static String[] sPaths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : sPaths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void viewerFollowsThePagesAndSelectsFromThem() throws Exception {
        Album.sPaths = new String[3];
        for (int i = 0; i < 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album" + i + ".png");
            FileOutputStream out = new FileOutputStream(file);
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            Album.sPaths[i] = file.getPath();
        }
        // Registering under MediaStore.AUTHORITY sends the picker's media queries to Album.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The 2 is the selection limit, as the "完成(1/2)" label below shows.
        PhotoPickerActivity.start(caller, 2, 7);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();

        RecyclerView grid = picker.findViewById(R.id.picker_grid);
        // Without an explicit measure and layout the RecyclerView creates no children, and
        // getChildAt(0) would find nothing to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(0).findViewById(R.id.picker_photo_iv).performClick();
        // Lets the viewer that the click posts open before its views are read.
        ShadowLooper.idleMainLooper();

        TextView count = picker.findViewById(R.id.photo_count);
        // The counter reads position/total, starting at 1/3 for the first photo.
        assertEquals("1/3", count.getText().toString());
        ViewPager pager = findPager(picker.getWindow().getDecorView());
        pager.setCurrentItem(1);
        // Page index 1 is the second photo, shown as 2/3.
        assertEquals("2/3", count.getText().toString());

        CheckBox check = picker.findViewById(R.id.done_iv);
        assertFalse(check.isChecked());
        check.performClick();
        Button send = picker.findViewById(R.id.bottom_send);
        assertTrue(send.isEnabled());
        // One photo selected out of the limit of 2 enables the send button.
        assertEquals("完成(1/2)", send.getText().toString());

        send.performClick();
        assertTrue(picker.isFinishing());
        PhotoPickerResult result = shadowOf(picker).getResultIntent().getParcelableExtra("SELECTED_PHOTOS_V2");
        // The checked page was the second album photo, so its path comes back first.
        assertEquals(Album.sPaths[1], result.getPathList().get(0));
    }

    /**
     * Depth-first search of the view tree; returns the first ViewPager found, or null if there is
     * none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
