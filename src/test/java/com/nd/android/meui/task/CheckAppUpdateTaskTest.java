/*
 * Tests CheckAppUpdateTask against the latest version served at /v1/apps/<package>/latest, then
 * checks that MeListAdapter puts a red point on the settings row while MeComponent.sHasNewVersion
 * is set. check runs the task and waits for its callback, and each store change is followed by a
 * new check.
 */
package com.nd.android.meui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.android.meui.R;
import com.nd.android.meui.adapter.MeListAdapter;
import com.nd.android.meui.component.MeComponent;
import com.nd.android.meui.util.MeUtils;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CheckAppUpdateTaskTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    static boolean check(Context context) throws InterruptedException {
        // The task reports through a callback. The reference stays null until it is called, so the
        // wait ends only once an answer arrives.
        AtomicReference<Boolean> result = new AtomicReference<>();
        new CheckAppUpdateTask(context, result::set).execute();
        CloudStoreRule.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void theUpdateServiceAnswersANewerVersionAndTheSettingsItemShowsARedPoint() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String latest = "/v1/apps/" + context.getPackageName() + "/latest";
        // With nothing stored yet, the task reports no update.
        assertFalse(check(context));
        // 999999 is above the app's version code, so the answer is true; 0 is not, so it is false.
        cloud.store.put(latest, "{\"version_code\":999999}");
        assertTrue(check(context));
        cloud.store.put(latest, "{\"version_code\":0}");
        assertFalse(check(context));

        MeListAdapter adapter = new MeListAdapter(context);
        // In the default list, row 0 is the separator and row 1 is settings.
        adapter.setItemList(MeUtils.getMyDefaultItemInfoList());
        // The flag is static and shared, so the finally block resets it even if an assertion fails
        // and later tests see it unset.
        MeComponent.sHasNewVersion = true;
        try {
            ImageView flag = adapter.getView(1, null, new FrameLayout(context)).findViewById(R.id.ivFlag);
            assertEquals(View.VISIBLE, flag.getVisibility());
            assertEquals(R.drawable.me_red_point, shadowOf(flag.getDrawable()).getCreatedFromResId());
        } finally {
            MeComponent.sHasNewVersion = false;
        }
        // Once the flag is reset, the same row hides its flag image.
        assertEquals(View.GONE, adapter.getView(1, null, new FrameLayout(context)).findViewById(R.id.ivFlag).getVisibility());
    }
}
