/*
 * Covers the cloud album component's setup and its demo screen. The first test checks the service
 * addresses that the app's own start chose for CloudalbumConfig and RenrentongHttpConfig. It then
 * sets CLOUDALBUM_ENVKEY in the component's config properties and runs initComponent on a new
 * component, so the album address follows the property while the group address stays formal. The
 * second test opens MainActivity for an org owner, counts its seven buttons, checks the not-held
 * toast, and checks that the last button starts the business activity with the owner extras.
 */
package com.nd.module_cloudalbum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.nd.module_cloudalbum.analyze.renrentong.http.RenrentongHttpConfig;
import com.nd.module_cloudalbum.sdk.CloudalbumConfig;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.ui.activity.CloudalbumBusinessActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloudalbumComponentTest {

    @Test
    public void initPointsTheAlbumAtTheEnvironmentsServiceOrAtTheConfiguredOne() {
        // the app's start ran the init: G_app_config's env (8) is no test environment's, so the formal services
        assertEquals(CloudalbumConfig.SERVER_FORMAL, CloudalbumConfig.INSTANCE.getBaseUrl());
        assertEquals(CloudalbumConfig.IM_GROUP_SERVER_FORMAL, CloudalbumConfig.INSTANCE.getImGroupUrl());
        // The Renrentong base URL is its formal server with /v0.2/api appended.
        assertEquals(RenrentongHttpConfig.SERVER_FORMAL + "/v0.2/api", RenrentongHttpConfig.INSTANCE.getBaseUrl());

        String id = "com.nd.social.cloudalbum";
        ((ConfigBean) AppFactory.instance().getConfigManager().getComponentConfigBean(id)).getProperties()
                .put("CLOUDALBUM_ENVKEY", "http://album.own.example/v0.3");
        // The new component uses the same id as the config entry just edited. After init only the
        // album base URL changes, and the group URL stays formal.
        CloudalbumComponent component = new CloudalbumComponent();
        component.setId(id);
        component.initComponent(RuntimeEnvironment.getApplication());
        assertEquals("http://album.own.example/v0.3", CloudalbumConfig.INSTANCE.getBaseUrl());
        assertEquals(CloudalbumConfig.IM_GROUP_SERVER_FORMAL, CloudalbumConfig.INSTANCE.getImGroupUrl());
    }

    @Test
    public void theDemoScreenOpensTheCompanyAlbumAndSaysTheOtherAlbumPagesAreNotHeld() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("cloudalbum_key_owner_uri", "3301").putExtra("cloudalbum_key_owner_type", AlbumOwner.OWNER_TYPE_ORG);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        LinearLayout buttons = activity.findViewById(R.id.rootLayout);
        // Of the seven buttons, only index 3 and index 6 are clicked. Index 3 shows the toast for
        // a page not provided, and index 6 opens the company album.
        assertEquals(7, buttons.getChildCount());

        buttons.getChildAt(3).performClick();
        assertEquals("此相册页面尚未提供：群相册详情", ShadowToast.getTextOfLatestToast());

        buttons.getChildAt(6).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloudalbumBusinessActivity.class.getName(), started.getComponent().getClassName());
        // The owner uri and type reach the started intent unchanged from MainActivity's own intent
        // extras.
        assertEquals("3301", started.getStringExtra("cloudalbum_key_owner_uri"));
        assertEquals(AlbumOwner.OWNER_TYPE_ORG, started.getStringExtra("cloudalbum_key_owner_type"));
    }
}
