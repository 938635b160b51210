/*
 * Renders one collection row through EleMyCollectTabAdapter in a RecyclerView under Robolectric.
 * It checks the row's title, its content with the markup removed, and that a tap on the row
 * reports position 0 to the click listener.
 */
package com.nd.hy.android.elearning.mystudy.view.mine.adapter;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.mystudy.common.OnItemClickListener;
import com.nd.hy.android.elearning.mystudy.module.CollectionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class EleMyCollectTabAdapterTest {

    @Test
    public void aCollectionRowShowsItsTitleAndContentAndReportsItsClick() throws Exception {
        // The item is read from JSON with the app's mapper, so the nested content object takes the
        // same shape a server answer would.
        CollectionInfo info = ObjectMapperUtils.getMapperInstance().readValue(
                "{\"title\":\"急救要点\",\"content\":{\"text\":\"<b>先</b>判断意识\"}}", CollectionInfo.class);
        final List<Integer> clicks = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new EleMyCollectTabAdapter(activity, Collections.singletonList(info), new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clicks.add(position);
            }
        }));
        activity.setContentView(list);
        // Measuring and laying out at 480 by 800 makes the RecyclerView create and bind its rows;
        // without a layout pass, getChildAt(0) would find no row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue(texts(list).contains("急救要点"));
        // The <b> tags in the content text are not part of the shown text.
        assertTrue(texts(list).contains("先判断意识"));

        // The click on rl_item_root reaches the listener with the row's adapter position.
        list.getChildAt(0).findViewById(R.id.rl_item_root).performClick();
        assertEquals(Collections.singletonList(0), clicks);
    }
}
