/*
 * Starts UploadPhotoService through its Intent with two image files written by ImageIO, then
 * checks the portrait it creates in the store, or the failure it reports. Results come back as
 * EventBus data on "action_add_portrait" and are collected in mResults. tearDown removes the
 * receiver because the bus outlives each test. session() seeds the portrait upload session with a
 * chosen expiry, so the tests can supply a valid session, omit it, or let it expire.
 */
package com.nd.module_cloudalbum.ui.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.util.CloudHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class UploadPhotoServiceTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<Object> mResults = new ArrayList<>();
    /**
     * The receiver keeps only the posted data, which is expected to be a Boolean success flag.
     */
    private final EventReceiver<Object> mReceiver = (name, data) -> mResults.add(data);

    @After
    public void tearDown() {
        EventBus.unregisterReceiver(mReceiver);
    }

    private File image(String name, String format, int width, int height) throws Exception {
        File file = folder.newFile(name);
        // A blank RGB image of the given size is encoded in the given format, so the mime type,
        // width, height and byte size can be read back from the portrait.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, file);
        return file;
    }

    private void session(long expireAt) throws Exception {
        // expire_at is in milliseconds since the epoch, the same scale as the
        // System.currentTimeMillis() values the tests pass in.
        cloud.store.put("/v0.1/portraits/session", "{\"session\":\"s1\",\"path\":\"/album/portraits\",\"expire_at\":" + expireAt + "}");
    }

    /** Uploads the picked photo (input) and its crop (output) as the program starts it, by the service's Intent. */
    private void upload(File input, File output) throws Exception {
        // The receiver is registered before the service runs so that its result event is not
        // missed.
        EventBus.registerReceiver(mReceiver, "action_add_portrait");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadPhotoService.class)
                .putExtra("com.nd.module_cloudalbum.InputUri", input.getPath())
                .putExtra("com.nd.module_cloudalbum.OutputUri", output.getPath())
                .putExtra("com.nd.module_cloudalbum.InputUri_entity", new Photo("p1", "a1"));
        // handleIntent runs the service's work for this one Intent. The await then blocks until at
        // least one result is posted, and idling the main looper runs posted UI work such as
        // toasts before the assertions.
        Robolectric.buildIntentService(UploadPhotoService.class, intent).create().handleIntent();
        CloudStoreRule.await(() -> !mResults.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theServiceUploadsBothImagesAndCreatesThePortraitFromTheirEntries() throws Exception {
        // The session expires one hour from now, so it is valid for the upload.
        session(System.currentTimeMillis() + 3600000);
        File input = image("picked.png", "png", 200, 120);
        // The picked image is a 200x120 PNG and the crop is an 80x80 JPEG, so each entry can be
        // matched to its file by format and size.
        upload(input, image("crop.jpg", "jpg", 80, 80));
        assertEquals(true, mResults.get(0));

        JSONObject portrait = new JSONObject(CloudHost.get("/v0.1/portraits"));
        // The origin entry is tied to photo p1 and describes the crop: jpg, 80 wide.
        JSONObject origin = portrait.getJSONObject("origin");
        assertEquals("p1", origin.getString("photo_id"));
        assertEquals("jpg", origin.getJSONObject("image").getString("mime"));
        assertEquals(80, origin.getJSONObject("image").getInt("width"));
        // The small entry describes the picked input: png, 120 high, its exact file length, and a
        // 32-character md5 hex digest.
        JSONObject small = portrait.getJSONObject("small");
        assertEquals("png", small.getString("mime"));
        assertEquals(120, small.getInt("height"));
        assertEquals(input.length(), small.getLong("size"));
        assertEquals(32, small.getString("md5").length());
        // the entry's source is the picked image stored in the content service
        String src = small.getString("src");
        assertTrue(src.startsWith("dentry://"));
        assertArrayEquals(Files.readAllBytes(input.toPath()), CloudHost.getBytes(CsManager.getDownCsUrlByRangeDen(src.substring(9))));
    }

    @Test
    public void noSessionOrAnExpiredOneToastsAndPostsFalse() throws Exception {
        // No session is seeded here, so the upload has none to use.
        File input = image("picked.png", "png", 20, 20);
        File output = image("crop.jpg", "jpg", 10, 10);
        upload(input, output);
        assertEquals(false, mResults.get(0));
        assertEquals("头像上传失败", ShadowToast.getTextOfLatestToast());

        // refused for its session, the upload asks for a new one (at most twice), then fails
        mResults.clear();
        // This session expired one second ago.
        session(System.currentTimeMillis() - 1000);
        upload(input, output);
        // allMatch is true on an empty list, but upload() already waited for at least one result,
        // so the check is not vacuous.
        assertTrue(mResults.stream().allMatch(Boolean.FALSE::equals));
        try {
            // No portrait may have been written, so reading it must fail with a 404 status.
            CloudHost.get("/v0.1/portraits");
            // This AssertionError is not a StatusException, so the catch below cannot swallow it.
            throw new AssertionError("a portrait was created");
        } catch (CloudHost.StatusException e) {
            assertEquals(404, e.getStatus());
        }
    }
}
