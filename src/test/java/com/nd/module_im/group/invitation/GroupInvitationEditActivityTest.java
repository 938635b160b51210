/*
 * Tests the invitation editor for group 7, opened through GroupInvitationEditActivity.start from a
 * plain host activity with the signed-in user's role in that group. setUp seeds the group list,
 * the user's membership with role 2, and that role's right to edit invitations. It then waits for
 * group sync so that the local group and its role info exist. The tests save a new invitation with
 * text, days, policy and one picked image and read back what was posted. They also open an
 * existing invitation to check its days, and check that back leaves at once when nothing changed
 * but asks first after an edit.
 */
package com.nd.module_im.group.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.core.restful.ClientResourceUtils;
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
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

@RunWith(RobolectricTestRunner.class)
public class GroupInvitationEditActivityTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Plain activity used only to launch the editor, so the editor's start intent can be taken
     * from this activity's shadow.
     */
    private AppCompatActivity mHost;

    @Before
    public void setUp() throws Exception {
        cloud.store.put("/v0.2/groups/mine", "{\"items\":[{\"gid\":7,\"convid\":\"g7\",\"gname\":\"Team\"}]}");
        cloud.store.put("/v0.2/groups/7/members/3001", "{\"uri\":\"3001\",\"role_id\":2}");
        cloud.store.put("/v0.2/groups/7/roles/2", "{\"role_id\":2,\"name\":\"admin\",\"allow_edit_invitation\":true}");
        IMLogin.signIn("3001");
        CloudStoreRule.await(() -> IMSDKInstanceHolder.INSTANCE.getConversationManager()
                .getSynchronize(MessageEntity.GROUP).isSynchronizeFinished());
        mHost = Robolectric.setupActivity(AppCompatActivity.class);
    }

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    private GroupInvitationEditActivity open(Invitation invitation) {
        // gid 7 and group number 10086 match the seeded group. The role comes from the synced
        // local group, and the invitation is null when a new one is being written.
        GroupInvitationEditActivity.start(mHost, 1, 7, 10086,
                _IMManager.instance.getMyGroups().getLocalGroupByGid(7).getMyRoleInfo(), invitation);
        // The intent the host started builds the editor, and setup() runs it to the resumed state
        // with its views in place.
        return Robolectric.buildActivity(GroupInvitationEditActivity.class, shadowOf(mHost).getNextStartedActivity()).setup().get();
    }

    private void pickImage(GroupInvitationEditActivity activity) throws Exception {
        File image = folder.newFile("party.jpg");
        FileOutputStream out = new FileOutputStream(image);
        // A real 20 by 20 JPEG is written so that the picked path points at an image file the
        // editor can read and upload.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ((ViewGroup) activity.findViewById(R.id.picker_bar)).getChildAt(0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PhotoPickerActivity.KEY_RESULT,
                new PhotoPickerResult(new ArrayList<>(Arrays.asList(image.getPath())), false)));
    }

    @Test
    public void savingUploadsTheImagesAndPostsTheInvitation() throws Exception {
        GroupInvitationEditActivity activity = open(null);
        assertEquals("Team", ((TextView) activity.findViewById(R.id.tv_invitation_group_name)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_invitation_msg)).setText("Join us");
        // One press of the plus button moves the days from their starting value to 2, the value
        // asserted after saving.
        activity.findViewById(R.id.ib_plus).performClick();
        // Choosing unlimited is what makes the saved policy allow_all_invitee.
        activity.findViewById(R.id.rb_unlimited).performClick();
        pickImage(activity);
        // The upload session reply is stored before confirming, because saving uploads the picked
        // image and that needs a session.
        cloud.store.put("/v0.2/groups/7/invitation/session", "{\"session\":\"tok\",\"path\":\"/invitation/7\"}");

        shadowOf(activity).clickMenuItem(R.id.chat_menu_confirm);
        // Saving is asynchronous, so the test waits until the editor finishes before it checks the
        // toast and the posted body.
        CloudStoreRule.await(activity::isFinishing);
        assertEquals("邀请函已保存", ShadowToast.getTextOfLatestToast());
        // The invitation body the editor posted is read back from the store and parsed into an
        // Invitation, so each field can be checked.
        Invitation saved = ClientResourceUtils.stringToObj(CloudHost.get("/v0.2/groups/7/invitation"), Invitation.class);
        assertEquals("Join us", saved.getText());
        assertEquals(2, saved.getDays());
        assertEquals("allow_all_invitee", saved.getPolicy().getValue());
        assertEquals(1, saved.getImages().size());
        // RESULT_OK tells the launching host that the invitation was saved.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anInvitationOpensWithItsOwnDays() throws Exception {
        Invitation invitation = ClientResourceUtils.stringToObj("{\"text\":\"Hi\",\"days\":3,\"policy\":\"by_request\"}", Invitation.class);
        GroupInvitationEditActivity editing = open(invitation);
        // An existing invitation with 3 days opens showing 3.
        assertEquals("3", ((TextView) editing.findViewById(R.id.tv_days)).getText().toString());
        // Nothing was edited, so back finishes straight away, with no prompt.
        editing.onBackPressed();
        assertTrue(editing.isFinishing());
    }

    @Test
    public void leavingWithChangesAsksFirst() throws Exception {
        GroupInvitationEditActivity fresh = open(null);
        ((EditText) fresh.findViewById(R.id.et_invitation_msg)).setText("");
        fresh.onBackPressed();
        assertTrue(fresh.isFinishing());

        Invitation invitation = ClientResourceUtils.stringToObj("{\"text\":\"Hi\",\"days\":1,\"policy\":\"by_request\"}", Invitation.class);
        GroupInvitationEditActivity editing = open(invitation);
        assertEquals("Hi", ((EditText) editing.findViewById(R.id.et_invitation_msg)).getText().toString());
        ((EditText) editing.findViewById(R.id.et_invitation_msg)).setText("Hi all");
        editing.onBackPressed();
        // Changing "Hi" to "Hi all" counts as an edit, so back shows a prompt and the editor stays
        // open.
        assertFalse(editing.isFinishing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(editing.isFinishing());
    }
}
