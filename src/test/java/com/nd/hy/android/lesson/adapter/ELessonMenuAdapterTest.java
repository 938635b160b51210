/*
 * Drives the chapter and knowledge menu adapters over one catalog tree that Jackson parses from
 * CATALOG. Each test registers mReceiver on the static EventBus for the event names it expects. It
 * then hosts the adapter in a RecyclerView through show(), checks how rows are rendered, taps one
 * row, and compares the recorded event names and resource payload. The chapter test also checks
 * the highlight of the playing resource and the live icon. The knowledge test checks indentation
 * by left margin.
 */
package com.nd.hy.android.lesson.adapter;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.model.tree.PlatformKnowledgeTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ELessonMenuAdapterTest {

    /**
     * Flattened depth-first, the tree gives six rows: 0 chapter one, 1 video v1, 2 section "1.1
     * 止血", 3 exercise e1, 4 chapter two, 5 live lesson lv1. Resource type 17 with live_status 2 is
     * the live lesson whose icon is checked.
     */
    private static final String CATALOG = "{\"children\":["
            + "{\"title\":\"第一章 急救基础\",\"children\":["
            + "{\"title\":\"心肺复苏视频\",\"resource\":{\"resource_id\":\"v1\",\"lesson_id\":\"l1\",\"type\":0}},"
            + "{\"title\":\"1.1 止血\",\"children\":[{\"title\":\"止血练习\",\"resource\":{\"resource_id\":\"e1\",\"lesson_id\":\"l2\",\"type\":9}}]}]},"
            + "{\"title\":\"第二章 直播\",\"children\":[{\"title\":\"直播课\",\"resource\":"
            + "{\"resource_id\":\"lv1\",\"lesson_id\":\"l3\",\"type\":17,\"ex_data\":{\"live_status\":2}}}]}]}";

    /**
     * Event names in arrival order. Both tests assert the whole list, so an extra or reordered
     * event fails.
     */
    private final List<String> mEvents = new ArrayList<>();
    /**
     * Holds the "resource" entry of each event that carried data, in arrival order.
     */
    private final List<Object> mResources = new ArrayList<>();
    /**
     * The data cast assumes every non-null payload is a MapScriptable. Events without data are
     * recorded by name only.
     */
    private final EventReceiver<Object> mReceiver = (name, data) -> {
        mEvents.add(name);
        if (data != null) {
            mResources.add(((MapScriptable) data).get("resource"));
        }
    };

    /**
     * Registration on EventBus is static and outlives the test instance. Without this, a receiver
     * from one test would keep recording events in the next.
     */
    @After
    public void unregister() {
        EventBus.unregisterReceiver(mReceiver);
    }

    /**
     * Idling the main looper after setContentView runs the layout pass, so view holders exist when
     * the test looks them up by position.
     */
    private RecyclerView show(RecyclerView.Adapter adapter) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list;
    }

    private static TextView name(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name);
    }

    @Test
    public void theChapterMenuListsChaptersAndResourcesAndATapPostsDismissAndScroll() throws Exception {
        TreeNode root = new ObjectMapper().readValue(CATALOG, TreeNode.class);
        // Index 1 of the flattened tree is the video, so the adapter starts with v1 as the playing
        // resource.
        PlatformResourceVo video = root.flatten().get(1).getResInfo();
        EventBus.registerReceiver(mReceiver, "com.nd.hy.android.platform.course.DismissMenuPop",
                "com.nd.hy.android.platform.course.ListViewScrollToPosition");
        ELessonMenuChapterAdapter adapter = new ELessonMenuChapterAdapter("k1", video, new PlatformChapterTree(root));
        RecyclerView list = show(adapter);

        // Chapter and section headers count as rows, giving all six flattened nodes.
        assertEquals(6, adapter.getItemCount());
        assertEquals(1, adapter.getCurrentPlayIndex());
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("第一章 急救基础", "心肺复苏视频", "1.1 止血", "止血练习", "第二章 直播", "直播课")));
        // The playing row uses color19 and other resource rows use color7. Both colors are read
        // from resources so the check follows the theme values.
        assertEquals(list.getContext().getResources().getColor(R.color.color19), name(list, 1).getCurrentTextColor());
        assertEquals(list.getContext().getResources().getColor(R.color.color7), name(list, 3).getCurrentTextColor());
        ImageView liveIcon = list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.iv_icon);
        // The icon is identified by the drawable resource it was created from, not by comparing
        // bitmaps.
        assertEquals(R.drawable.e_lesson_ic_player_live_not_provide, shadowOf(liveIcon.getDrawable()).getCreatedFromResId());

        // Tapping the exercise must post DismissMenuPop and then the list scroll event, in that
        // order. The first payload carrying data must hold resource e1.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(java.util.Arrays.asList("com.nd.hy.android.platform.course.DismissMenuPop",
                "com.nd.hy.android.platform.course.ListViewScrollToPosition"), mEvents);
        assertEquals("e1", ((PlatformResourceVo) mResources.get(0)).getResourceId());
        assertEquals(3, adapter.getCurrentPlayIndex());
        // The playing index changes at once, but the row is rebound later. Idling lets the rebind
        // run before the new highlight color is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(list.getContext().getResources().getColor(R.color.color19), name(list, 3).getCurrentTextColor());
    }

    @Test
    public void theKnowledgeMenuIndentsItsPointsAndATapPostsDismissAndScroll() throws Exception {
        TreeNode root = new ObjectMapper().readValue(CATALOG, TreeNode.class);
        EventBus.registerReceiver(mReceiver, "com.nd.hy.android.platform.course.DismissMenuPop",
                "com.nd.hy.android.platform.course.KnowledgeListScrollToPosition");
        // No resource is playing here, so nothing is highlighted.
        ELessonMenuKnowledgeAdapter adapter = new ELessonMenuKnowledgeAdapter("k1", null, new PlatformKnowledgeTree(root));
        RecyclerView list = show(adapter);

        TextView point = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text);
        assertEquals("1.1 止血", point.getText().toString());
        // The top-level chapter has no left margin while the section point below it has a positive
        // one, which is how nesting is shown.
        assertEquals(0, ((android.view.ViewGroup.MarginLayoutParams) ((TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.text)).getLayoutParams()).leftMargin);
        assertTrue(((android.view.ViewGroup.MarginLayoutParams) point.getLayoutParams()).leftMargin > 0);

        // Position 5 is the live lesson, and tapping it posts DismissMenuPop then
        // KnowledgeListScrollToPosition.
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(java.util.Arrays.asList("com.nd.hy.android.platform.course.DismissMenuPop",
                "com.nd.hy.android.platform.course.KnowledgeListScrollToPosition"), mEvents);
        assertEquals("lv1", ((PlatformResourceVo) mResources.get(0)).getResourceId());
    }
}
