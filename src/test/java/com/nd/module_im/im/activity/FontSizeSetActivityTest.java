/*
 * Moves the font-size screen's seek bar through every font style level. At each level it checks
 * that the sample message text and the sender avatar take that level's sizes, and that the text
 * grows with each step. It then leaves at level 2 and checks that this level is saved as the font
 * style and that a font-size-changed broadcast was sent.
 */
package com.nd.module_im.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.im.widget.SectionSeekBar;
import com.nd.sdp.android.common.res.FontPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontSizeSetActivityTest {
    @Test
    public void theSampleChatFollowsEachFontLevelAndTheChosenOneIsKeptOnLeaving() {
        Application app = RuntimeEnvironment.getApplication();
        FontSizeSetActivity.startFontSetActivity(app, FontPref.getFontStyle());
        Intent intent = shadowOf(app).getNextStartedActivity();
        FontSizeSetActivity activity = Robolectric.buildActivity(FontSizeSetActivity.class, intent).setup().get();
        TextView sample = (TextView) activity.findViewById(R.id.tv_sample_send);
        ImageView avatar = (ImageView) activity.findViewById(R.id.iv_sample_sender_icon);
        // The seek bar is the first child of SectionSeekBar. Its max is one less than the style
        // count, so each progress value picks exactly one style.
        SeekBar seekBar = (SeekBar) ((SectionSeekBar) activity.findViewById(R.id.spb_font_set)).getChildAt(0);
        int[] styles = FontPref.getStyleResArray(app.getResources());
        assertEquals(styles.length - 1, seekBar.getMax());

        float previous = 0;
        for (int level = 0; level < styles.length; level++) {
            seekBar.setProgress(level);
            // The text size is a float, so it is compared within 0.5 pixel. The avatar width is an
            // exact integer pixel count.
            assertEquals(FontPref.getSizeByLevel(app, styles[level], R.styleable.FontSize_font_medium), sample.getTextSize(), 0.5f);
            assertEquals(FontPref.getSizeByLevel(app, styles[level], R.styleable.FontSize_avatar_size), avatar.getLayoutParams().width);
            // Each level must give larger text than the one before; level 0 only has to be above
            // 0.
            assertTrue(sample.getTextSize() > previous);
            previous = sample.getTextSize();
        }

        seekBar.setProgress(2);
        // The saved style and the broadcast are checked only after finish().
        activity.finish();
        assertEquals(styles[2], FontPref.getFontStyle());
        // Only the first recorded broadcast is checked, so an earlier broadcast of another action
        // would fail this.
        assertEquals(IMComponent.ACTION_FONT_SIZE_CHANGED, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
