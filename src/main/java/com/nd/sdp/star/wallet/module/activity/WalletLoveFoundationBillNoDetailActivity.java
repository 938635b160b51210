/*
 * Shows a donation bill list with a balance header for the love foundation wallet. onCreate wires
 * the views and filters, resets the query, then asks for the total amounts. Only when at least one
 * total is non-zero does it load the first page of bills. The date, channel and currency pickers,
 * pull-to-refresh and load-more all write the static query fields and call loadBills again.
 * loadBills copies those fields into queryParam and, on success, either replaces or appends rows,
 * then refreshes the summary, the adapter and the list's loading state.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.adapter.BillDetailAdapter;
import com.nd.sdp.star.wallet.module.service.BillRequestService;
import com.nd.sdp.star.wallet.module.entity.LoveDonateQueryParam;
import com.nd.sdp.star.wallet.module.entity.LoveFoundationTotalItemBean;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateItem;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateResultInfo;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateRowsItem;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateSum;
import com.nd.sdp.star.wallet.module.entity.QueryPersonalDonateAmountResultInfo;
import com.nd.sdp.star.wallet.module.widget.OptionPopup;
import com.nd.sdp.star.wallet.module.widget.YearMonthPicker;
import com.nd.sdp.star.wallet.module.widget.loadingview.XListView;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class WalletLoveFoundationBillNoDetailActivity extends BaseActivity implements XListView.OnXListViewListener {
    /**
     * The query state is static, so every instance of this screen and the static getQueryDate
     * share it. initDefaultQuery overwrites it in each onCreate so that a new screen does not keep
     * an earlier screen's filters.
     */
    private static int queryYear;
    private static int queryMonth;
    /**
     * Row offset rather than page number: it goes 0, 10, 20, and so on, because onLoadMore adds
     * pageSize each time.
     */
    private static int pageIndex;
    private static String defaultChannel = "";
    private static String defaultCurrency = "";
    private static int pageSize = 10;
    private static int firstPageIndex = 0;
    /**
     * Starts at the default and is replaced by the realParam of whichever option the user picks in
     * the channel popup; currency below works the same way with its own popup.
     */
    private static String channel = defaultChannel;
    private static String currency = defaultCurrency;

    private LinearLayout timeSelectLayout = null;
    private LinearLayout typeSelectLayout = null;
    private LinearLayout coinTypeSelectLayout = null;
    private LinearLayout noSearchLayout = null;
    private LinearLayout inOutcomeLayout = null;
    private LinearLayout dividerLayout = null;
    private LinearLayout outcomeLayout = null;
    private TextView outcomeTitle = null;
    private TextView outcomeUnit = null;
    private TextView outcomeValue = null;
    private LinearLayout incomeLayout = null;
    private TextView incomeTitle = null;
    private TextView incomeUnit = null;
    private TextView incomeValue = null;
    private XListView listView = null;
    /**
     * Holds every row shown so far. Load-more appends to it, while refresh and filter changes
     * replace it with a new list.
     */
    private List<PersonalDonateRowsItem> rowItems = new ArrayList<>();
    /**
     * Filled from each bill response. The filter popups open only once these are non-null, so the
     * pickers do nothing before the first successful load.
     */
    private PersonalDonateItem[] channels = null;

    private PersonalDonateItem[] currencies = null;

    private LoveDonateQueryParam queryParam = null;
    private BillDetailAdapter adapter = null;
    private OptionPopup channelPopup = null;
    private OptionPopup currencyPopup = null;
    private ImageView dateArrow;
    private ImageView coinTypeArrow;
    private ImageView typeArrow;

    /**
     * Server-reported total row count. It is -1 until a response arrives, and onLoadMore compares
     * the adapter's row count against it to decide whether more pages exist.
     */
    private int totalCount = -1;

    private TextView yearText = null;
    private TextView monthText = null;
    private TextView transTypeText = null;
    private TextView coinTypeText = null;
    private LinearLayout operArea = null;
    private ImageView rmbImg = null;
    private ImageView ndImg = null;
    private TextView rmbText = null;
    private TextView ndText = null;
    private LinearLayout topLayout;
    private LinearLayout rmbLayout;
    private LinearLayout ndLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: views must be found before listeners are bound and before
        // initDefaultQuery writes into the year and month texts; queryParam must exist before any
        // loadBills call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_love_billno_detail_activity);
        initViews();
        queryParam = new LoveDonateQueryParam();
        bindListeners();
        initDefaultQuery();
        loadTotalAmount();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        setupBaseUi();
    }

    private void initViews() {
        toolbar = (Toolbar) findView(R.id.module_wallet_main_title);
        setToolbarTitle(R.string.module_wallet_love_foundation);
        toolbar.setNavigationIcon(R.drawable.module_wallet_mainpage_back_selector);
        setSupportActionBar(toolbar);

        timeSelectLayout = (LinearLayout) findView(R.id.wallet_billno_time_select);
        typeSelectLayout = (LinearLayout) findView(R.id.wallet_billno_type_sel);
        listView = (XListView) findView(R.id.wallet_Love_found_list_view);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setRefreshTime(formatRefreshTime());
        yearText = (TextView) findView(R.id.billno_year_tv);
        monthText = (TextView) findView(R.id.billno_month_tv);
        transTypeText = (TextView) findView(R.id.billno_trans_type_tv);
        noSearchLayout = (LinearLayout) findView(R.id.wallet_billnodetail_no_search);
        operArea = (LinearLayout) findView(R.id.module_wallet_billno_oper_area);
        coinTypeSelectLayout = (LinearLayout) findView(R.id.wallet_billno_cointype_sel);
        coinTypeText = (TextView) findView(R.id.billno_coin_type_tv);

        inOutcomeLayout = (LinearLayout) findView(R.id.module_wallet_inoutcome_area);

        dividerLayout = (LinearLayout) findView(R.id.wallet_bill_no_inoutcome_devideline_lin);
        outcomeLayout = (LinearLayout) findView(R.id.wallet_bill_no_outcome_lin);
        outcomeTitle = (TextView) findView(R.id.wallet_bill_no_outcome_title);
        outcomeUnit = (TextView) findView(R.id.wallet_bill_no_outcome_unit);
        outcomeValue = (TextView) findView(R.id.wallet_bill_no_outcome_value);
        incomeLayout = (LinearLayout) findView(R.id.wallet_bill_no_income_lin);
        incomeTitle = (TextView) findView(R.id.wallet_bill_no_income_title);
        incomeUnit = (TextView) findView(R.id.wallet_bill_no_income_unit);
        incomeValue = (TextView) findView(R.id.wallet_bill_no_income_value);

        dateArrow = (ImageView) findView(R.id.module_wallet_billno_tip_img0);
        coinTypeArrow = (ImageView) findView(R.id.module_wallet_billno_tip_img1);
        typeArrow = (ImageView) findView(R.id.module_wallet_billno_tip_img2);

        rmbImg = (ImageView) findView(R.id.love_found_rmb_img);
        ndImg = (ImageView) findView(R.id.love_found_nd_img);
        rmbText = (TextView) findView(R.id.love_found_rmb_tv);
        ndText = (TextView) findView(R.id.love_found_nd_tv);

        topLayout = (LinearLayout) findView(R.id.love_found_top_lin);
        rmbLayout = (LinearLayout) findView(R.id.love_found_rmb_lin);
        ndLayout = (LinearLayout) findView(R.id.love_found_nd_lin);
    }

    /**
     * Sends one page query built from the static fields. update=true means load-more, so rows are
     * appended; false means a fresh query, so rows replace the list.
     */
    private void loadBills(final Boolean update) {
        // Keeps the offset this request was sent with. The failure path uses it to tell whether
        // pageIndex has moved since the request went out.
        final int requestedPage = pageIndex;
        queryParam.setPage(pageIndex);
        queryParam.setRows(pageSize);
        queryParam.setYear(queryYear);
        queryParam.setMonth(queryMonth);
        queryParam.setChannel(channel);
        queryParam.setCurrency(currency);
        BillRequestService.queryBills(queryParam, new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object response) {
                handleResult((PersonalDonateResultInfo) response);
            }

            public void handleResult(PersonalDonateResultInfo result) {
                if (result != null) {
                    // Hides the placeholder view as soon as any non-null response arrives, whether
                    // it has rows or not.
                    findViewById(R.id.line_fill_nothing).setVisibility(View.GONE);
                    try {

                        // Channels and currencies are refreshed from every response, so the popups
                        // always show the options from the latest query.
                        totalCount = result.getCount();
                        channels = result.getChannels();
                        currencies = result.getCurrencies();
                        operArea.setVisibility(View.VISIBLE);
                        // A null or empty rows array switches to the no-results view. The list and
                        // the summary are hidden, and rowItems keeps its previous contents.
                        if (result.getRows() != null && result.getRows().length != 0) {
                            listView.setVisibility(View.VISIBLE);
                            inOutcomeLayout.setVisibility(View.VISIBLE);
                            noSearchLayout.setVisibility(View.GONE);
                            // Append for load-more. For example, with 10 rows held and a page of
                            // 10 arriving at offset 10, rowItems grows to 20 and the adapter is
                            // given the whole list.
                            if (update) {
                                rowItems.addAll(new ArrayList<>(Arrays.asList(result.getRows())));
                            } else {
                                rowItems = new ArrayList<>(Arrays.asList(result.getRows()));
                            }
                            showBillSummary(result);
                            setAdapterData(rowItems);
                        } else {
                            listView.setVisibility(View.GONE);
                            inOutcomeLayout.setVisibility(View.GONE);
                            noSearchLayout.setVisibility(View.VISIBLE);
                        }
                        // Every path through handleResult, including exceptions and a null result,
                        // ends in onLoadComplete, so the list's refresh and load-more spinners
                        // always stop.
                        onLoadComplete();

                    } catch (Exception e) {
                        e.printStackTrace();
                        onLoadComplete();
                    }
                } else {
                    onLoadComplete();
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                e.printStackTrace();
                WalletUtils.showExceptionMessage(e);
                // Rolls back a failed load-more so the next attempt asks for the same page. For
                // example, onLoadMore moved pageIndex from 10 to 20; if it is still 20 on failure,
                // it returns to 10. If a refresh or filter change has reset pageIndex meanwhile,
                // it is left alone.
                if (update && pageIndex == requestedPage) {
                    pageIndex = requestedPage - pageSize;
                }
                onLoadComplete();
            }
        });

    }

    /**
     * 余额初始化
     */
    private void loadTotalAmount() {
        // Fetches per-currency totals for the header. The bill list is only requested from this
        // success path, so bills load only after the totals show something to report.
        BillRequestService.queryTotalAmount(new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object response) {
                handleAmountResult((QueryPersonalDonateAmountResultInfo) response);
            }

            public void handleAmountResult(QueryPersonalDonateAmountResultInfo result) {
                // Both totals default to zero, so a currency missing from the response counts as
                // zero in updateTotalVisibility.
                int ndEmoneyNum = 0;
                float ndRmbMoneyNum = 0;
                if (result != null) {
                    LoveFoundationTotalItemBean[] allData = result.getTotal_amount();
                    for (int i = 0; i < allData.length; i++) {
                        LoveFoundationTotalItemBean itemBean = allData[i];
                        // CHANNEL_CASH amounts are parsed as float because they may carry
                        // decimals, while CHANNEL_EMONEY on the next branch is parsed as int. Each
                        // match also loads that currency's icon and shows its amount text.
                        if (itemBean.getCurrency().equals("CHANNEL_CASH")) {
                            ndRmbMoneyNum = Float.parseFloat(itemBean.getAmount());
                            ImageLoader.getInstance().displayImage(itemBean.getPic(), rmbImg);
                            rmbText.setText(itemBean.getAmount());
                        }
                        if (itemBean.getCurrency().equals("CHANNEL_EMONEY")) {
                            ndEmoneyNum = Integer.parseInt(itemBean.getAmount());
                            ImageLoader.getInstance().displayImage(itemBean.getPic(), ndImg);
                            ndText.setText(itemBean.getAmount());
                        }
                    }
                    // For example, an emoney total of 0 and a cash total of 12.5 hide only the
                    // emoney row; the method returns true, so the header shows and the first bill
                    // page loads.
                    boolean res = updateTotalVisibility(ndEmoneyNum, ndRmbMoneyNum);
                    if (res) {
                        topLayout.setVisibility(View.VISIBLE);
                        loadBills(false);
                    }
                }

            }

            @Override
            public void onHttpFail(Exception e) {
                e.printStackTrace();
                WalletUtils.showExceptionMessage(e);
            }
        });

    }

    /**
     * Fills the summary strip from the response's sum array. A single entry goes into the income
     * slot whatever its code. With two or more, emoney goes to the income slot and cash to the
     * outcome slot. A null or empty array hides the strip and shows the no-results view.
     */
    private void showBillSummary(PersonalDonateResultInfo info) {
        if (info != null) {
            PersonalDonateSum[] sum = info.getSum();
            if (sum != null && sum.length != 0) {
                // With one entry, only the income slot is visible, so a cash-only sum still shows
                // under income, using the cash name as its title.
                if (sum.length == 1) {
                    showIncomeOnly();
                    for (PersonalDonateSum item : sum) {
                        if ("CHANNEL_EMONEY".equals(item.getCode())) {
                            incomeTitle.setText(GlobalVariables.getInstance().getWallet_emoney_name());
                            incomeValue.setText(item.getAmount());
                        }
                        if ("CHANNEL_CASH".equals(item.getCode())) {
                            incomeTitle.setText(GlobalVariables.getInstance().getWallet_rmb_name());
                            incomeValue.setText(item.getAmount());
                        }
                    }

                } else {
                    showAllSums();
                    for (PersonalDonateSum item : sum) {
                        if ("CHANNEL_EMONEY".equals(item.getCode())) {
                            incomeTitle.setText(GlobalVariables.getInstance().getWallet_emoney_name());
                            incomeValue.setText(item.getAmount());
                        }
                        if ("CHANNEL_CASH".equals(item.getCode())) {
                            outcomeTitle.setText(GlobalVariables.getInstance().getWallet_rmb_name());
                            outcomeValue.setText(item.getAmount());
                        }
                    }
                }
            } else {
                inOutcomeLayout.setVisibility(View.GONE);
                noSearchLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Visibility for the one-sum case: the income slot shows, while the outcome slot and the
     * divider between them are hidden.
     */
    private void showIncomeOnly() {
        incomeTitle.setVisibility(View.VISIBLE);
        incomeUnit.setVisibility(View.VISIBLE);
        incomeValue.setVisibility(View.VISIBLE);
        incomeLayout.setVisibility(View.VISIBLE);
        outcomeTitle.setVisibility(View.GONE);
        outcomeValue.setVisibility(View.GONE);
        outcomeUnit.setVisibility(View.GONE);
        outcomeLayout.setVisibility(View.GONE);
        dividerLayout.setVisibility(View.GONE);
    }

    /**
     * Visibility for the two-sum case: both slots and the divider are shown.
     */
    private void showAllSums() {
        incomeTitle.setVisibility(View.VISIBLE);
        incomeUnit.setVisibility(View.VISIBLE);
        incomeValue.setVisibility(View.VISIBLE);
        outcomeTitle.setVisibility(View.VISIBLE);
        outcomeValue.setVisibility(View.VISIBLE);
        outcomeUnit.setVisibility(View.VISIBLE);
        incomeLayout.setVisibility(View.VISIBLE);
        outcomeLayout.setVisibility(View.VISIBLE);
        dividerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides each header row whose total is zero. Only when both are zero does it hide the whole
     * screen's content, show the no-results view and return false so no bills are requested.
     */
    private boolean updateTotalVisibility(int ndEMoneyNum, float ndRmbNum) {
        boolean result = true;
        if (ndEMoneyNum == 0) {
            ndLayout.setVisibility(View.GONE);
        }
        if (isZeroAmount(ndRmbNum)) {
            rmbLayout.setVisibility(View.GONE);
        }
        if (ndEMoneyNum == 0 && isZeroAmount(ndRmbNum)) {
            topLayout.setVisibility(View.GONE);
            operArea.setVisibility(View.GONE);
            inOutcomeLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            noSearchLayout.setVisibility(View.VISIBLE);
            result = false;
        }
        return result;
    }

    /**
     * Treats anything strictly within one millionth of zero as zero, so small float rounding left
     * over from parsing still counts as empty. The float argument is widened to double.
     */
    private boolean isZeroAmount(double ndEmoneyNum) {
        return ndEmoneyNum < 0.000001 && ndEmoneyNum > -0.000001;
    }

    /**
     * Binds the three filter bars. The channel and currency bars check the network first and show
     * a toast when offline. Each popup is built fresh on every click from the latest arrays.
     */
    private void bindListeners() {
        timeSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        setupBaseUi();

        typeSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isNetworkConnected(WalletLoveFoundationBillNoDetailActivity.this)) {
                    ToastUtil.show(R.string.module_wallet_net_work_err);
                } else {
                    if (channels != null) {
                        channelPopup = new OptionPopup(WalletLoveFoundationBillNoDetailActivity.this, channels);
                        channelPopup.setOnOptionSelectListener(new OptionPopup.OptionSelectListener() {
                            @Override
                            public void onOptionSelected(int position, String itemText, String realParam) {
                                transTypeText.setText(itemText);
                                channelPopup.dismissPopup();
                                channel = realParam;
                                pageIndex = firstPageIndex;
                                loadBills(false);
                            }
                        });
                        channelPopup.initList();
                        // Preselects the current channel. When no code matches, findChannelIndex
                        // falls back to 0, the first option.
                        channelPopup.setSelectedPosition(findChannelIndex(channel));
                        channelPopup.setOnDismissListener(new DropdownResetListener(typeArrow));
                        channelPopup.showBelow(operArea);
                        // The arrow flips to point up while the popup is open; the
                        // DropdownResetListener attached above turns it back on dismiss.
                        typeArrow.setBackgroundResource(R.drawable.redenvelopel_detailed_icon_dropup);
                    }
                }
            }
        });
        coinTypeSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isNetworkConnected(WalletLoveFoundationBillNoDetailActivity.this)) {
                    ToastUtil.show(R.string.module_wallet_net_work_err);
                } else {
                    if (currencies != null) {
                        currencyPopup = new OptionPopup(WalletLoveFoundationBillNoDetailActivity.this, currencies);
                        currencyPopup.setOnOptionSelectListener(new OptionPopup.OptionSelectListener() {
                            @Override
                            public void onOptionSelected(int position, String itemText, String realParam) {
                                coinTypeText.setText(itemText);
                                currencyPopup.dismissPopup();
                                currency = realParam;
                                pageIndex = firstPageIndex;
                                loadBills(false);
                            }
                        });
                        currencyPopup.initList();
                        currencyPopup.setSelectedPosition(findCurrencyIndex(currency));
                        currencyPopup.showBelow(operArea);
                        currencyPopup.setOnDismissListener(new DropdownResetListener(coinTypeArrow));
                        coinTypeArrow.setBackgroundResource(R.drawable.redenvelopel_detailed_icon_dropup);
                    }
                }
            }
        });
    }

    /**
     * Linear search over currencies by code. It returns the first matching index, or 0 when
     * nothing matches, so the popup always has a valid selection. It expects currencies to be
     * non-null, which the click handler checks first.
     */
    private int findCurrencyIndex(String coinValue) {
        for (int i = 0; i < currencies.length; i++) {
            if (coinValue.equals(currencies[i].getCode())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same lookup as findCurrencyIndex, run over channels.
     */
    private int findChannelIndex(String channelValue) {
        for (int i = 0; i < channels.length; i++) {
            if (channelValue.equals(channels[i].getCode())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Shared by the date, channel and currency popups. It restores the given arrow to the
     * pointing-down image once its popup closes.
     */
    private class DropdownResetListener implements PopupWindow.OnDismissListener {
        private ImageView image;

        public DropdownResetListener(ImageView img) {
            image = img;
        }

        @Override
        public void onDismiss() {
            image.setBackgroundResource(R.drawable.redenvelopel_detailed_icon_dropdown);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from the first offset with the current filters and replaces all
        // rows.
        pageIndex = firstPageIndex;
        loadBills(false);
    }

    @Override
    public void onLoadMore() {
        // More pages exist while fewer rows are shown than totalCount. For example, with 10 shown
        // and a totalCount of 25, the offset goes from 0 to 10 and the rows are appended. With 25
        // shown, or no adapter yet, the list is marked as having no more data.
        if (adapter != null && adapter.getCount() < totalCount) {
            listView.setPullLoadEnable(true);
            pageIndex = pageIndex + pageSize;
            loadBills(true);
        } else {
            onLoadComplete();
            listView.setNoMoreData();
        }
    }

    /**
     * Stops both the refresh and the load-more indicators, then stamps the header with the current
     * time as the last refresh.
     */
    private void onLoadComplete() {
        listView.stopRefresh();
        listView.stopLoadMore(); // 关闭loading
        listView.setRefreshTime(formatRefreshTime());
    }

    private YearMonthPicker datePopup;

    /**
     * Builds a new year-month picker on each click, preselected from the current query date.
     * Picking a date updates the labels, resets to the first offset and reloads the list.
     */
    private void showDatePicker() {
        datePopup = new YearMonthPicker.Builder(this, new YearMonthPicker.YearMonthSelectListener() {
            @Override
            public void onYearMonthSelected(int year, int month, String dateDesc) {
                // Zero-pads the month for display: 3 becomes "03", while 11 stays "11".
                String monthStr = month < 10 ? "0" + month : "" + month;
                yearText.setText(year + getResources().getString(R.string.module_wallet_year));
                monthText.setText(String.valueOf(monthStr));
                datePopup.dismissPicker();
                queryYear = year;
                queryMonth = month;
                pageIndex = WalletLoveFoundationBillNoDetailActivity.firstPageIndex;
                loadBills(false);
            }
        })
                .setConfirmText(getResources().getString(R.string.module_wallet_complete))
                .setCancelText(getResources().getString(R.string.module_wallet_cancel))
                .setButtonTextSize(16)
                .setItemTextSize(25)
                .setConfirmColor(getResources().getColor(R.color.module_wallet_color14))
                .setCancelColor(getResources().getColor(R.color.module_wallet_color14))
                .setMinYear(2013)
                .setMaxYear(2031)
                .setSelectedDate(getQueryDate())
                .build();
        datePopup.showBelow(operArea);
        datePopup.setOnDismissListener(new DropdownResetListener(dateArrow));
        dateArrow.setBackgroundResource(R.drawable.redenvelopel_detailed_icon_dropup);

    }

    /**
     * Formats the static query as year-MM-01, for example month 7 giving "-07-01" after the year.
     * The picker parses this string to set its initial selection.
     */
    public static String getQueryDate() {
        return queryYear + "-" + ((queryMonth < 10) ? "0" + queryMonth : "" + queryMonth) + "-01";
    }

    /**
     * The adapter is created once and attached to the list; later calls only hand it the new list,
     * so the list keeps the same adapter.
     */
    private void setAdapterData(List<PersonalDonateRowsItem> list) {
        if (adapter == null) {
            adapter = new BillDetailAdapter(list, this);
            listView.setAdapter(adapter);
        } else {
            adapter.updateData(list);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Resets the shared static query to the first offset, the default channel and currency, and
     * the current month. Calendar.MONTH counts from 0, hence the +1: January gives 0 + 1 = 1,
     * shown as "01".
     */
    private void initDefaultQuery() {
        pageIndex = WalletLoveFoundationBillNoDetailActivity.firstPageIndex;
        currency = defaultCurrency;
        channel = defaultChannel;
        Calendar calendar = GregorianCalendar.getInstance();
        queryYear = calendar.get(Calendar.YEAR);
        queryMonth = calendar.get(Calendar.MONTH) + 1;
        yearText.setText(String.valueOf(queryYear) + getResources().getString(R.string.module_wallet_year));
        monthText.setText(String.valueOf((queryMonth < 10) ? "0" + queryMonth : queryMonth));
        // The type label starts as the "all" text, matching the default channel that was just
        // restored.
        transTypeText.setText(getResources().getString(R.string.module_wallet_all));
    }


    /**
     * Timestamp for the list's refresh header as month-day hour:minute, built with the China
     * locale.
     */
    private String formatRefreshTime() {
        SimpleDateFormat df = new SimpleDateFormat(
                "MM-dd HH:mm", Locale.CHINA);
        return df.format(new Date());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wallet_menu_love_found_help, menu);
        // Passes the same menu resource to the skin so the action bar menu can follow skin
        // changes.
        Skin.getSkin(this).enableMenuChangeable(this, menu, R.menu.wallet_menu_love_found_help);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the help item opens a page, via AppFactory; the method returns true for every item
        // it receives.
        if (item.getItemId() == R.id.wallet_withdraw_help) {
            AppFactory.instance().goPage(this, buildHelpUrl());
        }
        return true;
    }

    /**
     * The help address is the wallet protocol host with a fixed protocol code and the current time
     * in milliseconds as a timestamp parameter.
     */
    private String buildHelpUrl() {
        String local = getResources().getConfiguration().locale.getLanguage();
        return WalletEnv.getInstance().getmWalletProtocolHost() + "/walletprotocol/?protocolCode=LoveFundHelpProtocol&timestamp=" + String.valueOf(System.currentTimeMillis());
    }

}
