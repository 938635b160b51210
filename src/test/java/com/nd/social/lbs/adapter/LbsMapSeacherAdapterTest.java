/*
 * Checks that the map-search list adapter shows each place's name and its two address fields
 * joined together, and that the selection mark follows setSelectIndex. Data goes in through
 * setData, and rows are built with getView against a bare FrameLayout parent.
 */
package com.nd.social.lbs.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.nd.social.lbs.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LbsMapSeacherAdapterTest {

    @Test
    public void listsPlacesAndMarksTheChosenOne() {
        LbsMapSeacherAdapter adapter = new LbsMapSeacherAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(Arrays.asList(new PoiItem("东方广场", "东城区", "东长安街1号"), new PoiItem("王府井", "东城区", "王府井大街")));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View first = adapter.getView(0, null, parent);
        assertEquals("东方广场", ((TextView) first.findViewById(R.id.tv_name_map_seacher)).getText().toString());
        assertEquals("东城区东长安街1号", ((TextView) first.findViewById(R.id.tv_addr_map_seacher)).getText().toString());
        // With no select index set yet, row 0 already carries the mark.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_map_selected).getVisibility());

        adapter.setSelectIndex(1);
        // Passing the earlier row back as convertView checks that a reused view gets the mark
        // hidden again, not only a fresh one.
        assertEquals(View.GONE, adapter.getView(0, first, parent).findViewById(R.id.iv_map_selected).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, null, parent).findViewById(R.id.iv_map_selected).getVisibility());
    }
}
