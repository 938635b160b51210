package nd.sdp.android.im.core.serverCoreTools;

import static org.junit.Assert.assertEquals;

import com.nd.smartcan.appfactory.CloudStoreRule;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nd.sdp.android.im.core.serverCoreTools.bean.IpLocationInfo;

@RunWith(RobolectricTestRunner.class)
public class QueryLocationDaoTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Test
    public void atMostFiftyAddressesAreAskedFor() throws Exception {
        ArrayList<String> ips = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            ips.add("10.0.0." + i);
            // Every address has a stored answer, so only the cap can shorten the result.
            cloud.store.put("/v0.1/api/ip_addresses/10.0.0." + i, "{\"ip\":\"10.0.0." + i + "\",\"city\":\"Fuzhou\"}");
        }
        ArrayList<IpLocationInfo> places = CoreToolsDaoManager.queryLocationByIp(ips);
        assertEquals(50, places.size());
        assertEquals("10.0.0.49", places.get(49).getIp());
        assertEquals("Fuzhou", places.get(0).getCity());
    }
}
