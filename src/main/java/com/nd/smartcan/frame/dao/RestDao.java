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

    protected <R> R post(String uri, Object body, Map<String, Object> param, Class<R> clazz) throws DaoException {
        try {
            return new ClientResource(withQuery(uri, param)).post(body, clazz);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    private static String withQuery(String uri, Map<String, Object> param) {
        if (param == null || param.isEmpty()) {
            return uri;
        }
        StringBuilder url = new StringBuilder(uri);
        char separator = uri.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            try {
                url.append(separator).append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            separator = '&';
        }
        return url.toString();
    }
}
