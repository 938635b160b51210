/*
 * Tests how conversations get their server ids. They cover the group and public-number lists
 * synced at sign-in, a person conversation whose id ConversationRequester asks the server for, and
 * answers that land during or after sign-out. Each test seeds CloudStoreRule's store with the JSON
 * a path should answer, signs a user in through IMLogin and polls with CloudStoreRule.await until
 * the background work shows. The sign-out in tearDown keeps one test's user from carrying into the
 * next.
 */
package nd.sdp.android.im.core.im.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

@RunWith(RobolectricTestRunner.class)
public class ConversationRequesterTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    @Test
    public void groupAndPublicNumberConversationsAreSyncedAtLogin() throws Exception {
        // Each group item pairs a gid with a convid; the assertions below expect the gid as the
        // chatter URI, so g32 has "32".
        cloud.store.put("/v0.2/groups/mine", "{\"items\":[{\"gid\":31,\"convid\":\"g31\"},{\"gid\":32,\"convid\":\"g32\"}]}");
        cloud.store.put("/v0.2/official_accounts/mine", "{\"items\":[{\"uri\":\"281474976800001\",\"conv_id\":\"p1\"}]}");
        IMLogin.signIn("1101");
        ConversationManager manager = IMSDKInstanceHolder.INSTANCE.getConversationManager();
        CloudStoreRule.await(() -> manager.getSynchronize(MessageEntity.GROUP).isSynchronizeFinished()
                && manager.getSynchronize(MessageEntity.PUBLIC_NUMBER).isSynchronizeFinished());

        assertEquals("32", manager.getConversation("g32").getChatterURI());
        assertEquals(EntityGroupType.GROUP, manager.getConversation("g31").getEntityGroupType());
        assertEquals(MessageEntity.PUBLIC_NUMBER, manager.getConversation("p1").getMessageEntity());
        assertEquals("g31", _IMManager.instance.getConversation("31", MessageEntity.GROUP).getConversationId());

        // After signing out and back in, g32 is asserted at once without awaiting a new sync, so
        // it must come from what the first session kept for this user.
        UCManager.getInstance().logout();
        IMLogin.signIn("1101");
        assertEquals("32", IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation("g32").getChatterURI());
    }

    @Test
    public void aNewPersonConversationGetsItsIdFromTheServer() throws Exception {
        cloud.store.put("/v0.2/api/p2p_entity_groups/1202", "{\"convid\":\"c1202\",\"members\":[\"1201\",\"1202\"]}");
        IMLogin.signIn("1201");
        IConversation_P2P conversation = (IConversation_P2P) _IMManager.instance.getConversation("1202", MessageEntity.PERSON);
        CloudStoreRule.await(() -> "c1202".equals(conversation.getServerConversationId()));
        assertEquals(conversation, _IMManager.instance.getConversation("c1202"));

        // The store has no entry for 1203, so the request yields null, and it must not disturb the
        // 1202 conversation already held by the manager.
        IConversation unknown = ConversationRequester.doRequest("1203", MessageEntity.PERSON);
        assertNull(unknown);
        assertTrue(IMSDKInstanceHolder.INSTANCE.getConversationManager().getAllConversations().contains(conversation));
    }

    @Test
    public void anIdThatArrivesWhileTheUserSignsOutIsDropped() throws Exception {
        cloud.store.put("/v0.2/api/p2p_entity_groups/1402", "{\"convid\":\"c1402\",\"members\":[\"1401\",\"1402\"]}");
        IMLogin.signIn("1401");
        AtomicReference<Object> outcome = new AtomicReference<>();
        Thread request = new Thread(() -> {
            try {
                // String.valueOf turns a null result into the text "null", so the assertion below
                // tells a null result apart from an exception stored in the same reference.
                outcome.set(String.valueOf(ConversationRequester.doRequest("1402", MessageEntity.PERSON)));
            } catch (Throwable e) {
                outcome.set(e);
            }
        });
        // the sign-out holds the SDK (IMSDKInstanceHolder.stop) as the answer comes
        synchronized (IMSDKInstanceHolder.INSTANCE) {
            request.start();
            // Polls every 5 ms until the request thread is BLOCKED on a monitor, here the lock the
            // test holds, or has ended; only then does the sign-out run, so the answer is already
            // in hand when the user leaves.
            while (request.isAlive() && request.getState() != Thread.State.BLOCKED) {
                Thread.sleep(5);
            }
            UCManager.getInstance().logout();
        }
        request.join();
        assertEquals("null", outcome.get());
        // No database file named for a null user may exist, meaning the late answer did not open a
        // store after the sign-out.
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("im_sdk_null").exists());
        IMLogin.signIn("1401");
        assertNull(_IMManager.instance.getConversation("c1402"));
    }

    @Test
    public void aNewPersonsIdThatArrivesAfterSignOutIsDropped() throws Exception {
        IMLogin.signIn("1701");
        ConversationImpl_P2P conversation = (ConversationImpl_P2P) _IMManager.instance.getConversation("1702", MessageEntity.PERSON);
        UCManager.getInstance().logout();
        // The id is fed straight to the conversation after logout, and it must still keep a null
        // id.
        conversation.notifyGetConversationIdResult("c1702");
        assertNull(conversation.getConversationId());
    }

    @Test
    public void aRequestThatEndedInAnErrorIsMadeAgainAtTheNextSignIn() throws Exception {
        cloud.store.put("/v0.2/api/p2p_entity_groups/1502", "{\"convid\":\"c1502\",\"members\":[\"1501\",\"1502\"]}");
        IMLogin.signIn("1501");
        // Closing the default database makes storing the first answer fail; the sleep gives that
        // failing work time to end before the sign-out.
        IMDbUtils.createDefaultIM().getDatabase().close();
        IConversation_P2P first = (IConversation_P2P) _IMManager.instance.getConversation("1502", MessageEntity.PERSON);
        CloudStoreRule.await(() -> first.getServerConversationId() != null);
        Thread.sleep(100);
        UCManager.getInstance().logout();

        // On the next sign-in the same partner is looked up again and must end with the server id
        // c1502, so the earlier failed request does not block a new one.
        IMLogin.signIn("1501");
        IConversation_P2P again = (IConversation_P2P) _IMManager.instance.getConversation("1502", MessageEntity.PERSON);
        CloudStoreRule.await(() -> "c1502".equals(again.getServerConversationId()));
    }

    @Test
    public void partnersReadCursorsAreFetchedWhenTheMessagesAreCompletedAtSignIn() throws Exception {
        // The read-cursor path is keyed by the conversation id; the conversation is created in the
        // first session, and the second sign-in's message completion is what must fetch 1005 as
        // the partner's last read id.
        cloud.store.put("/v0.2/api/conversations/c1602/read_cursors", "{\"conversationId\":\"c1602\",\"lastReadMsgId\":1005}");
        IMLogin.signIn("1601");
        IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation("c1602", "1602", EntityGroupType.P2P, MessageEntity.PERSON);
        UCManager.getInstance().logout();
        IMLogin.signIn("1601");
        ConversationImpl_P2P conversation = (ConversationImpl_P2P) _IMManager.instance.getConversation("c1602");
        CloudStoreRule.await(() -> conversation.getPartnerReadCursor() == 1005);
    }
}
