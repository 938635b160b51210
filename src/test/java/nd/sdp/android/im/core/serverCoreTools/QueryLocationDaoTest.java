package nd.sdp.android.im.core.serverCoreTools;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryLocationDaoTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Test
    public void atMostFiftyAddressesAreAskedFor() throws Exception {
        ArrayList<String> ips = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            ips.add("10.0.0." + i);
        }
        CoreToolsDaoManager.queryLocationByIp(ips);
        JsonNode sent = new ObjectMapper().readTree(CloudHost.get("/v0.1/api/ip_addresses"));
        assertEquals(50, sent.get("ips").size());
        assertEquals("10.0.0.49", sent.get("ips").get(49).asText());
    }
}
