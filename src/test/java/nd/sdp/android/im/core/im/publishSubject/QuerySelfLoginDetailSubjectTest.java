/*
 * Checks that the login-detail subject publishes the device list returned by a login-detail query,
 * and publishes it again after one entry is removed. The test signs in and subscribes a collector
 * that turns each published list into one string of platform descriptions. It then seeds the
 * connection with two devices, runs the query, removes the "pc" entry and compares the recorded
 * strings. tearDown clears the seeded devices and logs out, so later tests do not start with them.
 */
package nd.sdp.android.im.core.im.publishSubject;

import static org.junit.Assert.assertEquals;

import com.nd.sdp.core.aidl.LoginDetailItem;
import com.nd.sdp.im.transportlayer.IMConnection;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

import rx.Subscription;
import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class QuerySelfLoginDetailSubjectTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void tearDown() {
        IMConnection.setLoginDevices(Collections.<LoginDetailItem>emptyList());
        UCManager.getInstance().logout();
    }

    @Test
    public void queriedDevicesArePublishedAndOneCanBeRemoved() {
        IMLogin.signIn("1601");
        final List<String> published = new ArrayList<>();
        Subscription subscription = QuerySelfLoginDetailSubject.INSTANCE.getQueryObservable()
                .subscribe(new Action1<List<LoginDetailInfo>>() {
                    @Override
                    public void call(List<LoginDetailInfo> infos) {
                        StringBuilder sb = new StringBuilder();
                        for (LoginDetailInfo info : infos) {
                            // Each emission becomes one space-joined string, so devices 1 and 2
                            // give "pc ios". The single list then shows both the order and the
                            // content of every emission.
                            sb.append(info.platform.getDesc()).append(' ');
                        }
                        published.add(sb.toString().trim());
                    }
                });
        IMConnection.setLoginDevices(Arrays.asList(device(1), device(2)));
        // Subscribing with no action is enough to run the query. The expected "pc ios" entry can
        // only come from this call, and it reaches the collector through the subject.
        _IMManager.instance.getLoginDetailObservable().subscribe();
        QuerySelfLoginDetailSubject.INSTANCE.removeLoginInfo("pc");
        // Unsubscribing before the assertion keeps any later emission out of the published list.
        subscription.unsubscribe();
        assertEquals(Arrays.asList("pc ios", "ios"), published);
    }

    private static LoginDetailItem device(int platform) {
        LoginDetailItem item = new LoginDetailItem();
        item.setPlatform(platform);
        return item;
    }
}
