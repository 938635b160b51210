/*
 * Wraps the live service's REST calls in deferred Observables: nothing is sent until a subscriber
 * arrives, and a thrown DaoException reaches that subscriber as an error. GET requests go straight
 * through RestDao. POST answers are first read as a plain map so that an error body can be told
 * apart from a result before conversion.
 */
package com.nd.sdp.live.core.base.dao;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * A request to the live service as an Observable. An answer that carries the service's error
 * ({"code":"IMP/...","message":..}) fails with it.
 */
public abstract class LiveDao<T> extends RestDao<T> {

    /**
     * Shared mapper for turning a POST answer map into the result type; it ignores fields that the
     * target class does not declare instead of failing on them.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    protected Observable<T> observe(final Map<String, Object> param) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws DaoException {
                return get(param);
            }
        });
    }

    /**
     * The caller passes the result class because the generic T is not available at runtime for
     * convertValue.
     */
    protected Observable<T> observePost(final Object body, final Class<T> clazz) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws DaoException {
                Map<?, ?> answer = post(getResourceUri(), body, null, Map.class);
                // A "code" key marks an error body; for example
                // {"code":"IMP/HAS_END","message":"..."} becomes a DaoException carrying that code
                // and message, wrapped with HTTP status 200.
                if (answer != null && answer.get("code") != null) {
                    ExtraErrorInfo info = new ExtraErrorInfo();
                    info.setCode(String.valueOf(answer.get("code")));
                    info.setMessage(answer.get("message") == null ? null : String.valueOf(answer.get("message")));
                    throw new DaoException(new ResourceException(200, info.getMessage(), info));
                }
                // A null answer stays null instead of being converted.
                return answer == null ? null : MAPPER.convertValue(answer, clazz);
            }
        });
    }
}
