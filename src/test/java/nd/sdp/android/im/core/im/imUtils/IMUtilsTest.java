/*
 * Tests IMSDKMessageUtils, IMSharedPreferenceUtils and IMFileUtils. They check header parsing,
 * choosing a concrete message class from the content type, acknowledging into the inbox, per-user
 * preferences, and the checks a file must pass before it is sent. The preference test signs in two
 * users in turn to show that stored values follow the signed-in user.
 */
package nd.sdp.android.im.core.im.imUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nd.sdp.im.transportlayer.IMConnection;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.core.im.imCore.messageComplete.InboxDbOperator;
import nd.sdp.android.im.core.im.messageImpl.CustomMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;

@RunWith(RobolectricTestRunner.class)
public class IMUtilsTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    @Test
    public void messagesAreDecodedByTheirHeaderAndAckedIntoTheInbox() {
        IMLogin.signIn("1301");
        // "x: a:b" is split at its first colon and keeps "a:b"; "bad" has no colon and "k:" has an
        // empty value, so neither is kept and only two headers remain.
        Map<String, String> headers = IMSDKMessageUtils.getHeaderMap("Content-Type: text/plain\r\nx: a:b\r\nbad\r\nk:");
        assertEquals("text/plain", headers.get("Content-Type"));
        assertEquals("a:b", headers.get("x"));
        assertEquals(2, headers.size());

        SDPMessageImpl raw = new SDPMessageImpl("text/plain");
        raw.setRawMessage("hi");
        raw.setInboxMsgId(41);
        // The same packing as IMTestSupport.time: 5 seconds in the high 32 bits and sequence 1 in
        // the low bits.
        raw.setTime((5L << 32) | 1);
        assertEquals("hi", ((TextMessageImpl) IMSDKMessageUtils.getConcreteMessage(raw)).getText());
        raw.setContentType("whatever/new");
        // An unknown content type still yields a message, as CustomMessageImpl, but an empty body
        // yields null.
        assertTrue(IMSDKMessageUtils.getConcreteMessage(raw) instanceof CustomMessageImpl);
        raw.setRawMessage("");
        assertNull(IMSDKMessageUtils.getConcreteMessage(raw));

        IMSDKMessageUtils.ackAndAddToInbox(raw, "test");
        // The inbox entry holds the seconds part of the packed time, 5, and the inbox id 41 is
        // acknowledged on the connection.
        assertEquals(5, InboxDbOperator.getItemBefore(Long.MAX_VALUE).getMsgTime());
        assertTrue(IMConnection.isAcked(41));
    }

    @Test
    public void preferencesBelongToTheSignedInUser() {
        IMLogin.signIn("1401");
        IMSharedPreferenceUtils.saveLong("k", 7);
        IMSharedPreferenceUtils.saveString("", "ignored");
        assertEquals(7, IMSharedPreferenceUtils.getLong("k"));
        UCManager.getInstance().logout();
        IMLogin.signIn("1402");
        // User 1402 does not see 1401's value for k, so the given default 3 comes back, and a
        // missing string reads as "".
        assertEquals(3, IMSharedPreferenceUtils.getLong("k", 3));
        assertEquals("", IMSharedPreferenceUtils.getString("k2"));
    }

    @Test
    public void filesAreCheckedBeforeTheyAreSent() throws Exception {
        // The extension is taken after the last dot of the file name, so the dot in the directory
        // "b.c" is not used.
        assertEquals("png", IMFileUtils.getExtensionName("/a/b.c/pic.png"));
        assertEquals("", IMFileUtils.getExtensionName("noext"));
        assertEquals("pic_thumb.png", IMFileUtils.getThumbName("pic.png"));
        File empty = File.createTempFile("empty", ".txt");
        // Error code 2 is expected for an empty path, 3 for a file that does not exist and 4 for
        // an existing file with no content.
        assertErrorCode(2, "");
        assertErrorCode(3, empty.getPath() + ".missing");
        assertErrorCode(4, empty.getPath());
        assertFalse(IMFileUtils.copyDb(new TextMessageImpl("hello")));
    }

    private static void assertErrorCode(int code, String path) {
        try {
            IMFileUtils.fileCheck(path);
            fail();
        } catch (IMException e) {
            assertEquals(code, e.getErrorCode());
        }
    }
}
