package com.nd.smartcan.appfactory.dynamicModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.app.factory.women.voice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DynamicModuleDefaultFragmentTest {

    @Test
    public void showsThatTheModuleIsNotInstalled() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicModuleDefaultFragment fragment = new DynamicModuleDefaultFragment();
        Bundle args = new Bundle();
        args.putString("component_id", "com.nd.social.weibo");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertTrue(ShadowToast.getTextOfLatestToast().contains("[com_nd_social_weibo] install failed"));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.progress_bar).getVisibility());
    }
}
