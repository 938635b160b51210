/*
 * Checks that a screen built on CommonBaseCompatActivity gets the app theme's primary color and
 * skin search-view style. It also checks that a view with the toolbar_divider id added after
 * super.onCreate ends up with the common divider height.
 */
package com.nd.sdp.android.common.res;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.app.factory.women.voice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonBaseCompatActivityTest {

    /** A screen the way the modules write them: a toolbar divider in its layout. */
    public static class DividerActivity extends CommonBaseCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            View divider = new View(this);
            divider.setId(R.id.toolbar_divider);
            root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 30));
            setContentView(root);
        }
    }

    @Test
    public void startedActivityGetsThemeSkinStyleAndDividerHeight() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DividerActivity.class);
        DividerActivity activity = Robolectric.buildActivity(DividerActivity.class, intent).setup().get();

        TypedValue value = new TypedValue();
        // With resolveRefs true, value.data holds the resolved color itself, not a reference to
        // it.
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        assertEquals(activity.getResources().getColor(R.color.common_color_primary), value.data);
        // With resolveRefs false the reference is kept, so value.data is the style's resource id.
        activity.getTheme().resolveAttribute(R.attr.searchViewStyle, value, false);
        assertEquals(R.style.SkinSearchView, value.data);
        int height = activity.getResources().getDimensionPixelSize(R.dimen.common_toolbar_divider_height);
        assertEquals(height, activity.findViewById(R.id.toolbar_divider).getLayoutParams().height);
    }
}
