/*
 * Shows one certificate's details and lets the user act on it. Cached data is loaded first and a
 * fresh server copy is requested next, so the fragment can draw twice. showContent draws the page
 * from the status code, hooks the bottom button to apply, re-apply or confirm receipt, and adds a
 * header menu for sharing and downloading once the certificate is approved or received.
 * mCertificateDetailVo, mCertificateUrl and mTaskId are shared by the loaders, the click handlers
 * and the broadcast receiver that reports finished downloads. An apply-success event on the bus
 * reloads the page.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.configs.NewElearningConfigs;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.utils.ToastUtil;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.hy.elearnig.certificate.sdk.config.Constant;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.DentryVo;
import com.nd.hy.elearnig.certificate.sdk.module.HtmlAddressVo;
import com.nd.hy.elearnig.certificate.sdk.store.CertificateDetailVoStore;
import com.nd.hy.elearnig.certificate.sdk.utils.AccessibilityUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.AreaInfoManager;
import com.nd.hy.elearnig.certificate.sdk.utils.BusinessComponentUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectEvent;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.DownloadManagerUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ElCertificateRetryListener;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.StringUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ViewUtil;
import com.nd.hy.elearnig.certificate.sdk.view.adapter.ApplyConditionAdapter;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.view.base.webview.EleCtfWebViewActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.apply.CertificateApplyActivity;
import com.nd.hy.elearnig.certificate.sdk.view.dialog.ReceiveConfirmDialog;
import com.nd.hy.elearnig.certificate.sdk.widget.CustomLinearLayoutManager;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.hy.elearnig.certificate.sdk.widget.TopMenuDialog;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 证书详情
 */

public class CertificateDetailFragment extends BaseFragment implements View.OnClickListener, EventReceiver {

    /**
     * Status codes matched against getStatus() in showContent; each one picks a branch that sets
     * section visibility and the bottom button. A status outside 0 to 5 matches no branch, so only
     * the image, title, description and evaluation count are set.
     */
    public static final int CTF_STATUS_DID_NOT_GET_APPLIABLE = 0;  //证书状态：未领取 可申请
    public static final int CTF_STATUS_DID_NOT_GET_NOT_APPLIABLE = 1;//证书状态：未领取 暂不可申请
    public static final int CTF_STATUS_PENDING = 2;  //证书状态：审核中
    public static final int CTF_STATUS_APPLY_SUCCESS = 3;  // 证书状态：证书申请成功
    public static final int CTF_STATUS_APPLY_FAILED = 4;  // 证书状态：证书申请失败
    public static final int CTF_STATUS_HAS_GET = 5;  // 证书状态：已经领取证书

    @Restore("certificate_id")
    private String certificateId;
    /**
     * The HTML template is shown only when this is true and the detail carries non-empty HTML; in
     * every other case the certificate image is shown.
     */
    @Restore("isInnerJump")
    private boolean isInnerJump;

    /**
     * View references set by initView; all are null until it runs.
     */
    private SimpleHeader mSimpleHeader;
    private ImageView mIvCertificateLogo;
    private TextView mTvCertificateTitle;
    private TextView mTvCertificateDescription;
    private LinearLayout mLlApplyConditionRoot;
    private RecyclerView mRvApplyCondition;
    private LinearLayout mLlPendingRoot;
    private ImageView mIvPendingStart;
    private View mVPendingDivider;
    private ImageView mIvPendingEnd;
    private TextView mTvExpressNumberTip;
    private RelativeLayout mRlEvaluation;
    private TextView mTvEvaluationNumber;
    private Button mBtnApply;
    private StateViewManager mStateViewManager;
    private TopMenuDialog mTopMenuDialog;
    /**
     * Download address for the certificate file. It stays null until getCertificateUrl or
     * getAndDownloadCertificate resolves it, and downLoadCertifacate reuses it once set.
     */
    private String mCertificateUrl;
    /**
     * Registered in regiestReceiver from afterCreate and unregistered in onDestroyView.
     */
    private DownloadReceiver mDownloadReciever;
    /**
     * Folder named "certificate" directly under the external storage root, computed once per
     * fragment instance.
     */
    private final String CERTIFICATE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "certificate";
    /**
     * -1 means no download has been started; otherwise it holds the id returned by the last
     * DownloadManagerUtil.download call, which DownloadReceiver compares with the id in each
     * completion broadcast.
     */
    private long mTaskId = -1;

    private LinearLayout mLlFailReasonRoot;
    private TextView mTvFailReason;
    private TextView mTvInfoPendingTip;
    private TextView mTvCenterTip;
    private WebView mWebView;

    private LinearLayout mLlGenerateTime;
    private TextView mTvGenerateTime;
    private LinearLayout mLlCertificateNumberRoot;
    private TextView mTvCertificateNumber;

    /**
     * The detail currently on screen. The local load and the remote load each replace it, and
     * showContent and every click handler read it, so a later reload changes what an open menu or
     * dialog acts on.
     */
    CertificateDetailVo mCertificateDetailVo;

    /**
     * Returns a bare instance with no arguments attached.
     */
    public static CertificateDetailFragment newInstance() {
        return new CertificateDetailFragment();
    }

    /**
     * Only stores the value; nothing is redrawn until showContent runs.
     */
    public void setCertificateDetailVo(CertificateDetailVo certificateDetailVo) {
        mCertificateDetailVo = certificateDetailVo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_certificate_detail_fragement;
    }

    /**
     * Order matters: initView must run first because every later step reads the view fields. The
     * receiver is registered before any download can start. The state manager is built before the
     * two loads because their callbacks call it. Both loads run, and whichever delivers last
     * decides what is shown. The final lines subscribe to the apply-success event and log a
     * page-view event with the certificate id.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        regiestReceiver();
        AreaInfoManager.INSTANCE.loadAreaInfo();
        initHeader();
        initListener();
        initStateViewManager();
        loadLocalData();
        requestRemoteData();
        EventBus.registerReceiver(this, "event_ele_ctf_certificate_apply_success");
        HashMap<String, String> param = new HashMap<>();
        param.put("certificate_id", certificateId);
        DataCollectUtil.dataCollect(getContext(), "certificate_app001", param, "1");

    }

    /**
     * The receiver is registered on the host activity for every download completion;
     * DownloadReceiver itself filters by task id.
     */
    private void regiestReceiver() {
        mDownloadReciever = new DownloadReceiver();
        getActivity().registerReceiver(mDownloadReciever, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Wraps the rl_root layout. Retry shows the loading state again and repeats only the remote
     * request. The loading state is shown at once, until a loader replaces it.
     */
    private void initStateViewManager() {
        mStateViewManager = StateViewManager.with((RelativeLayout) findViewCall(R.id.rl_root)).retry(new EleCertificateRetryImpl<CertificateDetailFragment>(this) {
            @Override
            public void onRetry() {
                mStateViewManager.showLoading();
                requestRemoteData();
            }
        }).build();
        mStateViewManager.showLoading();
    }

    /**
     * Tapping the evaluation row does nothing until a detail has loaded; otherwise it allows
     * evaluation and jumps using the detail's custom type and id.
     */
    protected void initListener() {
        mRlEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCertificateDetailVo != null) {
                    EleEvaluationConfig.getInstance().setCanUserEvaluate(true);
                    BusinessComponentUtils.jumpToAppraise(getActivity(), mCertificateDetailVo.getCustomType(), mCertificateDetailVo.getId());
                }
            }
        });
    }

    /**
     * defer postpones the store query until subscription, and applyIoSchedulers from the base
     * class sets the threads. A null item, or a fragment no longer attached to an activity, is
     * ignored. A stored detail first starts resolving the download address, then is drawn. Errors
     * switch to the load-failed state.
     */
    private void loadLocalData() {
        Observable.defer(new Func0<Observable<CertificateDetailVo>>() {
            @Override
            public Observable<CertificateDetailVo> call() {
                return CertificateDetailVoStore.get().bindList(certificateId);
            }
        })
                .compose(this.<CertificateDetailVo>applyIoSchedulers())
                .subscribe(new Action1<CertificateDetailVo>() {
                    @Override
                    public void call(CertificateDetailVo certificateDetailVo) {
                        if (certificateDetailVo != null && getActivity() != null) {
                            mCertificateDetailVo = certificateDetailVo;
                            getCertificateUrl();
                            showContent();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (getActivity() != null) {
                            mStateViewManager.showLoadFail();
                        }
                    }
                });
    }

    /**
     * 获取下载URL
     */
    private void getCertificateUrl() {
        // Resolves the download address quietly in the background. Errors are ignored, so
        // mCertificateUrl can stay null, and downLoadCertifacate then fetches the address itself.
        getCertificateUrlObservable().subscribe(new Subscriber<DentryVo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DentryVo dentryVo) {
                if (dentryVo != null) {
                    // The address is built by CsManager from the dentry id of the returned file
                    // entry; a null entry leaves the address unchanged.
                    mCertificateUrl = CsManager.getDownCsUrlByRangeDen(dentryVo.getDentry_id());
                }
            }
        });
    }

    private Observable<String> getProjectCodeObservable() {
        // Reads the project code synchronously on an io thread and emits it once on the main
        // thread, then completes.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String projectCode = NewElearningConfigs.getProjectCodeSyn();
                subscriber.onNext(projectCode);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The only event name registered is the apply-success event, and any delivery shows loading
     * and requests the detail from the server again.
     */
    @Override
    public void onEvent(String s, Object event) {
        mStateViewManager.showLoading();
        requestRemoteData();
    }

    /**
     * 将正文包装为完整的HTML页面
     */
    private String getHtmlData(String bodyHTML) {
        // The viewport tag fixes the page width to the device width and turns off zoom, and the
        // img rule shrinks wide images to fit. For a body "<p>x</p>" the result is
        // "<html><head>…</head><body><p>x</p></body></html>".
        String head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * Precondition: mCertificateDetailVo is non-null, which both callers check. Each call re-binds
     * the bottom button's click listener for the current status, replacing the previous one.
     * View.setBackground, used in several branches, needs API 16, hence the JELLY_BEAN target.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void showContent() {
        mStateViewManager.showContent();
        // The HTML template is used only for an inner jump whose detail has HTML; an empty
        // template or an outside entry falls back to the image.
        if (isInnerJump) {
            if (!TextUtils.isEmpty(mCertificateDetailVo.getHtml())) {
                showCertificateTemplate();
            } else {
                showCertificateImg();
            }
        } else {
            showCertificateImg();
        }
        mTvCertificateTitle.setText(mCertificateDetailVo.getName());
        // An empty introduction shows a fixed placeholder text instead.
        if (TextUtils.isEmpty(mCertificateDetailVo.getIntroduction())) {
            mTvCertificateDescription.setText(getResources().getString(R.string.ele_ctf_no_description));
        } else {
            mTvCertificateDescription.setText(mCertificateDetailVo.getIntroduction());
        }
        mTvEvaluationNumber.setText(String.valueOf(mCertificateDetailVo.getAppraiseTotal()));
        // Not received but can apply: conditions and progress are hidden, and an enabled button
        // opens the application form as a first request.
        if (mCertificateDetailVo.getStatus() == CTF_STATUS_DID_NOT_GET_APPLIABLE) {
            mLlApplyConditionRoot.setVisibility(View.GONE);
            mLlPendingRoot.setVisibility(View.GONE);
            mBtnApply.setVisibility(View.VISIBLE);
            mBtnApply.setText(getString(R.string.ele_ctf_bottom_btn_certificate_pending));
            mBtnApply.setBackground(getResources().getDrawable(R.drawable.ele_ctf_apply_btn_bg_item_selector));
            mBtnApply.setEnabled(true);
            applyCertificate(false);
        } else if (mCertificateDetailVo.getStatus() == CTF_STATUS_DID_NOT_GET_NOT_APPLIABLE) {
            mLlPendingRoot.setVisibility(View.GONE);
            mBtnApply.setVisibility(View.VISIBLE);
            mBtnApply.setText(getString(R.string.ele_ctf_bottom_btn_certificate_pending));
            mBtnApply.setBackgroundColor(getResources().getColor(R.color.ele_ctf_color_5));
            mBtnApply.setEnabled(false);
            bindApplyCondition(mCertificateDetailVo);
        } else if (mCertificateDetailVo.getStatus() == CTF_STATUS_PENDING) {
            mLlApplyConditionRoot.setVisibility(View.GONE);
            mLlFailReasonRoot.setVisibility(View.GONE);
            mLlPendingRoot.setVisibility(View.VISIBLE);
            mBtnApply.setVisibility(View.GONE);
            mTvInfoPendingTip.setVisibility(View.VISIBLE);
            mIvPendingStart.setImageDrawable(getResources().getDrawable(R.drawable.ele_ctf_pending_start_icon));
            mVPendingDivider.setBackgroundColor(getResources().getColor(R.color.ele_ctf_color_14));
            mIvPendingEnd.setImageDrawable(getResources().getDrawable(R.drawable.ele_ctf_pending_end_icon));
            mTvCenterTip.setText(getString(R.string.ele_ctf_certificate_pending));
            mTvInfoPendingTip.setText(getString(R.string.ele_ctf_see_ctf_text_3));
            mTvExpressNumberTip.setVisibility(View.GONE);
        } else if (mCertificateDetailVo.getStatus() == CTF_STATUS_APPLY_SUCCESS) {
            mLlApplyConditionRoot.setVisibility(View.GONE);
            mLlPendingRoot.setVisibility(View.VISIBLE);
            mBtnApply.setVisibility(View.VISIBLE);
            mTvExpressNumberTip.setVisibility(View.VISIBLE);
            mIvPendingStart.setImageDrawable(getResources().getDrawable(R.drawable.ele_ctf_pending_start_icon));
            mVPendingDivider.setBackgroundColor(getResources().getColor(R.color.ele_ctf_color_14));
            mIvPendingEnd.setImageDrawable(getResources().getDrawable(R.drawable.ele_ctf_pending_start_icon));
            mTvCenterTip.setText(getString(R.string.ele_ctf_certificate_applye_sucess));
            mTvInfoPendingTip.setVisibility(View.VISIBLE);
            mTvInfoPendingTip.setText(getString(R.string.ele_ctf_info_pending));
            // isEntity 0: the button opens the receive confirmation without the physical-copy
            // flag.
            if (mCertificateDetailVo.getIsEntity() == 0) {
                mTvInfoPendingTip.setText(getString(R.string.ele_ctf_apply_sucess_tip));
                mTvExpressNumberTip.setVisibility(View.GONE);
                mBtnApply.setText(getString(R.string.ele_ctf_bottom_btn_receive_certificate));
                mBtnApply.setBackground(getResources().getDrawable(R.drawable.ele_ctf_apply_btn_bg_item_selector));
                mBtnApply.setEnabled(true);
                receiveConfirm(getFragmentManager(), false);
            } else if (mCertificateDetailVo.getIsEntity() == 1) {
                mBtnApply.setText(getString(R.string.ele_ctf_bottom_btn_confirm_receive));
                if (!TextUtils.isEmpty(mCertificateDetailVo.getExpressNumber())) {
                    // The info tip names the courier, and the express number line below becomes
                    // clickable.
                    mTvInfoPendingTip.setText(String.format(getString(R.string.ele_ctf_apply_sucess_is_entity_tip), mCertificateDetailVo.getExpressName()));
                    mTvExpressNumberTip.setVisibility(View.VISIBLE);
                    String expressNumberTip = String.format(getString(R.string.ele_ctf_express_number_tip), mCertificateDetailVo.getExpressNumber());
                    SpannableString spanText = new SpannableString(expressNumberTip);
                    String language = getResources().getConfiguration().locale.getLanguage();
                    // The highlight position is counted from the length of the express number. The
                    // number is known to be non-empty here, so valueOf returns it unchanged.
                    int expressNumberLong = String.valueOf(mCertificateDetailVo.getExpressNumber()).length();
                    try {
                        // Empty or "zh" language: the span starts at length + 11 and covers 4
                        // characters. "en": length + 20 and 21 characters. "ar": length + 29 and 9
                        // characters. Any other language gets no highlight. Example: a
                        // 10-character number in "zh" colours characters 21 to 24. Offsets past
                        // the end of the text throw IndexOutOfBoundsException, which is logged,
                        // and the text is shown uncoloured.
                        if (TextUtils.isEmpty(language) || language.endsWith("zh")) {
                            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), expressNumberLong + 11, expressNumberLong + 11 + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else if (language.endsWith("en")) {
                            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), expressNumberLong + 20, expressNumberLong + 20 + 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else if (language.endsWith("ar")) {
                            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), expressNumberLong + 29, expressNumberLong + 29 + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                        Ln.e(e.getMessage());
                    }
                    // Tapping the express number line opens the tracking web page for this number.
                    viewExpressInfo(mCertificateDetailVo.getExpressNumber());
                    mTvExpressNumberTip.setText(spanText);
                    mBtnApply.setBackground(getResources().getDrawable(R.drawable.ele_ctf_apply_btn_bg_item_selector));
                    mBtnApply.setEnabled(true);
                    // Confirmation is enabled with the physical-copy flag set.
                    receiveConfirm(getFragmentManager(), true);
                } else {
                    // No express number yet: the button is disabled and greyed until a later
                    // reload brings a number.
                    mTvExpressNumberTip.setVisibility(View.GONE);
                    mTvInfoPendingTip.setText(getString(R.string.ele_ctf_apply_sucess_not_send));
                    mBtnApply.setBackgroundColor(getResources().getColor(R.color.ele_ctf_color_5));
                    mBtnApply.setEnabled(false);
                }
            }
            // Approved certificates get the header menu for sharing and downloading.
            doShare();
        } else if (mCertificateDetailVo.getStatus() == CTF_STATUS_APPLY_FAILED) {
            // Rejected: failure icons and colour, and the button re-opens the application form
            // with isReplay true. The reason row is always shown, but the reason text only when
            // the server gave one.
            mLlApplyConditionRoot.setVisibility(View.GONE);
            mLlPendingRoot.setVisibility(View.VISIBLE);
            mBtnApply.setVisibility(View.VISIBLE);
            mTvInfoPendingTip.setVisibility(View.GONE);
            mTvExpressNumberTip.setVisibility(View.GONE);
            mIvPendingStart.setImageDrawable(getResources().getDrawable(R.drawable.ele_ctf_pending_failed_start_icon));
            mVPendingDivider.setBackgroundColor(getResources().getColor(R.color.ele_ctf_color_16));
            mIvPendingEnd.setImageDrawable(getResources().getDrawable(R.drawable.ele_ctf_pending_end_icon));
            mTvCenterTip.setText(getString(R.string.ele_ctf_certificate_applye_failed));
            mBtnApply.setText(getString(R.string.ele_ctf_bottom_btn_repending));
            mBtnApply.setBackground(getResources().getDrawable(R.drawable.ele_ctf_apply_btn_bg_item_selector));
            mBtnApply.setEnabled(true);
            applyCertificate(true);
            mLlFailReasonRoot.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mCertificateDetailVo.getRejectedReason())) {
                mTvFailReason.setVisibility(View.GONE);
            } else {
                mTvFailReason.setVisibility(View.VISIBLE);
                mTvFailReason.setText(mCertificateDetailVo.getRejectedReason());
            }
        } else if (mCertificateDetailVo.getStatus() == CTF_STATUS_HAS_GET) {
            //已经领取
            bindApplyCondition(mCertificateDetailVo);
            // Received: the button and progress are hidden, and the conditions list and header
            // menu are shown. The certificate number and generation time rows appear only when
            // their values are non-empty.
            mLlPendingRoot.setVisibility(View.GONE);
            mBtnApply.setVisibility(View.GONE);
            doShare();
            if (!TextUtils.isEmpty(mCertificateDetailVo.getCertificateNumber())) {
                mLlCertificateNumberRoot.setVisibility(View.VISIBLE);
                mTvCertificateNumber.setText(mCertificateDetailVo.getCertificateNumber());
            }
            if (!TextUtils.isEmpty(mCertificateDetailVo.getGenerateTime())) {
                showGenerateTime();
            }
        }
    }

    private void showCertificateImg() {
        // When the photo URL is blank, an empty string is still passed to Glide with the same
        // placeholder, so the image view gets a request either way.
        mWebView.setVisibility(View.GONE);
        mIvCertificateLogo.setVisibility(View.VISIBLE);
        if (StringUtil.isNotBlank(mCertificateDetailVo.getPhotoUrl())) {
            Glide.with(getActivity()).load(FixedEbpUrl.from(mCertificateDetailVo.getPhotoUrl())).placeholder(R.drawable.ele_ctf_default_5).into(mIvCertificateLogo);
        } else {
            Glide.with(getActivity()).load("").placeholder(R.drawable.ele_ctf_default_5).into(mIvCertificateLogo);
        }
    }

    private void showCertificateTemplate() {
        // Links are loaded inside the same WebView instead of opening another app. After a page
        // finishes, a 100 ms delay passes before the height is set back to WRAP_CONTENT. The cast
        // requires the WebView's parent to give it FrameLayout params, or it throws
        // ClassCastException.
        mWebView.setVisibility(View.VISIBLE);
        mIvCertificateLogo.setVisibility(View.GONE);
        WebViewDelegate.target(mWebView).defaultSettings().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
                        layoutParams.height = WebView.LayoutParams.WRAP_CONTENT;
                        mWebView.setLayoutParams(layoutParams);
                    }
                }, 100);
            }
        });
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // Text auto-sizing exists only from KitKat on and is set inside a try; older versions use
        // the NORMAL layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // The raw HTML from the detail is loaded with a null base URL, without the getHtmlData
        // wrapper.
        mWebView.loadDataWithBaseURL(null, mCertificateDetailVo.getHtml(), "text/html", "utf-8", "");
        // With two or more fingers, the parents are asked not to intercept, so a pinch reaches the
        // WebView; one finger lets the parent scroll again. Returning false keeps the WebView's
        // own touch handling.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getPointerCount() >= 2) {
                    mWebView.requestDisallowInterceptTouchEvent(true);
                } else {
                    mWebView.requestDisallowInterceptTouchEvent(false);
                }
                Log.d("CtfWebDebug", mWebView.getHeight() + "," + mWebView.getContentHeight());
                return false;
            }
        });
    }

    private void showGenerateTime() {
        mLlGenerateTime.setVisibility(View.VISIBLE);
        // Keeps the first 10 characters, for example "abcdefghijkl" becomes "abcdefghij". A value
        // shorter than 10 would throw StringIndexOutOfBoundsException; the caller only checks that
        // it is non-empty.
        mTvGenerateTime.setText(mCertificateDetailVo.getGenerateTime().substring(0, 10));
    }

    /**
     * The FragmentManager is captured when showContent runs. Each tap shows a ReceiveConfirmDialog
     * tagged with its class name through ViewUtil. Confirming passes the dialog's flag on to
     * alterCertificateStatus.
     */
    private void receiveConfirm(final FragmentManager fm, final boolean hasEntity) {
        mBtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.safeShowDialogFragment(fm, new ViewUtil.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        ReceiveConfirmDialog dialog = ReceiveConfirmDialog.newInstance(hasEntity);
                        dialog.setiOnConfirmListener(new ReceiveConfirmDialog.IOnConfirmListener() {
                            @Override
                            public void onConfirm(boolean hasEntity) {
                                alterCertificateStatus(hasEntity);
                            }
                        });
                        return dialog;
                    }
                }, ReceiveConfirmDialog.class.getSimpleName());
            }
        });
    }

    /**
     * Binds the header's right icon. Each tap opens a new TopMenuDialog that reads the current
     * detail. Constant.SHARE logs an event and shares the name, a formatted text, the photo URL
     * and the id; menu code 2 starts a download; other codes do nothing.
     */
    private void doShare() {
        mSimpleHeader.bindRightView(R.drawable.general_top_icon_more, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTopMenuDialog = TopMenuDialog.open(getActivity(), new TopMenuDialog.MenuClick() {
                    @Override
                    public void clickMenu(int serveCode) {
                        if (serveCode == Constant.SHARE) {
                            String shareContent = String.format(getString(R.string.ele_ctf_share_content), mCertificateDetailVo.getName());
                            DataCollectUtil.dataCollect(getContext(), "certificate_app001004001", null, "1");
                            BusinessComponentUtils.doShare(getActivity(), mCertificateDetailVo.getName(), shareContent, mCertificateDetailVo.getPhotoUrl(), mCertificateDetailVo.getId());
                        } else if (serveCode == 2) {
                            downLoadCertifacate();
                        }
                    }
                });
            }
        });
    }

    /**
     * 下载证书
     */
    private void downLoadCertifacate() {
        // Any earlier task is cleared before a new one starts, so mTaskId always tracks the latest
        // download, and only its completion shows a toast. With a known address the download
        // starts at once; otherwise the address is fetched first.
        if (!TextUtils.isEmpty(mCertificateUrl)) {
            if (mTaskId != -1) {
               DownloadManagerUtil.clearCurrentTask(getContext(), mTaskId);
            }
            mTaskId = DownloadManagerUtil.download(getContext(), mCertificateUrl, mCertificateDetailVo.getName(), "");
        } else {
            if (mTaskId != -1) {
               DownloadManagerUtil.clearCurrentTask(getContext(), mTaskId);
            }
            getAndDownloadCertificate();
        }
    }

    private void getAndDownloadCertificate() {
        // An error, such as a failed network call, shows the no-network message if the fragment is
        // still attached. A result caches the address for later taps and starts the download named
        // after the certificate; a null entry starts nothing.
        getCertificateUrlObservable().subscribe(new Subscriber<DentryVo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null) {
                    showMessage(getString(R.string.ele_ctf_thowable_no_net));
                }
            }

            @Override
            public void onNext(DentryVo dentryVo) {
                if (dentryVo != null) {
                    mCertificateUrl = CsManager.getDownCsUrlByRangeDen(dentryVo.getDentry_id());
                    mTaskId = DownloadManagerUtil.download(getContext(), mCertificateUrl, mCertificateDetailVo.getName(), "");
                }
            }
        });
    }

    private Observable<DentryVo> getCertificateUrlObservable() {
        // Requests the file entry filed under "certificates" for this certificate id and the
        // current user id, on the threads set by applyIoSchedulers.
        return getClienApi().getCertificateFile("certificates", certificateId, UCManagerUtil.getUserId())
                .compose(this.<DentryVo>applyIoSchedulers());
    }

    private void viewExpressInfo(final String expressNumber) {
        // Opens EleCtfWebViewActivity with the goods page type and the express number in its
        // extras.
        mTvExpressNumberTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EleCtfWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_html_type", HtmlAddressVo.GOODS_TYPE);
                bundle.putSerializable("express_number", expressNumber);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * 显示申请条件
     */
    private void bindApplyCondition(CertificateDetailVo certificateDetailVo) {
        // A null or empty condition list hides both the list and its section. Otherwise a new
        // vertical layout manager and adapter are created on every call, replacing earlier ones.
        if (certificateDetailVo.getApplyConditionList() != null && certificateDetailVo.getApplyConditionList().size() != 0) {
            mLlApplyConditionRoot.setVisibility(View.VISIBLE);
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ApplyConditionAdapter adapter = new ApplyConditionAdapter(getActivity(), certificateDetailVo.getApplyConditionList());
            mRvApplyCondition.setLayoutManager(layoutManager);
            mRvApplyCondition.setVisibility(View.VISIBLE);
            mRvApplyCondition.setHasFixedSize(true);
            mRvApplyCondition.setAdapter(adapter);
        } else {
            mRvApplyCondition.setVisibility(View.GONE);
            mLlApplyConditionRoot.setVisibility(View.GONE);
        }
    }

    private void initHeader() {
        // The back view is announced as a button for accessibility, and tapping it finishes the
        // host activity.
        AccessibilityUtils.changeAccessibilityType(mSimpleHeader.getLeftView(), Button.class.getName());
        mSimpleHeader.bindLeftView((String) null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mSimpleHeader.setCenterText(getString(R.string.ele_ctf_certificate_detial));
    }

    private void initView() {
        // Every view must exist in the layout under these ids, or later code that uses these
        // fields will throw a NullPointerException.
        mSimpleHeader = (SimpleHeader) findViewCall(R.id.mHeaderView);
        mIvCertificateLogo = (ImageView) findViewCall(R.id.iv_ctf_logo);
        mTvCertificateTitle = (TextView) findViewCall(R.id.tv_ctf_title);
        mTvCertificateDescription = (TextView) findViewCall(R.id.tv_ctf_description);
        mLlApplyConditionRoot = (LinearLayout) findViewCall(R.id.ll_ctf_detail_apply_condition_root);
        mRvApplyCondition = (RecyclerView) findViewCall(R.id.rv_ctf_detail_apply_condition);
        mLlPendingRoot = (LinearLayout) findViewCall(R.id.ll_peding_root);
        mIvPendingStart = (ImageView) findViewCall(R.id.iv_pending_start);
        mVPendingDivider = findViewCall(R.id.v_pending_divider);
        mIvPendingEnd = (ImageView) findViewCall(R.id.iv_pending_end);
        mTvCenterTip = (TextView) findViewCall(R.id.tv_pending_center_tip);
        mTvInfoPendingTip = (TextView) findViewCall(R.id.tv_info_pending_tip);
        mTvExpressNumberTip = (TextView) findViewCall(R.id.tv_express_number_tip);
        mRlEvaluation = (RelativeLayout) findViewCall(R.id.rl_evaluation);
        mTvEvaluationNumber = (TextView) findViewCall(R.id.tv_evaluation_number);
        mBtnApply = (Button) findViewCall(R.id.btn_apply);

        mLlFailReasonRoot = (LinearLayout) findViewCall(R.id.ll_fail_reason_root);
        mTvFailReason = (TextView) findViewCall(R.id.tv_failed_reason);

        mWebView = (WebView) findViewCall(R.id.webView);
        mLlGenerateTime = (LinearLayout) findViewCall(R.id.ll_ctf_generate_time_root);
        mTvGenerateTime = (TextView) findViewCall(R.id.tv_generate_tim);

        mLlCertificateNumberRoot = (LinearLayout) findViewCall(R.id.ll_certificate_number);
        mTvCertificateNumber = (TextView) findViewCall(R.id.tv_certificate_number);
    }

    private void requestRemoteData() {
        // Fetches on an io thread and delivers on the main thread. Errors show the load-failed
        // state and a no-network toast. A null detail clears the field and shows the empty state.
        // Unlike loadLocalData, this does not resolve the download address.
        CertificateDetailVoStore.get()
                .getCertificateDetail(certificateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CertificateDetailVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null) {
                            mStateViewManager.showLoadFail();
                            showMessage(getString(R.string.ele_ctf_thowable_no_net));
                        }
                    }

                    @Override
                    public void onNext(CertificateDetailVo certificateDetailVo) {
                        if (getActivity() != null) {
                            mCertificateDetailVo = certificateDetailVo;
                            if (certificateDetailVo != null) {
                                showContent();
                            } else {
                                mStateViewManager.showEmpty();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fast repeated taps are ignored through FastClickUtils. isReplay chooses between the
     * first-application event and the re-application event, which also records the certificate id
     * and the current time. Both open CertificateApplyActivity with the whole detail and
     * start_activity_from set to 1.
     */
    public void applyCertificate(final boolean isReplay) {
        mBtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastDoubleClick()) {
                    if (!isReplay) {
                        DataCollectUtil.dataCollect(getContext(), "certificate_app001003002", null, "1");
                    } else {
                        HashMap<String, String> param = new HashMap<>();
                        param.put("certificate_id", certificateId);
                        param.put("certificate_time", DataCollectEvent.simpleDateFormat.format(new Date()));
                        DataCollectUtil.dataCollect(getContext(), "certificate_app001003002003001", param, "1");
                    }
                    Intent intent = new Intent(getActivity(), CertificateApplyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("certificate_detail_vo", mCertificateDetailVo);
                    bundle.putInt("start_activity_from", 1);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    public void alterCertificateStatus(final boolean hasEntity) {
        // Marks the certificate as received. On success it logs the event that matches the
        // physical-copy flag and then reloads from the server, so showContent redraws the new
        // status. On failure it only shows a message.
        getClienApi().alterCertificateStatus(certificateId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        HashMap<String, String> param = new HashMap<>();
                        param.put("certificate_id", mCertificateDetailVo.getId());
                        param.put("certificate_time", DataCollectEvent.simpleDateFormat.format(new Date()));
                        if (hasEntity) {
                            DataCollectUtil.dataCollect(getContext(), "certificate_app001003002002001", param, "1");
                        } else {
                            DataCollectUtil.dataCollect(getContext(), "certificate_app001003002002002", param, "1");
                        }
                        requestRemoteData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(getString(R.string.ele_ctf_receive_failed));
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unregisters from the activity and the event bus before the view goes away, pairing the
        // registrations in afterCreate.
        if (mDownloadReciever != null) {
            getActivity().unregisterReceiver(mDownloadReciever);
        }
        EventBus.unregisterReceiver(this);
        super.onDestroyView();
    }

    /**
     * Hands the fragment to ElCertificateRetryListener; the anonymous subclass in
     * initStateViewManager supplies onRetry.
     */
    private static class EleCertificateRetryImpl<T> extends ElCertificateRetryListener<T> {
        public EleCertificateRetryImpl(T t) {
            super(t);
        }
    }

    /**
     * Only completion broadcasts are handled. A missing id extra reads as 0, and any id other than
     * mTaskId is ignored, so downloads started elsewhere show no toast.
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                if (id == mTaskId) {
                    ToastUtil.toast(getContext(), getResources().getString(R.string.ele_ctf_download_success));
                }
            }
        }
    }
}
