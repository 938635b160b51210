/*
 * Builds the Retrofit client for the enroll service once, on first request, and wraps it in a
 * gateway. Each gateway call subscribes on the RxJava io scheduler. The gateway is reached through
 * the single enum instance. One call loads a unit's form items and the other asks for a
 * verification SMS.
 */
package com.nd.hy.android.enroll.depend;

import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.PhoneCode;
import com.nd.smartcan.frame.util.CloudRestAdapter;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 报名服务：报名单元的报名表，手机号的短信验证码
 */
public enum EnrollServiceManager {
    INSTANCE;

    public static final String ENROLL_HOST = "https://e-enroll.elearning.example";

    public interface EnrollService {
        @GET("/v1/units/{unit_id}/enroll_forms")
        Observable<List<EnrollFormItem>> getEnrollForm(@Path("unit_id") String unitId);

        @POST("/v1/phone_codes")
        Observable<Response> sendPhoneCode(@Body PhoneCode phoneCode);
    }

    private EnrollGateway mGateway;

    /**
     * Synchronized so that concurrent first calls create a single gateway.
     */
    public synchronized EnrollGateway getEnrollGateway() {
        if (mGateway == null) {
            mGateway = new EnrollGateway(CloudRestAdapter.builder(ENROLL_HOST, "e-enroll").build().create(EnrollService.class));
        }
        return mGateway;
    }

    /**
     * 报名服务的调用（在 io 线程）
     */
    public static class EnrollGateway {

        private final EnrollService mService;

        EnrollGateway(EnrollService service) {
            mService = service;
        }

        public Observable<List<EnrollFormItem>> getEnrollForm(String unitId) {
            // subscribeOn moves the network call off the caller's thread. Observing the results on
            // the main thread is left to the caller.
            return mService.getEnrollForm(unitId).subscribeOn(Schedulers.io());
        }

        /**
         * 发出验证码短信，交出服务回答的状态码
         */
        public Observable<String> getVerificationCode(final PhoneCode phoneCode) {
            return mService.sendPhoneCode(phoneCode).map(new Func1<Response, String>() {
                @Override
                public String call(Response response) {
                    // Only the HTTP status is passed on, for example 200 becomes "200". The body
                    // is not read.
                    return String.valueOf(response.getStatus());
                }
            }).subscribeOn(Schedulers.io());
        }
    }
}
