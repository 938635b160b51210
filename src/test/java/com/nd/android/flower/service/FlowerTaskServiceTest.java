/*
 * Checks the order and filtering of FlowerTaskService.getUnitedUserList. In a real organization,
 * valid recommended uids come first, followed by the rest of the organization minus the signed-in
 * user and anyone already sent to today. When the app config names a virtual organization, the
 * list holds its members other than the user. The service singleton is destroyed after each test,
 * along with the login.
 */
package com.nd.android.flower.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlowerTaskServiceTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    private final Context mContext = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        FlowerTaskService.getInstance().destroy();
        UCManager.getInstance().logout();
    }

    /**
     * Reduces the users to their uids so they can be compared.
     */
    static List<Long> uids(List<User> users) {
        List<Long> uids = new ArrayList<Long>();
        for (User user : users) {
            uids.add(user.getUid());
        }
        return uids;
    }

    @Test
    public void theRecommendedComeFirstThenOthersOfTheOrgNotYetSentTo() throws Exception {
        // The user's profile carries org 33, which leads to the /v1/orgs/33 paths below.
        cloud.store.put("/v0.93/users/3301", "{\"user_id\":3301,\"nick_name\":\"我\",\"org_exinfo\":{\"org_id\":33,\"org_name\":\"妇联\"}}");
        CertificatesSignIn.signIn("3301");
        cloud.store.put("/v0.1/flowers/item_type", "{\"item_type\":7}");
        // "x" is not a number and 3309 has no stored profile, so 3303 is the only recommendation
        // kept.
        cloud.store.put("/v0.1/flowers/7/users/3301/recommendations", "{\"uids\":[\"3303\",\"x\",\"3309\"]}");
        cloud.store.put("/v0.93/users/3303", "{\"user_id\":3303,\"nick_name\":\"小明\"}");
        cloud.store.put("/v1/orgs/33", "{\"org_id\":33,\"org_name\":\"妇联\"}");
        StringBuilder users = new StringBuilder();
        // Builds org members 3301 to 3305. The first entry gets no leading comma, which keeps the
        // JSON array valid.
        for (int uid = 3301; uid <= 3305; uid++) {
            users.append(uid == 3301 ? "" : ",").append("{\"user_id\":").append(uid).append(",\"org_id\":33}");
        }
        cloud.store.put("/v1/orgs/33/users", "{\"items\":[" + users + "]}");
        // 3305 was sent to today, so it is left out.
        new FlowerSendStatusDao().saveData(3301, 3305, System.currentTimeMillis());

        List<Long> uids = uids(FlowerTaskService.getInstance().getUnitedUserList(mContext, true, false));
        assertEquals(3, uids.size());
        assertEquals(3303L, (long) uids.get(0));
        // After the recommendation, the remaining members come in no fixed order, so they are
        // compared as a set.
        assertEquals(new HashSet<Long>(java.util.Arrays.asList(3302L, 3304L)), new HashSet<Long>(uids.subList(1, 3)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void inAVirtualOrgItsMembersAreTheOnesToSendTo() throws Exception {
        // Writes v_org_name into AppFactory's private config map by reflection, which switches the
        // lookup to the virtual organization vorg1.
        Field config = AppFactory.class.getDeclaredField("mConfig");
        config.setAccessible(true);
        ((Map<String, Object>) config.get(AppFactory.instance())).put("v_org_name", "vorg1");
        CertificatesSignIn.signIn("3401");
        cloud.store.put("/v0.1/flowers/item_type", "{\"item_type\":7}");
        // An empty recommendation list leaves only the virtual organization's members.
        cloud.store.put("/v0.1/flowers/7/users/3401/recommendations", "{\"uids\":[]}");
        cloud.store.put("/v0.93/vorgs/vorg1/users", "{\"count\":3,\"items\":[{\"user_id\":3401},{\"user_id\":3402},{\"user_id\":3403}]}");

        List<Long> uids = uids(FlowerTaskService.getInstance().getUnitedUserList(mContext, true, false));
        // The signed-in 3401 is excluded from its own list.
        assertEquals(new HashSet<Long>(java.util.Arrays.asList(3402L, 3403L)), new HashSet<Long>(uids));
    }
}
