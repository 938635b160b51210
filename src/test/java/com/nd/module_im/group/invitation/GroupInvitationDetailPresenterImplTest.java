/*
 * Tests GroupInvitationDetailPresenterImpl for group 7 through a view that records each callback
 * as a line of text in mShown. setUp seeds group 7 among the user's groups, signs in, and waits
 * for group conversations to finish syncing before it creates and initialises the presenter.
 * tearDown destroys the presenter before logging out. The tests check three things: the group
 * number is reported before the invitation, a missing invitation and a missing network are each
 * reported, and group notices arriving over the IM connection reach the view as info, role and
 * removal callbacks.
 */
package com.nd.module_im.group.invitation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.nd.sdp.im.transportlayer.IMConnection;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.IMTestSupport;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

@RunWith(RobolectricTestRunner.class)
public class GroupInvitationDetailPresenterImplTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    /**
     * Copy-on-write because callbacks can arrive off the test thread while the test polls the
     * list's size and contents.
     */
    private final List<String> mShown = new CopyOnWriteArrayList<>();
    private GroupInvitationDetailPresenterImpl mPresenter;

    /**
     * Each callback appends a short tag with its arguments, so a whole sequence can be compared as
     * one string. showLoading records nothing, so it never shows up in the expected lists.
     */
    private final IGroupInvitationPresenter.View mView = new IGroupInvitationPresenter.View() {
        @Override
        public void showLoading() {
        }

        @Override
        public void showLoadDataError(Throwable pThrowable) {
            mShown.add("error");
        }

        @Override
        public void showInvitation(Invitation pInvitation) {
            mShown.add("invitation " + pInvitation.getText() + " " + pInvitation.getDays() + " " + pInvitation.getPolicy());
        }

        @Override
        public void showNoData() {
            mShown.add("no data");
        }

        @Override
        public void showNoNetWork() {
            mShown.add("no network");
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void onGroupInfoChange(Group pGroup, Map<String, Object> pMapInfo) {
            mShown.add("info " + pGroup.getGid() + " " + pMapInfo.get("gname"));
        }

        @Override
        public void onGroupMemberRoleChange(long gid, List<String> pListUri, GroupMemberRole role) {
            mShown.add("role " + gid + " " + pListUri + " " + role);
        }

        @Override
        public void onRemoveGroup(long groupGid) {
            mShown.add("removed " + groupGid);
        }

        @Override
        public void getGroupNumSuccess(long groupNum) {
            mShown.add("number " + groupNum);
        }
    };

    @Before
    public void setUp() throws Exception {
        cloud.store.put("/v0.2/groups/mine", "{\"items\":[{\"gid\":7,\"convid\":\"g7\",\"gname\":\"Team\"}]}");
        IMLogin.signIn("3001");
        // Waiting for group sync means group 7 is known locally before the presenter starts and
        // notices begin to arrive.
        CloudStoreRule.await(() -> IMSDKInstanceHolder.INSTANCE.getConversationManager()
                .getSynchronize(MessageEntity.GROUP).isSynchronizeFinished());
        mPresenter = new GroupInvitationDetailPresenterImpl(mView, 7);
        // init() is called once per test and paired with destroy() in tearDown.
        mPresenter.init();
    }

    @After
    public void tearDown() {
        mPresenter.destroy();
        UCManager.getInstance().logout();
    }

    @Test
    public void loadsTheGroupNumberThenTheInvitation() throws Exception {
        cloud.store.put("/v0.2/groups/7", "{\"gid\":7,\"gno\":\"10086\",\"gname\":\"Team\"}");
        cloud.store.put("/v0.2/groups/7/invitation", "{\"text\":\"Join us\",\"days\":3,\"policy\":\"allow_all_invitee\"}");
        mPresenter.loadGroupDetail();
        // Two entries are expected: the number 10086 from /v0.2/groups/7, then the invitation,
        // whose policy string allow_all_invitee shows as the enum name ALLOW_ALL_INVITEE.
        CloudStoreRule.await(() -> mShown.size() == 2);
        assertEquals("[number 10086, invitation Join us 3 ALLOW_ALL_INVITEE]", mShown.toString());
    }

    @Test
    public void withoutAnInvitationOrNetworkItSaysSo() throws Exception {
        cloud.store.put("/v0.2/groups/7", "{\"gid\":7,\"gno\":\"10086\"}");
        mPresenter.loadGroupDetail();
        // No invitation entry is stored, so the load ends in "no data" after the number.
        CloudStoreRule.await(() -> mShown.contains("no data"));

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // The network has just been removed, and the assertion follows right after the call with
        // no wait, so the "no network" report must come back during loadInvitation itself.
        mPresenter.loadInvitation();
        assertEquals("[number 10086, no data, no network]", mShown.toString());
    }

    @Test
    public void followsTheGroupNoticesOfTheImConnection() throws Exception {
        long msgId = 300;
        for (String notice : new String[]{"{\"type\":\"GRP_INFO_CHANGED\",\"info\":{\"gid\":7,\"gname\":\"Runners\"}}",
                "{\"type\":\"GRP_MEMBER_ROLE_CHANGED\",\"info\":{\"gid\":7,\"uris\":[\"3001\"],\"role\":\"ADMIN\"}}",
                "{\"type\":\"GRP_SELF_EXIT\",\"info\":{\"convid\":\"g7\"}}"}) {
            // The size is taken before each delivery, so the wait below asks for exactly one new
            // callback per notice.
            final int shown = mShown.size();
            // Each notice comes from the system sender as a system/json packet with a fresh
            // message id, 301, 302 and then 303, so each one can be checked for acknowledgment.
            IMTestSupport.deliver(IMTestSupport.packet("sys", "0", 0, ++msgId, IMTestSupport.time(1000, (int) msgId), "system/json", notice));
            final long acked = msgId;
            // Each notice is followed before the next goes out, so their order holds.
            CloudStoreRule.await(() -> IMConnection.isAcked(acked) && mShown.size() == shown + 1);
        }
        // The exit notice names only conversation g7, yet removal reports gid 7, so the presenter
        // ties g7 back to the group seeded in setUp.
        assertEquals("[info 7 Runners, role 7 [3001] ADMIN, removed 7]", mShown.toString());
    }
}
