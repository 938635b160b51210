/*
 * Builds and keeps a single Retrofit service for the certificate API and wraps a few of its calls.
 * The service resolves its base URL through CloudHost, decodes JSON with a Jackson mapper that
 * ignores unknown fields, and turns each RetrofitError into a BizException, so subscribers see
 * that type in onError. Stores call getService() directly. Screens can also go through a ClientApi
 * instance, which holds no state of its own.
 */
package com.nd.hy.elearnig.certificate.sdk.request;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.elearnig.certificate.sdk.module.DentryVo;
import com.nd.hy.elearnig.certificate.sdk.module.UsercertificatepostVo;
import com.nd.hy.elearnig.certificate.sdk.request.exception.BizException;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.frame.util.CloudHost;

import java.util.HashMap;
import java.util.Map;

import retrofit.Endpoint;
import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.JacksonConverter;
import rx.Observable;
import rx.functions.Func1;

/**
 * 证书服务的客户端：服务地址经云端设置解析，请求错误以 BizException 交出
 */
public final class ClientApi {

    /**
     * Base address given to CloudHost.resolve here, and also joined with /v1/areas by
     * AreaInfoManager.
     */
    public static final String CERTIFICATE_HOST = "https://certificate.elearning.example";
    /**
     * Status value that alterCertificateStatus writes.
     */
    public static final int STATUS_HAS_GET = 5;

    private static CertificateService sService;

    private ClientApi() {
    }

    /**
     * Synchronized so that concurrent first calls build only one service; every later call returns
     * that same instance.
     */
    public static synchronized CertificateService getService() {
        if (sService == null) {
            sService = new RestAdapter.Builder()
                    .setEndpoint(new Endpoint() {
                        @Override
                        public String getUrl() {
                            // Retrofit asks the Endpoint for the URL instead of holding a fixed
                            // string, so the value from CloudHost.resolve is read when requests
                            // are made.
                            String url = CloudHost.resolve(CERTIFICATE_HOST);
                            return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
                        }

                        @Override
                        public String getName() {
                            return "certificate";
                        }
                    })
                    .setConverter(new JacksonConverter(new ObjectMapper()
                            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)))
                    .setErrorHandler(new ErrorHandler() {
                        @Override
                        public Throwable handleError(RetrofitError cause) {
                            // Network, conversion and HTTP-status failures all reach subscribers
                            // as BizException, with the RetrofitError kept as the cause.
                            return new BizException(cause);
                        }
                    })
                    .build()
                    .create(CertificateService.class);
        }
        return sService;
    }

    /**
     * Each call creates a new instance, but all of them share the static service, so discarding
     * one loses nothing.
     */
    public static ClientApi get() {
        return new ClientApi();
    }

    public Observable<DentryVo> getCertificateFile(String type, String id, String userId) {
        return getService().getCertificateFile(type, id, userId);
    }

    /**
     * 确认领取证书：状态改为已领取，交出证书 id
     */
    public Observable<String> alterCertificateStatus(final String certificateId) {
        Map<String, Object> body = new HashMap<>();
        // Sends {"status": 5} as the request body.
        body.put("status", STATUS_HAS_GET);
        return getService().alterCertificateStatus(UCManagerUtil.getUserId(), certificateId, body)
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        // The response body is ignored; the subscriber receives the same
                        // certificateId that was passed in.
                        return certificateId;
                    }
                });
    }

    public Observable<UsercertificatepostVo> applyCertificate(UsercertificatepostVo vo) {
        return getService().applyCertificate(vo);
    }
}
