package com.nd.sdp.android.common.res;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.nd.app.factory.women.voice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontPrefTest {

    private final String mUid = FontPref.KEY_UID;

    @After
    public void restoreUser() {
        FontPref.setUserId(mUid);
    }

    @Test
    public void fontSizeIsStoredAndReadPerUser() {
        FontPref.setUserId("1001");
        FontPref.setFontStyle(R.style.FontStyle_XLarge);
        assertEquals(3, FontPref.getFontStyleLevel());
        FontPref.setUserId("1002");
        assertEquals(R.style.FontStyle_Medium, FontPref.getFontStyle());
        FontPref.setFontStyleLevel(9);
        assertEquals(R.style.FontStyle_XXLarge, FontPref.getFontStyle());
        FontPref.setUserId("1001");
        assertEquals(R.style.FontStyle_XLarge, FontPref.getFontStyle());
        assertEquals("超大", FontPref.getFontStyleName(RuntimeEnvironment.getApplication().getResources()));
    }

    @Test
    public void sizeOfALevelIsReadFromItsStyle() {
        Context context = RuntimeEnvironment.getApplication();
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(Math.round(22 * density),
                FontPref.getSizeByLevel(context, R.style.FontStyle_XXLarge, R.styleable.FontSize_font_medium));
    }
}
