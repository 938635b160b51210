/*
 * Opens the activity map and detail screens from intents under Robolectric. The map screen reads
 * latitude, longitude and address as string extras, points its camera at that place at zoom 18 and
 * shows the address in the map's first child view. When a coordinate is missing, the camera stays
 * at its default place and a toast says the location is empty. The detail screen's toolbar title
 * is checked for an activity given in its extras.
 */
package com.nd.sdf.activityui.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.nd.sdf.activity.module.activity.ActivityModule;
import com.nd.sdf.activityui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActScreensTest {

    /**
     * Puts all three values in as strings. A null argument is stored as a null extra, which the
     * second test uses for a missing latitude.
     */
    static Intent mapOf(String lat, String lng, String address) {
        return new Intent(RuntimeEnvironment.getApplication(), ActGdMapActivity.class)
                .putExtra("ACTIVITY_LAT", lat).putExtra("ACTIVITY_LNG", lng).putExtra("ACTIVITY_ADDRESS", address);
    }

    @Test
    public void theMapShowsTheActivitysPlaceAndAddress() {
        ActGdMapActivity activity = Robolectric.buildActivity(ActGdMapActivity.class,
                mapOf("39.9", "116.4", "北京市东城区东长安街一号东方广场")).setup().get();
        MapView map = activity.findViewById(R.id.map);
        CameraPosition camera = map.getMap().getCameraPosition();
        assertEquals(39.9, camera.target.latitude, 1e-9);
        assertEquals(116.4, camera.target.longitude, 1e-9);
        assertEquals(18, camera.zoom, 0);
        // The expected text breaks the 16-character address after its tenth character.
        assertEquals("北京市东城区东长安街\n一号东方广场", ((TextView) map.getChildAt(0)).getText().toString());
    }

    @Test
    public void withoutCoordinatesTheMapKeepsTheDefaultPlaceAndSaysTheLocationIsEmpty() {
        // Only the latitude is missing here, so one absent coordinate is enough to fall back to
        // the default place.
        ActGdMapActivity activity = Robolectric.buildActivity(ActGdMapActivity.class, mapOf(null, "116.4", "东方广场")).setup().get();
        CameraPosition camera = ((MapView) activity.findViewById(R.id.map)).getMap().getCameraPosition();
        // These are the default camera target the screen keeps when it has no usable coordinates.
        assertEquals(26.090734, camera.target.latitude, 1e-9);
        assertEquals(119.313751, camera.target.longitude, 1e-9);
        assertEquals("活动位置为空~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDetailShowsItsTitleForTheActivityInItsExtras() {
        // The detail screen gets a module for activity "a1" and a long user id of 3301.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPartakeActivity.class)
                .putExtra("activity", new ActivityModule("a1")).putExtra("uid", 3301L);
        ActPartakeActivity activity = Robolectric.buildActivity(ActPartakeActivity.class, intent).setup().get();
        assertEquals("活动详情", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
