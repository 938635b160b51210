/*
 * Builds an OAuth 1.0a Authorization header for a GET to Twitter's users/show endpoint. The oauth
 * parameters plus user_id are percent-encoded, sorted and joined into the signature base string.
 * That string is signed with HMAC-SHA1, keyed by the consumer and token secrets. The signature is
 * then added to the header parameters, which leave out user_id.
 */
package com.nd.sdp.thirdlogin.internal;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Twitter 的 OAuth 1.0a 工具：为 users/show 请求签名，服务端凭此核对用户
 */
public final class TwitterUtil {

    private static final String URL_USERS_SHOW = "https://api.twitter.com/1.1/users/show.json";

    private TwitterUtil() {
    }

    /**
     * 给出以该用户的凭据签名的 users/show 请求的 Authorization 头（OAuth ...）
     *
     * @return 签名后的 Authorization 头，签名失败时为空串
     */
    public static String getShowUser(String userId, String authToken, String authSecret,
                                     String consumerKey, String consumerSecret) {
        // TreeMap keeps the keys sorted, as both the base string and the header need a fixed key
        // order.
        Map<String, String> oauth = new TreeMap<String, String>();
        oauth.put("oauth_consumer_key", consumerKey);
        oauth.put("oauth_nonce", Long.toHexString(new SecureRandom().nextLong()));
        oauth.put("oauth_signature_method", "HMAC-SHA1");
        oauth.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        oauth.put("oauth_token", authToken);
        oauth.put("oauth_version", "1.0");
        try {
            // A copy, so user_id enters the signature but not the header.
            Map<String, String> params = new TreeMap<String, String>(oauth);
            params.put("user_id", userId);
            StringBuilder paramStr = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (paramStr.length() > 0) {
                    paramStr.append('&');
                }
                paramStr.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
            String base = "GET&" + encode(URL_USERS_SHOW) + "&" + encode(paramStr.toString());
            Mac mac = Mac.getInstance("HmacSHA1");
            // The key is the encoded consumer secret, '&', then the encoded token secret.
            mac.init(new SecretKeySpec((encode(consumerSecret) + "&" + encode(authSecret)).getBytes("UTF-8"), "HmacSHA1"));
            // The signature is added only after signing, so it is not part of its own base string.
            oauth.put("oauth_signature", Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")), Base64.NO_WRAP));
        } catch (Exception e) {
            return "";
        }
        StringBuilder header = new StringBuilder("OAuth ");
        for (Map.Entry<String, String> entry : oauth.entrySet()) {
            // "OAuth " is 6 characters, so a separator goes before every entry but the first.
            if (header.length() > 6) {
                header.append(", ");
            }
            header.append(encode(entry.getKey())).append("=\"").append(encode(entry.getValue())).append('"');
        }
        return header.toString();
    }

    private static String encode(String value) {
        try {
            // Form encoding is turned into RFC 3986 encoding: spaces become %20, * is escaped and
            // ~ is left bare. For example, "a b*~" becomes "a%20b%2A~".
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
