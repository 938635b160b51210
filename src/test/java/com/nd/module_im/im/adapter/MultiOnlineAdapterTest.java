/*
 * Tests the adapter that lists the devices the current user is signed in on. Each test signs in
 * and sets fake login devices on IMConnection. It reads them back through the IM manager's
 * login-detail observable and binds adapter rows to check what a row shows. tearDown logs out and
 * empties the device list so the next test starts without devices.
 */
package com.nd.module_im.im.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.adapter.viewholder.MultiOnlineViewHolder;
import com.nd.sdp.core.aidl.LoginDetail;
import com.nd.sdp.core.aidl.LoginDetailItem;
import com.nd.sdp.core.aidl.LoginedDeviceInfo;
import com.nd.sdp.im.transportlayer.IMConnection;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

@RunWith(RobolectricTestRunner.class)
public class MultiOnlineAdapterTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
        // The device list is set on the IMConnection class itself, so it is emptied here to keep
        // these devices out of later tests.
        IMConnection.setLoginDevices(Collections.<LoginDetailItem>emptyList());
    }

    @Test
    public void listsTheDevicesTheUserIsSignedInOnWithTheirAddress() throws Exception {
        IMLogin.signIn("3001");
        LoginedDeviceInfo device = new LoginedDeviceInfo();
        device.setDeviceName("Office PC");
        LoginDetail detail = new LoginDetail();
        detail.setDeviceInfo(device);
        detail.setLoginAddr("10.1.2.3");
        detail.setLoginTime(1500000000000L);
        LoginDetailItem item = new LoginDetailItem();
        item.setPlatform(1);
        item.setLoginDetail(detail);
        IMConnection.setLoginDevices(Collections.singletonList(item));

        // toBlocking().first() waits for the first emitted list, which reflects the devices just
        // set.
        List<LoginDetailInfo> devices = _IMManager.instance.getLoginDetailObservable().toBlocking().first();
        MultiOnlineAdapter adapter = new MultiOnlineAdapter(RuntimeEnvironment.getApplication(), devices);
        MultiOnlineViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals(1, adapter.getItemCount());
        // The name is read right after binding, while the address is awaited rather than read at
        // once.
        assertEquals("Office PC", ((TextView) holder.itemView.findViewById(R.id.multi_online_name)).getText().toString());
        TextView location = (TextView) holder.itemView.findViewById(R.id.multi_online_location);
        CloudStoreRule.await(() -> "10.1.2.3".equals(location.getText().toString()));
    }

    @Test
    public void aRowThatShowedAPhoneOffersTheOfflineButtonWhenReboundToAPc() throws Exception {
        IMLogin.signIn("3001");
        IMConnection.setLoginDevices(Arrays.asList(device(2, "iPhone"), device(1, "Office PC")));

        List<LoginDetailInfo> devices = _IMManager.instance.getLoginDetailObservable().toBlocking().first();
        MultiOnlineAdapter adapter = new MultiOnlineAdapter(RuntimeEnvironment.getApplication(), devices);
        MultiOnlineViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // One holder is bound to row 0 and then rebound to row 1, the way a recycled row is
        // reused. After the second bind, the right-hand area and the offline button must be
        // visible, whatever the first bind set.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);

        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.right_rl).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.multi_online_btn_offline).getVisibility());
    }

    /**
     * Builds a device entry with the given platform and name and a fixed address. Unlike the first
     * test, it sets no login time.
     */
    private static LoginDetailItem device(int platform, String name) {
        LoginedDeviceInfo device = new LoginedDeviceInfo();
        device.setDeviceName(name);
        LoginDetail detail = new LoginDetail();
        detail.setDeviceInfo(device);
        detail.setLoginAddr("10.1.2.3");
        LoginDetailItem item = new LoginDetailItem();
        item.setPlatform(platform);
        item.setLoginDetail(detail);
        return item;
    }
}
