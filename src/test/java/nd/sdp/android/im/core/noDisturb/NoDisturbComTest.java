/*
 * Covers the no-disturb setting from the network call through to the per-user database. The first
 * test sends a setting and pages through incremental changes served from the stubbed store. The
 * second delivers a change notice over the IM connection and waits for it to be acknowledged. It
 * then checks that the manager reports the setting only for the user who set it, across sign-out
 * and sign-in.
 */
package nd.sdp.android.im.core.noDisturb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.sdp.im.transportlayer.IMConnection;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.IMTestSupport;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

@RunWith(RobolectricTestRunner.class)
public class NoDisturbComTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    @Test
    public void settingIsSentAndChangesAreFetchedPageByPage() throws Exception {
        // true is sent and comes back as no_disturb 1.
        NoDisturbDetail detail = NoDisturbCom.setNoDisturb("c1", true);
        assertEquals("c1", detail.convid);
        assertEquals(1, detail.no_disturb);

        // Only offset 20 is stubbed. The page at offset 40 has no response, so getIncrement
        // returns null, which the assertion below takes as no further page.
        cloud.store.put("/v0.2/api/conversations/policies/nodisturb?update_time=5&$offset=20&$limit=20",
                "{\"items\":[{\"convid\":\"c2\",\"no_disturb\":0}],\"update_time\":9}");
        NoDisturbSimpleList list = NoDisturbCom.getIncrement(5, 20, 20);
        assertEquals("c2", list.entities.get(0).convid);
        assertEquals(9, list.updateTime);
        assertNull(NoDisturbCom.getIncrement(5, 40, 20));
    }

    @Test
    public void aNoDisturbChangeNoticeKeepsTheSettingInTheImDatabase() throws Exception {
        IMLogin.signIn("2101");
        NoDisturbCom.setNoDisturb("c21", true);
        IMTestSupport.deliver(IMTestSupport.packet("sys", "0", 0, 21, IMTestSupport.time(1000, 21), "system/json",
                "{\"type\":\"POL_ND_CHANGE\",\"convid\":\"c21\"}"));
        // Polls until the connection reports packet 21 acknowledged, so the notice has been
        // handled before the manager is asked.
        CloudStoreRule.await(() -> IMConnection.isAcked(21));
        assertTrue(NoDisturbManager.INSTANCE.isNoDisturb("c21"));

        UCManager.getInstance().logout();
        // A different user's database must not carry the c21 setting. Signing back in as 2101
        // afterwards shows the setting was kept, not wiped at sign-out.
        IMLogin.signIn("2201");
        assertFalse(NoDisturbManager.INSTANCE.isNoDisturb("c21"));
        UCManager.getInstance().logout();
        IMLogin.signIn("2101");
        assertTrue(NoDisturbManager.INSTANCE.isNoDisturb("c21"));
    }
}
