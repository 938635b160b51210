/*
 * Fetches the user agreement list from a REST service, caches the raw response in
 * PreferencesConfig and picks the entry whose language equals the app language. It opens a
 * confirmation activity and reports the outcome through OnAgreementListener codes. The shared
 * state is the singleton's in-memory isFirstAgreed flag plus three preference values: the
 * agreement-first flag, the last update time and the cached response. getAgreement and the
 * text-building methods read only the cached response, so they return null or empty results until
 * a request has stored one. requestUpdateAgreement runs the network call and parsing on an IO
 * thread and delivers results on the main thread.
 */
package com.nd.sdp.uc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.model.agreement.Agreement;
import com.nd.sdp.uc.adapter.model.agreement.AgreementDetail;
import com.nd.sdp.uc.adapter.model.agreement.AgreementResponse;
import com.nd.sdp.uc.adapter.ui.activity.UcAgreementDialogActivity;
import com.nd.sdp.uc.adapter.ui.view.CustomClickableSpan;
import com.nd.sdp.uc.adapter.utils.ClickUtils;
import com.nd.sdp.uc.adapter.utils.PreferencesConfig;
import com.nd.sdp.uc.adapter.utils.UcComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 用户协议管理器
 *
 */

public final class AgreementManager {
    private static final String TAG = "AgreementManager";

    /**
     * Modes are passed to requestUpdateAgreement to choose the selection rule, and are forwarded
     * to the dialog activity as an intent extra.
     */
    public static final int AGREEMENT_MODE_FIRST = 0; // 初次登录
    public static final int AGREEMENT_MODE_UPDATE = 1; // 更新
    public static final int AGREEMENT_MODE_REGISTER = 2; // 注册

    /**
     * Kept only on the singleton instance and never persisted; it is set when a FIRST-mode dialog
     * returns RESULT_OK and is read only by showRegisterAgreementDialog.
     */
    private boolean isFirstAgreed = false;// 初次同意过一次用户协议则不再弹Dialog

    /**
     * agree receives one of these codes, except on the register shortcuts, which pass the mode
     * value instead.
     */
    public interface OnAgreementListener {
        int AGREE = 0; // 同意

        int DISAGREE = 1; // 不同意

        int CANCEL = 2; // 退出登录

        int ERROR = 3; // 获取用户协议错误

        void agree(int result);
    }

    private AgreementManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    private static final class SingletonInstance {
        private static AgreementManager INSTANCE = new AgreementManager();

        private SingletonInstance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static AgreementManager getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * 注册页的显示协议页面的方法
     *
     * @param context
     * @param listener
     */
    public void showRegisterAgreementDialog(final Context context, final OnAgreementListener listener) {
        // An agreement already accepted in FIRST mode during this process skips both the request
        // and the dialog.
        if (isFirstAgreed) {
            listener.agree(AGREEMENT_MODE_REGISTER);
            return;
        }
        // The server is queried only when the cache already holds an agreement for the current
        // language; with none, the listener is answered at once.
        Agreement agreement = getAgreement(context);
        if (agreement == null) {
            listener.agree(AGREEMENT_MODE_REGISTER);
        } else {
            requestUpdateAgreement(context, listener, AGREEMENT_MODE_REGISTER);
        }
    }

    /**
     * 从多个版本的协议中选择最新更新过的当前语言的协议
     *
     * @return
     */
    private Agreement getUpdatedAgreement(Context context, List<Agreement> list) {
        // Chooses the last entry in list order whose language matches and whose update time is
        // newer than the stored time, and it tracks the newest time across all languages. Example:
        // stored 100 and list [{zh,150},{en,200}] with app language zh returns zh/150 and stores
        // 200. Repeating the call then finds nothing newer than 200 and returns null.
        long latestTime = 0;

        String language = getAppLanguage();
        long lastUpdateTime = PreferencesConfig.getInstance(context).getAgreementLastUpdateTime();

        Agreement targetAgreement = null;
        for (Agreement entity : list) {
            long updateTime = entity.getUpdateTime();

            // The comparison is strict, so an entry whose time equals the stored time does not
            // count as updated.
            if (language.equals(entity.getLanguage()) && lastUpdateTime < updateTime) {
                targetAgreement = entity;
            }

            if (latestTime < updateTime) {
                latestTime = updateTime;
            }
        }

        // The stored time only moves forward, including when the newest entry is in another
        // language.
        if (lastUpdateTime < latestTime) {
            PreferencesConfig.getInstance(context).setAgreementLastUpdateTime(latestTime);
        }
        return targetAgreement;
    }

    /**
     * 从多个版本的协议中选择当前语言的协议
     *
     * @return
     */
    private Agreement getCurLanguageAgreement(List<Agreement> list) {
        // Unlike getUpdatedAgreement, the first matching entry wins and no update time is checked.
        String language = getAppLanguage();

        for (Agreement entity : list) {
            if (language.equals(entity.getLanguage())) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 根据协议的更新时间更新，
     *
     * @param listener
     */
    private void requestUpdateAgreement(final Context context, final OnAgreementListener listener, final int mode) {
        Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                // An empty response is turned into an error so that later steps never parse an
                // empty string; ResourceException from the request is also forwarded as onError.
                try {
                    final String response = requestAgreement();
                    if (TextUtils.isEmpty(response)) {
                        subscriber.onError(new IllegalArgumentException("response is empty!!!"));
                    } else {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }

        }).map(new Func1<String, List<Agreement>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<Agreement> call(String response) {
                // The raw response is cached before it is parsed, so later getAgreement calls read
                // this response.
                PreferencesConfig.getInstance(context).setAgreementResponse(response);
                return readAgreementListFromJsonStr(response);
            }

        }).map(new Func1<List<Agreement>, Agreement>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Agreement call(List<Agreement> list) {
                Agreement agreement;
                // UPDATE mode shows a dialog only for a newer agreement. FIRST and REGISTER modes
                // take the current-language entry and store its update time, which a later UPDATE
                // check compares against.
                if (mode == AGREEMENT_MODE_UPDATE) { // 更新
                    agreement = getUpdatedAgreement(context, list);
                } else { // 初次登录、注册
                    agreement = getCurLanguageAgreement(list);
                    if (agreement != null) { // 初次登录、注册
                        PreferencesConfig.getInstance(context).setAgreementLastUpdateTime(agreement.getUpdateTime());
                    }
                }
                return agreement;
            }

        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<Agreement>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // In REGISTER mode the dialog still opens after ERROR, so the listener can receive
                // ERROR followed by AGREE or DISAGREE.
                listener.agree(OnAgreementListener.ERROR);
                // 注册获取协议失败弹出协议框
                if (mode == AGREEMENT_MODE_REGISTER) {
                    startAgreementDialogPage(context, listener, mode);
                }
            }

            @Override
            public void onNext(Agreement agreement) {
                // With nothing to show, the first flag is cleared, so a later
                // showAgreementDialogIfFirst answers CANCEL without a request.
                if (agreement == null || CollectionUtils.isEmpty(agreement.getItems())) {
                    PreferencesConfig.getInstance(context).setAgreementFirst(false);
                    listener.agree(OnAgreementListener.CANCEL);
                } else {
                    startAgreementDialogPage(context, listener, mode);
                }
            }

        });
    }

    /**
     * 协议确认框
     * @param context
     * @param listener
     * @param mode
     */
    private void startAgreementDialogPage(final Context context, final OnAgreementListener listener, final int mode) {
        // The dialog activity reads the mode from this extra.
        Intent intent = new Intent();
        intent.putExtra(UcComponentConst.KEY_AGREEMENT_MODE, mode);
        PageManager.getInstance()
                .startActivity(context, UcAgreementDialogActivity.class.getName(), intent, new ActivityCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onActivityResult(int pResultCode, Intent pData) {
                // Only RESULT_OK counts as agreement, and it clears the persisted first flag; any
                // other result code, including a cancelled activity, reports DISAGREE.
                if (pResultCode == Activity.RESULT_OK) {
                    PreferencesConfig.getInstance(context).setAgreementFirst(false);
                    if (mode == AGREEMENT_MODE_FIRST) {
                        isFirstAgreed = true;
                    }
                    listener.agree(OnAgreementListener.AGREE);
                } else {
                    listener.agree(OnAgreementListener.DISAGREE);
                }
            }
        });
    }

    private String requestAgreement() throws ResourceException {
        // The template placeholders are filled below: the base URL comes from the
        // ProtocolUpdateUrl service property (default empty), the app id comes from the
        // environment, and ag_type is fixed to "0,3".
        ClientResource cr = new ClientResource("${AgreementBaseUrl}/v2.1/agreement/${app_id}?ag_type=${ag_type}");
        String protocolUpdateUrl = UcComponentUtils.getServiceProperty("ProtocolUpdateUrl", "");
        cr.bindArgument("AgreementBaseUrl", protocolUpdateUrl);
        String appId = AppFactory.instance().getEnvironment("appid", "");
        cr.bindArgument("app_id", appId);
        cr.bindArgument("ag_type", "0,3");
        // 添加不带验证的头信息
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("_maf_no_authorization", true);
        cr.setOptions(options);
        String response = cr.get();
        return response;
    }

    /**
     * Returns null when the JSON cannot be read (IOException) or maps to no entity, so callers
     * must handle a null list.
     */
    private List<Agreement> readAgreementListFromJsonStr(String jsonStr) {
        List<Agreement> items = null;

        try {
            AgreementResponse entity = JsonUtils.json2pojo(jsonStr, AgreementResponse.class);
            if (entity != null) {
                items = entity.getItems();
            }
        } catch (IOException e) {
            Log.w(TAG, e);
        }

        return items;
    }

    /**
     * 从未同意过用户协议时请求协议并弹框，否则直接回调
     *
     * @param context
     * @param listener
     */
    public void showAgreementDialogIfFirst(final Context context, final OnAgreementListener listener) {
        // A false first flag means the agreement was already handled, so CANCEL is reported
        // without a network request.
        boolean isFirst = PreferencesConfig.getInstance(context).getAgreementFirst();
        if (!isFirst) {
            listener.agree(OnAgreementListener.CANCEL);
        } else {
            requestUpdateAgreement(context, listener, AGREEMENT_MODE_FIRST);
        }
    }

    /**
     * 未同意过用户协议按初次模式请求，否则按更新模式请求
     *
     * @param context
     * @param listener
     */
    public void showAgreementDialogIfFirstOrUpdate(final Context context, final OnAgreementListener listener) {
        // Unlike showAgreementDialogIfFirst, this always queries the server: FIRST mode while the
        // flag is set, UPDATE mode afterwards.
        boolean isFirst = PreferencesConfig.getInstance(context).getAgreementFirst();
        requestUpdateAgreement(context, listener, isFirst ? AGREEMENT_MODE_FIRST : AGREEMENT_MODE_UPDATE);
    }

    /**
     * 从json字符串对象中读取当前语言代表的用户协议entity实体
     *
     * @param jsonStr
     * @return
     */
    private Agreement readAgreementFromJsonStrWithCurLanguage(String jsonStr) {
        // Uses the same first-match-by-language rule as getCurLanguageAgreement, after a null or
        // empty parse result has been ruled out.
        List<Agreement> agreementList = readAgreementListFromJsonStr(jsonStr);
        if (!CollectionUtils.isEmpty(agreementList)) {
            String language = getAppLanguage();
            for (Agreement entity : agreementList) {
                if (language.equals(entity.getLanguage())) {
                    return entity;
                }
            }
        }
        return null;
    }

    public Agreement getAgreement(Context context) {
        // Reads only the cached response with no network access; the result is null when nothing
        // is cached, parsing fails or no entry matches the language.
        final String agreementStr = PreferencesConfig.getInstance(context).getAgreementResponse();
        return !TextUtils.isEmpty(agreementStr) ? readAgreementFromJsonStrWithCurLanguage(agreementStr) : null;
    }

    public void clear() {

    }

    /**
     * 在登录页面， 设置同意 注册协议 的方法。
     *
     * @param context
     * @param frontListener 协议前缀文字的点击监听
     * @return
     */
    public SpannableStringBuilder spanAgreementLoginPageText(Context context, View.OnClickListener frontListener) {
        final Agreement agreement = getAgreement(context);
        SpannableStringBuilder ssb = null;
        // Returns null in this case, so callers must handle a missing text.
        if (agreement == null || CollectionUtils.isEmpty(agreement.getItems())) {
            Logger.w(TAG, "Agreement is null!!!");
        } else {
            ssb = new SpannableStringBuilder();
            // The prefix text gets the front color and frontListener over its whole length before
            // the names are appended, so the name spans added later cover only the appended part.
            ssb.append(agreement.getProtocolContent());
            spanWithColorAndListener(ssb, 0, ssb.length(),
                    context.getResources().getColor(R.color.skin_uc_component_front_protocol_text_color),
                    frontListener);

            ssb.append(getAgreementNames(context));
            addColorAndListenerOnAgreementNames(context, ssb, agreement.getItems());
        }

        return ssb;
    }

    /**
     * 协议介绍值
     *
     * @param context
     * @return
     */
    public SpannableStringBuilder spanAgreementIntroductionText(Context context, String itemName, int mode) {
        final Agreement agreement = getAgreement(context);
        SpannableStringBuilder ssb = null;
        if (agreement != null) {
            final List<AgreementDetail> items = agreement.getItems();
            if (!CollectionUtils.isEmpty(items)) {
                final StringBuilder sbAgreements = new StringBuilder();
                spanAgreementNames(context, sbAgreements, items);

                // The FIRST resource is also the default, so any other mode value uses it. The
                // format receives itemName as its first argument and the joined agreement names as
                // its second.
                int introductionId = R.string.uc_component_agreement_introduction_new;
                if (mode == AGREEMENT_MODE_FIRST) {
                    introductionId = R.string.uc_component_agreement_introduction_new;
                	} else if (mode == AGREEMENT_MODE_REGISTER) {
                    introductionId = R.string.uc_component_agreement_introduction_new_regitser;
                } else if (mode == AGREEMENT_MODE_UPDATE) {
                    introductionId = R.string.uc_component_agreement_introduction_new_update;
                	}

                ssb = new SpannableStringBuilder();
                final String introduction = String.format(context.getResources().getString(introductionId),
                        itemName, sbAgreements.toString());
                ssb.append(introduction);

                // The whole text gets the front color with no click handler; each name range then
                // gets its own color and click span on top.
                spanWithColorAndListener(ssb, 0, ssb.length(),
                        context.getResources().getColor(R.color.skin_uc_component_front_protocol_text_color), null);

                addColorAndListenerOnAgreementNames(context, ssb, items);
            }
        }

        return ssb;
    }

    private void spanAgreementNames(Context context, StringBuilder sb,
                                    List<AgreementDetail> agreements) {
        // Joins the non-empty names, adding the comma resource after every index except the last.
        // For example, [A, B, C] gives "A<comma>B<comma>C".
        int size = agreements.size();
        String comma = context.getResources().getString(R.string.uc_component_comma);
        for (int i = 0; i < size; i++) {
            AgreementDetail entity = agreements.get(i);
            if (entity == null || TextUtils.isEmpty(entity.getAgName())) {
                Logger.w(TAG, "该条协议数据为空！");
                continue;
            }

            sb.append(entity.getAgName());
            if (i < size - 1) {
                sb.append(comma);
            }
        }
    }

    private void addColorAndListenerOnAgreementNames(Context context, SpannableStringBuilder ssb,
                                                     List<AgreementDetail> list) {
        // Each name is searched from where the previous match ended, so a repeated name maps to
        // successive occurrences in list order, and a name absent from the text gets no span.
        String content = ssb.toString();
        int lastIndex = 0;
        for (final AgreementDetail entity : list) {
            if (entity == null || TextUtils.isEmpty(entity.getAgName())) {
                Logger.w(TAG, "该条协议数据为空！");
                continue;
            }

            String name = entity.getAgName();
            int start = content.indexOf(name, lastIndex);
            int end = start + name.length();
            lastIndex = end;
            if (start >= 0) {
                spanWithColorAndListener(ssb, start, end,
                        context.getResources().getColor(R.color.skin_uc_component_protocol_text_color),
                        new View.OnClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(View v) {
                                // The click is handled only when ClickUtils.isAllowClickShort()
                                // returns true.
                                if (ClickUtils.isAllowClickShort()) {
                                    String url = entity.getAgContentUrl();
                                    // The hyperlink is used when the content URL is empty; an
                                    // exception from goPage is logged and does not reach the
                                    // caller.
                                    if (TextUtils.isEmpty(url)) {
                                        Logger.w(TAG, "getAgContentUrl，协议信息有误！！！");
                                        url = entity.getHyperlink();
                                    }

                                    try {
                                        AppFactory.instance().getIApfPage().goPage(v.getContext(), url);
                                    } catch (Exception e) {
                                        Logger.w(TAG, "协议信息有误！！！" + e.getMessage());
                                    }
                                }
                            }
                        });
            }
        }
    }

    private void spanWithColorAndListener(SpannableStringBuilder ssb, int start, int end, int color,
                                          View.OnClickListener listener) {
        // A clickable span is added only when a listener is given, while the color is always
        // applied; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        if (listener != null) {
            ClickableSpan cs = new CustomClickableSpan(listener);
            ssb.setSpan(cs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(color);
        ssb.setSpan(fcs1, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private String getAppLanguage() {
        // Agreement entries are matched against this value with equals, so only an exact,
        // case-sensitive language string matches.
        return ClientResourceUtils.getAppMafAcceptLanguage();
    }

    public String getAgreementNames(Context context) {
        final Agreement agreement = getAgreement(context);
        String sb = "";
        // With no cached agreement the result is an empty string, not null.
        if (agreement == null) {
            return sb;
        }
        // 有且仅有2条时，用连接词拼接两条协议名称
        final List<AgreementDetail> agreements = agreement.getItems();
        StringBuilder sb2 = new StringBuilder();
        // Exactly two items are joined with the "and" resource; any other count goes through the
        // comma joining in spanAgreementNames.
        if (agreements.size() == 2) {
            sb2.append(agreements.get(0).getAgName())
                    .append(context.getResources().getString(R.string.uc_component_agreement_and))
                    .append(agreements.get(1).getAgName());
        } else {
            spanAgreementNames(context, sb2, agreements);
        }

        return sb2.toString();
    }

}
