/*
 * Checks that NDToast.make, given a background drawable and a string id, shows a toast whose
 * message view holds that string, here 确定.
 */
package com.nd.sdp.android.common.res.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.women.voice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NDToastTest {

    @Test
    public void toastShowsItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NDToast.make(activity, R.drawable.common_toast_bg, R.string.nd_picker_confirm).show();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("确定", ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
    }
}
