/*
 * Tests the donation bill screen of signed-in user 3501. Setup stores the user's totals per
 * currency and builds the current month's query prefix. Each test stores bill pages keyed by
 * filter and page offset, and the page parameter advances by 10 per page, 0 and then 10. The
 * list's footer asks for the next page. The tests cover currency totals and sums, load-more
 * including a retry after a failure, the channel filter popup, the two empty states, and the
 * offline toast on a filter.
 */
package com.nd.sdp.star.wallet.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.sdp.star.wallet.module.widget.loadingview.XListView;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class WalletLoveFoundationBillNoDetailActivityTest {

    static final String DONATIONS = "/v0.1/love_foundation/users/3501/donations";
    static final String FILTERS = "\"channels\":[{\"code\":\"\",\"name\":\"全部\"},{\"code\":\"app\",\"name\":\"应用内\"}],"
            + "\"currencies\":[{\"code\":\"\",\"name\":\"全部\"},{\"code\":\"CHANNEL_CASH\",\"name\":\"人民币\"}]";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    String month;

    @Before
    public void signIn() throws Exception {
        CertificatesSignIn.signIn("3501");
        Calendar now = Calendar.getInstance();
        // Calendar counts months from zero, hence the + 1: December gives month=12.
        month = DONATIONS + "?year=" + now.get(Calendar.YEAR) + "&month=" + (now.get(Calendar.MONTH) + 1);
        // The totals are 30.5 in cash and 0 in e-money; the first test expects the cash block
        // shown and the e-money block hidden.
        cloud.store.put(DONATIONS + "/total", "{\"total_amount\":[{\"currency\":\"CHANNEL_CASH\",\"amount\":\"30.5\"},"
                + "{\"currency\":\"CHANNEL_EMONEY\",\"amount\":\"0\"}]}");
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    static String row(String name, String amount) {
        return "{\"project_name\":\"" + name + "\",\"donate_time\":\"12-01 10:00\",\"amount\":\"" + amount + "\",\"currency_name\":\"元\"}";
    }

    static WalletLoveFoundationBillNoDetailActivity open() {
        return Robolectric.buildActivity(WalletLoveFoundationBillNoDetailActivity.class).setup().get();
    }

    static boolean shown(WalletLoveFoundationBillNoDetailActivity bills, int id) {
        return bills.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsTheMonthWithTotalsLoadsMoreAndFilters() throws Exception {
        // The count is 3, but page 0 holds only two rows, so one more page remains; page=10 is the
        // offset of that second page.
        cloud.store.put(month + "&page=0&rows=10", "{\"count\":3," + FILTERS + ",\"rows\":[" + row("助学", "10")
                + "," + row("助老", "5") + "],\"sum\":[{\"code\":\"CHANNEL_CASH\",\"amount\":\"15\"}]}");
        cloud.store.put(month + "&page=10&rows=10", "{\"count\":3," + FILTERS + ",\"rows\":[" + row("助残", "1") + "]}");
        cloud.store.put(month + "&channel=app&page=0&rows=10", "{\"count\":1," + FILTERS + ",\"rows\":[" + row("扶贫", "8") + "],"
                + "\"sum\":[{\"code\":\"CHANNEL_CASH\",\"amount\":\"8\"},{\"code\":\"CHANNEL_EMONEY\",\"amount\":\"0\"}]}");
        WalletLoveFoundationBillNoDetailActivity bills = open();
        XListView list = bills.findViewById(R.id.wallet_Love_found_list_view);
        // The adapter wraps a header and a footer around the rows, so a count of 4 means two data
        // rows have loaded.
        CloudStoreRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("30.5", ((TextView) bills.findViewById(R.id.love_found_rmb_tv)).getText().toString());
        assertTrue(!shown(bills, R.id.love_found_nd_lin) && shown(bills, R.id.love_found_rmb_lin));
        assertEquals("人民币", ((TextView) bills.findViewById(R.id.wallet_bill_no_income_title)).getText().toString());
        // With a single sum entry, the cash sum fills the income title and value, and the outcome
        // block stays hidden.
        assertEquals("15", ((TextView) bills.findViewById(R.id.wallet_bill_no_income_value)).getText().toString());
        assertTrue(!shown(bills, R.id.wallet_bill_no_outcome_lin));

        // header, two rows, footer: the footer loads the next ten
        View footer = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getView(3, null, list);
        footer.performClick();
        // The second page brings the count to 5. Once all three rows are in, the next click turns
        // the footer to the no-more text at once, with no wait.
        CloudStoreRule.await(() -> list.getAdapter().getCount() == 5);
        footer.performClick();
        assertEquals("没有更多了", ((TextView) footer).getText().toString());

        bills.findViewById(R.id.wallet_billno_type_sel).performClick();
        // The channel selector opens a popup whose content is a ListView of the channels from
        // FILTERS; item 1 is the app channel.
        ListView channels = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(channels).performItemClick(1);
        // The channel filter sits before the page parameters in the query. A count of 3 is header,
        // one row and footer.
        CloudStoreRule.await(() -> list.getAdapter().getCount() == 3);
        assertEquals("应用内", ((TextView) bills.findViewById(R.id.billno_trans_type_tv)).getText().toString());
        // Position 0 is the header, so the first row is at position 1.
        assertEquals("扶贫", ((com.nd.sdp.star.wallet.module.entity.PersonalDonateRowsItem) list.getItemAtPosition(1)).getProject_name());
        // With two sum entries the cash sum moves to the outcome title, and e-money takes the
        // income title.
        assertEquals("人民币", ((TextView) bills.findViewById(R.id.wallet_bill_no_outcome_title)).getText().toString());
        assertEquals("E币", ((TextView) bills.findViewById(R.id.wallet_bill_no_income_title)).getText().toString());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        cloud.store.put(month + "&page=0&rows=10", "{\"count\":3," + FILTERS + ",\"rows\":[" + row("助学", "10")
                + "," + row("助老", "5") + "]}");
        WalletLoveFoundationBillNoDetailActivity bills = open();
        XListView list = bills.findViewById(R.id.wallet_Love_found_list_view);
        CloudStoreRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        TextView footer = (TextView) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getView(3, null, list);
        // The page=10 key is stored only after this click.
        footer.performClick();
        // the next page is not there yet: the request fails and says so
        CloudStoreRule.await(() -> ShadowToast.getTextOfLatestToast() != null);

        // Once the page is stored, the same footer click loads it, so the failed offset is asked
        // for again rather than skipped.
        cloud.store.put(month + "&page=10&rows=10", "{\"count\":3," + FILTERS + ",\"rows\":[" + row("助残", "1") + "]}");
        footer.performClick();
        CloudStoreRule.await(() -> list.getAdapter().getCount() == 5);
    }

    @Test
    public void anEmptyMonthListsNothingAndOfflineTheFiltersSaySo() throws Exception {
        // An empty month hides the list and line_fill_nothing and shows the no-search view
        // instead.
        cloud.store.put(month + "&page=0&rows=10", "{\"count\":0," + FILTERS + ",\"rows\":[]}");
        WalletLoveFoundationBillNoDetailActivity bills = open();
        CloudStoreRule.await(() -> !shown(bills, R.id.line_fill_nothing));
        assertTrue(shown(bills, R.id.wallet_billnodetail_no_search));
        assertTrue(!shown(bills, R.id.wallet_Love_found_list_view));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the currency selector's click show the offline toast
        // at once.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        bills.findViewById(R.id.wallet_billno_cointype_sel).performClick();
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noDonationsAtAllShowTheEmptyStateWithoutAskingForBills() throws Exception {
        // When the only total is zero, the top block and the operation area are hidden, and unlike
        // the empty month, line_fill_nothing is shown; no month page is stored in this test.
        cloud.store.put(DONATIONS + "/total", "{\"total_amount\":[{\"currency\":\"CHANNEL_CASH\",\"amount\":\"0.00\"}]}");
        WalletLoveFoundationBillNoDetailActivity bills = open();
        CloudStoreRule.await(() -> shown(bills, R.id.wallet_billnodetail_no_search));
        assertTrue(!shown(bills, R.id.love_found_top_lin) && !shown(bills, R.id.module_wallet_billno_oper_area));
        assertTrue(shown(bills, R.id.line_fill_nothing));
    }
}
