/*
 * Exercises FlowerService's asynchronous calls against the store, with user 3201 signed in and
 * item type 7. Each callback stores {result, exception} in an AtomicReference that answer() polls
 * and then clears, so one reference serves a sequence of calls. The tests cover amounts, balance
 * and valid counts, a 404 for an unknown user, a posted send, and a send that fails on an
 * unreachable host. They also cover setting and reading ask and thanks messages, the once-a-day
 * sent record, and a voice download with progress plus a missing file.
 */
package com.nd.android.flower.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FlowerServiceTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        CertificatesSignIn.signIn("3201");
        cloud.store.put("/v0.1/flowers/item_type", "{\"item_type\":7}");
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /** Waits for the one answer a listener is given: {result, exception}. */
    static Object[] answer(AtomicReference<Object[]> answer) throws InterruptedException {
        // getAndSet(null) empties the slot, so the next call's wait cannot see an old answer.
        CloudStoreRule.await(() -> answer.get() != null);
        return answer.getAndSet(null);
    }

    @Test
    public void amountsAndValidCountAreAnsweredAndAnUnknownUserIsAnError() throws Exception {
        cloud.store.put("/v0.1/flowers/7/users/3202/amount", "{\"amount\":12}");
        // Two items of 4 and 6, so getFlowerLeft answers their sum, 10.
        cloud.store.put("/v0.1/users/3201/items", "{\"items\":[{\"amount\":4},{\"amount\":6}]}");
        cloud.store.put("/v0.1/flowers/7/users/3202/valid_count", "{\"valid_count\":2}");
        AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        // Item type 0 still reads the /7/ amount path, so 0 is resolved through the item_type
        // entry seeded in signIn.
        FlowerService.getFlowerAmount(mContext, 0, 3202, (count, e) -> result.set(new Object[]{count, e}));
        assertEquals(12, answer(result)[0]);
        FlowerService.getFlowerLeft(mContext, 7, (count, e) -> result.set(new Object[]{count, e}));
        assertEquals(10, answer(result)[0]);
        FlowerService.getFlowerValidCount(mContext, 7, 3202, (info, e) -> result.set(new Object[]{info, e}));
        assertEquals(2, ((FlowerValidCountInfo) answer(result)[0]).getValidCount());

        // 3299 has no stored response, so the answer is -1 with a DaoException carrying status
        // 404.
        FlowerService.getFlowerAmount(mContext, 7, 3299, (count, e) -> result.set(new Object[]{count, e}));
        Object[] unknown = answer(result);
        assertEquals(-1, unknown[0]);
        assertEquals(404, ((DaoException) unknown[1]).getStatus());
    }

    @Test
    public void aSendIsPostedAndAFailedOneHasTheErrorStatus() throws Exception {
        AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        // A successful send reports status 0 and no exception.
        FlowerService.sendFlower2(mContext, 7, 3202, 3, "ext", (r, e) -> result.set(new Object[]{r, e}));
        Object[] sent = answer(result);
        assertEquals(0, ((FlowerService.SendFlowerResult) sent[0]).status);
        assertNull(sent[1]);
        // The posted body must carry the uid, the amount and the extend text.
        String body = CloudHost.get("/v0.1/flowers/7/actions/send");
        assertTrue(body, body.contains("\"uid\":3202") && body.contains("\"amount\":3") && body.contains("\"extend\":\"ext\""));

        // Points the host at an unreachable local address so the next post fails. The finally
        // block restores it so later tests keep working.
        String host = System.getProperty(CloudHost.PROPERTY);
        System.setProperty(CloudHost.PROPERTY, "http://127.0.0.1:1");
        try {
            // This overload takes no extend value.
            FlowerService.sendFlower2(mContext, 7, 3202, 3, (r, e) -> result.set(new Object[]{r, e}));
            Object[] failed = answer(result);
            // A failed send still delivers a result, with status -1, alongside the DaoException.
            assertEquals(-1, ((FlowerService.SendFlowerResult) failed[0]).status);
            assertTrue(failed[1] instanceof DaoException);
        } finally {
            System.setProperty(CloudHost.PROPERTY, host);
        }
    }

    @Test
    public void askAndThanksMessagesAreSetAndReadBack() throws Exception {
        AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        // Sets an ask message with text and an empty voice part, and the returned FlowerMsgSet
        // echoes the text.
        FlowerService.setFlowerMsg(mContext, FlowerService.ASK_SET_TYPE, "送我一朵花吧", "", (m, e) -> result.set(new Object[]{m, e}));
        assertEquals("送我一朵花吧", ((FlowerMsgSet) answer(result)[0]).getMsgText());
        // Uid 0 returns the ask message just set, with message type 0.
        FlowerService.getAskMsg(mContext, 0, (m, e) -> result.set(new Object[]{m, e}));
        FlowerMsgSet ask = (FlowerMsgSet) answer(result)[0];
        assertEquals(0, ask.getMsgType());
        assertEquals("送我一朵花吧", ask.getMsgText());

        // The thanks message has no text, only JSON with a dentryId and a duration. It reads back
        // as type 1 with the dentryId as its text.
        FlowerService.setFlowerMsg(mContext, FlowerService.THANK_SET_TYPE, "", "{\"dentryId\":\"d1\",\"duration\":3}",
                (m, e) -> result.set(new Object[]{m, e}));
        answer(result);
        FlowerService.getThankMsg(mContext, (m, e) -> result.set(new Object[]{m, e}));
        FlowerMsgSet thanks = (FlowerMsgSet) answer(result)[0];
        assertEquals(1, thanks.getMsgType());
        assertEquals("d1", thanks.getMsgText());

        // nobody has asked: no message and no error
        FlowerService.getAskMsg(mContext, 3202, (m, e) -> result.set(new Object[]{m, e}));
        Object[] none = answer(result);
        assertNull(none[0]);
        assertNull(none[1]);
    }

    @Test
    public void theUserIsSentToOnlyOnTheDayOfTheSend() {
        FlowerSendStatusDao dao = new FlowerSendStatusDao();
        // Records sends by 3201 to 3202 now and to 3203 two days ago. 3204 has no record.
        dao.saveData(3201, 3202, System.currentTimeMillis());
        // Two days in milliseconds is 172,800,000, and the trailing L keeps the arithmetic in
        // long.
        dao.saveData(3201, 3203, System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        assertTrue(FlowerService.isSendFlower(3202));
        assertFalse(FlowerService.isSendFlower(3203));
        // Only a send on the current day counts, so both the old record and the missing one give
        // false.
        assertFalse(FlowerService.isSendFlower(3204));
    }

    @Test
    public void aVoiceIsDownloadedWithProgressAndAMissingOneFails() throws Exception {
        StringBuilder voice = new StringBuilder();
        // 4000 copies of "voice" make a 20,000-byte body, which is the total the progress callback
        // must report.
        for (int i = 0; i < 4000; i++) {
            voice.append("voice");
        }
        cloud.store.put("/voices/v1.amr", voice.toString());
        File file = File.createTempFile("voice", ".amr");
        StringBuilder events = new StringBuilder();
        AtomicReference<String> done = new AtomicReference<String>();
        FlowerVoiceDownload download = new FlowerVoiceDownload(new FlowerVoiceDownload.IProgressListener() {
            @Override
            public void onStart() {
                events.append("start ");
            }

            @Override
            public void onFail(String errorMsg) {
                done.set("fail " + errorMsg);
            }

            @Override
            public void onProgress(long curSize, long totalSize) {
                // Records only the first progress call, so the events string does not depend on
                // how many chunks arrive.
                if (events.indexOf("progress") < 0) {
                    events.append("progress of ").append(totalSize).append(' ');
                }
            }

            @Override
            public void onSuccess(String filePath) {
                done.set("success " + filePath);
            }
        });
        download.startDownload(CloudHost.host() + "/voices/v1.amr", file);
        CloudStoreRule.await(() -> done.get() != null);
        // onStart fires before any progress, and the reported total equals the body length.
        assertEquals("start progress of 20000 ", events.toString());
        assertEquals("success " + file.getAbsolutePath(), done.get());
        assertEquals(voice.toString(), new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        done.set(null);
        // Reuses the same target file. A missing server file fails with a "server file not found:"
        // message, and the file left by the first download is deleted.
        download.startDownload(CloudHost.host() + "/voices/none.amr", file);
        CloudStoreRule.await(() -> done.get() != null);
        assertTrue(done.get(), done.get().startsWith("fail server file not found:"));
        assertFalse(file.exists());
    }
}
