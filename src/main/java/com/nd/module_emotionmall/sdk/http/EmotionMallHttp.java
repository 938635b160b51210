/*
 * Builds REST URLs from the base URL in EmotionMallConfig and runs them synchronously through
 * ClientResource objects from RestClientFactory, returning parsed models for the emotion mall:
 * categories, packages, package emotions, favorite emotions, orders, ownership checks and download
 * addresses. Listing calls build query strings by hand and send $offset and $limit only when they
 * are positive. Path calls substitute a package id or code into a template. Several helpers stack
 * on each other: getUserOrder calls getUserOrders, which calls patchOrders, and getFavEmotionCodes
 * pages through getFavEmotions. getCachedDefaultPackages reads a stored entry for the
 * default-packages URL and the current user without any network request.
 */
package com.nd.module_emotionmall.sdk.http;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.common.ClientIpHelper;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.bean.UserOrder;
import com.nd.module_emotionmall.sdk.cache.CachedRequest;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.sdk.model.ResultGetDefaultPackages;
import com.nd.module_emotionmall.sdk.model.ResultGetDownloadUrl;
import com.nd.module_emotionmall.sdk.model.ResultGetPackageEmotion;
import com.nd.module_emotionmall.sdk.model.ResultGetPackages;
import com.nd.module_emotionmall.sdk.model.ResultPatchOrders;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotion;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotionOrder;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.sdk.rest.client.RestClientFactory;
import com.nd.module_emotionmall.sdk.store.CachedResponse;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表情商城协议请求 相关代码
 */
public final class EmotionMallHttp {

    public static ResultGetCategories getCategories(String categoryId, int offset, int limit) throws ResourceException {
        StringBuilder urlBuilder = new StringBuilder(EmotionMallConfig.getInstance().getBaseUrl());
        urlBuilder.append("/categories");

        // The separator starts as "?" and becomes "&" after the first parameter. With an empty
        // categoryId, offset 0 and limit 20 the URL ends "/categories?$limit=20". With "c1", 5 and
        // 20 it ends "?category_id=c1&$offset=5&$limit=20".
        String splitChar = "?";
        if (!TextUtils.isEmpty(categoryId)) {
            urlBuilder.append(splitChar);
            urlBuilder.append("category_id=");
            urlBuilder.append(categoryId);
            splitChar = "&";
        }
        // A zero or negative offset or limit is left out of the query entirely, so the request
        // carries no value for it.
        if(offset > 0) {
            urlBuilder.append(splitChar);
            urlBuilder.append("$offset=");
            urlBuilder.append(offset);
            splitChar = "&";
        }
        if(limit > 0) {
            urlBuilder.append(splitChar);
            urlBuilder.append("$limit=");
            urlBuilder.append(limit);
        }

        ClientResource resource = RestClientFactory.createResource(urlBuilder);

        return resource.get(ResultGetCategories.class);
    }

    /**
     * Returns only the items of one page of 10 packages starting at the offset, through the
     * two-argument getPackages.
     */
    public static List<Package> getPackageList(int offset, String categoryId) throws ResourceException {
        ResultGetPackages packages = getPackages(offset, categoryId);
        return packages.getItems();
    }

    public static ResultGetPackages getPackages(int offset, String categoryId) throws ResourceException {
        // Fixed page size of 10. The three-argument overload always sends it as $limit because it
        // is positive.
        int limit = 10;
        return getPackages(offset, limit, categoryId);
    }

    public static ResultGetPackages getPackages(int offset, int limit, String categoryId) throws ResourceException {
        StringBuilder urlBuilder = new StringBuilder(EmotionMallConfig.getInstance().getBaseUrl());
        urlBuilder.append("/packages");

        // Uses the same separator scheme as getCategories. For example, offset 0, limit 10 and no
        // category give "/packages?$limit=10".
        String splitChar = "?";
        if (!TextUtils.isEmpty(categoryId)) {
            urlBuilder.append(splitChar);
            urlBuilder.append("category_id=");
            urlBuilder.append(categoryId);
            splitChar = "&";
        }
        if (offset > 0) {
            urlBuilder.append(splitChar);
            urlBuilder.append("$offset=");
            urlBuilder.append(offset);
            splitChar = "&";
        }
        if (limit > 0) {
            urlBuilder.append(splitChar);
            urlBuilder.append("$limit=");
            urlBuilder.append(limit);
        }
        ClientResource resource = RestClientFactory.createResource(urlBuilder);

        return resource.get(ResultGetPackages.class);
    }

    public static Package getPackage(String pkgId) throws ResourceException {
        StringBuilder urlBuilder = new StringBuilder(EmotionMallConfig.getInstance().getBaseUrl());
        // Substitutes pkgId into the path template, so "p1" gives "/packages/p1?platform=ANDROID".
        urlBuilder.append("/packages/_pkgId_?platform=ANDROID".replaceAll("_pkgId_", pkgId));

        ClientResource resource = RestClientFactory.createResource(urlBuilder);

        return resource.get(Package.class);
    }

    /**
     * Delegates to patchOrders, which returns null for a null or empty id list. That null is
     * passed straight through here.
     */
    public static List<UserOrder> getUserOrders(List<String> pkgIds) throws ResourceException {
        ResultPatchOrders resultPatchOrders = patchOrders(pkgIds);
        return resultPatchOrders != null ? resultPatchOrders.getItems() : null;
    }

    public static ResultGetPackageEmotion getPackageEmotions(String pkgId) throws ResourceException {
        StringBuilder urlBuilder = new StringBuilder(EmotionMallConfig.getInstance().getBaseUrl());
        urlBuilder.append("/packages/_pkgId_/emotions?platform=ANDROID".replaceAll("_pkgId_", pkgId));

        ClientResource resource = RestClientFactory.createResource(urlBuilder);

        return resource.get(ResultGetPackageEmotion.class);
    }

    /**
     * Unwraps the item list of emotion codes. Returns null when the response object itself is
     * null.
     */
    public static List<String> getPackageEmotionCodes(String pkgId) throws ResourceException {
        ResultGetPackageEmotion result = getPackageEmotions(pkgId);
        return result != null ? result.getItems() : null;
    }

    public static ResultGetPackageEmotion getFavEmotions(int offset) throws ResourceException {
        StringBuilder urlBuilder = new StringBuilder(EmotionMallConfig.getInstance().getBaseUrl());
        urlBuilder.append("/fav/emotions");

        // The favorites page size is fixed at 100, and fetchFavEmotionCodes compares against the
        // same number to decide whether to fetch another page. The offset is always sent, even
        // when it is 0.
        int limit = 100;
        urlBuilder.append("?$offset=").append(offset);
        urlBuilder.append("&$limit=").append(limit);

        ClientResource resource = RestClientFactory.createResource(urlBuilder);

        return resource.get(ResultGetPackageEmotion.class);
    }

    /**
     * Starts the paging recursion at offset 0 with a new list.
     */
    public static List<String> getFavEmotionCodes() throws ResourceException {
        return fetchFavEmotionCodes(null, 0);
    }

    /**
     * Each call fetches one page and appends it to the shared accumulator list. A full page of 100
     * triggers a recursive call at offset plus 100, and a short or empty page ends the chain. For
     * example, 230 favorites are fetched as pages at offsets 0, 100 and 200, the last holding 30,
     * and 230 codes are returned. Recursion depth grows by one for every 100 codes.
     */
    private static List<String> fetchFavEmotionCodes(List<String> list, int offset) throws ResourceException {
        if (list == null) {
            list = new ArrayList<>();
        }

        ResultGetPackageEmotion favResult = getFavEmotions(offset);

        List<String> items = favResult.getItems();

        if (null != items && !items.isEmpty()) {
            list.addAll(items);
            int limit = 100;
            // This 100 must equal the limit in getFavEmotions, or the full-page test no longer
            // matches the page size actually requested.
            if (items.size() >= limit) {
                // The return value is ignored because the recursive call adds to the same list.
                fetchFavEmotionCodes(list, offset + items.size());
            }
        }

        return list;
    }

    public static ResultPostEmotion postFavEmotion(final String code, final String dentryMd5) throws ResourceException, JSONException {
        StringBuilder urlBuilder = new StringBuilder(EmotionMallConfig.getInstance().getBaseUrl());
        urlBuilder.append("/fav/emotions");
        ClientResource resource = RestClientFactory.createResource(urlBuilder);

        // code takes priority over dentryMd5 when both are given, and only one key is ever sent.
        // With neither present, the method returns null without making a request.
        JSONObject baseJson = new JSONObject();
        if (!TextUtils.isEmpty(code)) {
            baseJson.put("code", code);
        } else if (!TextUtils.isEmpty(dentryMd5)) {
            baseJson.put("dentry_md5", dentryMd5);
        } else {
            return null;
        }

        // The body is the JSON text, for example {"code":"abc"}.
        resource.addField(baseJson.toString());

        return resource.post(ResultPostEmotion.class);
    }

    public static void deleteFavEmotions(List<String> codes) throws ResourceException {
        StringBuilder urlBuilder = new StringBuilder(EmotionMallConfig.getInstance().getBaseUrl());
        urlBuilder.append("/fav/emotions/actions/delete");

        ClientResource resource = RestClientFactory.createResource(urlBuilder);

        // The body is a map {"codes": [...]} passed as an object rather than as JSON text. No
        // response is parsed.
        Map<String, Object> map = new HashMap<>();
        map.put("codes", codes);
        resource.addField((Object) map);

        resource.post();
    }

    /**
     * Sends PATCH /orders with the body {"pkg_ids": [...]}. Returns null without a request when
     * the list is null or empty.
     */
    public static ResultPatchOrders patchOrders(List<String> pkgIds) throws ResourceException {
        if ((null == pkgIds) || pkgIds.isEmpty()) {
            return null;
        }

        StringBuilder urlBuilder = new StringBuilder(EmotionMallConfig.getInstance().getBaseUrl());
        urlBuilder.append("/orders");
        ClientResource resource = RestClientFactory.createResource(urlBuilder);

        Map<String, Object> map = new HashMap<>();
        map.put("pkg_ids", pkgIds);
        resource.addField((Object) map);

        return resource.patch(ResultPatchOrders.class);
    }

    /**
     * Posts the ids to /packages/owner and returns the raw response map. Returns null for null or
     * empty input. checkEmotionAvailable reads a map from this same endpoint, keyed by package id.
     */
    public static Map getPackageOwners(List<String> pkgIds) throws ResourceException {
        if ((null == pkgIds) || pkgIds.isEmpty()) {
            return null;
        }

        StringBuilder urlBuilder = new StringBuilder(EmotionMallConfig.getInstance().getBaseUrl());
        urlBuilder.append("/packages/owner");
        ClientResource resource = RestClientFactory.createResource(urlBuilder);

        Map<String, Object> map = new HashMap<>();
        map.put("pkg_ids", pkgIds);
        resource.addField((Object) map);

        return resource.post(Map.class);
    }

    /**
     * 检验表情包是否可用
     *
     * @param pkgId 表情包id
     * @return 服务端的返回值。如果不可用，将相关错误信息在返回值返回
     */
    public static ResultPostCheckEmotionAvailable checkEmotionAvailable(String pkgId) throws ResourceException {
        // An empty id short-circuits to available=false with no request made and pkgId left unset.
        ResultPostCheckEmotionAvailable resourceExtend = new ResultPostCheckEmotionAvailable();
        if (TextUtils.isEmpty(pkgId)) {
            resourceExtend.available = false;
            return resourceExtend;
        }

        StringBuilder urlBuilder = new StringBuilder(EmotionMallConfig.getInstance().getBaseUrl());
        urlBuilder.append("/packages/owner");
        ClientResource resource = RestClientFactory.createResource(urlBuilder);

        // Sends a one-element id list, the same body shape that getPackageOwners uses.
        Map<String, Object> map = new HashMap<>();
        List<String> pkgIds = new ArrayList<>();
        pkgIds.add(pkgId);
        map.put("pkg_ids", pkgIds);
        resource.addField((Object) map);

        resourceExtend.pkgId = pkgId;

        Map packageOwners = resource.post(Map.class);

        // Availability is assumed true and is set to false only if the response map has a key
        // equal to pkgId. That key's value, passed through String.valueOf, becomes error. For
        // example, the response {"p1":"not owned"} for pkgId "p1" gives available=false and error
        // "not owned". An empty or null map keeps available=true.
        resourceExtend.available = true;
        if (null != packageOwners && null != packageOwners.keySet() && !packageOwners.keySet().isEmpty()) {
            for (Object key : packageOwners.keySet()) {
                if (pkgId.equals(key)) {
                    resourceExtend.pkgId = (String) key;
                    resourceExtend.available = false;
                    resourceExtend.error =  String.valueOf(packageOwners.get(key));
                }
            }
        }
        return resourceExtend;
    }

    /**
     * 获取表情包文件的请求地址
     */
    public static String getPackageFileUrl(Package pkg, PackageFileType type) {
        // A null package or a null id yields an empty string instead of a URL. The overload also
        // returns "" for an empty id.
        if (null == pkg || null == pkg.getPkgId()) {
            return "";
        }
        return getPackageFileUrl(pkg.getPkgId(), type);
    }

    /**
     * 获取单个表情的图片的请求地址
     */
    public static String getEmotionUrl(String code) {
        // Builds the address only and makes no request. The code is substituted as given, so "abc"
        // gives "/emot?code=abc&platform=ANDROID".
        StringBuilder urlBuilder = new StringBuilder(EmotionMallConfig.getInstance().getBaseUrl());
        urlBuilder.append("/emot?code=_codeId_&platform=ANDROID".replaceAll("_codeId_", code));
        return urlBuilder.toString();
    }

    /**
     * 获取单个表情缩略图的请求地址
     */
    public static String getEmotionThumbUrl(String code) {
        StringBuilder urlBuilder = new StringBuilder(EmotionMallConfig.getInstance().getBaseUrl());
        urlBuilder.append("/emot?code=_codeId_&platform=ANDROID".replaceAll("_codeId_", code));
        // Same URL as getEmotionUrl, with the thumb=1 flag added.
        urlBuilder.append("&thumb=1");
        return urlBuilder.toString();
    }

    /**
     * An empty or null pkgId logs a warning and returns "". Otherwise pkgId is substituted first,
     * then type.getValue() fills the file segment.
     */
    public static String getPackageFileUrl(String pkgId, PackageFileType type) {
        if (TextUtils.isEmpty(pkgId)) {
            Logger.w("EmotionMallHttpCom", "getDownloadZipUrl exception:invalid package id" + " null");
            return "";
        }

        StringBuilder urlBuilder = new StringBuilder(EmotionMallConfig.getInstance().getBaseUrl());
        urlBuilder.append("/packages/_pkgId_/files/_file_?platform=ANDROID".replaceAll("_pkgId_", pkgId)
                .replaceAll("_file_", type.getValue()));

        return urlBuilder.toString();
    }

    /**
     * A null id logs a warning and returns "". An empty-string id still goes on to
     * fetchZipDownloadUrl.
     */
    public static String getZipDownloadUrl(String pkgId) throws ResourceException {
        String downloadUrl = "";
        if (pkgId == null) {
            Logger.w("EmotionMallHttpCom", "getDownloadZipUrl exception:invalid package id" + " null");

        } else {
            downloadUrl = fetchZipDownloadUrl(pkgId);
        }

        return downloadUrl;
    }


    /**
     * 获取默认的表情包列表。默认表情包是不分页的
     */
    public static List<Package> getDefaultPackages() throws ResourceException {

        // getCachedDefaultPackages looks up a CachedRequest entry using this same URL text, so
        // both methods must build the URL the same way.
        StringBuilder urlBuilder = new StringBuilder(EmotionMallConfig.getInstance().getBaseUrl());
        ResultGetDefaultPackages result = RestClientFactory.createCachedResource(urlBuilder.append("/defaults/packages"))
                .getWithCache(ResultGetDefaultPackages.class);

        return result.getItems();
    }

    public static List<Package> getCachedDefaultPackages() throws ResourceException {
        StringBuilder urlBuilder = new StringBuilder(EmotionMallConfig.getInstance().getBaseUrl());
        urlBuilder.append("/defaults/packages");
        String url = urlBuilder.toString();
        // The cache lookup is per user. The user id is turned into a string by concatenating it
        // with "".
        String userId = "" + UCManager.getInstance().getCurrentUserId();
        CachedResponse cachedGetPackageSuiteMsg = CachedRequest.getCachedResponse(AppFactory.instance().getApplicationContext(), url, userId);

        // A missing cache entry, or content that converts to null, yields an empty list rather
        // than null, so callers can iterate over the result directly.
        if (cachedGetPackageSuiteMsg == null) {
            return new ArrayList<>();
        } else {
            ResultGetDefaultPackages result = ClientResourceUtils.stringToObj(
                    cachedGetPackageSuiteMsg.getContent(),
                    ResultGetDefaultPackages.class);
            return result == null ? new ArrayList<Package>() : result.getItems();
        }
    }

    private static String fetchZipDownloadUrl(String pkgId) throws ResourceException {
        StringBuilder url = new StringBuilder(EmotionMallConfig.getInstance().getBaseUrl());
        // Appends use_redirect=false after the platform parameter and reads the zip address from
        // the url field of the ResultGetDownloadUrl body.
        url.append("/packages/_pkgId_/files/zip?platform=ANDROID".replace("_pkgId_", pkgId));
        url.append("&use_redirect=").append("false");
        ClientResource resource = RestClientFactory.createResource(url);

        ResultGetDownloadUrl result = resource.get(ResultGetDownloadUrl.class);
        return result.getUrl();
    }

    /**
     * Wraps the single id in a list and returns the first order, or null when there is no order
     * list or it is empty. A null pkgId still makes a one-element list, so a request is sent.
     */
    public static UserOrder getUserOrder(String pkgId) throws ResourceException {
        List<String> pkgIds = new ArrayList<>();
        pkgIds.add(pkgId);

        List<UserOrder> userOrders = getUserOrders(pkgIds);
        return (null == userOrders || userOrders.isEmpty()) ? null : userOrders.get(0);
    }

    /**
     * 商城订单接口
     *
     * @param pkgId 表情包id
     * @param channel 支付渠道
     */
    public static ResultPostEmotionOrder postEmotionOrder(String pkgId, PaymentChannel channel) throws JSONException, ResourceException {
        // Returns null without making a request when pkgId is empty or channel is null.
        if (TextUtils.isEmpty(pkgId) || (null == channel)) {
            return null;
        }

        StringBuilder urlBuilder = new StringBuilder(EmotionMallConfig.getInstance().getBaseUrl());
        urlBuilder.append("/packages/_pkgId_/actions/order".replaceAll("_pkgId_", pkgId));
        ClientResource resource = RestClientFactory.createResource(urlBuilder);

        JSONObject baseJson = new JSONObject();
        // The body holds pay_source fixed at 2, the client IP from ClientIpHelper, and the
        // channel's value.
        baseJson.put("pay_source", 2);
        baseJson.put("client_ip", ClientIpHelper.getClientIp());
        baseJson.put("channel", channel.value);

        resource.addField(baseJson.toString());

        ResultPostEmotionOrder dto = new ResultPostEmotionOrder();
        // The raw response text is parsed by hand, and only pay_params is copied. String.valueOf
        // is applied to it, so a nested object comes back as its JSON text. An empty response
        // gives a dto with pay_params unset. Malformed JSON throws JSONException to the caller.
        String respJson = resource.post();
        if (!TextUtils.isEmpty(respJson)) {
            try {
                JSONObject respObject = new JSONObject(respJson);

                if (respObject.has("pay_params")) {
                    dto.pay_params = String.valueOf(respObject.get("pay_params"));
                }
            } catch (NullPointerException e) {
                Log.e("EmotionMallHttpCom", "postEmotionOrder: ", e);
            }
        }
        return dto;
    }

}
