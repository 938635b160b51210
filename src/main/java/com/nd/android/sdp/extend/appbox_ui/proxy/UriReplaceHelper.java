/*
 * Expands user-specific placeholders in a launch URI before it is opened. replaceUriParam applies
 * the uid, uc key, auth and nickname substitutions in that order, each step taking the previous
 * step's output. The two MAC-based steps each fetch MAC content JSON from UCManager for the URI's
 * host and parse it with Jackson into MACContent. A step whose placeholder is absent, or whose MAC
 * data cannot be obtained, leaves the URI unchanged. No state is kept between calls.
 */
package com.nd.android.sdp.extend.appbox_ui.proxy;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.meui.util.MACContent;
import com.nd.android.sdp.extend.appbox_ui.utils.AppUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * URL Replace Helper
 * 仅仅用于appbox启动时，对uri中的特殊参数进行替换
 */
public class UriReplaceHelper {
    private static final String TAG = "UriReplaceHelper";

    public static final String PARAM_UC_KEY = "#uckey#";
    public static final String PARAM_AUTH = "${auth}";
    public static final String PARAM_UID = "#uid#";
    public static final String PARAM_NEW_UID = "${uid}";
    public static final String PARAM_NICKNAME = "${nickname}";

    private static final int SCHEME_SUFFIX_LENGTH = 3;

    public static String replaceUriParam(String uri) {
        // A null or empty input is returned as is. The steps below call contains on the URI and
        // need a non-null string.
        if (!TextUtils.isEmpty(uri)) {
            uri = replaceUid(uri);
            uri = replaceUcKey(uri);
            uri = replaceAuth(uri);
            uri = replaceNickname(uri);
        }
        return uri;
    }

    private static String replaceAuth(String uri) {
        String result = null;
        String replaceAccessToken = PARAM_AUTH;
        boolean isContainAccessToken = uri.contains(replaceAccessToken);
        if (isContainAccessToken) {
            // Each MAC-based placeholder fetches its own MAC content, so a URI holding both
            // #uckey# and ${auth} triggers two UCManager calls.
            MACContent mac = getMACContent(uri);
            if (mac != null) {
                // Authorization:MAC id="#/1.0/auth/authorization#",nonce="#/1.0/auth/nonce#",mac="#/1.0/auth/mac#"
                String sAuth = "MAC id=\"" + mac.access_token + "\",nonce=\"" + mac.nonce + "\",mac=\"" + mac.mac + "\"";
                // Unlike #uckey#, the auth value is the bare MAC header text, URL-encoded but not
                // Base64-encoded and without request_uri or host.
                String ucKey = Uri.encode(sAuth);
                result = uri.replace(replaceAccessToken, ucKey);
            }

        }

        // A null result means the placeholder was absent or no MAC content could be read, and the
        // original URI is returned in that case.
        if (TextUtils.isEmpty(result)) {
            result = uri;
        }

        return result;
    }

    private static String replaceUid(String uri) {
        String replaceUid = PARAM_UID;
        boolean isContainUid = uri.contains(replaceUid);
        // #uid# takes precedence. ${uid} is only searched for, and replaced, when #uid# does not
        // occur, so a URI containing both keeps its ${uid}.
        if (!isContainUid) {
            replaceUid = PARAM_NEW_UID;
            isContainUid = uri.contains(replaceUid);
        }
        String result;
        if (isContainUid) {
            result = uri.replace(replaceUid, Long.toString(AppUtil.getUid()));
        } else {
            result = uri;
        }

        return result;
    }


    /**
     * #uckey# becomes Base64 of "Authorization:MAC ...,request_uri="/",host="<host>"".
     * The value is encoded without line breaks and is URL-encoded afterwards.
     */
    public static String replaceUcKey(String uri) {
        String result = null;
        String replaceAccessToken = PARAM_UC_KEY;
        boolean isContainAccessToken = uri.contains(replaceAccessToken);
        if (isContainAccessToken) {
            MACContent mac = getMACContent(uri);
            if (mac != null) {
                // Authorization:MAC id="#/1.0/auth/authorization#",nonce="#/1.0/auth/nonce#",mac="#/1.0/auth/mac#"
                String sAuth = "MAC id=\"" + mac.access_token + "\",nonce=\"" + mac.nonce + "\",mac=\"" + mac.mac + "\"";
                StringBuilder strBuilder = new StringBuilder(sAuth)
                        .append(",request_uri=\"/\",host=\"").append(getHost(uri)).append("\"");
                String strEnc = "Authorization:" + strBuilder.toString();
                // Uri.encode escapes the '+', '/' and '=' characters of the Base64 text, so the
                // key can sit inside a query value.
                String ucKey = Uri.encode(Base64.encodeToString(strEnc.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP));
                result = uri.replace(replaceAccessToken, ucKey);
            }

        }

        if (TextUtils.isEmpty(result)) {
            result = uri;
        }

        return result;
    }

    private static String getHost(String uri) {
        int hostBeginIndex = uri.indexOf("://") + SCHEME_SUFFIX_LENGTH;
        int hostEndIndex = uri.indexOf("/", hostBeginIndex);
        if (hostEndIndex == -1) {
            hostEndIndex = uri.length();
        }

        String host;
        // Reached for very short strings lacking "://". For example, "a" gives a begin index of 2
        // past its length of 1, and an empty host is returned.
        if (hostBeginIndex > hostEndIndex) {
            host = "";
        } else {
            host = uri.substring(hostBeginIndex, hostEndIndex);
            Logger.i(TAG, "host is : " + host);
        }

        return host;
    }

    private static String replaceNickname(String uri) {
        String replaceNickname = PARAM_NICKNAME;
        boolean isContainNickname = uri.contains(replaceNickname);
        String result;
        if (isContainNickname) {
            result = uri.replace(replaceNickname, AppUtil.getNickname());
        } else {
            result = uri;
        }

        return result;
    }

    /**
     * Returns null when UCManager yields an empty string or the JSON fails to parse. The delegate
     * carries method 0, the URL's host and the request URI File.separator.
     */
    public static MACContent getMACContent(String url) {
        UCManager uc = UCManager.getInstance();
        String sJson = uc.getMACContent(new WebRequestDelegate(0, getHost(url)), false);
        MACContent macContent = null;
        if (!TextUtils.isEmpty(sJson)) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                macContent = mapper.readValue(sJson ,MACContent.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return macContent;
    }

    /**
     * Minimal request description for the MAC computation. setRequestHead discards any header it
     * is given.
     */
    private static class WebRequestDelegate
            implements IRequestDelegate {
        private String mHost;
        private int mMethod;

        public WebRequestDelegate(int method, String host) {
            this.mHost = host;
            this.mMethod = method;
        }

        public int getMethod() {
            return this.mMethod;
        }

        public String getHost() {
            return this.mHost;
        }

        public String getURI() {
            // File.separator is "/" on Android, matching the request_uri="/" that replaceUcKey
            // writes.
            return File.separator;
        }

        public void setRequestHead(String key, String value) {
        }
    }
}
