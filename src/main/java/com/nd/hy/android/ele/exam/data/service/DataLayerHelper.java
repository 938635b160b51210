/*
 * Lazily builds the single DataLayer on one Retrofit RestAdapter. Its endpoint resolves the exam
 * host through CloudHost when Retrofit asks for the URL, its Jackson converter ignores unknown
 * fields, and its error handler turns coded server errors into InternalServerException.
 * getDataLayer is synchronized, so concurrent first calls build only one instance.
 */
package com.nd.hy.android.ele.exam.data.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.smartcan.frame.util.CloudHost;

import java.util.Map;

import retrofit.Endpoint;
import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.JacksonConverter;

/**
 * 数据层的唯一实例：Retrofit 服务指向考试服务的地址（经云端设置解析）
 */
public enum DataLayerHelper {
    INSTANCE;

    public static final String EXAM_HOST = "https://exam-api.elearning.example";

    private DataLayer mDataLayer;

    public synchronized DataLayer getDataLayer() {
        // Built once; every later call returns the same DataLayer and services.
        if (mDataLayer == null) {
            // With FAIL_ON_UNKNOWN_PROPERTIES off, extra JSON fields are skipped for every model,
            // whether or not it has JsonIgnoreProperties.
            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint(new Endpoint() {
                        @Override
                        public String getUrl() {
                            String url = CloudHost.resolve(EXAM_HOST);
                            return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
                        }

                        @Override
                        public String getName() {
                            return "e-exam";
                        }
                    })
                    .setConverter(new JacksonConverter(new ObjectMapper()
                            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)))
                    .setErrorHandler(new ErrorHandler() {
                        @Override
                        public Throwable handleError(RetrofitError cause) {
                            // Whatever this returns is the error the failed call reports, so
                            // subscribers see either InternalServerException or the original
                            // RetrofitError.
                            return toServerException(cause);
                        }
                    })
                    .build();
            mDataLayer = new DataLayer(adapter.create(DataLayer.ExamService.class),
                    adapter.create(DataLayer.ProblemService.class), adapter.create(DataLayer.WrongQuizService.class));
        }
        return mDataLayer;
    }

    /**
     * 服务端以 {"code": ..., "message": ...} 答出的错误转为 InternalServerException，其余照旧
     */
    private static Throwable toServerException(RetrofitError cause) {
        // Without a response (for example on a network failure) or without a body, there is
        // nothing to parse, and the RetrofitError is returned as is.
        if (cause.getResponse() != null && cause.getResponse().getBody() != null) {
            try {
                // Parses through the adapter's Jackson converter; a body that is not JSON throws
                // here and lands in the catch.
                Object body = cause.getBodyAs(Map.class);
                // A body without a code, such as {"message":"x"}, is not treated as a server
                // error.
                if (body instanceof Map && ((Map<?, ?>) body).get("code") != null) {
                    Map<?, ?> error = (Map<?, ?>) body;
                    Object message = error.get("message");
                    // {"code":"X1","message":"m"} gives code X1 and message m. A numeric code 404
                    // becomes "404", and a missing message gives null.
                    return new InternalServerException(error.get("code").toString(), message == null ? null : message.toString());
                }
            } catch (RuntimeException e) {
                // A parse failure keeps the original RetrofitError rather than hiding it.
                return cause;
            }
        }
        return cause;
    }
}
