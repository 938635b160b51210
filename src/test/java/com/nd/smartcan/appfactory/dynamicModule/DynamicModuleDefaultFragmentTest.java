/*
 * Checks that going to a page of a module listed in the android_app_bundles setting opens
 * DynamicModuleActivity with DynamicModuleDefaultFragment. That fragment shows an install-failed
 * toast and hides its progress bar. The setting is written by reflection into AppFactory's private
 * mConfig map, and the intent goPage starts is then used to build the host activity.
 */
package com.nd.smartcan.appfactory.dynamicModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DynamicModuleDefaultFragmentTest {

    @Test
    @SuppressWarnings("unchecked")
    public void pageOfADynamicModuleShowsThatTheModuleIsUnavailable() throws Exception {
        Field config = AppFactory.class.getDeclaredField("mConfig");
        config.setAccessible(true);
        ((Map<String, Object>) config.get(AppFactory.instance())).put("android_app_bundles", "com.nd.social.vote, com.nd.social.backpack");
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.social.backpack/main");
        Intent next = shadowOf(from).getNextStartedActivity();
        // Built from whatever intent goPage queued, so the host runs with the same extras the
        // router set.
        FragmentActivity host = Robolectric.buildActivity(DynamicModuleActivity.class, next).setup().get();

        // The fragment is looked up in the activity's content container.
        Fragment fragment = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(fragment instanceof DynamicModuleDefaultFragment);
        // The toast names the module with its dots replaced by underscores, in brackets.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("[com_nd_social_backpack] install failed"));
        // After the failure the progress bar is GONE, not just invisible.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.progress_bar).getVisibility());
    }
}
