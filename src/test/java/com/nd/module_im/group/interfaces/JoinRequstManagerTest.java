/*
 * Exercises JoinRequstManager.doReqeust for group 7 against each kind of reply the join endpoint
 * can give. Each test stores the server's answer under the applications path plus "?reply", calls
 * the manager with a RecordingView, and waits until the view's clearPending count rises, which
 * marks the end of one request. An accepted join fetches and stores the group, shows a success
 * toast and finishes the activity. Rejected and pending replies show a toast chosen by policy.
 * need_next replies ask for confirmation and then either take a password and post again, or open
 * the answer screen with the question.
 */
package com.nd.module_im.group.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.women.voice.R;
import com.nd.module_im.group.verification.activity.GroupVerificationReqAnswerActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.sdk._IMManager;

@RunWith(RobolectricTestRunner.class)
public class JoinRequstManagerTest {
    private static final String APPLICATIONS = "/v0.2/groups/7/applications";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    private AppCompatActivity mActivity;
    private final RecordingView mView = new RecordingView();

    /**
     * Counts pending and clearPending calls and keeps the last error, so a test can tell that a
     * request started, ended or failed. Returning true lets a successful join finish the activity,
     * which the accepted test checks.
     */
    static class RecordingView implements JoinRequstManager.IView {
        int pending;
        int cleared;
        Throwable error;

        @Override
        public void onError(Throwable throwable) {
            error = throwable;
        }

        @Override
        public void pending() {
            pending++;
        }

        @Override
        public void clearPending() {
            cleared++;
        }

        @Override
        public boolean isFinishAfterJoinSuccess() {
            return true;
        }
    }

    @Before
    public void setUp() {
        IMLogin.signIn("3001");
        mActivity = Robolectric.setupActivity(AppCompatActivity.class);
    }

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    private void join(String reply, String message) throws Exception {
        cloud.store.put(APPLICATIONS + "?reply", reply);
        // The count is read before the request, so the wait ends on this request's clearPending
        // and not on an earlier one. This is what lets a test call join several times in a row.
        final int done = mView.cleared;
        new JoinRequstManager().doReqeust(mActivity, 7, message, mView);
        CloudStoreRule.await(() -> mView.cleared > done);
    }

    private String posted() throws Exception {
        // Reading the bare path gives back the body posted to it, which is how the tests check the
        // note sent with the request.
        return CloudHost.get(APPLICATIONS);
    }

    private static MaterialDialog confirmDialog() {
        // A need_next reply first puts up a confirmation MaterialDialog, and the latest dialog
        // shown is taken to be that one.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anAcceptedJoinAddsTheGroupToastsAndClosesTheScreen() throws Exception {
        cloud.store.put("/v0.2/groups/7", "{\"gid\":7,\"convid\":\"g7\",\"gname\":\"Team\"}");
        join("{\"result\":\"accepted\"}", "hello");

        assertEquals(1, mView.pending);
        assertTrue(posted().contains("\"note\":\"hello\""));
        assertTrue(ShadowToast.showedToast("加入群成功"));
        // The group Team, fetched from /v0.2/groups/7 after acceptance, must now be in the local
        // group list under gid 7.
        assertEquals("Team", _IMManager.instance.getMyGroups().getLocalGroupByGid(7).getGroupName());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void aRejectedJoinToastsItsReasonByPolicy() throws Exception {
        join("{\"result\":\"rejected\",\"policy\":{\"type\":\"answer_right\"}}", "42");
        assertEquals("答案错误", ShadowToast.getTextOfLatestToast());
        join("{\"result\":\"rejected\",\"policy\":{\"type\":\"password\"}}", "pw");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // With no policy the toast is the general rejection. The pending reply after it gives the
        // message that the request waits for the owner.
        join("{\"result\":\"rejected\"}", "");
        assertEquals("你的入群申请被拒绝", ShadowToast.getTextOfLatestToast());
        join("{\"result\":\"pending\"}", "");
        assertEquals("申请已发送，需要群主同意", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPasswordPolicyTakesThePasswordAndPostsAgain() throws Exception {
        join("{\"result\":\"need_next\",\"policy\":{\"type\":\"password\"}}", "");
        confirmDialog().getActionButton(DialogAction.POSITIVE).performClick();
        Dialog passwordDialog = ShadowDialog.getLatestDialog();
        ((EditText) passwordDialog.findViewById(R.id.et_group_join_password)).setText("secret");
        // The reply is replaced before the password is sent, so the second post is rejected, and
        // the password-error toast shows that the post happened.
        cloud.store.put(APPLICATIONS + "?reply", "{\"result\":\"rejected\"}");
        passwordDialog.findViewById(R.id.btn_group_join_password_ok).performClick();

        CloudStoreRule.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(posted().contains("\"note\":\"secret\""));
    }

    @Test
    public void aQuestionPolicyOpensTheAnswerScreenWithTheQuestion() throws Exception {
        join("{\"result\":\"need_next\",\"policy\":{\"type\":\"answer\",\"params\":[{\"param_type\":\"question\",\"question\":\"Who?\"}]}}", "");
        confirmDialog().getActionButton(DialogAction.POSITIVE).performClick();

        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(GroupVerificationReqAnswerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Who?", started.getStringExtra("title"));
        // The group id travels as a long extra, so it is read with getLongExtra. The 0 here is
        // only the fallback if the extra is missing.
        assertEquals(7, started.getLongExtra("group_id", 0));
    }

    @Test
    public void anAcceptedJoinOfAGroupThatCannotBeFetchedIsAnError() throws Exception {
        // No /v0.2/groups/7 entry is stored, so fetching the accepted group fails. The manager
        // then reports to onError and shows no success toast.
        join("{\"result\":\"accepted\"}", "");
        assertNotNull(mView.error);
        assertFalse(ShadowToast.showedToast("加入群成功"));
    }
}
