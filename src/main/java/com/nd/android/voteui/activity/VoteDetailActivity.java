/*
 * Shows one vote, or one item of a vote, as a local HTML page in a WebView, with a native bottom
 * button and an optional share action. initView registers a JsCall bridge as "JsHttpRequest". The
 * page calls getVoteInfo or getVoteItemInfo, which fetch from VoteRemoteApi and return the JSON
 * through callBack, which runs a named JavaScript function. A successful getVoteInfo also parses
 * the result into voteInfo and calls setBottomBtn, which reveals the share item and sets the
 * button label and click action from the vote status. A receiver registered in init and removed in
 * onDestroy adds newly cast votes to voteInfo and pushes the updated object back to the page.
 */
package com.nd.android.voteui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.R;
import com.nd.android.voteui.remote.VoteRemoteApi;
import com.nd.android.voteui.remote.VoteRemoteApi.VoteInfoCallback;
import com.nd.android.voteui.util.ToastHelper;
import com.nd.android.voteui.util.VoteErrorHelper;
import com.nd.android.voteui.utils.PropertySp;
import com.nd.android.voteui.web.JsHttpRequest;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Locale;
import java.util.Map;

import utils.PageRouter;

public class VoteDetailActivity extends VoteBaseActivity {

    /**
     * Holds this activity so the anonymous listeners, callbacks and the receiver can reach it.
     */
    private Context context;

    private WebView webView;
    private Button bottomBtn;
    private MenuItem shareMenu;
    /**
     * With this type, initData loads intro.html and onCreateOptionsMenu may add the share item.
     */
    public static final int DETAIL_TYPE_INFO = 1;
    /**
     * With this type, initData loads detail.html; any other value falls back to intro.html.
     */
    public static final int DETAIL_TYPE_ITEM = 2;


    /**
     * Read once from the "vote_id" extra; it keys every remote call, the share URL and the
     * broadcast match.
     */
    private String voteId;
    /**
     * Stays null until getVoteInfo succeeds and parses; doShare, the receiver and
     * VoteOperationActivity all read whatever value it holds at that moment.
     */
    private VoteInfo voteInfo;
    /**
     * Defaults to DETAIL_TYPE_INFO when the intent carries no "detail_type".
     */
    private int type;
    /**
     * Defaults to 0 when absent; only getVoteItemInfo sends it.
     */
    private long itemId;

    /**
     * Order matters: initData needs type from init and webView from initView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initView();
        initData();
    }

    private void init() {
        context = this;
        voteId = getIntent().getStringExtra("vote_id");
        itemId = getIntent().getLongExtra("vote_item_id", 0);
        type = getIntent().getIntExtra("detail_type", 1);
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(refreshReceiver, new IntentFilter("com.nd.social.vote.VOTE_COMPLETE"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        setContentView(R.layout.vote_detail_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        getSupportActionBar().setTitle(R.string.vote_text_vote);
        webView = (WebView) findViewById(R.id.web_view);
        bottomBtn = (Button) findViewById(R.id.bottom_btn);

        WebSettings settings = webView.getSettings();
        // The bridge and the page logic depend on JavaScript, so the page does nothing without
        // this setting.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // Drops any bridge registered under this name before the page's own bridge is added.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // Page scripts reach getVoteInfo and getVoteItemInfo through the global object named
        // "JsHttpRequest".
        webView.addJavascriptInterface(new JsCall(webView), "JsHttpRequest");
        webView.setWebChromeClient(new WebChromeClient());
        // Link taps in the page are routed through openLink by this client.
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item is added only for the info type when the "vote_has_share_com" preference
        // is true. Otherwise shareMenu stays null and setBottomBtn skips it.
        boolean hashShare = PropertySp.getInstance(context).getBoolean("vote_has_share_com", false);
        if (type == DETAIL_TYPE_INFO && hashShare) {
            // share item stays hidden until the vote data has been loaded
            shareMenu = menu.add(Menu.NONE, 1, 100, "");
            shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareMenu.setIcon(R.drawable.vote_share_icon);
            shareMenu.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        // Id 1 is the share item added in onCreateOptionsMenu; every other item, including home,
        // goes to the superclass.
        if (item.getItemId() == 1) {
            doShare();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Builds the share payload and hands it to whatever component handles "event_post_share".
     */
    private void doShare() {
        // Fills the template's placeholders, e.g. "…/${voteid}?lang=${language}" with vote id "v1"
        // and language "en" becomes "…/v1?lang=en". An empty template stays empty.
        String url = PropertySp.getInstance(context).getString("voteDetailShareUrl", "");
        if (!TextUtils.isEmpty(url)) {
            String orgName = UCManager.getInstance().getOrgName();
            String language = ClientResourceUtils.getMafAcceptLanguage();

            url = url.replace("${orgname}", orgName).replace("${voteid}", voteId).replace("${language}", language);
        }

        String content = "";
        String dentryId = "";
        // If the vote has not loaded, the title stays empty and the default drawable is used as
        // the image.
        if (voteInfo != null) {
            content = voteInfo.getTitle();
            if (voteInfo.getCoverImages() != null && voteInfo.getCoverImages().size() > 0) {
                dentryId = voteInfo.getCoverImages().get(0);
            } else {
                dentryId = "";
            }
        }

        MapScriptable<String, Object> map = new MapScriptable<String, Object>();
        map.put("share_activity_inst", context);
        map.put("share_title", content);
        map.put("share_content", content);
        map.put("share_target_url", url);
        if (TextUtils.isEmpty(dentryId)) {
            map.put("share_image_res_id", R.drawable.vote_local_image_default);
        } else {
            // The first cover dentry id becomes a download URL at the 160 size.
            String imageUrl = CsManager.getDownCsUrlByRangeDen(dentryId, CsManager.CS_FILE_SIZE.SIZE_160);
            map.put("share_image_url", imageUrl);
        }


        AppFactory.instance().triggerEvent(context, "event_post_share", map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MapScriptable<String, Object> args = new MapScriptable<String, Object>();
        args.put("share_request_code", requestCode);
        args.put("share_result_code", resultCode);

        args.put("share_data", data);
        AppFactory.instance().triggerEvent(this, "event_authorize_callback", args);
    }


    /**
     * Returns true only when it handled the URL itself. The WebView client returns that value, so
     * on false the WebView loads the URL on its own. Any RuntimeException, such as no activity
     * found for a dial intent, is caught and yields false.
     */
    private boolean openLink(Context context, String url) {
        boolean ret = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                // scheme checks are done on the lower-cased copy, the original url is passed on
                String pUrl = url.toLowerCase();
                if (pUrl.startsWith("http:") || pUrl.startsWith("https:")) {
                    PageRouter.openPage(context, url,
                            new String[] { "SOCIAL_DEFAULT_REFRESH_MENU_ID" });
                    ret = true;
                } else if (pUrl.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    context.startActivity(intent);
                    ret = true;
                } else if (pUrl.startsWith("mailto:") || pUrl.startsWith("smsto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    context.startActivity(intent);
                    ret = true;
                } else if (pUrl.startsWith("cmp:")) {
                    AppFactory.instance().goPage(context, url);
                    ret = true;
                } else if (pUrl.startsWith("www.")) {
                    pUrl = "http://" + url;
                    ret = openLink(context, pUrl);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    /**
     * Appends the device language as a query the page can read, e.g. ".../intro.html?language=zh".
     */
    private void initData() {
        String url;
        if (type == DETAIL_TYPE_ITEM) {
            url = "file:///android_asset/webapp_vote/detail.html";
        } else {
            url = "file:///android_asset/webapp_vote/intro.html";
        }

        url += "?language=" + Locale.getDefault().getLanguage();
        webView.loadUrl(url);
    }

    /**
     * A status of 0 or less hides the button and leaves the share item hidden. Any positive status
     * shows both. Statuses 1 and 2 show a pre-start label with no click action, 3 opens voting, 4
     * shows paused, and 5 shows ended. A value above 5 shows the button without changing its text
     * or action.
     */
    private void setBottomBtn(int status) {
        if (status <= 0) {
            bottomBtn.setVisibility(View.GONE);
        } else {
            if (shareMenu != null) {
                shareMenu.setVisible(true);
            }
            bottomBtn.setVisibility(View.VISIBLE);
            switch (status) {
            case 1:
            case 2:
                bottomBtn.setText(R.string.vote_bottom_btn_pre_start);
                bottomBtn.setBackgroundResource(R.drawable.vote_bottom_btn_normal);
                bottomBtn.setTextColor(context.getResources().getColor(R.color.vote_vote_already));
                break;
            case 3:
                bottomBtn.setText(R.string.vote_bottom_btn_do);
                bottomBtn.setBackgroundResource(R.drawable.vote_bottom_btn_selector);
                bottomBtn.setTextColor(context.getResources().getColor(R.color.vote_vote_btn_white));
                bottomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guests are sent to login with guest mode off instead of voting.
                        if (UCManager.getInstance().isGuest()) {
                            AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
                        } else {
                            String url = PropertySp.getInstance(context).getString("thirdMobileHandlePage", "");
                            // The user goes to the configured third-party page only when that page
                            // is set, the user signed in through a third platform, and
                            // isNeedRegister is true. In every other case the vote screen opens.
                            if (TextUtils.isEmpty(url) || !UCManager.getInstance().isloginThirdPlatform() || !isNeedRegister()) {
                                Intent it = new Intent(context, VoteOperationActivity.class);
                                it.putExtra("vote_id", voteId);
                                it.putExtra("vote_info", voteInfo);
                                startActivity(it);
                            } else {
                                AppFactory.instance().goPage(context, url);
                            }
                        }
                    }
                });
                break;
            case 4:
                bottomBtn.setText(R.string.vote_bottom_btn_pause);
                bottomBtn.setBackgroundResource(R.drawable.vote_bottom_btn_disable);
                bottomBtn.setTextColor(context.getResources().getColor(R.color.vote_vote_already));
                break;
            case 5:
                bottomBtn.setText(com.nd.android.voteui.R.string.vote_bottom_btn_end);
                bottomBtn.setBackgroundResource(R.drawable.vote_bottom_btn_disable);
                bottomBtn.setTextColor(context.getResources().getColor(R.color.vote_vote_already));
                // An ended vote is clickable only when "showItemListVoteDone" is true, and then it
                // opens the same vote screen, presumably to view results.
                if (PropertySp.getInstance(context).getBoolean("showItemListVoteDone", false)) {
                    bottomBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent(context, VoteOperationActivity.class);
                            it.putExtra("vote_id", voteId);
                            it.putExtra("vote_info", voteInfo);
                            startActivity(it);
                        }
                    });
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Returns true unless the current user's org extra info holds a non-null "third_mobile". It is
     * also true when there is no current user.
     */
    private boolean isNeedRegister() {
        boolean ret = true;
        if (UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null) {
            Map<String, Object> map = UCManager.getInstance().getCurrentUser().getUser().getOrgExInfo();
            if (map.containsKey("third_mobile") && map.get("third_mobile") != null) {
                ret = false;
            }
        }
        return ret;
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return openLink(context, url);
        }
    };

    /**
     * Bridge object exposed to the page. Its methods are synchronized on this one instance, so
     * concurrent calls from the page start their requests one at a time.
     */
    public final class JsCall extends JsHttpRequest {
        public JsCall(WebView zppWebView) {
            super(zppWebView);
        }

        @Override
        @JavascriptInterface
        public synchronized void getVoteInfo(final String success, final String error) {
            VoteRemoteApi.getVoteInfo(voteId, new VoteInfoCallback() {
                @Override
                public void onResult(String result, DaoException e) {
                    if (e != null) {
                        ToastHelper.showToast(context, VoteErrorHelper.getErrorMessage(context, e));
                        callBack(error, null);
                    } else {
                        callBack(success, result);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                // If parsing throws, voteInfo keeps its earlier value, and the
                                // button is still set from that value if it is not null.
                                voteInfo = ClientResourceUtils.stringToObj(result, VoteInfo.class);
                            } catch (ResourceException e1) {
                                e1.printStackTrace();
                            }
                            if (voteInfo != null) {
                                setBottomBtn(voteInfo.getStatus());
                            }
                        }
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public synchronized void getVoteItemInfo(final String success, final String error) {
            VoteRemoteApi.getVoteItemInfo(voteId, itemId, new VoteInfoCallback() {
                @Override
                public void onResult(String result, DaoException e) {
                    if (e != null) {
                        ToastHelper.showToast(context, VoteErrorHelper.getErrorMessage(context, e));
                        callBack(error, null);
                    } else {
                        callBack(success, result);
                    }
                }
            });
        }
    }

    // invokes the named JavaScript function in the page, passing the JSON data if present
    private void callBack(String method, String result) {
        if (result != null) {
            // The result is spliced in unquoted as a JavaScript literal: method "ok" with
            // "{\"n\":1}" runs "javascript:ok({"n":1});".
            webView.loadUrl("javascript:" + method + "(" + result + ");");
        } else {
            webView.loadUrl("javascript:" + method + "();");
        }
    }

    /**
     * Acts only when vote_num is positive, the id matches this vote, and voteInfo has loaded. For
     * example, a count of 10 plus vote_num 1 gives 11, and the serialized object is sent to the
     * page's "refresh_page_data".
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !isFinishing() && "com.nd.social.vote.VOTE_COMPLETE".equals(intent.getAction())) {

                String vId = intent.getStringExtra("vote_id");
                int voteNum = intent.getIntExtra("vote_num", 0);

                if (voteNum > 0 && !TextUtils.isEmpty(voteId) && voteId.equals(vId) && voteInfo != null) {
                    try {
                        voteInfo.setVoteCount(voteInfo.getVoteCount() + voteNum);
                        callBack("refresh_page_data", ClientResourceUtils.turnObjectToJsonParams(voteInfo));
                    } catch (ResourceException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
}
