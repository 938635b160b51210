/*
 * Checks the picture question on page 3 of the seeded paper. Its row of photo slots opens the
 * photo picker, receives the picked files, uploads them and stores their attachment ids in the
 * answer. answerWith writes small PNG files and hands them back as the picker's result.
 * attachments() reads the ids from the question's first sub-answer in the shared QtiCacheManager
 * context. One test picks two pictures at once and finds both ids in the saved answers. The other
 * deletes an uploaded picture in the image viewer.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import static com.nd.ele.android.measure.problem.PlayerPages.PAPER;
import static com.nd.ele.android.measure.problem.PlayerPages.answers;
import static com.nd.ele.android.measure.problem.PlayerPages.currentBody;
import static com.nd.ele.android.measure.problem.PlayerPages.dialog;
import static com.nd.ele.android.measure.problem.PlayerPages.next;
import static com.nd.ele.android.measure.problem.PlayerPages.open;
import static com.nd.ele.android.measure.problem.PlayerPages.seed;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.hy.android.e.exam.center.main.view.ExamCenterPages;
import com.nd.hy.android.ele.exam.data.model.UserAnswerAttachment;
import com.nd.hy.android.image.viewer.ImageViewerActivity;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ExamAddPhotoViewTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TestRule close = PlayerPages.CLOSE;

    /**
     * Question index 2 is the picture question of the seeded paper, and sub-answer 0 is where its
     * attachments are held.
     */
    private static List<UserAnswerAttachment> attachments() {
        return ExamAnswerTransformManager.getUserAnswerAttachmentList(
                QtiCacheManager.getInstance().getProblemContext().getUserAnswer(2).getSubAnswer(0));
    }

    /** Picks pictures of the names in the photo picker and gives its result back to the player. */
    private static void answerWith(Activity activity, ShadowActivity.IntentForResult picker, String... names) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            // Each name becomes a file in the activity's cache directory holding a 20 by 20
            // ARGB_8888 bitmap written as PNG. Its path goes into the list in the order given.
            File photo = new File(activity.getCacheDir(), name);
            FileOutputStream out = new FileOutputStream(photo);
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            paths.add(photo.getPath());
        }
        // receiveResult delivers RESULT_OK to the request the player started, with the paths
        // wrapped in a PhotoPickerResult, as if the picker had returned.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(PhotoPickerActivity.KEY_RESULT,
                new PhotoPickerResult(paths, false)));
    }

    @Test
    public void twoPicturesPickedAtOnceAreBothSavedWithTheirIds() throws Exception {
        // This exam is entered through the prepare screen, so the player is started the way its
        // start button starts it and not by PlayerPages.open.
        cloud.store.put("/v1/exam_center/exams/ph2", "{\"exam_id\":\"ph2\",\"name\":\"安全知识考试\",\"status\":4,\"exam_chance\":2}");
        seed(cloud.store, "ph2", 0, PAPER, "[]");
        final FragmentActivity prepare = ExamCenterPages.open("cmp://com.nd.elearning.exam-center/exam_prepare?exam_id=ph2");
        CloudStoreRule.await(() -> texts(prepare).contains("开始考试（剩余2次）"));
        prepare.findViewById(R.id.tv_response).performClick();
        final FragmentActivity activity = next(prepare);
        CloudStoreRule.await(() -> texts(activity).contains("1/3"));
        ((ViewPager) activity.findViewById(R.id.vp_problem)).setCurrentItem(2);
        CloudStoreRule.await(() -> currentBody(activity) != null && texts(currentBody(activity)).contains("图片"));
        final LinearLayout photos = currentBody(activity).findViewById(R.id.ll_photo_view);
        // While the question has no picture, slot 0 is the adding slot. Clicking it starts the
        // picker for a result, which answerWith answers with two files at once.
        photos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        answerWith(activity, shadowOf(activity).getNextStartedActivityForResult(), "a.png", "b.png");

        // The row holds one slot per picture plus the adding slot, so two pictures make three
        // children.
        CloudStoreRule.await(() -> photos.getChildCount() == 3);
        // the main thread takes each upload event as soon as it comes, as on a device
        for (long end = System.nanoTime() + 15_000_000_000L; attachments().get(1).getAttachmentId() == null && System.nanoTime() < end; ) {
            // Idling the main looper runs the upload events posted so far. The loop stops once the
            // second attachment has an id, or after 15 s of wall time.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, photos.getChildAt(1).findViewById(R.id.iv_upload_success).getVisibility());
        activity.onBackPressed();
        // Leaving through back and the exit dialog's confirm saves the answers; both attachment
        // ids must then appear in the saved body.
        dialog(activity, "ExitDialogFragment").getView().findViewById(R.id.tv_confirm_sure).performClick();
        CloudStoreRule.await(activity::isFinishing);
        String saved = CloudHost.get(answers("ph2"));
        assertTrue(saved, saved.contains("\"attachment_id\":\"" + attachments().get(0).getAttachmentId() + "\"")
                && saved.contains("\"attachment_id\":\"" + attachments().get(1).getAttachmentId() + "\""));
    }

    @Test
    public void picksPhotosUploadsThemShowsThemAndDropsOneDeletedInTheViewer() throws Exception {
        seed(cloud.store, "ph1", 0, PAPER, "[]");
        final FragmentActivity activity = open("response", "ph1", "");
        CloudStoreRule.await(() -> texts(activity).contains("1/3"));
        ((ViewPager) activity.findViewById(R.id.vp_problem)).setCurrentItem(2);
        CloudStoreRule.await(() -> currentBody(activity) != null && texts(currentBody(activity)).contains("图片"));
        final LinearLayout photos = currentBody(activity).findViewById(R.id.ll_photo_view);
        // With no picture, the row holds only the adding slot.
        assertEquals(1, photos.getChildCount());

        photos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(3, picker.requestCode);
        answerWith(activity, picker, "pick.png");

        CloudStoreRule.await(() -> photos.getChildCount() == 2 && attachments().get(0).getAttachmentId() != null);
        assertEquals(View.VISIBLE, photos.getChildAt(0).findViewById(R.id.iv_upload_success).getVisibility());
        // The uploaded file is stored under /v0.1/static/exam/ with the file name of the
        // attachment URL, and it must not be empty.
        String uploaded = "/v0.1/static/exam/" + new File(attachments().get(0).getAttachmentUrl()).getName();
        assertTrue(CloudHost.get(uploaded).length() > 0);

        // The shadow clock moves a second ahead before the same slot, now holding a picture, is
        // clicked again, so the two clicks do not fall at the same instant.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        photos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        ShadowActivity.IntentForResult viewerIntent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageViewerActivity.REQUEST_CODE, viewerIntent.requestCode);
        // The viewer is built as its own activity from the player's intent; its 1/1 counter shows
        // the one picture.
        final Activity viewer = Robolectric.buildActivity(ImageViewerActivity.class, viewerIntent.intent).setup().get();
        CloudStoreRule.await(() -> texts(viewer).contains("1/1"));
        viewer.findViewById(R.id.tv_image_delete).performClick();
        assertTrue(viewer.isFinishing());
        // Deleting finishes the viewer with a result intent, which goes back to the player under
        // the viewer's request code. The player then drops both the slot and the attachment.
        shadowOf(activity).receiveResult(viewerIntent.intent, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());

        assertEquals(1, photos.getChildCount());
        assertTrue(attachments().isEmpty());
    }
}
