/*
 * Lazily builds one shared Retrofit client for the training service and offers it in two ways: the
 * raw service interface, and an inner wrapper that forwards some calls and adds request bodies.
 * The base URL is resolved again for each request through an Endpoint, so a change in the cloud
 * host settings takes effect without rebuilding the client. JSON goes through Jackson with unknown
 * properties ignored.
 */
package com.nd.hy.e.train.certification.data.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.utils.UcManagerUtil;
import com.nd.smartcan.frame.util.CloudHost;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.converter.JacksonConverter;
import rx.Observable;
import rx.functions.Func1;

/**
 * 培训认证的数据层：Retrofit 服务指向培训服务的地址（经云端设置解析）
 */
public class DataLayer {

    /**
     * Host passed to CloudHost.resolve; requests go to whatever address that call returns.
     */
    public static final String TRAIN_HOST = "https://e-train.elearning.example";

    private static DataLayer sInstance;
    private final TrainCertificationService mService;
    private final MTrainCertificationService mTrainCertificationService;

    private DataLayer(TrainCertificationService service) {
        mService = service;
        mTrainCertificationService = new MTrainCertificationService();
    }

    /**
     * Synchronized so that concurrent first calls build only one adapter; later calls return the
     * cached instance.
     */
    public static synchronized DataLayer get() {
        if (sInstance == null) {
            TrainCertificationService service = new RestAdapter.Builder()
                    .setEndpoint(new Endpoint() {
                        @Override
                        public String getUrl() {
                            String url = CloudHost.resolve(TRAIN_HOST);
                            return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
                        }

                        @Override
                        public String getName() {
                            return "e-train";
                        }
                    })
                    .setConverter(new JacksonConverter(new ObjectMapper()
                            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)))
                    .build()
                    .create(TrainCertificationService.class);
            // Built only once and never replaced, so every caller shares the same service and
            // wrapper.
            sInstance = new DataLayer(service);
        }
        return sInstance;
    }

    public TrainCertificationService getService() {
        return mService;
    }

    public MTrainCertificationService getmTrainCertificationService() {
        return mTrainCertificationService;
    }

    /**
     * 培训页直接调用的服务
     */
    public class MTrainCertificationService {

        /**
         * The three getters forward straight to the service with no changes.
         */
        public Observable<List<TrainCourse>> getTrainUserCourses(String trainId) {
            return mService.getTrainUserCourses(trainId);
        }

        public Observable<List<TrainCourse>> getTrainSelectedCourses(String trainId) {
            return mService.getTrainSelectedCourses(trainId);
        }

        public Observable<ModuleSettings> getModuleSettings(int projectId) {
            return mService.getModuleSettings(projectId);
        }

        /**
         * 报名（无需审核的培训），交出培训 id
         */
        public Observable<String> trainInfoEnroll(final String trainId) {
            // The body carries only the current user id. The service response is dropped and the
            // train id is emitted in its place, so subscribers get the id on success and onError
            // on failure.
            Map<String, Object> body = new HashMap<>();
            body.put("user_id", UcManagerUtil.getUserId());
            return mService.enroll(trainId, body).map(new Func1<Response, String>() {
                @Override
                public String call(Response response) {
                    return trainId;
                }
            });
        }
    }
}
