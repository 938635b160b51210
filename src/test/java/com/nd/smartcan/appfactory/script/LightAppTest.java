package com.nd.smartcan.appfactory.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.download.DownloadListener;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.security.LightAppClientImpl;
import com.nd.smartcan.appfactory.script.security.LightAppService;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LightAppTest {

    private static final String NS = "com.nd.sdp.component";
    private static final String NAME = "model-app";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private static AnnounceJsonBean.VERSION_STATUS status() {
        return AnnounceJsonBeanOrmDao.getAnnounceJsonBean(NS, NAME).getVersion_status();
    }

    /** Runs the service the way the system would for the next intent the app started. */
    private void runStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(LightAppService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void filesAreCheckedAgainstTheirRecordedMd5AtInitAndOnRequest() throws Exception {
        File root = new File(DownloadUtils.getRootPath(app, NS + "." + NAME));
        root.mkdirs();
        File page = new File(root, "index.html");
        Files.write(page.toPath(), "<p>1</p>".getBytes());

        Intent init = shadowOf(app).peekNextStartedService();
        assertEquals(LightAppService.ACTION_INIT_APP, init.getAction());
        runStartedService();
        Thread.sleep(300);
        assertEquals(AnnounceJsonBean.VERSION_STATUS.NORMAL, status());

        Files.write(page.toPath(), "<p>changed</p>".getBytes());
        LightAppClientImpl.getInstance().checkLightAppSecurity(app, root.getAbsolutePath());
        runStartedService();
        CloudStoreRule.await(() -> status() == AnnounceJsonBean.VERSION_STATUS.MANIPULATED);
    }

    @Test
    public void finishedDownloadIsUnpackedAndRecorded() throws Exception {
        cloud.store.put("/v1/lightapps/" + NS + "." + NAME + "/version", "{\"version\":\"1.57.55\",\"updateTime\":\"20261217\"}");
        File dir = new File(DownloadUtils.getRootPath(app, NS + "." + NAME) + "_new_version_2");
        dir.mkdirs();
        File zip = new File(dir, "package.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("index.html"));
        out.write("<p>new</p>".getBytes());
        out.close();
        Files.write(new File(dir, "version.json").toPath(), "{}".getBytes());
        Map<String, String> task = new HashMap<>();
        task.put(LightAppClientImpl.COMPONET_ID, NS + "." + NAME);
        LightAppClientImpl.readyToDownloadTask.add(task);

        new DownloadListener(app).onNotifyPostExecute("https://lite-app-server.example/pkg", zip.getAbsolutePath(), false, null);

        assertFalse(zip.exists());
        assertTrue(new File(dir, "index.html").isFile());
        CloudStoreRule.await(() -> LightAppClientImpl.readyToDownloadTask.isEmpty());
        AnnounceJsonBean bean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(NS, NAME);
        assertEquals("20261217", bean.getUpdatetime());
        assertEquals(AnnounceJsonBean.VERSION_STATUS.UPDATETIME_EXPIRED, bean.getVersion_status());
    }
}
