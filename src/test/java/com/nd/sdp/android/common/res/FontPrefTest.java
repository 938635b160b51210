/*
 * Checks that FontPref keeps a font style for each signed-in user and maps styles to levels and
 * names. It also checks that getSizeByLevel reads a pixel size from a style's attributes.
 */
package com.nd.sdp.android.common.res;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontPrefTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * Fails the test if sign-in fails, and ignores success and cancel. The password is the same
     * for every account.
     */
    private static void signIn(String account) {
        UCManager.getInstance().login(account, "secret", null, new LoginCallback() {
            @Override
            public void onSuccess(CurrentUser result) {
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onFailed(AccountException ex) {
                throw new AssertionError(ex);
            }
        });
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    @Test
    public void fontSizeIsStoredAndReadPerSignedInUser() {
        signIn("1001");
        FontPref.setFontStyle(R.style.FontStyle_XLarge);
        // FontStyle_XLarge reads back as level 3.
        assertEquals(3, FontPref.getFontStyleLevel());
        signIn("1002");
        // A user with no stored choice gets the medium style.
        assertEquals(R.style.FontStyle_Medium, FontPref.getFontStyle());
        FontPref.setFontStyleLevel(9);
        // Level 9 reads back as XXLarge, the largest style named in these tests.
        assertEquals(R.style.FontStyle_XXLarge, FontPref.getFontStyle());
        signIn("1001");
        // User 1001's setting survives user 1002's change, so each stored value belongs to one
        // user.
        assertEquals(R.style.FontStyle_XLarge, FontPref.getFontStyle());
        assertEquals("超大", FontPref.getFontStyleName(RuntimeEnvironment.getApplication().getResources()));
    }

    @Test
    public void sizeOfALevelIsReadFromItsStyle() {
        Context context = RuntimeEnvironment.getApplication();
        // The expected size is 22 scaled pixels of font_medium under XXLarge, converted to pixels
        // and rounded. At a scaled density of 1.5 that is 33 pixels.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(Math.round(22 * density),
                FontPref.getSizeByLevel(context, R.style.FontStyle_XXLarge, R.styleable.FontSize_font_medium));
    }
}
