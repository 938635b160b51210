/*
 * Tests three presenters taken from the Dagger component against one recording view, which appends
 * each callback argument to mShown in arrival order. The type presenter fetches pages of 30 with
 * $count=true until it reaches the count or gets an empty page. It delivers the whole list once
 * and ignores a call made while a fetch runs. Errors reach the view with messages in the form "GET
 * path: status". The server-time presenter delivers a result or an error. The location presenter
 * reads the DeviceLocation.SETTING system property and stops delivering after onViewDetach.
 */
package com.nd.sdf.activityui.ui.presenter;

import static org.junit.Assert.assertEquals;

import com.nd.location.stub.DeviceLocation;
import com.nd.sdf.activity.service.lbs.IActLocation;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.ui.view.IActActivityView;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActPresentersTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /** What the presenters hand their view, in order. */
    final List<Object> mShown = new ArrayList<>();

    /**
     * Every callback records only its argument, and showUnknownArea records the string "unknown".
     * A test can therefore tell each kind of delivery apart by type and count.
     */
    final IActActivityView mView = new IActActivityView() {
        @Override
        public void handleActivityTypeList(ArrayList<ActivityType> pTypes) {
            mShown.add(pTypes);
        }

        @Override
        public void handleActivityTypeListError(Throwable pThrowable) {
            mShown.add(pThrowable);
        }

        @Override
        public void handleServerTime(TimeModel pTimeModel) {
            mShown.add(pTimeModel);
        }

        @Override
        public void handleServerTimeError(Throwable pThrowable) {
            mShown.add(pThrowable);
        }

        @Override
        public void showCurrentArea(IActLocation pLocation) {
            mShown.add(pLocation);
        }

        @Override
        public void showUnknownArea() {
            mShown.add("unknown");
        }
    };

    @After
    public void noLocation() {
        // Clearing the property keeps a location set by one test from reaching the next.
        System.clearProperty(DeviceLocation.SETTING);
    }

    /**
     * Builds one page whose items run from t<from> to t<to-1>, with the given total in count. For
     * example, types(30, 35, 35) gives five items t30..t34, and from equal to to gives an empty
     * item list.
     */
    static String types(int from, int to, int count) {
        StringBuilder items = new StringBuilder();
        for (int i = from; i < to; i++) {
            items.append(i > from ? "," : "").append("{\"type_id\":\"t").append(i).append("\",\"type_name\":\"类型").append(i).append("\"}");
        }
        return "{\"count\":" + count + ",\"items\":[" + items + "]}";
    }

    @Test
    @SuppressWarnings("unchecked")
    public void activityTypesComeThirtyAPageAndACallWhileOneRunsIsIgnored() throws Exception {
        // The total is 35, so the first page has 30 items and the second has 5. Reaching the count
        // ends the paging.
        cloud.store.put("/v0.1/activity_types?$offset=0&$limit=30&$count=true", types(0, 30, 35));
        cloud.store.put("/v0.1/activity_types?$offset=30&$limit=30&$count=true", types(30, 35, 35));
        ActActivityTypePresenter presenter = Dagger.instance.lmsCmp().actActivityTypePresenter();
        presenter.onViewAttach(mView);
        presenter.getActivityTypeList();
        // This second call comes while the first fetch is still running, and the test expects it
        // to be ignored.
        presenter.getActivityTypeList();
        CloudStoreRule.await(() -> !mShown.isEmpty());
        // The sleep and the always-true wait give a duplicate delivery time to arrive, so the size
        // check would see it.
        Thread.sleep(100);
        CloudStoreRule.await(() -> true);

        assertEquals(1, mShown.size());
        List<ActivityType> types = (List<ActivityType>) mShown.get(0);
        // Both pages are joined in order: 30 + 5 = 35 items, the last named 类型34.
        assertEquals(35, types.size());
        assertEquals("类型34", types.get(34).getTypeName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void activityTypesEndWhenAPageComesBackEmptyBeforeTheCount() throws Exception {
        cloud.store.put("/v0.1/activity_types?$offset=0&$limit=30&$count=true", types(0, 30, 40));
        // This is an empty page at offset 30 while the count says 40. Paging stops there and
        // delivers only the first 30 items.
        cloud.store.put("/v0.1/activity_types?$offset=30&$limit=30&$count=true", types(30, 30, 40));
        ActActivityTypePresenter presenter = Dagger.instance.lmsCmp().actActivityTypePresenter();
        presenter.onViewAttach(mView);
        presenter.getActivityTypeList();
        CloudStoreRule.await(() -> !mShown.isEmpty());

        assertEquals(30, ((List<ActivityType>) mShown.get(0)).size());
    }

    @Test
    public void anActivityTypeErrorReachesTheView() throws Exception {
        // No store entry exists, so the first page request fails with 404.
        ActActivityTypePresenter presenter = Dagger.instance.lmsCmp().actActivityTypePresenter();
        presenter.onViewAttach(mView);
        presenter.getActivityTypeList();
        CloudStoreRule.await(() -> !mShown.isEmpty());
        assertEquals("GET /v0.1/activity_types?$offset=0&$limit=30&$count=true: 404", ((Throwable) mShown.get(0)).getMessage());
    }

    @Test
    public void theServerTimeOrItsErrorReachesTheView() throws Exception {
        ActServerTimePresenter presenter = Dagger.instance.lmsCmp().actServerTimePresenter();
        presenter.onViewAttach(mView);
        presenter.getServerTimeModel();
        // The first call fails with 404. The same presenter then succeeds once the store has an
        // entry, so one failure does not block later calls.
        CloudStoreRule.await(() -> mShown.size() == 1);
        assertEquals("GET /v0.1/server_time: 404", ((Throwable) mShown.get(0)).getMessage());

        cloud.store.put("/v0.1/server_time", "{\"server_time\":\"2017-05-02T10:00:00.000+0800\"}");
        presenter.getServerTimeModel();
        CloudStoreRule.await(() -> mShown.size() == 2);
        assertEquals("2017-05-02T10:00:00.000+0800", ((TimeModel) mShown.get(1)).getServerTime());
    }

    @Test
    public void theCurrentAreaComesFromTheDeviceOrIsUnknown() throws Exception {
        ActLocationPresenter presenter = Dagger.instance.lmsCmp().actLocationPresenter();
        presenter.onViewAttach(mView);
        // Without the system property the device has no location, and the view is told the area is
        // unknown.
        presenter.getLocation();
        CloudStoreRule.await(() -> mShown.size() == 1);
        assertEquals("unknown", mShown.get(0));

        // The setting is "latitude,longitude", so the longitude read back is 119.30.
        System.setProperty(DeviceLocation.SETTING, "26.08,119.30");
        presenter.getLocation();
        CloudStoreRule.await(() -> mShown.size() == 2);
        assertEquals(119.30, ((IActLocation) mShown.get(1)).getLongitude(), 1e-9);

        // After detaching, getLocation must not reach the view. The sleep and the wait allow for a
        // late delivery before the count is checked.
        presenter.onViewDetach();
        presenter.getLocation();
        Thread.sleep(100);
        CloudStoreRule.await(() -> true);
        assertEquals(2, mShown.size());
    }
}
