/*
 * Drives the flower rebate screens under Robolectric against responses put in CloudStoreRule's
 * store. The tip screen is built from intent extras and checked for which rebate limits and which
 * divider it shows. The rebate screen is seeded with a signed-in user, a flower balance, today's
 * senders and their nicknames. It is then opened and awaited until the balance and the three-row
 * list have loaded. The tests press the equal-rebate and send-to-them actions and check the
 * blacklist toast, the posted multi_send bodies, the balance in GlobalSetting.flowerLeft, and the
 * refusals for too few flowers and for no network.
 */
package com.nd.android.flower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.flower.service.FlowerService;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class FlowerRebateActivityTest {

    static final String FLOWERS = "/v0.1/flowers/";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * Resets the login and the static GlobalSetting.flowerLeft. open() waits for it to leave -1,
     * so a value left over from one test would end the next test's wait too early.
     */
    @After
    public void signOut() {
        UCManager.getInstance().logout();
        GlobalSetting.flowerLeft = -1;
    }

    /**
     * Only VISIBLE counts: INVISIBLE and GONE both give false. The view must exist, or
     * getVisibility throws a NullPointerException.
     */
    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theTipShowsEachRebateAboveZeroAndTheDividerOnlyWithBoth() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowerRebateTipActivity.class);
        // Both limits are above zero, so the birthday tip and the daily tip both show, and so does
        // the divider between them.
        intent.putExtra("day_per_receive_count_birth", 10).putExtra("day_per_receive_count", 3);
        FlowerRebateTipActivity both = Robolectric.buildActivity(FlowerRebateTipActivity.class, intent).setup().get();
        assertEquals("回赠说明", ((Toolbar) both.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("对方生日当天最多可收 10 朵花，超出 10 朵的不会送出，每人最多回赠 10 朵。",
                ((TextView) both.findViewById(R.id.tv_rebate_birth_tip)).getText().toString());
        assertEquals("每人每天最多可收 3 朵花，超出 3 朵的不会送出，每人最多回赠 3 朵。",
                ((TextView) both.findViewById(R.id.tv_rebate_tip)).getText().toString());
        assertTrue(shown(both, R.id.view_rebate_tip_line));

        // With the birthday extra removed, only the daily section shows, and the divider is hidden
        // because it needs both sections.
        intent.removeExtra("day_per_receive_count_birth");
        FlowerRebateTipActivity daily = Robolectric.buildActivity(FlowerRebateTipActivity.class, intent).setup().get();
        assertFalse(shown(daily, R.id.ll_rebate_birth_tip));
        assertTrue(shown(daily, R.id.ll_rebate_tip));
        assertFalse(shown(daily, R.id.view_rebate_tip_line));
    }

    /** Signs 3101 in, who holds the given flowers and was sent some today by 3102 (5), 3103 (1) and 3104 (2). */
    void seed(int flowers) throws IOException {
        CertificatesSignIn.signIn("3101");
        // The item type answered here, 7, is the segment the activity uses in every other flowers
        // path.
        cloud.store.put(FLOWERS + "item_type", "{\"item_type\":7}");
        // Sets birthday and daily receive limits of 10 and 3. The daily 3 caps each equal rebate.
        cloud.store.put(FLOWERS + "7/day_receive_counts", "{\"day_receive_count_birth\":10,\"day_receive_count\":3}");
        // The balance is the sum of the item amounts, so one item carries the whole count.
        cloud.store.put("/v0.1/users/3101/items", "{\"items\":[{\"amount\":" + flowers + "}]}");
        // Lists today's senders in order, so row 0 is 3102 with 5 flowers.
        cloud.store.put(FLOWERS + "7/users/3101/rebates?type=0",
                "{\"items\":[{\"uid\":3102,\"amount\":5},{\"uid\":3103,\"amount\":1},{\"uid\":3104,\"amount\":2}]}");
        String[] names = {"小红", "小明", "小刚"};
        for (int i = 0; i < 3; i++) {
            // Builds the paths /v0.93/users/3102 to 3104 by string concatenation, so each sender's
            // nickname can be resolved.
            cloud.store.put("/v0.93/users/310" + (i + 2), "{\"user_id\":310" + (i + 2) + ",\"nick_name\":\"" + names[i] + "\"}");
        }
    }

    static FlowerRebateActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowerRebateActivity.class);
        FlowerRebateActivity rebate = Robolectric.buildActivity(FlowerRebateActivity.class, intent).setup().get();
        // Waits for both asynchronous loads: flowerLeft leaves -1 once the balance is read, and
        // the adapter counts three rows once every sender is listed.
        CloudStoreRule.await(() -> {
            ListView people = rebate.findViewById(R.id.lv_flower_rebate);
            return GlobalSetting.flowerLeft >= 0 && people != null && people.getAdapter() != null && people.getAdapter().getCount() == 3;
        });
        return rebate;
    }

    @Test
    public void rebateShowsTheTabsAndSendsToThoseNoOneBlocked() throws Exception {
        seed(10);
        // 3103 has blacklisted the signed-in user, and 3101 has blacklisted 3104 plus a uid that
        // is not a sender, so only 3102 can still be sent to.
        cloud.store.put("/v0.1/blacklists/3103", "{\"uid\":3103,\"black_uids\":[3101]}");
        cloud.store.put("/v0.1/blacklists/3101", "{\"uid\":3101,\"black_uids\":[3104,3999]}");
        FlowerRebateActivity rebate = open();
        TabLayout tabs = rebate.findViewById(R.id.tabs);
        // There are three tabs, and the third is the birthday rebate.
        assertEquals(3, tabs.getTabCount());
        assertEquals("生日回赠", tabs.getTabAt(2).getText().toString());
        assertEquals(10, GlobalSetting.flowerLeft);
        ListView people = rebate.findViewById(R.id.lv_flower_rebate);
        // The row text joins the sender's nickname with the amount received.
        assertEquals("小红 送了你 5 朵", people.getAdapter().getItem(0));

        // each gives back what they sent, at most 3 a day: 3 + 1 + 2
        rebate.findViewById(R.id.tv_equivalent_rebate).performClick();
        // The toast names both blocked senders, the one who blocked the user first, and says no
        // flowers can be sent to them.
        CloudStoreRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("小明将你拉黑；小刚已被你拉黑；不能给他们送花", ShadowToast.getTextOfLatestToast());
        // Only 3102 is eligible, so only its capped 3 leaves: 10 − 3 = 7.
        CloudStoreRule.await(() -> GlobalSetting.flowerLeft == 7);
        // Reads back the body posted to multi_send, whose items list holds 3102 alone.
        String sent = CloudHost.get(FLOWERS + "7/actions/multi_send");
        assertTrue(sent, sent.contains("\"items\":[{\"uid\":3102,\"amount\":3}]"));
        // 3103 is marked as sent to today even though the posted items left it out.
        CloudStoreRule.await(() -> FlowerService.isSendFlower(3103));

        // send to them: two each, answered by the flowers-per-person screen
        ShadowToast.reset();
        // The button opens the per-person count screen and passes people_amount 3, which counts
        // every listed sender, blocked ones included.
        rebate.findViewById(R.id.tv_send_to_them).performClick();
        Intent asked = shadowOf(rebate).getNextStartedActivity();
        assertEquals(3, asked.getIntExtra("people_amount", 0));
        MulFlowerSendActivity perPerson = Robolectric.buildActivity(MulFlowerSendActivity.class, asked).setup().get();
        // That screen prints its extras, and a flower_count of 7 is the current balance.
        assertTrue(((TextView) perPerson.findViewById(R.id.tv_flower_extras)).getText().toString().contains("flower_count: 7\n"));
        ((EditText) perPerson.findViewById(R.id.et_flower_per_person)).setText("2");
        perPerson.findViewById(R.id.btn_flower_confirm).performClick();
        // The result is handed back by hand, because the two activities were built separately and
        // nothing routes it between them.
        shadowOf(rebate).receiveResult(asked, shadowOf(perPerson).getResultCode(), shadowOf(perPerson).getResultIntent());
        // Two per person go only to 3102, so 7 − 2 = 5.
        CloudStoreRule.await(() -> GlobalSetting.flowerLeft == 5);
        assertTrue(CloudHost.get(FLOWERS + "7/actions/multi_send").contains("\"items\":[{\"uid\":3102,\"amount\":2}]"));
    }

    @Test
    public void tooFewFlowersOrNoNetworkSaySoAndSendNothing() throws Exception {
        // A balance of 5 cannot cover the equal rebate of 3 + 1 + 2 = 6.
        seed(5);
        FlowerRebateActivity rebate = open();
        rebate.findViewById(R.id.tv_equivalent_rebate).performClick();
        assertEquals("鲜花不够了", ShadowToast.getTextOfLatestToast());
        // A balance of 2 is also refused on the send-to-them path.
        GlobalSetting.flowerLeft = 2;
        ShadowToast.reset();
        rebate.findViewById(R.id.tv_send_to_them).performClick();
        assertEquals("鲜花不够了", ShadowToast.getTextOfLatestToast());

        // A balance of 6 covers the rebate, so only the missing network can refuse it.
        GlobalSetting.flowerLeft = 6;
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        rebate.findViewById(R.id.tv_equivalent_rebate).performClick();
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        // The balance is unchanged, so nothing was sent.
        assertEquals(6, GlobalSetting.flowerLeft);
    }
}
