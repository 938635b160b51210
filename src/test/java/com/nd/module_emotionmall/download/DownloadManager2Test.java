/*
 * Runs DownloadManager2 on an emotion package zip held by CloudHost, and checks the order of its
 * bus events, the extracted files, the installed record and the new emotion codes. It also checks
 * that a cancelled download posts CANCEL and ends stopped. seedThePackage signs in user 6001,
 * listens for the five download actions, and stores both the zip and the answer that gives its
 * URL. signOut releases the manager singleton and logs out, so neither carries over into the next
 * test.
 */
package com.nd.module_emotionmall.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.module_emotionmall.sdk.dao.InstalledEmotionDao;
import com.nd.module_emotionmall.sdk.db.EmotionDatabaseManager;
import com.nd.module_emotionmall.sdk.model.mall_record.InstalledEmotionRecord;
import com.nd.module_emotionmall.sdk.store.EmotionPathStore;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    private final List<String> events = new ArrayList<>();
    private Bundle lastEvent;
    /**
     * The common prefix is stripped so events reads as START, DOWNING and so on. lastEvent keeps
     * only the most recent Bundle.
     */
    private final EventReceiver<Bundle> receiver = (name, data) -> {
        events.add(name.replace("download.ACTION_", ""));
        lastEvent = data;
    };

    @Before
    public void seedThePackage() throws Exception {
        CertificatesSignIn.signIn("6001");
        EventBus.registerReceiver(receiver, "download.ACTION_START", "download.ACTION_DOWNING",
                "download.ACTION_PRE_COMPELETE", "download.ACTION_COMPELETED", "download.ACTION_CANCEL");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Closing the ZipOutputStream writes the zip's central directory, so toByteArray is only
        // read after the try block ends.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("package.json"));
            // The manifest declares category c1, version 3 and one emotion, code "[猫]", drawn from
            // cat.png.
            out.write("{\"category_id\":\"c1\",\"version\":3,\"emotions\":[{\"code\":\"[猫]\",\"name\":\"猫\",\"file\":\"cat.png\"}]}".getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry("cat.png"));
            out.write(new byte[]{1, 2, 3});
        }
        // The zip bytes are stored under the same path as the URL in the zip answer for package
        // p1.
        CloudHost.put("/files/p1.zip", zip.toByteArray());
        cloud.store.put("/v0.1/packages/p1/files/zip", "{\"url\":\"https://cs.example/files/p1.zip\"}");
    }

    @After
    public void signOut() {
        EventBus.unregisterReceiver(receiver);
        DownloadManager2.getInstance().release();
        UCManager.getInstance().logout();
    }

    /**
     * A new DownloadInfo for package p1 saves p1.zip in the app cache directory. Its JSON extra
     * names the emotion type, the package id and environment "8", which is the environment the
     * record is later looked up under.
     */
    private static DownloadInfo info() {
        return new DownloadInfo("p1", RuntimeEnvironment.getApplication().getCacheDir().getPath(), "p1.zip",
                "{\"type\":\"type_emotion\",\"emotion_pkg_id\":\"p1\",\"emotion_evn\":\"8\"}");
    }

    @Test
    public void aPackageIsDownloadedExtractedRecordedAndJoinsTheUsersEmotions() throws Exception {
        DownloadManager2.getInstance().fetchInfo(DownloadManager2Test::info);
        CloudStoreRule.await(() -> events.contains("COMPELETED"));
        // The four events must arrive in exactly this order.
        assertEquals("[START, DOWNING, PRE_COMPELETE, COMPELETED]", events.toString());
        String path = EmotionPathStore.getInstance().getEmotionPath("p1");
        File image = new File(path, "cat.png");
        assertTrue(image.isFile());
        // The installed record is keyed by package, current user and environment "8".
        InstalledEmotionRecord record = InstalledEmotionDao.getInstalledEmotion(RuntimeEnvironment.getApplication(), "p1",
                UCManager.getInstance().getCurrentUserId(), "8");
        assertEquals(path, record.path);
        assertEquals("c1", record.categoryId);
        assertTrue(EmotionManager.getInstance().isEmotionFromMall("[猫]"));
        // Decoding "好[猫]" at 20x20 must yield exactly one ImageSpan, for the installed code.
        Spanned text = (Spanned) EmotionManager.getInstance().decode("好[猫]", 20, 20);
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);

        // the installed package is downloaded again, but not extracted again
        assertTrue(image.delete());
        events.clear();
        assertTrue(DownloadManager2.getInstance().submit(info()));
        CloudStoreRule.await(() -> events.contains("COMPELETED"));
        assertFalse(image.exists());
    }

    @Test
    public void aCancelStopsTheDownloadAndIsPosted() throws Exception {
        // the download waits for the database to record it, while it is cancelled
        synchronized (EmotionDatabaseManager.getInstance()) {
            assertTrue(DownloadManager2.getInstance().submit(info()));
            assertTrue(DownloadManager2.getInstance().stopById("p1"));
        }
        CloudStoreRule.await(() -> events.contains("CANCEL"));
        assertEquals("ERROR.user_cancel", lastEvent.getString("error_msg"));
        // A cancelled download leaves no emotion directory for p1.
        assertFalse(new File(EmotionPathStore.getInstance().getEmotionPath("p1")).exists());
        assertEquals(DownloadInfo.STATE_STOP, DownloadManager2.getInstance().getInfo("p1").getState());
    }
}
