/*
 * Declares the certificate HTTP endpoints for Retrofit 1.9, which builds the implementation in
 * ClientApi.getService(). Each method returns an rx Observable that runs the request when
 * subscribed and emits the decoded body. Failures arrive in onError as BizException. Path
 * placeholders are filled from the arguments annotated with the same name.
 */
package com.nd.hy.elearnig.certificate.sdk.request;

import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.DentryVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo;
import com.nd.hy.elearnig.certificate.sdk.module.UserInfoVo;
import com.nd.hy.elearnig.certificate.sdk.module.UsercertificatepostVo;

import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 证书服务（Retrofit 1.9）
 */
public interface CertificateService {

    @GET("/v1/certificates/{certificate_id}")
    Observable<CertificateDetailVo> getCertificateDetail(@Path("certificate_id") String certificateId);

    /**
     * page and size go into the query string, e.g. page=0 and size=20 give
     * /v1/users/{user_id}/certificates?page=0&size=20; PageResultCertificateVoStore caches only
     * the result for page 0.
     */
    @GET("/v1/users/{user_id}/certificates")
    Observable<PageResultCertificateVo> getMineCertificate(@Path("user_id") String userId, @Query("page") int page, @Query("size") int size);

    @GET("/v1/users/{user_id}/applicable_certificates")
    Observable<PageResultCertificateVo> getApplyCertificate(@Path("user_id") String userId);

    @GET("/v1/users/{user_id}/certificate_info")
    Observable<UserInfoVo> getUserInfo(@Path("user_id") String userId);

    /**
     * type and id fill the first two path segments, before users/{user_id}/file.
     */
    @GET("/v1/{type}/{id}/users/{user_id}/file")
    Observable<DentryVo> getCertificateFile(@Path("type") String type, @Path("id") String id, @Path("user_id") String userId);

    /**
     * Returns the raw Response because callers only need to know that it succeeded; the body map
     * is written as JSON, e.g. {"status":5}.
     */
    @PUT("/v1/users/{user_id}/certificates/{certificate_id}/status")
    Observable<Response> alterCertificateStatus(@Path("user_id") String userId, @Path("certificate_id") String certificateId,
                                                @Body Map<String, Object> body);

    @POST("/v1/user_certificates")
    Observable<UsercertificatepostVo> applyCertificate(@Body UsercertificatepostVo body);
}
