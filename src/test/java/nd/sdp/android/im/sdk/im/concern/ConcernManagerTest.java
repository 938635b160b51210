/*
 * Follows concerns through ConcernManager. Adding a concern, changing its shake flag and removing
 * it each update both the stubbed server entry and the local copy, and each step reaches
 * registered observers in order. The second test loads the signed-in user's concerns from the
 * server at sign-in. It then checks that signing out and in as another user leaves none of the
 * first user's concerns locally.
 */
package nd.sdp.android.im.sdk.im.concern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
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
                // Recording both uri and shake lets the final list tell the add apart from the
                // shake change.
                heard.add("changed " + concern.getUri() + " " + concern.getShake());
            }

            @Override
            public void onConcernRemoved(String uri) {
                heard.add("removed " + uri);
            }
        };
        ConcernManager.INSTANCE.addConcernObserver(observer);
        ConcernManager.INSTANCE.addConcern("1502");
        // The new server entry is a JSON object with exactly three fields, so adding or dropping a
        // field in the request breaks this count.
        assertEquals(3, new JSONObject(CloudHost.get("/v0.2/concerns/1502")).length());
        assertEquals("1502", ConcernManager.INSTANCE.getConcern("1502").getUri());
        assertTrue(ConcernManager.INSTANCE.isMyConcern("1502"));
        ConcernManager.INSTANCE.setConcernShake("1502", 1);
        assertTrue(CloudHost.get("/v0.2/concerns/1502").contains("\"shake\":1"));
        ConcernManager.INSTANCE.removeConcern("1502");
        assertNull(ConcernManager.INSTANCE.getConcern("1502"));
        assertFalse(ConcernManager.INSTANCE.isMyConcern("1502"));
        ConcernManager.INSTANCE.removeConcernObserver(observer);
        // The add reports shake 0, the shake update reports 1, and the removal reports only the
        // uri.
        assertEquals("[changed 1502 0, changed 1502 1, removed 1502]", heard.toString());
    }

    @Test
    public void theSignedInUsersConcernsAreLoadedAndClearedAtSignOut() throws Exception {
        cloud.store.put("/v0.2/concerns", "{\"items\":[{\"uri\":\"1602\",\"shake\":1}]}");
        IMLogin.signIn("1601");
        // Loading may not be finished when signIn returns, so the test polls instead of asserting
        // at once.
        CloudStoreRule.await(() -> ConcernManager.INSTANCE.isMyConcern("1602"));

        UCManager.getInstance().logout();
        // The server list is emptied before the second sign-in. An empty local list can then only
        // mean the first user's concerns were cleared, not replaced by new ones.
        cloud.store.put("/v0.2/concerns", "{\"items\":[]}");
        IMLogin.signIn("1701");
        assertTrue(ConcernManager.INSTANCE.getAllConcernLocal().isEmpty());
    }
}
