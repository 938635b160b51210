/*
 * Base class for typed REST reads and writes. Subclasses supply the resource address, and the
 * public get() works out the response type from the subclass's generic argument. Every request
 * first passes through withQuery, which fills ${name} placeholders and appends the remaining
 * parameters. ResourceException is rethrown as DaoException, keeping its status.
 */
package com.nd.smartcan.frame.dao;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.net.URLEncoder;
import java.util.Map;

/**
 * REST 数据访问：地址加上查询参数，回应按类型转换
 */
public abstract class RestDao<T> {

    protected abstract String getResourceUri();

    /**
     * @return 资源地址加上查询参数的回应，按子类声明的类型T转换
     */
    @SuppressWarnings("unchecked")
    public T get(Map<String, Object> param) throws DaoException {
        // This only resolves when the subclass directly extends RestDao with a concrete type, such
        // as RestDao<User>. Otherwise the cast to ParameterizedType fails at runtime.
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return get(getResourceUri(), param, clazz);
    }

    protected <R> R get(String uri, Map<String, Object> param, Class<R> clazz) throws DaoException {
        try {
            return new ClientResource(withQuery(uri, param)).get(clazz);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * The body object is passed to ClientResource unchanged; parameters still go into the address.
     */
    protected <R> R post(String uri, Object body, Map<String, Object> param, Class<R> clazz) throws DaoException {
        try {
            return new ClientResource(withQuery(uri, param)).post(body, clazz);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * 参数填入地址中的同名 ${name}，地址中没有的加为查询参数
     */
    private static String withQuery(String uri, Map<String, Object> param) {
        // A null or empty map leaves the address exactly as given.
        if (param == null || param.isEmpty()) {
            return uri;
        }
        StringBuilder query = new StringBuilder();
        char separator = uri.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            String value;
            try {
                // Values are UTF-8 form-encoded, so a space becomes '+' and a null value becomes
                // the text "null". Keys are not encoded.
                value = URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always available in Java, so this only turns the checked exception into
                // an unchecked one.
                throw new IllegalStateException(e);
            }
            // Example: "users/${id}" with {id=7, page=2} gives "users/7?page=2".
            if (uri.contains("${" + entry.getKey() + "}")) {
                uri = uri.replace("${" + entry.getKey() + "}", value);
            } else {
                query.append(separator).append(entry.getKey()).append('=').append(value);
                separator = '&';
            }
        }
        return uri + query;
    }
}
