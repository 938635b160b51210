/*
 * Keeps a deprecated set of int error codes for JS SDK calls and resolves their code and message
 * text through com.nd.smartcan.frame.js.JsSdkError. Negative constants from -1 to -19 name
 * client-side failures such as unknown errors, user cancel, bad JSON arguments, photo and camera
 * failures and network problems. The positive constants reuse HTTP status numbers such as 200, 404
 * and 503. Either getInstance overload creates the single instance lazily, and getCode and
 * getMessage substitute fixed fallback strings when the frame class returns null.
 */
package com.nd.smartcan.appfactory.dao;

import android.content.Context;

/**
 * * 使用{@link com.nd.smartcan.frame.js.JsSdkError}代替。
 *
 */
@Deprecated
public class JsSdkError {

    /**
     * @deprecated 使用{@link #getInstance()}代替。
     */
    @Deprecated
    public static synchronized JsSdkError getInstance(Context context) {
        // Synchronized on the class, so threads racing on the first call still create only one
        // instance; the context argument is not read.
        if (sHandler == null) {
            sHandler = new JsSdkError();
        }
        // Returns the same object as getInstance() below, since both overloads fill the one static
        // field.
        return sHandler;
    }
    /**
     * 使用{@link com.nd.smartcan.frame.js.JsSdkError}代替。
     */
    public static synchronized JsSdkError getInstance() {
        // Preferred overload; it shares sHandler and the class lock with the deprecated one, so
        // mixing the two never makes a second instance.
        if (sHandler == null) {
            sHandler = new JsSdkError();
        }
        return sHandler;
    }
    /**
     * <code>UNKNOW_ERROR</code>
     * 未知错误
     */
    public static final int UNKNOW_ERROR = -1;
    /**
     * <code>USER_CANCEL</code>
     * 用户取消执行条件或操作
     */
    public static final int USER_CANCEL	= -2;
    /**
     * <code>REQUIRE_ARGUMENT</code>
     * Json中缺少必要的参数
     */
    public static final int REQUIRE_ARGUMENT = -3;
    /**
     * <code>INVALID_ARGUMENT</code>
     * Json中有非法参数
     */
    public static final int INVALID_ARGUMENT = -4;
    /**
     * <code>PHOTO_SELECT_FAILED</code>
     * 取图片失败
     */
    public static final int PHOTO_SELECT_FAILED	= -5;
    /**
     * <code>PHOTO_CUT_FAILED</code>
     * 裁剪图片失败
     */
    public static final int PHOTO_CUT_FAILED = -6;
    /**
     * <code>CAMERA_INIT_FAILED</code>
     * 摄像头启动失败
     */
    public static final int CAMERA_INIT_FAILED = -7;
    /**
     * <code>INVALID_URL</code>
     * 不合法的URL
     */
    public static final int INVALID_URL	= -8;
    /**
     * <code>TIME_OUT</code>
     * 请求超时
     */
    public static final int TIME_OUT = -9;
    /**
     * <code>CANNOT_FIND_HOST</code>
     * 找不到对应的host
     */
    public static final int CANNOT_FIND_HOST = -10;
    /**
     * <code>CONNOT_CONNECT_TO_HOST</code>
     * host拒绝连接
     */
    public static final int CONNOT_CONNECT_TO_HOST = -11;
    /**
     * <code>NETWORK_CONNECT_LOST</code>
     * 网络连接失败
     */
    public static final int NETWORK_CONNECT_LOST = -12;
    /**
     * <code>DNS_LOOKUP_FAILED</code>
     * 域名解析失败
     */
    public static final int DNS_LOOKUP_FAILED = -13;
    /**
     * <code>TOO_MANY_REDIRECT</code>
     * 重定向次数过多
     */
    public static final int TOO_MANY_REDIRECT = -14;
    /**
     * <code>RESOURCE_UNAVAILABLE</code>
     * 资源不可用
     */
    public static final int RESOURCE_UNAVAILABLE = -15;
    /**
     * <code>NOT_CONNECT_NETWORK</code>
     * 网络未连接
     */
    public static final int NOT_CONNECT_NETWORK = -16;
    /**
     * <code>REDIRECT_FAILED</code>
     * 重定向失败
     */
    public static final int REDIRECT_FAILED = -17;
    /**
     * <code>INVALID_SERVER_RESPONSE</code>
     * 服务器返回数据无效
     */
    public static final int INVALID_SERVER_RESPONSE = -18;
    /**
     * <code>REQUIRE_AUTH</code>
     * 需要验证
     */
    public static final int REQUIRE_AUTH = -19;
    /**
     * <code>STATUS_OK</code>
     * 请求成功
     */
    public static final int STATUS_OK = 200;
    /**
     * <code>STATUS_CREATED</code>
     * 已创建
     */
    public static final int STATUS_CREATED = 201;
    /**
     * <code>STATUS_ACCEPTED</code>
     * 已接受
     */
    public static final int STATUS_ACCEPTED = 202;
    /**
     * <code>STATUS_NON_AUTH_IFNO</code>
     * 非授权信息
     */
    public static final int STATUS_NON_AUTH_IFNO = 203;
    /**
     * <code>STATUS_NO_CONTENT</code>
     * 无内容
     */
    public static final int STATUS_NO_CONTENT = 204;
    /**
     * <code>STATUS_RESET_CONTENT</code>
     * 重置内容
     */
    public static final int STATUS_RESET_CONTENT = 205;
    /**
     * <code>STATUS_PARTIAL_CONTENT</code>
     * 部分内容
     */
    public static final int STATUS_PARTIAL_CONTENT = 206;
    /**
     * <code>STATUS_MULTI_STATUS</code>
     * 多重状态信息
     */
    public static final int STATUS_MULTI_STATUS = 207;
    /**
     * <code>STATUS_MULTI_CHOICES</code>
     * 多样选择
     */
    public static final int STATUS_MULTI_CHOICES = 300;
    /**
     * <code>STATUS_MOVED_PERMANENTLY</code>
     * 永久移动
     */
    public static final int STATUS_MOVED_PERMANENTLY = 301;
    /**
     * <code>STATUS_FOUND</code>
     * 发现资源消息
     */
    public static final int STATUS_FOUND = 302;
    /**
     * <code>STATUS_SEE_OTHER</code>
     * 查看其它资源消息
     */
    public static final int STATUS_SEE_OTHER = 303;
    /**
     * <code>STATUS_NOT_MODIFIED</code>
     * 资源没有修改
     */
    public static final int STATUS_NOT_MODIFIED = 304;
    /**
     * <code>STATUS_USE_PROXY</code>
     * 服务级重新定位
     */
    public static final int STATUS_USE_PROXY = 305;
    /**
     * <code>STATUS_SWITCH_PROXY</code>
     * 切换代理消息
     */
    public static final int STATUS_SWITCH_PROXY = 306;
    /**
     * <code>STATUS_TEMPORARY_REDIRECT</code>
     * 临时重定向消息
     */
    public static final int STATUS_TEMPORARY_REDIRECT = 307;
    /**
     * <code>STATUS_BAD_REQUEST</code>
     * 请求语法错误
     */
    public static final int STATUS_BAD_REQUEST = 400;
    /**
     * <code>STATUS_UNAUTHORIZED</code>
     * 未授权请求
     */
    public static final int STATUS_UNAUTHORIZED = 401;
    /**
     * <code>STATUS_PAYMENT_REQUIRED</code>
     * 需要付款
     */
    public static final int STATUS_PAYMENT_REQUIRED = 402;
    /**
     * <code>STATUS_FORBIDDEN</code>
     * 请求资源被禁止
     */
    public static final int STATUS_FORBIDDEN = 403;
    /**
     * <code>STATUS_NOT_FOUND</code>
     * 找不到资源
     */
    public static final int STATUS_NOT_FOUND = 404;
    /**
     * <code>STATUS_METHOD_NOT_ALLOWED</code>
     * 方法错误
     */
    public static final int STATUS_METHOD_NOT_ALLOWED = 405;
    /**
     * <code>STATUS_NOT_ACCEPTABLE</code>
     * 资源无法访问
     */
    public static final int STATUS_NOT_ACCEPTABLE = 406;
    /**
     * <code>STATUS_PROXY_AUTH_REQUIRED</code>
     * 代理权限验证要求
     */
    public static final int STATUS_PROXY_AUTH_REQUIRED = 407;
    /**
     * <code>STATUS_REQUEST_TIMEOUT</code>
     * 请求超时
     */
    public static final int STATUS_REQUEST_TIMEOUT = 408;
    /**
     * <code>STATUS_CONFLICT</code>
     * 请求冲突
     */
    public static final int STATUS_CONFLICT = 409;
    /**
     * <code>STATUS_GONE</code>
     * 服务器资源不可用
     */
    public static final int STATUS_GONE = 410;
    /**
     * <code>STATUS_LENGTH_REQUIRED</code>
     * 缺少包头内容长度
     */
    public static final int STATUS_LENGTH_REQUIRED = 411;
    /**
     * <code>STATUS_PRECONDITION_FAILED</code>
     * 请求条件错误
     */
    public static final int STATUS_PRECONDITION_FAILED = 412;
    /**
     * <code>STATUS_REQUEST_ENTIRY_TOO_LARGE</code>
     * 请求参数太大
     */
    public static final int STATUS_REQUEST_ENTIRY_TOO_LARGE = 413;
    /**
     * <code>STATUS_REQUEST_URI_TOO_LONG</code>
     * 请求URI太长
     */
    public static final int STATUS_REQUEST_URI_TOO_LONG = 414;
    /**
     * <code>STATUS_UNSUPPORTED_MEDIA_TYPE</code>
     * 不支持的媒体类型
     */
    public static final int STATUS_UNSUPPORTED_MEDIA_TYPE = 415;
    /**
     * <code>STATUS_REQUESTED_RANGE_NOT_SATISFIABLE</code>
     * 请求资源不满足条件
     */
    public static final int STATUS_REQUESTED_RANGE_NOT_SATISFIABLE = 416;
    /**
     * <code>STATUS_EXPECTATION_FAILED</code>
     * 达到期望失败
     */
    public static final int STATUS_EXPECTATION_FAILED = 417;
    /**
     * <code>STATUS_IM_A_TEAPOT </code>
     * 我是茶壶
     */
    public static final int STATUS_IM_A_TEAPOT  = 418;
    /**
     * <code>STATUS_UNPROCESSABLE_ENTITY</code>
     * 不可解析的实体
     */
    public static final int STATUS_UNPROCESSABLE_ENTITY = 422;
    /**
     * <code>STATUS_LOCKED</code>
     * 已锁定
     */
    public static final int STATUS_LOCKED = 423;
    /**
     * <code>STATUS_FAILED_DEPENDENCY</code>
     * 依赖失败
     */
    public static final int STATUS_FAILED_DEPENDENCY = 424;
    /**
     * <code>STATUS_UNORDERED_COLLECTION</code>
     * 没有排序的集合
     */
    public static final int STATUS_UNORDERED_COLLECTION = 425;
    /**
     * <code>STATUS_UPGRADE_REQUIRED</code>
     * 升级需求
     */
    public static final int STATUS_UPGRADE_REQUIRED = 426;
    /**
     * <code>STATUS_RETRY_WITH</code>
     * 进行请求重试
     */
    public static final int STATUS_RETRY_WITH = 449;
    /**
     * <code>STATUS_UNAVAILABLE_FOR_LEGAL</code>
     * 法律原因的不可访问
     */
    public static final int STATUS_UNAVAILABLE_FOR_LEGAL = 451;
    /**
     * <code>STATUS_INTERNAL_SERVER_ERROR</code>
     * 内部服务器错误
     */
    public static final int STATUS_INTERNAL_SERVER_ERROR = 500;
    /**
     * <code>STATUS_NOT_IMPLEMENTED</code>
     * 方法未实现
     */
    public static final int STATUS_NOT_IMPLEMENTED = 501;
    /**
     * <code>STATUS_BAD_GATEWAY</code>
     * 网关错误
     */
    public static final int STATUS_BAD_GATEWAY = 502;
    /**
     * <code>STATUS_SERVICE_UNAVAILABLE</code>
     * 服务无法提供
     */
    public static final int STATUS_SERVICE_UNAVAILABLE = 503;
    /**
     * <code>STATUS_GATEWAY_TIMEOUT</code>
     * 网关超时
     */
    public static final int STATUS_GATEWAY_TIMEOUT = 504;
    /**
     * <code>STATUS_HTTP_VERSION_NOT_SUPPORT</code>
     * HTTP请求版本不支持
     */
    public static final int STATUS_HTTP_VERSION_NOT_SUPPORT = 505;
    /**
     * <code>STATUS_VARIANT_ALSO_NEGOTIATES</code>
     * 协议间谈判
     */
    public static final int STATUS_VARIANT_ALSO_NEGOTIATES = 506;
    /**
     * <code>STATUS_TOO_MANY_CONNECTION</code>
     * 请求数量比预设过量
     */
    public static final int STATUS_TOO_MANY_CONNECTION = 421;
    /**
     * <code>STATUS_INSUFFICIENT_STORAGE</code>
     * 存储空间不足
     */
    public static final int STATUS_INSUFFICIENT_STORAGE = 507;
    /**
     * <code>STATUS_BANDWIDTH_LIMIT</code>
     * 超出带宽限制
     */
    public static final int STATUS_BANDWIDTH_LIMIT = 508;
    /**
     * <code>STATUS_NOT_EXTENDED</code>
     * 请求包含扩展内容或扩展协议不可访问
     */
    public static final int STATUS_NOT_EXTENDED = 509;

    /**
     * Holds the single instance; it is set on the first getInstance call and not reset by code in
     * this class.
     */
    private static JsSdkError sHandler = null;

    public String getCode(int code) {
        // Reads no instance state. It asks the frame JsSdkError singleton for the code string,
        // once for the null test and again for the value, and returns "FailedToGetCode" when the
        // result is null. For example, getCode(TIME_OUT) passes -9 through unchanged.
        return com.nd.smartcan.frame.js.JsSdkError.getInstance().getCode(code) != null ? com.nd.smartcan.frame.js.JsSdkError.getInstance().getCode(code) : "FailedToGetCode";
    }

    public String getMessage(int errCode) {
        // Same pattern for the message text, with "FailedToGetMessage" as the fallback. The int is
        // passed through as given, so any value, not only these constants, can be looked up.
        return com.nd.smartcan.frame.js.JsSdkError.getInstance().getMessage(errCode) != null ? com.nd.smartcan.frame.js.JsSdkError.getInstance().getMessage(errCode) : "FailedToGetMessage";
    }
}
