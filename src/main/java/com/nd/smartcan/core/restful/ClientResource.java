/*
 * A REST call built up in steps: bindArgument fills ${name} placeholders in the address,
 * addHeader, setOptions and addField set headers, options and body, and then one verb method sends
 * the request. Every verb goes through request, which resolves the address with CloudHost and adds
 * the app language and, when a user is logged in, a MAC Authorization header. A 2xx response
 * returns the body text, or an object parsed by Jackson. Any other status throws ResourceException
 * with that status and any parsed server error, and a transport failure throws it with status 0.
 */
package com.nd.smartcan.core.restful;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个 REST 资源：地址中的 ${name} 由 bindArgument 替换，请求体由 addField 给出。
 * 服务地址经 CloudHost 的设置发往云服务。
 */
public class ClientResource {

    /**
     * When the options map holds Boolean.TRUE under this key, no Authorization header is sent.
     */
    public static final String OPTION_NO_AUTHORIZATION = "_maf_no_authorization";

    private String mUrl;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    /**
     * setOptions replaces this whole map; only OPTION_NO_AUTHORIZATION is read from it.
     */
    private Map<String, Object> mOptions = new HashMap<>();
    private Object mBody;

    public ClientResource(String url) {
        mUrl = url;
    }

    public void bindArgument(String name, Object value) {
        // Replaces every occurrence, without URL encoding. "/users/${uid}" with uid=42 becomes
        // "/users/42", a null value becomes "null", and unbound placeholders stay as they are.
        mUrl = mUrl.replace("${" + name + "}", String.valueOf(value));
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public void setOptions(Map<String, Object> options) {
        mOptions = options;
    }

    /**
     * 整个请求体：字符串原样发送，其它对象转为 JSON
     */
    public void addField(Object body) {
        // Replaces the whole body, including a map built up by addField(name, value).
        mBody = body;
    }

    /**
     * 请求体 JSON 对象中的一项
     */
    @SuppressWarnings("unchecked")
    public void addField(String name, Object value) {
        // A non-Map body, such as a string set earlier, is discarded and a new ordered map is
        // started.
        if (!(mBody instanceof Map)) {
            mBody = new LinkedHashMap<String, Object>();
        }
        ((Map<String, Object>) mBody).put(name, value);
    }

    public String get() throws ResourceException {
        // GET and DELETE never send a body, even if addField was called.
        return request("GET", null);
    }

    public <T> T get(Class<T> clazz) throws ResourceException {
        return toObject(get(), clazz);
    }

    public String post() throws ResourceException {
        return request("POST", mBody);
    }

    public <T> T post(Class<T> clazz) throws ResourceException {
        return toObject(post(), clazz);
    }

    public <T> T post(Object body, Class<T> clazz) throws ResourceException {
        // Sends the given body and leaves the stored body unchanged.
        return toObject(request("POST", body), clazz);
    }

    public String put() throws ResourceException {
        return request("PUT", mBody);
    }

    public String patch() throws ResourceException {
        return request("PATCH", mBody);
    }

    public <T> T patch(Class<T> clazz) throws ResourceException {
        return toObject(patch(), clazz);
    }

    public String delete() throws ResourceException {
        return request("DELETE", null);
    }

    private static <T> T toObject(String body, Class<T> clazz) throws ResourceException {
        // An empty or null response gives null rather than a parse error.
        return body == null || body.isEmpty() ? null : ClientResourceUtils.stringToObj(body, clazz);
    }

    private String request(String method, Object body) throws ResourceException {
        HttpURLConnection connection = null;
        try {
            // The address is resolved on each request. Error messages show the unresolved address.
            connection = (HttpURLConnection) new URL(CloudHost.resolve(mUrl)).openConnection();
            // HttpURLConnection.setRequestMethod rejects PATCH, so PATCH goes out as POST with the
            // override header.
            if ("PATCH".equals(method)) {
                connection.setRequestMethod("POST");
                connection.setRequestProperty("X-HTTP-Method-Override", "PATCH");
            } else {
                connection.setRequestMethod(method);
            }
            // The app's language setting from AppFactory is sent, not the device locale.
            connection.setRequestProperty("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
            if (!Boolean.TRUE.equals(mOptions.get(OPTION_NO_AUTHORIZATION)) && UCManager.getInstance().getCurrentUser() != null) {
                connection.setRequestProperty("Authorization", "MAC id=\"" + UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken() + "\"");
            }
            // Custom headers are applied after the defaults, and setRequestProperty replaces
            // values, so addHeader can override Accept-Language or Authorization.
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Content-Type is set after the custom headers, so it replaces any Content-Type given
            // through addHeader, even for string bodies.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(ClientResourceUtils.turnObjectToJsonParams(body).getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode sends the request and waits for the status.
            int status = connection.getResponseCode();
            // HttpURLConnection throws from getInputStream on 4xx and 5xx, so those statuses read
            // the error stream. That stream may be null, and read then returns "".
            InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            String response = read(in);
            if (status / 100 != 2) {
                ExtraErrorInfo info = null;
                // A body that is not an error object, such as an HTML 404 page, leaves info null
                // instead of hiding the status.
                try {
                    info = response.isEmpty() ? null : ClientResourceUtils.stringToObj(response, ExtraErrorInfo.class);
                } catch (ResourceException e) {
                    info = null;
                }
                // The message takes the form "GET /path: 404".
                throw new ResourceException(status, method + " " + mUrl + ": " + status, info);
            }
            return response;
        } catch (IOException e) {
            // Connection failures, timeouts and malformed addresses are all IOException and become
            // status 0.
            throw new ResourceException(0, method + " " + mUrl + ": " + e.getMessage(), null);
        } finally {
            if (connection != null) {
                // Runs on every path, including after the thrown status exception.
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The whole body is decoded as UTF-8 at once.
        return out.toString("UTF-8");
    }
}
