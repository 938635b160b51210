/*
 * Robolectric tests that drive the light-app client and its background service end to end, against
 * a cloud store stubbed by CloudStoreRule. Each test either relies on the init intent queued at
 * startup or queues an intent through LightAppClientImpl. runStartedService then takes the next
 * started-service intent off the shadow application and runs LightAppService on it. Results are
 * read from the announce record's version status and update time, from the files under
 * DownloadUtils' root path, and from the client's static readyToDownloadTask, polled with
 * CloudStoreRule.await. The download tests call onWifi first so the startup init intent is gone
 * and the client's own intent is next in line.
 */
package com.nd.smartcan.appfactory.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.security.LightAppClientImpl;
import com.nd.smartcan.appfactory.script.security.LightAppService;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LightAppTest {

    private static final String NS = "com.nd.sdp.component";
    private static final String NAME = "model-app";
    /**
     * Joining the namespace and name with a dot gives the same key the tests use for the app's
     * root path and its store paths, e.g. com.nd.sdp.component.model-app.
     */
    private static final String URL = "local://" + NS + "." + NAME + "/index.html";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the version status from the persisted announce record for this app, so it shows what
     * the service last stored rather than any in-memory state.
     */
    private static AnnounceJsonBean.VERSION_STATUS status() {
        return AnnounceJsonBeanOrmDao.getAnnounceJsonBean(NS, NAME).getVersion_status();
    }

    /** Runs the service the way the system would for the next intent the app started. */
    private void runStartedService() {
        // Taking the intent removes it from the shadow's queue, so successive calls run the
        // pending intents in the order they were started.
        Intent intent = shadowOf(app).getNextStartedService();
        // Robolectric does not run services by itself; this creates the service and delivers one
        // start command with flags 0 and start id 1, as the system would.
        Robolectric.buildService(LightAppService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void filesAreCheckedAgainstTheirRecordedMd5AtInitAndOnRequest() throws Exception {
        File root = new File(DownloadUtils.getRootPath(app, NS + "." + NAME));
        // The page must exist before the init check runs so there is a file whose MD5 gets
        // recorded.
        root.mkdirs();
        File page = new File(root, "index.html");
        Files.write(page.toPath(), "<p>1</p>".getBytes());

        // Peeking leaves the intent queued, so the assertion sees the startup init intent and
        // runStartedService still runs it.
        Intent init = shadowOf(app).peekNextStartedService();
        assertEquals(LightAppService.ACTION_INIT_APP, init.getAction());
        runStartedService();
        // A fixed wait gives the init check time to finish before the status is read.
        Thread.sleep(300);
        assertEquals(AnnounceJsonBean.VERSION_STATUS.NORMAL, status());

        // Changing the content after init makes the file's MD5 differ from the one recorded, so
        // the requested check is expected to mark the app MANIPULATED.
        Files.write(page.toPath(), "<p>changed</p>".getBytes());
        LightAppClientImpl.getInstance().checkLightAppSecurity(app, root.getAbsolutePath());
        runStartedService();
        CloudStoreRule.await(() -> status() == AnnounceJsonBean.VERSION_STATUS.MANIPULATED);
    }

    /** On Wi-Fi the client hands its tasks to the service at once; the init check is left out. */
    private void onWifi() throws Exception {
        // Drops the init intent queued at startup, so the next runStartedService runs the intent
        // the client call below starts.
        shadowOf(app).clearStartedServices();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void storeVersion(String updateTime) throws Exception {
        // The updateTime here is the value later expected on the record and in the name of the
        // new-version directory.
        cloud.store.put("/v1/lightapps/" + NS + "." + NAME + "/version", "{\"version\":\"1.57.55\",\"updateTime\":\"" + updateTime + "\"}");
    }

    private static void storePackage(String page) throws Exception {
        // Builds a one-entry archive in memory holding index.html with the given page and posts it
        // as the app's package in the store.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("index.html"));
        out.write(page.getBytes());
        // Closing finishes the archive; the bytes are only a complete zip after this, so it must
        // come before toByteArray.
        out.close();
        CloudHost.post("/v1/lightapps/" + NS + "." + NAME + "/package.zip", zip.toByteArray());
    }

    @Test
    public void downloadUnpacksThePackageOfTheStoreAndAMissingOneFreesTheTask() throws Exception {
        onWifi();
        // First round: a version is stored but no package, so the download fails, yet the task
        // must still leave readyToDownloadTask.
        storeVersion("20261217");
        LightAppClientImpl.getInstance().downloadLightApp(app, URL);
        runStartedService();
        // await polls the condition until it holds, as the work finishes on another thread.
        CloudStoreRule.await(() -> LightAppClientImpl.readyToDownloadTask.isEmpty());

        storePackage("<p>1</p>");
        LightAppClientImpl.getInstance().downloadLightApp(app, URL);
        runStartedService();
        File root = new File(DownloadUtils.getRootPath(app, NS + "." + NAME));
        CloudStoreRule.await(() -> LightAppClientImpl.readyToDownloadTask.isEmpty());
        assertTrue(new File(root, "index.html").isFile());
        // After unpacking, the downloaded archive itself is not kept in the app's root.
        assertFalse(new File(root, "package.zip").exists());
        // The update time from the stored version JSON is written onto the announce record once
        // the package is in place.
        assertEquals("20261217", AnnounceJsonBeanOrmDao.getAnnounceJsonBean(NS, NAME).getUpdatetime());
    }

    @Test
    public void packageThatFailsToUnzipFreesTheTask() throws Exception {
        onWifi();
        storeVersion("20261217");
        // Bytes that are no zip make the unpack step fail, and the task is still expected to be
        // removed.
        CloudHost.post("/v1/lightapps/" + NS + "." + NAME + "/package.zip", "no zip".getBytes());
        LightAppClientImpl.getInstance().downloadLightApp(app, URL);
        runStartedService();
        CloudStoreRule.await(() -> LightAppClientImpl.readyToDownloadTask.isEmpty());
    }

    @Test
    public void newerVersionInTheStoreIsFetchedBesideTheApp() throws Exception {
        onWifi();
        storeVersion("20270101");
        storePackage("<p>new</p>");
        // With the store's updateTime 20270101, the package is expected in a sibling directory,
        // root + "_new_version_20270101", rather than in the app's root.
        LightAppClientImpl.getInstance().checkLightAppUpdate(app, URL);
        runStartedService();

        CloudStoreRule.await(() -> LightAppClientImpl.readyToDownloadTask.isEmpty());
        assertTrue(new File(DownloadUtils.getRootPath(app, NS + "." + NAME) + "_new_version_20270101", "index.html").isFile());
        AnnounceJsonBean bean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(NS, NAME);
        assertEquals("20270101", bean.getUpdatetime());
        // The record takes the new update time, and its status is set to UPDATETIME_EXPIRED.
        assertEquals(AnnounceJsonBean.VERSION_STATUS.UPDATETIME_EXPIRED, bean.getVersion_status());
    }
}
