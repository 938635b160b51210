/*
 * Exercises three lottery list adapters against JSON parsed with Jackson. The record list adapter
 * gets two kinds of rows. Records still awaiting a prize choice show two optional prizes. Drawn
 * records show a claim state. Clicking an option sends the pick; for a real prize with a claim
 * message, that message is shown in a dialog before the record changes. A failed network pick
 * keeps the choice open. The winner adapter shows a uid until the user's nickname is fetched. The
 * gift scroll adapter caps winner counts and shows the last gift first under a right-to-left
 * layout.
 */
package com.nd.android.u.tast.lottery.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.u.tast.lottery.dataStructure.LotUserData;
import com.nd.android.u.tast.lottery.dataStructure.Prize;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LotteryAdaptersTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * JUnit makes a new instance for each test, so the mapper, activity and parent are rebuilt
     * every time.
     */
    private final ObjectMapper mMapper = new ObjectMapper();
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout mParent = new FrameLayout(mActivity);

    /**
     * Builds a drawn record of turn 5, category 2; create_date 86400000 is one day after the
     * epoch, which row 2 shows as "01-02".
     */
    static String record(int id, int type, int status, String claim) {
        return "{\"id\":" + id + ",\"turn_id\":5,\"cate_id\":2,\"prize_name\":\"奖品" + id + "\",\"type\":" + type
                + ",\"status\":" + status + ",\"claim_message\":\"" + claim + "\",\"create_date\":86400000}";
    }

    /**
     * Builds a record still awaiting a choice, stamped with the current time so its row shows a
     * clock time.
     */
    static String pick(int id, String prizes) {
        return "{\"id\":" + id + ",\"turn_id\":5,\"cate_id\":2,\"create_date\":" + System.currentTimeMillis()
                + ",\"optional_prizes\":" + prizes + "}";
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myRecordsShowTheirStateAndAPickedPrizeTakesThePlaceOfTheChoice() throws Exception {
        // Positions 0 and 1 hold choice records 1 and 2; positions 2 to 5 hold drawn records 3 to
        // 6.
        List<LotteryRecord> records = new ArrayList<LotteryRecord>(Arrays.asList(mMapper.readValue("["
                + pick(1, "[{\"prize_id\":11,\"prize_name\":\"电影票\",\"type\":2},{\"prize_id\":12,\"prize_name\":\"抱枕\",\"type\":1}]") + ","
                + pick(2, "[{\"prize_id\":21,\"prize_name\":\"台灯\",\"type\":1,\"claim_message\":\"请填写地址\"},{\"prize_id\":22,\"prize_name\":\"书\",\"type\":1}]") + ","
                + record(3, 1, 2, "") + "," + record(4, 1, 0, "顺丰 123") + "," + record(5, 1, 0, "") + "," + record(6, 3, 0, "") + "]",
                LotteryRecord[].class)));
        MyLotteryRecordListAdapter adapter = new MyLotteryRecordListAdapter(mActivity, records);
        View choice = adapter.getView(0, null, mParent);
        assertEquals("抱枕", text(choice, R.id.lot_tv_option_prize2));
        assertTrue(text(choice, R.id.lot_tv_time), text(choice, R.id.lot_tv_time).matches("\\d\\d:\\d\\d"));
        // Expected texts for records 3 to 6. Type 1 with status 2 reads claimed. Status 0 with a
        // claim message adds it after a comma, giving "待发货，顺丰 123". Status 0 without a message
        // reads awaiting shipment. Type 3 with status 0 reads unclaimed.
        String[] states = {"已领取", "待发货，顺丰 123", "等待发货", "未领取"};
        for (int i = 0; i < 4; i++) {
            // The choice row is handed in as the view to recycle; finding the record-row views
            // shows that a record row is still built.
            View row = adapter.getView(i + 2, choice, mParent);
            assertEquals(states[i], text(row, R.id.giftdescript));
            assertEquals(View.GONE, row.findViewById(R.id.btn_get_lot).getVisibility());
        }
        assertEquals("01-02", text(adapter.getView(2, null, mParent), R.id.time));

        // a virtual prize is picked at once
        choice.findViewById(R.id.lot_rl_option_prize1).performClick();
        // The pick completes asynchronously; once record 1 no longer needs a choice, row 0 shows
        // the chosen prize's name.
        CloudStoreRule.await(() -> !records.get(0).needPickPrize());
        assertEquals("已选定奖品", ShadowToast.getTextOfLatestToast());
        assertEquals("电影票", text(adapter.getView(0, null, mParent), R.id.giftname));
        // The body sent for record 1 of turn 5 carries prize id 11 of the first option and the
        // record's cate_id 2.
        String body = CloudHost.get("/v0.1/turns/5/records/1/actions/pick_prize");
        assertTrue(body, body.contains("\"prize_id\":11") && body.contains("\"cate_id\":2"));

        // a real one shows how it is claimed
        adapter.getView(1, null, mParent).findViewById(R.id.lot_rl_option_prize1).performClick();
        // Option 1 of record 2 is a real prize (type 1) with a claim message, so a dialog shows
        // that message; only after its positive button does the record take the prize.
        CloudStoreRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请填写地址", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(records.get(1).needPickPrize());
        assertEquals("台灯", records.get(1).getPrizeName());
    }

    @Test
    public void aFailedPickSaysWhyAndKeepsTheChoice() throws Exception {
        List<LotteryRecord> records = new ArrayList<LotteryRecord>(Arrays.asList(mMapper.readValue(
                "[" + pick(1, "[{\"prize_id\":11,\"type\":2},{\"prize_id\":12,\"type\":2}]") + "]", LotteryRecord[].class)));
        MyLotteryRecordListAdapter adapter = new MyLotteryRecordListAdapter(mActivity, records);
        View choice = adapter.getView(0, null, mParent);
        // Points the cloud host at port 1 on the local host, where the pick request fails to
        // connect.
        System.setProperty(CloudHost.PROPERTY, "http://127.0.0.1:1");
        choice.findViewById(R.id.lot_rl_option_prize2).performClick();
        CloudStoreRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // After the failure toast the record still needs a pick.
        assertTrue(records.get(0).needPickPrize());
    }

    @Test
    public void winnersShowTheirNamesOnceFetchedAndGiftsTheirWinnerCounts() throws Exception {
        // Only user 3702 has a stored profile; winner 2 already carries a user_name, so no fetch
        // is needed for it.
        cloud.store.put("/v0.93/users/3702", "{\"user_id\":3702,\"nick_name\":\"小芳\"}");
        List<LotUserData> winners = new ArrayList<LotUserData>(Arrays.asList(mMapper.readValue(
                "[{\"id\":1,\"uid\":3702,\"create_dt\":\"05-01\"},{\"id\":2,\"uid\":3703,\"user_name\":\"王五\"}]", LotUserData[].class)));
        PrizeClassRecordDetailAdapter adapter = new PrizeClassRecordDetailAdapter(mActivity, winners);
        View first = adapter.getView(0, null, mParent);
        mParent.addView(first);
        // Until the fetch returns, the row shows the uid as text.
        assertEquals("3702", text(first, R.id.lot_user_name));
        assertEquals("王五", text(adapter.getView(1, null, mParent), R.id.lot_user_name));
        CloudStoreRule.await(() -> "小芳".equals(text(first, R.id.lot_user_name)));
        // The fetched nickname is also written back into the winner's data.
        assertEquals("小芳", winners.get(0).getUser_name());

        List<Prize> gifts = Arrays.asList(mMapper.readValue(
                "[{\"prize_name\":\"电影票\",\"prize_num\":1200},{\"prize_name\":\"抱枕\",\"prize_num\":3}]", Prize[].class));
        PrizeClassRecordDetailGiftScrollAdapter scroll = new PrizeClassRecordDetailGiftScrollAdapter(mActivity, gifts);
        // 1200 winners are shown as "(999+)", while 3 is shown as is, in parentheses.
        assertEquals("(999+)", text(scroll.getView(0, null, mParent), R.id.tv_winnersnum));
        assertEquals("(3)", text(scroll.getView(1, null, mParent), R.id.tv_winnersnum));
        // After switching to right-to-left and building a new adapter, position 0 shows the second
        // gift.
        RuntimeEnvironment.setQualifiers("+ldrtl");
        scroll = new PrizeClassRecordDetailGiftScrollAdapter(RuntimeEnvironment.getApplication(), gifts);
        assertEquals("抱枕", text(scroll.getView(0, null, mParent), R.id.tv_giftname));
    }
}
