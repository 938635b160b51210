/*
 * Loads LiveUserCenterActivity for three seeded users and checks the name, signature, gender icon
 * and fan count it shows, and the rows allowed by the live switches. Before each test seed fills
 * the CloudStoreRule store with the user records, org 35 and its member list, and fan counts under
 * the LIVE prefix. open signs a user in and waits until the name is filled, which marks the load
 * as done. After each test the user is logged out.
 */
package com.nd.sdp.live.impl.mmyzone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LiveUserCenterActivityTest {

    /**
     * Path prefix of the live service, used for the fan counts and the switches.
     */
    static final String LIVE = "/v0.1";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /** Org 35 holds 3501 (nickname, woman, signature) and 3502 (real name only); 3503 is in no org. */
    @Before
    public void seed() throws Exception {
        for (int uid = 3501; uid <= 3503; uid++) {
            // Only 3501 and 3502 get org_exinfo with org 35, so 3503 is in no org.
            cloud.store.put("/v0.93/users/" + uid, "{\"user_id\":" + uid + (uid < 3503 ? ",\"org_exinfo\":{\"org_id\":35}" : "") + "}");
        }
        cloud.store.put("/v1/orgs/35", "{\"org_id\":35,\"org_name\":\"女性之声\"}");
        cloud.store.put("/v1/orgs/35/users", "{\"items\":["
                + "{\"user_id\":3501,\"nick_name\":\"小星\",\"real_name\":\"王星\",\"gender\":2,\"signature\":\"爱生活\",\"org_id\":35},"
                + "{\"user_id\":3502,\"nick_name\":\"\",\"real_name\":\"李月\",\"org_id\":35}]}");
        // 12345 is above ten thousand, so it is shown as 12345 / 10000 = 1.2345, rounded to one
        // place as "(1.2万)".
        cloud.store.put(LIVE + "/users/3501/follows_num", "{\"num\":12345}");
        cloud.store.put(LIVE + "/users/3502/follows_num", "{\"num\":7}");
        cloud.store.put(LIVE + "/users/3503/follows_num", "{\"num\":0}");
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /**
     * open signs in before building the activity because the screen reads the current user when it
     * loads. A second call in the same test needs a logout first.
     */
    static LiveUserCenterActivity open(String uid) throws InterruptedException {
        CertificatesSignIn.signIn(uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveUserCenterActivity.class);
        LiveUserCenterActivity center = Robolectric.buildActivity(LiveUserCenterActivity.class, intent).setup().get();
        // The name is set only after the asynchronous user and org loads, so a non-empty name
        // means the text fields are ready.
        CloudStoreRule.await(() -> text(center, R.id.tvUserNameLiveUC).length() > 0);
        return center;
    }

    static String text(LiveUserCenterActivity center, int id) {
        return ((TextView) center.findViewById(id)).getText().toString();
    }

    static boolean shown(LiveUserCenterActivity center, int id) {
        return center.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheNicknameSignatureSexAndFansAndTheRowsTheOrgAllows() throws Exception {
        // Only this test seeds the two switches; the other tests run with no switches stored.
        cloud.store.put(LIVE + "/rbac/switches", "{\"close_live_apply_entrance\":true,\"close_my_live_entrance\":false}");
        LiveUserCenterActivity center = open("3501");
        assertEquals("小星", text(center, R.id.tvUserNameLiveUC));
        assertEquals("爱生活", text(center, R.id.tvSignLiveUC));
        assertEquals("(1.2万)", text(center, R.id.tvMyFansSumLiveUC));
        // gender 2 shows the woman icon and hides the man icon.
        assertTrue(shown(center, R.id.ivUserWomanSexLiveUC) && !shown(center, R.id.ivUserManSexLiveUC));
        // The rows depend on the switches, which load after the name, so their visibility is
        // awaited separately.
        CloudStoreRule.await(() -> shown(center, R.id.rlLiveApplyLiveUC));
        assertTrue(!shown(center, R.id.rlMyLiveLiveUC) && !shown(center, R.id.v1));
    }

    @Test
    public void withoutANicknameTheRealNameAndOutsideTheOrgTheVisitorWithItsId() throws Exception {
        LiveUserCenterActivity center = open("3502");
        assertEquals("李月", text(center, R.id.tvUserNameLiveUC));
        // 3502 has no signature, so the default text is shown in its place.
        assertEquals("这个人很懒，什么都没留下", text(center, R.id.tvSignLiveUC));
        // 7 is below ten thousand and is shown as it is.
        assertEquals("(7)", text(center, R.id.tvMyFansSumLiveUC));
        // 3502 has no gender, so the whole sex row is hidden, not only the icons.
        assertTrue(!shown(center, R.id.rlUserSexLiveUC));
        // open signs in again, so the first user is logged out before it is called.
        UCManager.getInstance().logout();

        center = open("3503");
        // A user outside every org is shown as the visitor label with its id in brackets.
        assertEquals("游客(3503)", text(center, R.id.tvUserNameLiveUC));
        assertTrue(!shown(center, R.id.rlUserSexLiveUC));
    }

    @Test
    public void aVisitorOutsideTheOrgStillShowsItsFans() throws Exception {
        // This overrides the seeded 0, so the count shown comes from follows_num even for a user
        // in no org.
        cloud.store.put(LIVE + "/users/3503/follows_num", "{\"num\":9}");
        LiveUserCenterActivity center = open("3503");
        assertEquals("(9)", text(center, R.id.tvMyFansSumLiveUC));
    }
}
