/*
 * Builds one shared Retrofit 1.x TaskService on first use and returns the same instance after
 * that. The endpoint URL is resolved through CloudHost each time Retrofit asks for it, and
 * responses are converted by Jackson with unknown fields tolerated. Every RetrofitError is turned
 * into a BizException that carries the server's JSON error body when that body can be read.
 */
package nd.sdp.elearning.studytasks.request;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.frame.util.CloudHost;

import java.util.Map;

import nd.sdp.elearning.studytasks.request.exception.BizException;

import retrofit.Endpoint;
import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.JacksonConverter;

/**
 * 学习任务服务的客户端：服务地址经云端设置解析，请求错误以 BizException 交出
 */
public final class ClientApi {

    public static final String TASK_HOST = "https://elearning-task.elearning.example";

    private static TaskService sService;

    private ClientApi() {
    }

    /**
     * Synchronized, so two threads calling first at the same moment cannot build two adapters;
     * later calls just return sService.
     */
    public static synchronized TaskService getService() {
        if (sService == null) {
            sService = new RestAdapter.Builder()
                    .setEndpoint(new Endpoint() {
                        @Override
                        public String getUrl() {
                            String url = CloudHost.resolve(TASK_HOST);
                            // Drops one trailing slash because every TaskService path begins with
                            // /. For example, host/ plus /v1/user_tasks would otherwise give
                            // host//v1/user_tasks.
                            return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
                        }

                        @Override
                        public String getName() {
                            return "elearning-task";
                        }
                    })
                    .setConverter(new JacksonConverter(new ObjectMapper()
                            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)))
                    .setErrorHandler(new ErrorHandler() {
                        @Override
                        public Throwable handleError(RetrofitError cause) {
                            Map<?, ?> body;
                            try {
                                // A body that is not JSON makes getBodyAs throw. Catching that
                                // leaves body null, so BizException falls back to the Retrofit
                                // message instead of the handler itself failing.
                                body = (Map<?, ?>) cause.getBodyAs(Map.class);
                            } catch (RuntimeException notJson) {
                                body = null;
                            }
                            return new BizException(cause, body);
                        }
                    })
                    .build()
                    .create(TaskService.class);
        }
        return sService;
    }
}
