/*
 * Builds the request URLs from the wallet host and the current user id. Both public queries go
 * through request, which runs the blocking CloudHost.get on the io scheduler. It then parses the
 * body with the shared ObjectMapper into the given type. The result or the failure is handed to
 * the callback on the main thread, and nothing is returned to the caller.
 */
package com.nd.sdp.star.wallet.module.service;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.star.wallet.module.entity.LoveDonateQueryParam;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryPersonalDonateAmountResultInfo;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.util.CloudHost;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The love foundation's donation records of the signed-in user, from the wallet service:
 * {wallet}/v0.1/love_foundation/users/{uid}/donations/total and .../donations?year=&month=&page=&rows=
 * (with channel= and currency= when a filter is chosen).
 */
public class BillRequestService {

    /**
     * Unknown JSON properties are ignored even for types without the class annotation. A
     * configured ObjectMapper can be shared across threads.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * The host and the user id are read on every call, so a change of user or environment affects
     * the next request.
     */
    private static String donations() {
        return WalletEnv.getInstance().getmWalletHost() + "/v0.1/love_foundation/users/"
                + UCManager.getInstance().getCurrentUserId() + "/donations";
    }

    public static void queryTotalAmount(WalletPaymentHttpCallback callback) {
        request(donations() + "/total", QueryPersonalDonateAmountResultInfo.class, callback);
    }

    public static void queryBills(LoveDonateQueryParam param, WalletPaymentHttpCallback callback) {
        // Year and month are always appended, even when they are left at 0.
        StringBuilder url = new StringBuilder(donations()).append("?year=").append(param.getYear())
                .append("&month=").append(param.getMonth());
        try {
            // Channel and currency are URL-encoded, so a value such as a b&c goes out as a+b%26c
            // and cannot break the query string.
            if (!TextUtils.isEmpty(param.getChannel())) {
                url.append("&channel=").append(URLEncoder.encode(param.getChannel(), "UTF-8"));
            }
            if (!TextUtils.isEmpty(param.getCurrency())) {
                url.append("&currency=").append(URLEncoder.encode(param.getCurrency(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this wrap exists only to satisfy the
            // checked exception.
            throw new IllegalStateException(e);
        }
        url.append("&page=").append(param.getPage()).append("&rows=").append(param.getRows());
        request(url.toString(), PersonalDonateResultInfo.class, callback);
    }

    private static <T> void request(final String url, final Class<T> type, final WalletPaymentHttpCallback callback) {
        Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // Any failure here, whether network or parsing, ends the stream. It reaches the
                // error action below instead of being thrown to the caller.
                return MAPPER.readValue(CloudHost.get(url), type);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T result) {
                        callback.onHttpSuccess(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors that are not Exceptions are wrapped, so the callback always
                        // receives an Exception.
                        callback.onHttpFail(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
                    }
                });
    }
}
