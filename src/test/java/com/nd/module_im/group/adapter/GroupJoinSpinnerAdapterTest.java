/*
 * Checks how GroupJoinSpinnerAdapter draws its options: the drop-down row at the current position
 * uses the pressed ripple colour, the other rows use the normal one, and getView shows the plain
 * option text.
 */
package com.nd.module_im.group.adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GroupJoinSpinnerAdapterTest {

    @Test
    public void theChosenJoinOptionIsMarkedInTheDropDown() {
        GroupJoinSpinnerAdapter adapter = new GroupJoinSpinnerAdapter(RuntimeEnvironment.getApplication());
        adapter.setStringList(Arrays.asList("Anyone", "Ask me"));
        adapter.setCurPosition(1);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View first = adapter.getDropDownView(0, null, parent);
        // The first row is passed back as the recycled view, so the text and colour asserted next
        // must hold whether or not the adapter reuses that view.
        View second = adapter.getDropDownView(1, first, parent);
        assertEquals("Ask me", ((TextView) second).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.general_bg_white_ripple_pressed),
                ((ColorDrawable) second.getBackground()).getColor());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.general_bg_white_ripple_normal),
                ((ColorDrawable) adapter.getDropDownView(0, null, parent).getBackground()).getColor());
        assertEquals("Anyone", ((TextView) adapter.getView(0, null, parent)).getText().toString());
    }
}
