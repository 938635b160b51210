/*
 * Checks the language list adapter. Rows added with addDataToFooter show their titles, and the
 * item matching the zh-CN qualifier is checked at start. Clicking a row makes it the current item
 * and moves the check to it.
 */
package com.nd.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.ui.bean.LanguageItem;
import com.sdp.nd.social.settingui.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LanguageAdapterTest {

    /**
     * Returns the last row whose check image is visible, or -1 when none is. Each row is built
     * fresh with getView, so the result reflects the adapter's current state.
     */
    static int checked(LanguageAdapter adapter, FrameLayout parent) {
        int checked = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getView(i, null, parent).findViewById(R.id.img_check).getVisibility() == View.VISIBLE) {
                checked = i;
            }
        }
        return checked;
    }

    @Test
    public void theAppsLanguageIsCheckedAndATapMovesTheCheck() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        LanguageAdapter adapter = new LanguageAdapter(context);
        adapter.addDataToFooter(Arrays.asList(new LanguageItem("default", "跟随系统"), new LanguageItem("zh-CN", "简体中文"),
                new LanguageItem("en", "English")));
        assertEquals(3, adapter.getCount());
        View english = adapter.getView(2, null, parent);
        // The displayed title ends with U+200E, a left-to-right mark, after the label.
        assertEquals("English\u200E", ((TextView) english.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, checked(adapter, parent));

        // Clicking the row view is enough to change getCurrentLanguageItem and the checked row.
        english.performClick();
        assertEquals("en", adapter.getCurrentLanguageItem().getType());
        assertEquals(2, checked(adapter, parent));
    }
}
