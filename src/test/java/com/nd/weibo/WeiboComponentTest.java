package com.nd.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.nd.app.factory.women.voice.R;
import com.nd.component.MainContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class WeiboComponentTest {

    @Test
    public void theSquareTabSaysItsPageIsNotAvailable() {
        MainContainerActivity activity = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.main_tabs);
        tabs.getChildAt(1).performClick();
        // getChildAt(1) is the second tab, counting from zero.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("此页面所属的组件尚未提供：cmp://com.nd.social.weibo/weiboSquareList", ShadowToast.getTextOfLatestToast());
    }
}
