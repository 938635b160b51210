package nd.sdp.android.im.sdk.im.concern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.contact.friend.model.Concern;

@RunWith(RobolectricTestRunner.class)
public class ConcernManagerTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    @Test
    public void aConcernIsAddedOnTheServerAndObserversHearOfIt() throws Exception {
        IMLogin.signIn("1501");
        final List<String> heard = new ArrayList<>();
        IConcernObserver observer = new IConcernObserver() {
            @Override
            public void onConcernChanged(Concern concern) {
                heard.add("changed " + concern.getUri() + " " + concern.getShake());
            }

            @Override
            public void onConcernRemoved(String uri) {
                heard.add("removed " + uri);
            }
        };
        ConcernManager.INSTANCE.addConcernObserver(observer);
        ConcernManager.INSTANCE.addConcern("1502");
        assertEquals("1502", ConcernManager.INSTANCE.getConcern("1502").getUri());
        ConcernManager.INSTANCE.setConcernShake("1502", 1);
        ConcernManager.INSTANCE.removeConcern("1502");
        assertNull(ConcernManager.INSTANCE.getConcern("1502"));
        ConcernManager.INSTANCE.removeConcernObserver(observer);
        assertEquals("[changed 1502 0, changed 1502 1, removed 1502]", heard.toString());
    }
}
