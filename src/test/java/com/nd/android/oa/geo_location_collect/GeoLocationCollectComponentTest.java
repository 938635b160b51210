/*
 * Tests the geolocation component. A system property supplies the device position, the store
 * serves a reverse-geocode answer and the user's record, and a held recorder collects what the
 * component sends to analytics. start initialises the component as the host would. The tests check
 * the install and total counts at init, the activate count on the first activity, the area written
 * to the profile, the handler that adds the place to events, and that repeated init and resumes
 * send nothing more. A test without a position checks the unknown place.
 */
package com.nd.android.oa.geo_location_collect;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.location.stub.DeviceLocation;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.HeldComponents;
import com.nd.smartcan.appfactory.businessInterface.IDataAnalysisComponentHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.CloudHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * G_app_announce doesn't name the component: it is started here as the host starts one (init, then the
 * activities it watches).
 */
@RunWith(RobolectricTestRunner.class)
public class GeoLocationCollectComponentTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void reset() {
        // Clearing the position and logging out keeps the next test from starting located or
        // signed in.
        System.clearProperty(DeviceLocation.SETTING);
        UCManager.getInstance().logout();
    }

    static HeldComponents.Recorder analytics() throws ReflectiveOperationException {
        // The returned recorder collects the events sent to the analytics component for the two
        // event names given.
        return HeldComponents.hold("com.nd.test.analytics", null,
                GeoLocationCollect.ANALYTICS_EVENT, GeoLocationCollect.ANALYTICS_EVENT_NEW);
    }

    static void start() {
        GeoLocationCollectComponent component = new GeoLocationCollectComponent();
        // The id is set before initComponent.
        component.setId("com.nd.oa.geolocationcollect");
        component.initComponent(RuntimeEnvironment.getApplication());
    }

    /** The reported events as id:province/city. */
    @SuppressWarnings("unchecked")
    static List<String> reported(HeldComponents.Recorder analytics) {
        List<String> events = new ArrayList<>();
        for (MapScriptable event : new ArrayList<>(analytics.events)) {
            // Events without a place map, such as the one that hands over the handler, are
            // skipped.
            Map<String, String> place = (Map<String, String>) event.get("operate_param_map");
            if (place != null) {
                // Gives, e.g., "new_user_count:福建省/福建省_福州市"; the city value carries the province
                // as a prefix.
                events.add(event.get("operate_param") + ":" + place.get("province") + "/" + place.get("city"));
            }
        }
        return events;
    }

    /** The user's record on the user centre. */
    static JSONObject profile(long uid) {
        try {
            // Reads the record through the same cloud path the component writes to. Exceptions
            // become AssertionError so the method can be called inside await lambdas.
            return new JSONObject(CloudHost.get("/v0.93/users/" + uid));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void settle() throws InterruptedException {
        // The sleep lets background work finish, then idling runs what it posted to the main
        // thread.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void countsTheInstallOnceAndTheFirstResumeOfADayWithThePlaceAndWritesItToTheProfile() throws Exception {
        // The position is given as "latitude,longitude".
        System.setProperty(DeviceLocation.SETTING, "26.08,119.30");
        cloud.store.put("/v3/geocode/regeo", "{\"status\":\"1\",\"regeocode\":{\"addressComponent\":{\"country\":\"中国\","
                + "\"province\":\"福建省\",\"city\":\"福州市\",\"district\":\"鼓楼区\"}}}");
        cloud.store.put("/v0.93/users/3411", "{\"user_id\":3411,\"nick_name\":\"小林\"}");
        CertificatesSignIn.signIn("3411");
        HeldComponents.Recorder analytics = analytics();
        start();
        // Init alone sends two events, the new-user count and the total count.
        CloudStoreRule.await(() -> reported(analytics).size() == 2);
        assertEquals(Arrays.asList("new_user_count:福建省/福建省_福州市", "total_user_count:福建省/福建省_福州市"), reported(analytics));

        // Building an activity runs its resume, which sends the daily activate count.
        Robolectric.buildActivity(Activity.class).setup();
        CloudStoreRule.await(() -> reported(analytics).size() == 3);
        assertEquals("activate_user_count:福建省/福建省_福州市", reported(analytics).get(2));
        CloudStoreRule.await(() -> profile(3411).has("user_exinfo"));
        JSONObject user = profile(3411);
        // The area is stored as country;province;city;district. The nickname survives, so the
        // write keeps the fields already in the record.
        assertEquals("中国;福建省;福州市;鼓楼区", user.getJSONObject("user_exinfo").getString("org.lbs_area"));
        assertEquals("小林", user.getString("nick_name"));

        // the analytics component is handed a handler that adds the place to every event
        CloudStoreRule.await(() -> analytics.events.stream().anyMatch(e -> e.get("handler") != null));
        IDataAnalysisComponentHandler handler = (IDataAnalysisComponentHandler) analytics.events.stream()
                .filter(e -> e.get("handler") != null).findFirst().get().get("handler");
        Map<String, String> event = new HashMap<>();
        // beforeEvent puts the place into the event map passed to it.
        handler.beforeEvent("onEvent", event);
        assertEquals("福建省", event.get("province"));

        // once per install, once a day
        GeoLocationCollect.instance.onAppAfterInit(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        settle();
        assertEquals(3, reported(analytics).size());
    }

    @Test
    public void withoutALocationThePlaceIsUnknown() throws Exception {
        HeldComponents.Recorder analytics = analytics();
        start();
        CloudStoreRule.await(() -> reported(analytics).size() == 2);
        // Without a position and with no user signed in, province and city are both 未知.
        assertEquals(Arrays.asList("new_user_count:未知/未知", "total_user_count:未知/未知"), reported(analytics));
    }
}
