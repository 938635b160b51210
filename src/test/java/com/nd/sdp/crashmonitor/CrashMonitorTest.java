/*
 * Checks that an uncaught exception on a worker thread is saved by CrashFileManager as an issue
 * folder, holding a core JSON report and a threads.txt. CrashUploader then sends the issue: it
 * fetches an upload token, puts the extras zip on the content service, posts the report and
 * deletes the folder. Without a token the folder stays on disk and no report is posted.
 * CloudStoreRule serves every request, and because uploading runs in the background, the tests
 * wait on its visible effects.
 */
package com.nd.sdp.crashmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.sdp.crashmonitor.net.CrashReportBean;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;
import com.nd.smartcan.frame.util.CloudHost.StatusException;
import com.torsavio.smartbaseutils.utils.JackJsonParser;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashMonitorTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * The application context, used both to list the issue folders and to run the uploader.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** A worker thread dies of an uncaught exception, which the application's crash handler gets. */
    private File crash() throws InterruptedException {
        // join makes the crash handler finish on the worker before the issue folders are listed.
        // Exactly one folder is expected, so each test starts with none.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // The cause is chained so that the saved stack has to include both exceptions.
                throw new IllegalStateException("boom", new ArithmeticException("cause"));
            }
        }, "worker");
        worker.start();
        worker.join();
        ArrayList<File> issues = CrashFileManager.getInstance().getIssueArray(mContext);
        assertEquals(1, issues.size());
        return issues.get(0);
    }

    @Test
    public void uncaughtExceptionIsRecordedToACrashFolder() throws Exception {
        File issue = crash();
        CrashReportBean bean = new JackJsonParser().parseObject(
                CrashFileManager.getInstance().readCoreContent(issue), CrashReportBean.class);
        assertTrue(bean.getStack().startsWith("java.lang.IllegalStateException: boom"));
        assertTrue(bean.getStack().contains("java.lang.ArithmeticException: cause"));
        // The report takes its system version from the platform build, so it is compared with the
        // same constant.
        assertEquals(android.os.Build.VERSION.RELEASE, bean.getSystem_version());
        assertTrue(bean.getOccur_time() > 0);
        assertTrue(new File(issue, "threads.txt").isFile());
    }

    @Test
    public void storedCrashIsUploadedThroughTheContentServiceAndReported() throws Exception {
        // The token carries an empty host, the /apm_crash path and token t1, which the uploader
        // needs for the content service before it can report.
        cloud.store.put("/api/crash/cs_token", "{\"data\":{\"host\":\"\",\"path\":\"/apm_crash\",\"token\":\"t1\"}}");
        final File issue = crash();

        new CrashUploader(CrashLoader.getBridge()).onUpload(mContext);
        // Deleting the issue folder is the uploader's last visible step, so its absence marks that
        // the upload and the report have both finished.
        CloudStoreRule.await(() -> !issue.exists());

        // The uploader's post to the collect endpoint is stored, and reading it back gives the
        // report as sent.
        JSONObject report = new JSONObject(CloudHost.get("http://apm.example/api/crash/collect"));
        assertEquals(mContext.getPackageName(), report.getString("package_name"));
        JSONObject crash = report.getJSONObject("crash");
        assertTrue(crash.getString("stack").startsWith("java.lang.IllegalStateException: boom"));
        // The report links to the extras through the content service's download address for the
        // uploaded dentry, not a local path.
        assertTrue(crash.getString("extra_zip_path").startsWith(CloudHost.resolve("/v0.1/download?dentryId=")));
        // the extras of the crash are on the content service, behind the report's link
        InputStream zip = new URL(crash.getString("extra_zip_path")).openStream();
        ZipInputStream entries = new ZipInputStream(zip);
        // The zip's first entry is the same threads.txt that the crash left in the issue folder.
        assertEquals("threads.txt", entries.getNextEntry().getName());
        entries.close();
    }

    @Test
    public void crashWithoutAnUploadTokenStaysForTheNextRun() throws Exception {
        // No cs_token is seeded here, so the token request gets a 404.
        final File issue = crash();

        new CrashUploader(CrashLoader.getBridge()).onUpload(mContext);
        // The failure is only visible as a MafLog entry that begins with the status, so the test
        // polls the log for it.
        CloudStoreRule.await(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MafLog")) {
                if (item.msg.startsWith("404 ")) {
                    return true;
                }
            }
            return false;
        });

        // core.json is still on disk, so the next upload run can send this crash.
        assertTrue(new File(issue, "core.json").isFile());
        try {
            // Nothing was posted to the collect path, so reading it must throw a 404. A normal
            // return means a report was sent, and the AssertionError fails the test.
            CloudHost.get("http://apm.example/api/crash/collect");
            throw new AssertionError("reported");
        } catch (StatusException e) {
            assertEquals(404, e.getStatus());
        }
    }
}
