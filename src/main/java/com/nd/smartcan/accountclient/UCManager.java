/*
 * Process-wide account state and user-center client. login and smsLogin get a session from
 * UcSignIn, fetch the user's record, store a CurrentUser holding it and a MacToken, tell
 * AppFactory and then call the callback, all on the caller's thread; logout drops the user. The
 * SMS path uses getSession, getCaptcha and checkCaptcha when the server asks for a captcha, then
 * sendSMSCodeToUser before smsLogin. getMACContent signs outgoing requests with the stored token,
 * and getUserById puts each fetched record into User's cache.
 */
package com.nd.smartcan.accountclient;

import android.util.Base64;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.model.Captcha;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.CloudHost;
import com.nd.uc.stub.UcSignIn;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * 账号：登录、当前用户与用户中心的用户信息。用户信息取自用户中心 ${uc_host}/v0.93/users/{uid}。
 */
public class UCManager {

    /**
     * Paths appended to the uc_host environment value; USER_PATH ends with a slash so the uid
     * follows directly.
     */
    public static final String USER_PATH = "/v0.93/users/";
    public static final String SESSION_PATH = "/v0.93/sessions";
    public static final String SMS_PATH = "/v0.93/smses";
    public static final String CAPTCHA_PATH = "/v0.93/captchas/";

    /** IRequestDelegate.getMethod() 的取值：0 GET，1 POST，2 PUT，3 DELETE */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};

    /**
     * Created on the first getInstance call, guarded by the class lock.
     */
    private static UCManager sInstance;

    /**
     * Null while no one is logged in; isGuest, getCurrentUserId and getMACContent all test it.
     */
    private CurrentUser mCurrentUser;

    public static synchronized UCManager getInstance() {
        if (sInstance == null) {
            sInstance = new UCManager();
        }
        return sInstance;
    }

    /**
     * 登录（经用户中心的登录服务），成功后取其用户信息并通知各组件
     */
    public void login(String account, String password, String org, LoginCallback callback) {
        onSignedIn(UcSignIn.signIn(account, password), account, org, callback);
    }

    /**
     * 短信验证码登录（经用户中心的登录服务），验证码由 sendSMSCodeToUser 发到手机
     */
    public void smsLogin(String mobile, String smsCode, String org, LoginCallback callback) {
        onSignedIn(UcSignIn.signInBySmsCode(mobile, smsCode), mobile, org, callback);
    }

    /**
     * Shared end of both logins: the user fetch runs here on the caller's thread, so a call from
     * the main thread blocks it.
     */
    private void onSignedIn(UcSignIn.Session session, String account, String org, LoginCallback callback) {
        User user;
        try {
            user = getUserById(session.uid, org);
        } catch (DaoException e) {
            callback.onFailed(new AccountException(e.getMessage(), e));
            return;
        }
        // No record (404): a bare User is built from the session uid, with the account or mobile
        // typed at login as its nickname.
        if (user == null) {
            user = new User();
            user.setUid(session.uid);
            user.setNickName(account);
        }
        // Stored first, so getCurrentUser already returns it when AppFactory.loginIn and onSuccess
        // run.
        mCurrentUser = new CurrentUser(user, new MacToken(session.accessToken, session.macKey));
        AppFactory.instance().loginIn(new MapScriptable());
        callback.onSuccess(mCurrentUser);
    }

    /**
     * 取一个用户中心的会话，发短信验证码时带上它
     */
    public SessionResult getSession(int sessionType) throws ResourceException {
        // Posts session_type and maps the reply to a SessionResult, whose session is then passed
        // to sendSMSCodeToUser.
        ClientResource cr = new ClientResource(ucHost() + SESSION_PATH);
        cr.addField("session_type", sessionType);
        return cr.post(SessionResult.class);
    }

    /**
     * 向手机发送短信验证码；需要图形验证码时服务端回应 UC/IDENTIFY_CODE_REQUIRED
     */
    public void sendSMSCodeToUser(String mobile, String org, SMSOpType type, String regionCode, String sessionId,
                                  String identifyCode, String tId) throws AccountException {
        // op_type comes from SMSOpType, for example login or bind; the other fields are sent as
        // given.
        ClientResource cr = new ClientResource(ucHost() + SMS_PATH);
        cr.addField("mobile", mobile);
        cr.addField("org_name", org);
        cr.addField("op_type", type.getOpType());
        cr.addField("country_code", regionCode);
        cr.addField("session_id", sessionId);
        cr.addField("identify_code", identifyCode);
        cr.addField("t_id", tId);
        try {
            cr.post();
        } catch (ResourceException e) {
            // Wrapped so AccountException.getErrorInfo can read the server's error code from the
            // cause.
            throw new AccountException(e.getMessage(), e);
        }
    }

    /**
     * @return 一个新的图形验证码
     */
    public Captcha getCaptcha(String appId) throws ResourceException {
        return new ClientResource(ucHost() + CAPTCHA_PATH + appId).get(Captcha.class);
    }

    /**
     * 校验图形验证码的答案，不对时抛出带 UC/CAPTCHA_* 错误的异常
     */
    public void checkCaptcha(String appId, String tId, String identifyCode) throws ResourceException {
        // A wrong answer throws ResourceException from post; returning normally means the answer
        // was accepted.
        ClientResource cr = new ClientResource(ucHost() + CAPTCHA_PATH + appId + "/actions/check");
        cr.addField("t_id", tId);
        cr.addField("identify_code", identifyCode);
        cr.post();
    }

    private static String ucHost() {
        return AppFactory.instance().getEnvironment("uc_host", "");
    }

    public void logout() {
        // Cleared before AppFactory.logOut, so getCurrentUser already returns null while it runs.
        mCurrentUser = null;
        AppFactory.instance().logOut(new MapScriptable());
    }

    /**
     * @return 已登录的用户，未登录时为 null
     */
    public CurrentUser getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * @return 已登录用户的 id，未登录时为 0
     */
    public long getCurrentUserId() {
        return mCurrentUser == null ? 0 : mCurrentUser.getCurrentUserId();
    }

    public boolean isGuest() {
        return mCurrentUser == null;
    }

    /**
     * 为一个请求签出 MAC 凭据（HMAC-SHA256，以 mac_key 签 nonce、方法、路径与主机），并把
     * Authorization 头交给请求
     *
     * @return {"access_token","nonce","mac"} 的 JSON，未登录时为 null
     */
    public String getMACContent(IRequestDelegate request, boolean refreshToken) {
        // Nothing is signed for a guest.
        if (mCurrentUser == null) {
            return null;
        }
        MacToken token = mCurrentUser.getMacToken();
        // The nonce is the millisecond clock, a colon and a random 32-bit value in unsigned hex;
        // the mask turns a negative int, for example -1, into ffffffff.
        String nonce = System.currentTimeMillis() + ":" + Long.toHexString(new SecureRandom().nextInt() & 0xffffffffL);
        // getMethod must be 0 to 3; the array maps it to the HTTP verb.
        String method = METHODS[request.getMethod()];
        // The signed text is the nonce, method, URI and host, each followed by a newline.
        String text = nonce + "\n" + method + "\n" + request.getURI() + "\n" + request.getHost() + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(token.getMacKey().getBytes("UTF-8"), "HmacSHA256"));
            String signature = Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
            // The header is set on the request first; the same three values are then returned as
            // JSON.
            request.setRequestHead("Authorization", "MAC id=\"" + token.getAccessToken() + "\",nonce=\"" + nonce
                    + "\",mac=\"" + signature + "\"");
            JSONObject content = new JSONObject();
            content.put("access_token", token.getAccessToken());
            content.put("nonce", nonce);
            content.put("mac", signature);
            return content.toString();
        } catch (Exception e) {
            // Any failure while signing, such as a missing key, yields null.
            return null;
        }
    }

    /**
     * @return 是否经第三方平台登录；第三方登录都以用户取消作答，用户只经用户中心登录
     */
    public boolean isloginThirdPlatform() {
        return false;
    }

    /**
     * @return 用户中心的用户信息，没有该用户时为 null
     */
    public User getUserById(long uid, String realm) throws DaoException {
        try {
            User user = new ClientResource(AppFactory.instance().getEnvironment("uc_host", "") + USER_PATH + uid).get(User.class);
            // Every successful fetch refreshes User's cache entry for that uid; a null body is not
            // cached.
            User.cache(user);
            return user;
        } catch (ResourceException e) {
            // Only 404 means there is no such user; every other failure becomes a DaoException.
            if (e.getStatus() == 404) {
                return null;
            }
            throw new DaoException(e);
        }
    }

    /**
     * @param size 头像的边长（像素），0 为原图
     * @return 用户头像的地址（内容服务 ${cs_host}/v0.1/download?path=/avatar/{uid}/{uid}.jpg）
     */
    public String getAvatarWithUid(long uid, String realm, int size) {
        String url = AppFactory.instance().getEnvironment("cs_host", "") + "/v0.1/download?path=/avatar/" + uid + "/" + uid + ".jpg";
        // A size above 0 appends &size=; for example, uid 7 with size 80 gives
        // ...path=/avatar/7/7.jpg&size=80 before CloudHost.resolve.
        return CloudHost.resolve(size > 0 ? url + "&size=" + size : url);
    }

    /**
     * @return 当前用户所在组织的名字，不在组织中时为 null
     */
    public String getOrgName() {
        // Null when logged out or when the user's org_exinfo has no org_id.
        return mCurrentUser == null || mCurrentUser.getUser().getOrganization() == null ? null
                : mCurrentUser.getUser().getOrganization().getOrgName();
    }
}
