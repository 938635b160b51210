/*
 * Sets up a single subjective quiz in ExpCacheManager, places ExamAddPhotoView in a bare
 * FragmentActivity, and walks its photo flow end to end. Tapping the empty slot opens the photo
 * picker through an intermediate activity; the picked PNG becomes the first attachment of answer 0
 * and is uploaded; tapping it again opens the image viewer through another intermediate activity,
 * and a delete there removes it from both the view and the answer.
 */
package com.nd.ele.android.exp.core.extra.photo;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.data.model.CsUploadParam;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.hy.android.image.viewer.ImageViewerActivity;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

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

    @Test
    public void attachesPickedPhotosUploadsThemAndDropsOneDeletedInTheViewer() throws Exception {
        Quiz quiz = new Quiz();
        quiz.setQuizType(new QuizType(QuizType.SUBJECTIVE));
        final ProblemContext problemContext = new ProblemContext();
        problemContext.setProblemType(ProblemContext.TYPE_RESPONSE);
        problemContext.setQuizzes(Collections.singletonList(quiz));
        // The cache and the upload parameter are set before the view is created; the upload path
        // segment "exam" checked below comes from the "/exam" given here.
        ExpCacheManager.getInstance().init(problemContext, "upa1", "p1", Collections.singletonList("q1"), "");
        ExpCacheManager.getInstance().setCsUploadParam(new CsUploadParam("cs-token", "/exam"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExamAddPhotoView photoView = new ExamAddPhotoView();
        activity.setContentView(photoView.onCreateView(activity, problemContext, 0));
        final LinearLayout photos = activity.findViewById(R.id.ll_photo_view);
        // At the start the row holds only the add slot; after one photo it holds two, the photo
        // first.
        assertEquals(1, photos.getChildCount());
        FastClickUtil.isFastDoubleClick(-1);

        photos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        // The tap starts an intermediate activity, which in turn starts the picker for a result.
        Activity pickerDelegate = PlayerPages.next(activity);
        ShadowActivity.IntentForResult picker = shadowOf(pickerDelegate).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // A real 20 by 20 PNG file is written so the upload has something to send.
        File photo = new File(activity.getCacheDir(), "pick.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The picker's answer goes back to the intermediate activity, which finishes once it has
        // passed the path on.
        shadowOf(pickerDelegate).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(PhotoPickerActivity.KEY_RESULT,
                new PhotoPickerResult(new ArrayList<>(Collections.singletonList(photo.getPath())), false)));
        assertTrue(pickerDelegate.isFinishing());

        // Two children alone are not enough: the wait also needs an attachment id, which is set
        // once the upload has answered.
        CloudStoreRule.await(() -> photos.getChildCount() == 2
                && ExpAnswerObtainManager.getUserAnswerAttachmentList(problemContext.getUserAnswer(0)).get(0).getAttachmentId() != null);
        assertEquals(View.VISIBLE, photos.getChildAt(0).findViewById(R.id.iv_upload_success).getVisibility());
        String local = ExpAnswerObtainManager.getUserAnswerAttachmentList(problemContext.getUserAnswer(0)).get(0).getAttachmentUrl();
        // The uploaded file is looked up under the upload path by the local file's name.
        assertTrue(CloudHost.get("/v0.1/static/exam/" + new File(local).getName()).length() > 0);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The same slot, now holding the photo, opens the image viewer instead of the picker.
        photos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        Activity viewerDelegate = PlayerPages.next(activity);
        ShadowActivity.IntentForResult viewerIntent = shadowOf(viewerDelegate).getNextStartedActivityForResult();
        // Robolectric does not start the viewer itself, so it is built from the intent the
        // intermediate activity sent.
        final Activity viewer = Robolectric.buildActivity(ImageViewerActivity.class, viewerIntent.intent).setup().get();
        // "1/1" shows the viewer has loaded its single image.
        CloudStoreRule.await(() -> texts(viewer).contains("1/1"));
        viewer.findViewById(R.id.tv_image_delete).performClick();
        // The viewer's result intent, carrying the deletion, is passed back as the intermediate
        // activity's result.
        shadowOf(viewerDelegate).receiveResult(viewerIntent.intent, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());

        // Back to the add slot alone, and answer 0 has no attachments left.
        assertEquals(1, photos.getChildCount());
        assertTrue(ExpAnswerObtainManager.getUserAnswerAttachmentList(problemContext.getUserAnswer(0)).isEmpty());
    }
}
