/*
 * Mutable record of one login of the current user; the constructor sets only platform and version,
 * leaving device name and address null and login time 0.
 */
package nd.sdp.android.im.sdk.im.loginDetail;

/**
 * 当前用户在某一端的登录信息
 */
public class LoginDetailInfo {
    /**
     * 登录的平台
     */
    public Platform platform;
    /**
     * 该端的客户端版本
     */
    public String version;
    /**
     * 设备名
     */
    public String deviceName;
    /**
     * 登录时间
     */
    public long loginTime;
    /**
     * 登录的ip
     */
    public String loginAddress;

    public LoginDetailInfo(Platform platform, String version) {
        this.platform = platform;
        this.version = version;
    }
}
