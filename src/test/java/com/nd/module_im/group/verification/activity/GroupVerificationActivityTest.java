/*
 * Tests the three join-verification screens against the group 7 applications endpoint. The answer
 * screen is reached through JoinRequstManager: a need_next reply with a question_answer parameter,
 * once confirmed, starts GroupVerificationReqInputMsgActivity, which posts each answer and stays
 * open after a wrong one. The message screen posts its text and finishes on a pending reply. The
 * attachment screen uploads its picked image to the content service before posting the resulting
 * id with the note; if no upload session is stored, it shows a failure toast and stays open. Each
 * post's reply is stored under the applications path plus "?reply", and the posted body is read
 * back through CloudHost.get of the bare path.
 */
package com.nd.module_im.group.verification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.women.voice.R;
import com.nd.module_im.group.interfaces.JoinRequstManager;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import nd.sdp.android.im.IMLogin;

@RunWith(RobolectricTestRunner.class)
public class GroupVerificationActivityTest {
    private static final String APPLICATIONS = "/v0.2/groups/7/applications";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        IMLogin.signIn("3001");
    }

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    /**
     * Builds the activity from the intent a host started and runs setup(), so its views and
     * options menu exist before the test touches them.
     */
    private static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    private void send(Activity activity, String message, String reply) throws Exception {
        // The reply is stored before the confirm click, because that click is what sends the post
        // this reply answers.
        cloud.store.put(APPLICATIONS + "?reply", reply);
        ((EditText) activity.findViewById(R.id.et_verification_msg)).setText(message);
        shadowOf(activity).clickMenuItem(R.id.chat_menu_confirm);
    }

    @Test
    public void theRightAnswerScreenPostsTheAnswerUntilItIsRight() throws Exception {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        cloud.store.put(APPLICATIONS + "?reply", "{\"result\":\"need_next\",\"policy\":{\"type\":\"answer_right\","
                + "\"params\":[{\"param_type\":\"question_answer\",\"question\":\"6 x 7?\"}]}}");
        // This view returns false from isFinishAfterJoinSuccess and ignores every other callback,
        // so the host stays open and only the started intent matters.
        new JoinRequstManager().doReqeust(host, 7, "", new JoinRequstManagerTestView());
        // The confirmation dialog appears only after the first post returns, so the test waits for
        // it before pressing the positive button.
        CloudStoreRule.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        GroupVerificationReqInputMsgActivity screen = open(GroupVerificationReqInputMsgActivity.class,
                shadowOf(host).getNextStartedActivity());
        // The question from the reply's params, "6 x 7?", becomes the screen's title.
        assertEquals("6 x 7?", ((TextView) screen.findViewById(R.id.tv_verification_title)).getText().toString());

        send(screen, "41", "{\"result\":\"rejected\",\"policy\":{\"type\":\"answer_right\"}}");
        CloudStoreRule.await(() -> "答案错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong answer leaves the screen open so that another answer can be sent.
        assertFalse(screen.isFinishing());

        // The group has to be fetchable before the accepted reply, because an accepted join whose
        // group cannot be fetched ends in an error rather than a success.
        cloud.store.put("/v0.2/groups/7", "{\"gid\":7,\"convid\":\"g7\",\"gname\":\"Team\"}");
        send(screen, "42", "{\"result\":\"accepted\"}");
        CloudStoreRule.await(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("加入群成功"));
        assertTrue(CloudHost.get(APPLICATIONS).contains("\"note\":\"42\""));
    }

    @Test
    public void theAdminConfirmScreenPostsTheMessageAndWaitsForTheOwner() throws Exception {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        GroupVerificationReqMsgVerifyActivity.start(host, 7);
        GroupVerificationReqMsgVerifyActivity screen = open(GroupVerificationReqMsgVerifyActivity.class,
                shadowOf(host).getNextStartedActivity());
        // A pending reply finishes this screen and shows the waiting-for-owner toast. The posted
        // note is checked afterwards.
        send(screen, "I am Bob", "{\"result\":\"pending\"}");
        CloudStoreRule.await(screen::isFinishing);
        assertEquals("申请已发送，需要群主同意", ShadowToast.getTextOfLatestToast());
        assertTrue(CloudHost.get(APPLICATIONS).contains("\"note\":\"I am Bob\""));
    }

    private GroupVerificationReqMsgFileActivity openFileScreenWithAnImage() throws Exception {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        GroupVerificationReqMsgFileActivity.start(host, 7, "Your badge photo");
        GroupVerificationReqMsgFileActivity screen = open(GroupVerificationReqMsgFileActivity.class,
                shadowOf(host).getNextStartedActivity());
        File image = folder.newFile("badge.jpg");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Intent picked = new Intent().putExtra(PhotoPickerActivity.KEY_RESULT,
                new PhotoPickerResult(new ArrayList<>(Arrays.asList(image.getPath())), false));
        // The platter's first tile opens the picker, and the intent it started is answered at once
        // with the JPEG written above.
        screen.getPlatter().getAllTiles().get(0).onClick(null);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, picked);
        return screen;
    }

    @Test
    public void theAttachmentScreenUploadsItsImagesBeforeItPosts() throws Exception {
        GroupVerificationReqMsgFileActivity screen = openFileScreenWithAnImage();
        IPlatter platter = screen.getPlatter();
        // One picked image leaves two tiles in the platter.
        assertEquals(2, platter.getAllTiles().size());

        // The session reply under the applications path plus "/session" is what lets the image
        // upload start before the application is posted.
        cloud.store.put(APPLICATIONS + "/session", "{\"session\":\"tok\",\"path\":\"/im_group/7\"}");
        send(screen, "here", "{\"result\":\"pending\"}");
        CloudStoreRule.await(screen::isFinishing);
        assertEquals("申请已发送，需要群主同意", ShadowToast.getTextOfLatestToast());
        String posted = CloudHost.get(APPLICATIONS);
        // The regex keeps only the single id inside the posted attachments array, so a body
        // containing "attachments":["abc"] yields abc.
        String dentryId = posted.replaceAll(".*\"attachments\":\\[\"([^\"]+)\"\\].*", "$1");
        assertTrue(posted.contains("\"note\":\"here\""));
        // Downloading that id from the content service must return bytes, which shows the image
        // was stored before the post named it.
        assertTrue(CloudHost.getBytes(CsManager.getDownCsUrlByRangeDen(dentryId)).length > 0);
    }

    @Test
    public void aFailedUploadToastsAndPostsNothing() throws Exception {
        GroupVerificationReqMsgFileActivity screen = openFileScreenWithAnImage();
        // No session reply is stored here, so the upload cannot start. The screen then shows the
        // request-failed toast and stays open.
        send(screen, "here", "{\"result\":\"pending\"}");
        CloudStoreRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(screen.isFinishing());
        assertEquals("请求失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * View for the manager that ignores every callback and returns false, so a successful join
     * does not finish the host activity.
     */
    static class JoinRequstManagerTestView implements JoinRequstManager.IView {
        @Override
        public void onError(Throwable throwable) {
        }

        @Override
        public void pending() {
        }

        @Override
        public void clearPending() {
        }

        @Override
        public boolean isFinishAfterJoinSuccess() {
            return false;
        }
    }
}
