/*
 * Tests the gift grid adapter and the pager listener that moves a slider over a row of dots. The
 * grid test builds ten gifts from JSON, one with a price and one without, and pages them eight at
 * a time. Page 0 holds 8 items, page 1 holds the remaining 2, and item ids are positions in the
 * whole list. The slider tests place the dots and the slider in a real RelativeLayout inside an
 * activity, so the dots' left edges can be measured once the main looper has run.
 */
package com.nd.sdp.live.impl.play.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.live.core.play.entity.GoodsInfoItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class GiftAdaptersTest {

    private LinearLayout dots;
    private View slider;

    /** A pager listener over a row of dots and the slider above them, shown in an activity. */
    private GiftViewPagerListener sliderListener() {
        // Each call builds a fresh activity and stores the dots and the slider in fields, so the
        // tests can measure them after the listener has acted.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        dots = new LinearLayout(activity);
        slider = new View(activity);
        root.addView(dots);
        // The slider is added with RelativeLayout.LayoutParams, whose leftMargin is what the
        // listener moves and what the tests read back.
        root.addView(slider, new RelativeLayout.LayoutParams(12, 12));
        activity.setContentView(root);
        return new GiftViewPagerListener(activity, dots, slider);
    }

    @Test
    public void theGridPagesTheGiftsWithTheirPricesRoundedUp() throws Exception {
        List<GoodsInfoItems> gifts = new ArrayList<>(new ObjectMapper().readValue("[{\"name\":\"鲜花\",\"sku\":[{\"price\":[{\"new_price\":9.2}]}]},"
                + "{\"name\":\"掌声\"}]", new TypeReference<List<GoodsInfoItems>>() {
                }));
        // Appends eight copies of the priced gift, ten gifts in all, so page 1 keeps 10 - 8 = 2.
        for (int i = 2; i < 10; i++) {
            gifts.add(gifts.get(0));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GiftGridViewAdapter first = new GiftGridViewAdapter(activity, gifts, 0, 8);
        GiftGridViewAdapter second = new GiftGridViewAdapter(activity, gifts, 1, 8);
        assertEquals(8, first.getCount());
        assertEquals(2, second.getCount());
        // On page 1, position 1 is item 8 * 1 + 1 = 9.
        assertEquals(9L, second.getItemId(1));

        first.setSeclection(1);
        View flower = first.getView(0, null, null);
        View applause = first.getView(1, null, null);
        assertEquals("鲜花", ((TextView) flower.findViewById(R.id.live_gift_item_name)).getText().toString());
        // A price of 9.2 is rounded up to 10 and shown with its unit. A gift with no sku shows an
        // empty price.
        assertEquals("10金币", ((TextView) flower.findViewById(R.id.live_gift_item_price)).getText().toString());
        assertEquals("", ((TextView) applause.findViewById(R.id.live_gift_item_price)).getText().toString());
        // The selected position's name takes the highlight color, and the other names keep the
        // default dark gray.
        assertEquals(0xFF38ADFF, ((TextView) applause.findViewById(R.id.live_gift_item_name)).getCurrentTextColor());
        assertEquals(0xFF333333, ((TextView) flower.findViewById(R.id.live_gift_item_name)).getCurrentTextColor());
    }

    @Test
    public void theSliderFollowsThePagesAndStopsAtTheLastDot() {
        GiftViewPagerListener listener = sliderListener();
        // Three pages give three dots, and page 1 puts the slider one step from the start; the
        // step, 22 px, is the gap between the left edges of the dots.
        listener.initData(1, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, dots.getChildCount());
        int step = dots.getChildAt(1).getLeft() - dots.getChildAt(0).getLeft();
        assertEquals(22, step);
        assertEquals(step, ((RelativeLayout.LayoutParams) slider.getLayoutParams()).leftMargin);

        // Page 1 with offset 0.5 places the slider at 1.5 steps, that is 33. On page 2, the last
        // dot, the offset is dropped and the slider stays at 2 steps, 44.
        listener.onPageScrolled(1, 0.5f, 0);
        assertEquals(Math.round(step * 1.5f), ((RelativeLayout.LayoutParams) slider.getLayoutParams()).leftMargin);
        listener.onPageScrolled(2, 0.5f, 0);
        assertEquals(step * 2, ((RelativeLayout.LayoutParams) slider.getLayoutParams()).leftMargin);
    }

    @Test
    public void withNoGiftsTheSliderStaysAtTheStart() {
        // With zero pages no dots are added, and the slider's margin stays 0.
        sliderListener().initData(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dots.getChildCount());
        assertEquals(0, ((RelativeLayout.LayoutParams) slider.getLayoutParams()).leftMargin);
    }
}
