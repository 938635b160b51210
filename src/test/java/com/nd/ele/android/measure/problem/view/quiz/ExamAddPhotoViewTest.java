package com.nd.ele.android.measure.problem.view.quiz;

import static com.nd.ele.android.measure.problem.PlayerPages.PAPER;
import static com.nd.ele.android.measure.problem.PlayerPages.currentBody;
import static com.nd.ele.android.measure.problem.PlayerPages.open;
import static com.nd.ele.android.measure.problem.PlayerPages.seed;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.nd.hy.android.ele.exam.data.model.UserAnswerAttachment;
import com.nd.hy.android.image.viewer.ImageViewerActivity;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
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

    private static List<UserAnswerAttachment> attachments() {
        return ExamAnswerTransformManager.getUserAnswerAttachmentList(
                QtiCacheManager.getInstance().getProblemContext().getUserAnswer(2).getSubAnswer(0));
    }

    @Test
    public void picksPhotosUploadsThemShowsThemAndDropsOneDeletedInTheViewer() throws Exception {
        seed(cloud.store, "ph1", 0, PAPER, "[]");
        final FragmentActivity activity = open("response", "ph1", "");
        CloudStoreRule.await(() -> texts(activity).contains("1/3"));
        ((ViewPager) activity.findViewById(R.id.vp_problem)).setCurrentItem(2);
        CloudStoreRule.await(() -> currentBody(activity) != null && texts(currentBody(activity)).contains("图片"));
        final LinearLayout photos = currentBody(activity).findViewById(R.id.ll_photo_view);
        assertEquals(1, photos.getChildCount());

        photos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(3, picker.requestCode);
        File photo = new File(activity.getCacheDir(), "pick.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(PhotoPickerActivity.KEY_RESULT,
                new PhotoPickerResult(new ArrayList<>(Collections.singletonList(photo.getPath())), false)));

        CloudStoreRule.await(() -> photos.getChildCount() == 2 && attachments().get(0).getAttachmentId() != null);
        assertEquals(View.VISIBLE, photos.getChildAt(0).findViewById(R.id.iv_upload_success).getVisibility());
        String uploaded = "/v0.1/static/exam/" + new File(attachments().get(0).getAttachmentUrl()).getName();
        assertTrue(CloudHost.get(uploaded).length() > 0);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        photos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        ShadowActivity.IntentForResult viewerIntent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageViewerActivity.REQUEST_CODE, viewerIntent.requestCode);
        final Activity viewer = Robolectric.buildActivity(ImageViewerActivity.class, viewerIntent.intent).setup().get();
        CloudStoreRule.await(() -> texts(viewer).contains("1/1"));
        viewer.findViewById(R.id.tv_image_delete).performClick();
        assertTrue(viewer.isFinishing());
        shadowOf(activity).receiveResult(viewerIntent.intent, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());

        assertEquals(1, photos.getChildCount());
        assertTrue(attachments().isEmpty());
    }
}
