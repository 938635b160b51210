/*
 * Checks AlbumAdapter in ShowAlbums mode with a header view. A plain Activity is created, the
 * adapter is set on a RecyclerView with a LinearLayoutManager, and the activity is then started,
 * resumed and made visible. After that the list holds the header at position 0 followed by one row
 * per album, each showing its title in the tv view.
 */
package com.nd.module_cloudalbum.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumAdapterTest {

    @Test
    public void albumsShowWithTheirTitlesBelowTheHeader() throws Exception {
        // Only create() runs at first, so the content view can be set before start, resume and
        // visible attach and lay out the list.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        List<Album> albums = new ObjectMapper().readValue("[{\"album_id\":\"a1\",\"title\":\"春游\"},{\"album_id\":\"a2\",\"title\":\"年会\"}]",
                new TypeReference<List<Album>>() { });
        TextView header = new TextView(screen.get());
        RecyclerView list = new RecyclerView(screen.get());
        list.setLayoutManager(new LinearLayoutManager(screen.get()));
        list.setAdapter(new AlbumAdapter(screen.get(), albums, AlbumAdapter.ViewTypeAlbums.ShowAlbums, header));
        screen.get().setContentView(list);
        screen.start().resume().visible();

        assertEquals(3, list.getChildCount());
        // assertSame requires the very header instance passed to the adapter at row 0, not an
        // equal view.
        assertSame(header, list.getChildAt(0));
        assertEquals("春游", ((TextView) list.getChildAt(1).findViewById(R.id.tv)).getText().toString());
        assertEquals("年会", ((TextView) list.getChildAt(2).findViewById(R.id.tv)).getText().toString());
    }
}
