package nd.sdp.android.im.core.noDisturb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoDisturbComTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Test
    public void settingIsSentAndChangesAreFetchedPageByPage() throws Exception {
        NoDisturbDetail detail = NoDisturbCom.setNoDisturb("c1", true);
        assertEquals("c1", detail.convid);
        assertEquals(1, detail.no_disturb);

        cloud.store.put("/v0.2/api/conversations/policies/nodisturb?update_time=5&$offset=20&$limit=20",
                "{\"items\":[{\"convid\":\"c2\",\"no_disturb\":0}],\"update_time\":9}");
        NoDisturbSimpleList list = NoDisturbCom.getIncrement(5, 20, 20);
        assertEquals("c2", list.entities.get(0).convid);
        assertEquals(9, list.updateTime);
        assertNull(NoDisturbCom.getIncrement(5, 40, 20));
    }
}
