/*
 * Abstract data access over a static in-memory cache shared by every instance in the process. The
 * cache is keyed by request address and stores {time fetched in ms, body text}. list resets the
 * paging state and loads the first page, and nextPage moves the offset on by one page; both then
 * run loadList on a background pool. loadList reports any cached page first, fetches from the
 * server when forced or when the cache is stale, and then calls done. The listener form of get
 * does the same for one detail object as a JSONObject, while get(Map) blocks and returns a typed
 * object. Call list before nextPage and clear*Cache, because they rebuild addresses from the
 * parameters stored by the last list or get.
 */
package com.nd.smartcan.frame.dao;

import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带缓存的数据访问：从服务器（define 的接口地址）取数据，按 define 的有效期缓存。
 * 列表分页以 $offset、$limit 参数请求；回调在监听器给出的 Handler 所在线程，未给出时在主线程。
 */
public abstract class CacheDao<T> {

    /**
     * A list-options key. When it is TRUE, each nextPage server result holds every item loaded so
     * far plus the new page.
     */
    public static final String OPTION_MERGE_PREVIOUS_DATA = "_maf_merge_previous_data";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** 地址 -> {取得时间（毫秒）, 内容} */
    private static final Map<String, Object[]> CACHE = new ConcurrentHashMap<>();

    private Api mApi;
    /**
     * Only OPTION_MERGE_PREVIOUS_DATA is read from this map.
     */
    private Map<String, Object> mListOptions = new HashMap<>();
    private Map<String, Object> mDetailOptions = new HashMap<>();
    /**
     * The parameters of the last list or get, reused by nextPage and the clear methods.
     */
    private Map<String, Object> mListParam = new HashMap<>();
    private Map<String, Object> mDetailParam = new HashMap<>();
    /**
     * The offset of the page being loaded. list resets it to 0 and nextPage grows it.
     */
    private int mOffset;
    /**
     * The items collected so far. Worker threads add to it, so every access synchronizes on the
     * list itself.
     */
    private final List<T> mLoaded = new ArrayList<>();

    /**
     * @return 默认的接口地址
     */
    protected abstract String getResourceUri();

    protected DataSourceDefine getDefaultListDefine() {
        // expire is in seconds (600 means 10 minutes) and 10 is the page size. The define is
        // rebuilt on each call, so subclass overrides apply everywhere.
        return new DataSourceDefine().withApi(getResourceUri() == null ? "" : getResourceUri()).withExpire(600).withPagesize(10);
    }

    protected DataSourceDefine getDefaultDetailDefine() {
        return new DataSourceDefine().withApi(getResourceUri() == null ? "" : getResourceUri()).withExpire(600);
    }

    public void setApi(Api api) {
        mApi = api;
    }

    public Api getApi() {
        return mApi;
    }

    public void setListOptions(Map<String, Object> options) {
        mListOptions = options;
    }

    public void setDetailOptions(Map<String, Object> options) {
        mDetailOptions = options;
    }

    public void list(CacheDefine.IListDataRetrieveListener<T> listener, Map<String, Object> param, boolean isForce) {
        // Resets the offset and collected items before loading, so a new query does not mix with
        // earlier pages.
        mListParam = param;
        mOffset = 0;
        synchronized (mLoaded) {
            mLoaded.clear();
        }
        loadList(listener, isForce, false);
    }

    public void nextPage(CacheDefine.IListDataRetrieveListener<T> listener) {
        // Always fetches from the server. The offset goes 0, 10, 20 with the default page size.
        mOffset += getDefaultListDefine().getPagesize();
        loadList(listener, true, Boolean.TRUE.equals(mListOptions.get(OPTION_MERGE_PREVIOUS_DATA)));
    }

    public void get(final CacheDefine.IDataRetrieveListener listener, Map<String, Object> param, final boolean isForce) {
        mDetailParam = param;
        final DataSourceDefine define = getDefaultDetailDefine();
        final String url = bind(define.getApi(), param);
        // Callbacks run on the listener's handler, or on the main thread when it gives none.
        final Handler handler = handler(listener.getCallBackLooperHandler());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object[] cached = CACHE.get(url);
                    // A cached copy is delivered first, flagged as expired or not, so stale data
                    // can be shown while the fresh copy loads.
                    final boolean expired = cached == null || expired(cached, define);
                    if (cached != null) {
                        final JSONObject model = new JSONObject((String) cached[1]);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCacheDataRetrieve(model, expired);
                            }
                        });
                    }
                    // A server fetch happens when forced or when there is no fresh cache, and
                    // fetch stores the new body. All callbacks go to one handler in order: cache,
                    // server, done.
                    if (isForce || expired) {
                        final JSONObject model = new JSONObject(fetch(url));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onServerDataRetrieve(model);
                            }
                        });
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.done();
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * @return 详情接口的内容（有效期内取缓存），按子类声明的类型 T 转换
     */
    @SuppressWarnings("unchecked")
    public T get(Map<String, Object> param) throws DaoException {
        mDetailParam = param;
        DataSourceDefine define = getDefaultDetailDefine();
        String url = bind(define.getApi(), param);
        // A language-sensitive DAO keys the cache by address plus device locale, for example
        // "/items/7#zh-CN".
        String key = isLanguageSensitive() ? url + "#" + Locale.getDefault().toLanguageTag() : url;
        Object[] cached = CACHE.get(key);
        try {
            String body;
            if (cached != null && !expired(cached, define)) {
                body = (String) cached[1];
            } else {
                // On a miss or a stale entry, the body is fetched through ClientResource and
                // stored under the same key.
                body = new ClientResource(url).get();
                CACHE.put(key, new Object[]{System.currentTimeMillis(), body});
            }
            // The class must directly extend CacheDao with a concrete class argument, as in class
            // UserDao extends CacheDao<User>. Otherwise this cast throws ClassCastException, which
            // is not wrapped.
            Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            return ClientResourceUtils.stringToObj(body, clazz);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * @return 内容随应用语言不同时为 true，各语言分别缓存
     */
    protected boolean isLanguageSensitive() {
        return false;
    }

    /**
     * 清除本对象列表接口的全部缓存页，以及最近一次 get 的缓存
     */
    public void clearListCache() {
        // Removes every key that starts with the list address bound with the last list parameters.
        // Base "/items" removes "/items?$offset=0&$limit=10" and also "/items/7". The keySet
        // iterator of a ConcurrentHashMap supports remove.
        String base = bind(getDefaultListDefine().getApi(), mListParam);
        Iterator<String> it = CACHE.keySet().iterator();
        while (it.hasNext()) {
            if (it.next().startsWith(base)) {
                it.remove();
            }
        }
        clearDetailCache();
    }

    /**
     * 清除最近一次 get 的缓存
     */
    public void clearDetailCache() {
        String detail = bind(getDefaultDetailDefine().getApi(), mDetailParam);
        // Both the plain key and the current-locale key are removed, covering either language
        // setting.
        CACHE.remove(detail);
        CACHE.remove(detail + "#" + Locale.getDefault().toLanguageTag());
    }

    private void loadList(final CacheDefine.IListDataRetrieveListener<T> listener, final boolean isForce, final boolean merge) {
        final DataSourceDefine define = getDefaultListDefine();
        String api = bind(define.getApi(), mListParam);
        // For "/items?type=1" at offset 20 with page size 10, the address is
        // "/items?type=1&$offset=20&$limit=10".
        final String url = api + (api.contains("?") ? "&" : "?") + "$offset=" + mOffset + "&$limit=" + define.getPagesize();
        final Handler handler = handler(listener.getCallBackLooperHandler());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object[] cached = CACHE.get(url);
                    final boolean expired = cached == null || expired(cached, define);
                    if (cached != null) {
                        final Map<String, Object> extra = new HashMap<>();
                        final List<T> list = parseList((String) cached[1], extra);
                        // A cached page is added to the collected items only when no server fetch
                        // follows, so one page is never added twice.
                        if (!isForce && !expired) {
                            synchronized (mLoaded) {
                                mLoaded.addAll(list);
                            }
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCacheDataRetrieve(list, extra, expired);
                            }
                        });
                    }
                    if (isForce || expired) {
                        final Map<String, Object> extra = new HashMap<>();
                        final List<T> page = parseList(fetch(url), extra);
                        final List<T> list = new ArrayList<>();
                        synchronized (mLoaded) {
                            // With merge on, the callback gets the earlier items plus the new
                            // page. Otherwise it gets only the page. The collected items grow by
                            // the page in both cases.
                            if (merge) {
                                list.addAll(mLoaded);
                            }
                            list.addAll(page);
                            mLoaded.addAll(page);
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onServerDataRetrieve(list, extra);
                            }
                        });
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.done();
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(e);
                        }
                    });
                }
            }
        });
    }

    private static Handler handler(Handler handler) {
        // A new main-looper handler is created when the listener supplies none.
        return handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    private static boolean expired(Object[] cached, DataSourceDefine define) {
        // With expire 600, an entry is stale once it is more than 600000 ms old; exactly 600000 ms
        // still counts as fresh.
        return System.currentTimeMillis() - (Long) cached[0] > define.getExpire() * 1000L;
    }

    /**
     * 以参数替换地址中的 ${key} 与 {key}
     */
    private static String bind(String api, Map<String, Object> param) {
        String url = api == null ? "" : api;
        if (param != null) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                String value = String.valueOf(entry.getValue());
                // ${key} must be replaced before {key}, or "${uid}" would become "$5".
                // "/users/{uid}" with uid=5 becomes "/users/5".
                url = url.replace("${" + entry.getKey() + "}", value).replace("{" + entry.getKey() + "}", value);
            }
        }
        return url;
    }

    /**
     * 服务器内容，同时存入缓存；失败时的异常信息是 JsSdkError 的错误码与说明
     */
    private static String fetch(String url) throws Exception {
        try {
            String body = CloudHost.get(url);
            // The body is stored under the request address itself, with no locale suffix.
            CACHE.put(url, new Object[]{System.currentTimeMillis(), body});
            return body;
        } catch (CloudHost.StatusException e) {
            // The HTTP status becomes the JsSdkError code. An IOException uses the fixed code -11.
            throw new Exception(error(e.getStatus()));
        } catch (IOException e) {
            throw new Exception(error(-11));
        }
    }

    private static String error(int code) {
        JsSdkError errors = JsSdkError.getInstance();
        // The message has the form "code: message", built from the JsSdkError lookups.
        return errors.getCode(code) + ": " + errors.getMessage(code);
    }

    /**
     * 列表内容：{"items":[...], 其它属性} 或 [...]
     */
    @SuppressWarnings("unchecked")
    private List<T> parseList(String body, Map<String, Object> extra) throws JSONException {
        JSONArray items;
        // A body starting with '[' is taken as the item array itself, with no extra properties.
        if (body.trim().startsWith("[")) {
            items = new JSONArray(body);
        } else {
            JSONObject object = new JSONObject(body);
            items = object.optJSONArray("items");
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Top-level properties other than "items" go to extra.
                // {"items":[{"id":1}],"count":5} gives one item and extra {count=5}. A missing
                // "items" gives an empty list.
                if (!"items".equals(key)) {
                    extra.put(key, object.get(key));
                }
            }
        }
        List<T> list = new ArrayList<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            list.add(toModel(items.get(i).toString()));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private T toModel(String item) throws JSONException {
        // The raw JSON text is returned as T when the superclass has no type argument, or T is
        // String or not a plain class (such as List<X>). Any other T is parsed by Jackson.
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return (T) item;
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(arg instanceof Class) || arg == String.class) {
            return (T) item;
        }
        try {
            return ClientResourceUtils.stringToObj(item, (Class<T>) arg);
        } catch (Exception e) {
            // Conversion errors are rethrown as JSONException, so parseList's callers deal with
            // one exception type, which ends up in onException.
            throw new JSONException(e.toString());
        }
    }
}
