/*
 * Maps each error code of the script bridge to a constant name and a Chinese description, both
 * held in one lazily created shared table. The constructor fills the table once. getCode and
 * getMessage then look up a code and return null for any code that is not listed.
 */
package com.nd.smartcan.frame.js;

import android.util.SparseArray;

/**
 * JS SDK 的错误码：负数为 SDK 一侧的失败，正数为 HTTP 状态码
 */
public class JsSdkError {

    /**
     * Created on the first getInstance call. The method is synchronized, so concurrent first calls
     * still build only one table.
     */
    private static JsSdkError sInstance;

    /**
     * Each value is a two-element array: index 0 is the constant name and index 1 is the
     * description.
     */
    private final SparseArray<String[]> mErrors = new SparseArray<>();

    public static synchronized JsSdkError getInstance() {
        if (sInstance == null) {
            sInstance = new JsSdkError();
        }
        return sInstance;
    }

    private JsSdkError() {
        // Codes -1 to -19 cover local failures such as bad arguments, camera or photo errors and
        // network faults, before or around the HTTP exchange.
        put(-1, "UNKNOW_ERROR", "未知错误");
        put(-2, "USER_CANCEL", "用户取消执行条件或操作");
        put(-3, "REQUIRE_ARGUMENT", "Json中缺少必要的参数");
        put(-4, "INVALID_ARGUMENT", "Json中有非法参数");
        put(-5, "PHOTO_SELECT_FAILED", "取图片失败");
        put(-6, "PHOTO_CUT_FAILED", "裁剪图片失败");
        put(-7, "CAMERA_INIT_FAILED", "摄像头启动失败");
        put(-8, "INVALID_URL", "不合法的URL");
        put(-9, "TIME_OUT", "请求超时");
        put(-10, "CANNOT_FIND_HOST", "找不到对应的host");
        put(-11, "CONNOT_CONNECT_TO_HOST", "host拒绝连接");
        put(-12, "NETWORK_CONNECT_LOST", "网络连接失败");
        put(-13, "DNS_LOOKUP_FAILED", "域名解析失败");
        put(-14, "TOO_MANY_REDIRECT", "重定向次数过多");
        put(-15, "RESOURCE_UNAVAILABLE", "资源不可用");
        put(-16, "NOT_CONNECT_NETWORK", "网络未连接");
        put(-17, "REDIRECT_FAILED", "重定向失败");
        put(-18, "INVALID_SERVER_RESPONSE", "服务器返回数据无效");
        put(-19, "REQUIRE_AUTH", "需要验证");
        // Success and redirect statuses are listed too, so every code the bridge passes along has
        // a readable name, not just errors.
        put(200, "STATUS_OK", "请求成功");
        put(201, "STATUS_CREATED", "已创建");
        put(202, "STATUS_ACCEPTED", "已接受");
        put(203, "STATUS_NON_AUTH_IFNO", "非授权信息");
        put(204, "STATUS_NO_CONTENT", "无内容");
        put(205, "STATUS_RESET_CONTENT", "重置内容");
        put(206, "STATUS_PARTIAL_CONTENT", "部分内容");
        put(207, "STATUS_MULTI_STATUS", "多重状态信息");
        put(300, "STATUS_MULTI_CHOICES", "多样选择");
        put(301, "STATUS_MOVED_PERMANENTLY", "永久移动");
        put(302, "STATUS_FOUND", "发现资源消息");
        put(303, "STATUS_SEE_OTHER", "查看其它资源消息");
        put(304, "STATUS_NOT_MODIFIED", "资源没有修改");
        put(305, "STATUS_USE_PROXY", "服务级重新定位");
        put(306, "STATUS_SWITCH_PROXY", "切换代理消息");
        put(307, "STATUS_TEMPORARY_REDIRECT", "临时重定向消息");
        put(400, "STATUS_BAD_REQUEST", "请求语法错误");
        put(401, "STATUS_UNAUTHORIZED", "未授权请求");
        put(402, "STATUS_PAYMENT_REQUIRED", "需要付款");
        put(403, "STATUS_FORBIDDEN", "请求资源被禁止");
        put(404, "STATUS_NOT_FOUND", "找不到资源");
        put(405, "STATUS_METHOD_NOT_ALLOWED", "方法错误");
        put(406, "STATUS_NOT_ACCEPTABLE", "资源无法访问");
        put(407, "STATUS_PROXY_AUTH_REQUIRED", "代理权限验证要求");
        put(408, "STATUS_REQUEST_TIMEOUT", "请求超时");
        put(409, "STATUS_CONFLICT", "请求冲突");
        put(410, "STATUS_GONE", "服务器资源不可用");
        put(411, "STATUS_LENGTH_REQUIRED", "缺少包头内容长度");
        put(412, "STATUS_PRECONDITION_FAILED", "请求条件错误");
        put(413, "STATUS_REQUEST_ENTIRY_TOO_LARGE", "请求参数太大");
        put(414, "STATUS_REQUEST_URI_TOO_LONG", "请求URI太长");
        put(415, "STATUS_UNSUPPORTED_MEDIA_TYPE", "不支持的媒体类型");
        put(416, "STATUS_REQUESTED_RANGE_NOT_SATISFIABLE", "请求资源不满足条件");
        put(417, "STATUS_EXPECTATION_FAILED", "达到期望失败");
        put(422, "STATUS_UNPROCESSABLE_ENTITY", "不可解析的实体");
        put(423, "STATUS_LOCKED", "已锁定");
        put(424, "STATUS_FAILED_DEPENDENCY", "依赖失败");
        put(425, "STATUS_UNORDERED_COLLECTION", "没有排序的集合");
        put(426, "STATUS_UPGRADE_REQUIRED", "升级需求");
        put(449, "STATUS_RETRY_WITH", "进行请求重试");
        put(451, "STATUS_UNAVAILABLE_FOR_LEGAL", "法律原因的不可访问");
        put(500, "STATUS_INTERNAL_SERVER_ERROR", "内部服务器错误");
        put(501, "STATUS_NOT_IMPLEMENTED", "方法未实现");
        put(502, "STATUS_BAD_GATEWAY", "网关错误");
        put(503, "STATUS_SERVICE_UNAVAILABLE", "服务无法提供");
        put(504, "STATUS_GATEWAY_TIMEOUT", "网关超时");
        put(505, "STATUS_HTTP_VERSION_NOT_SUPPORT", "HTTP请求版本不支持");
        put(506, "STATUS_VARIANT_ALSO_NEGOTIATES", "协议间谈判");
        // Code 421 is entered out of numeric order. SparseArray keeps its keys sorted, so lookups
        // are unaffected by the order of puts.
        put(421, "STATUS_TOO_MANY_CONNECTION", "请求数量比预设过量");
        put(507, "STATUS_INSUFFICIENT_STORAGE", "存储空间不足");
        put(508, "STATUS_BANDWIDTH_LIMIT", "超出带宽限制");
        put(509, "STATUS_NOT_EXTENDED", "请求包含扩展内容或扩展协议不可访问");
    }

    /**
     * Putting an existing code again replaces the earlier entry.
     */
    private void put(int code, String name, String message) {
        mErrors.put(code, new String[]{name, message});
    }

    /**
     * @return 错误码的名字，未知的码为 null
     */
    public String getCode(int code) {
        // Example: getCode(404) returns "STATUS_NOT_FOUND" and getCode(418) returns null, because
        // 418 is not in the table.
        String[] error = mErrors.get(code);
        return error == null ? null : error[0];
    }

    /**
     * @return 错误码的说明，未知的码为 null
     */
    public String getMessage(int code) {
        // Example: getMessage(-3) returns "Json中缺少必要的参数".
        String[] error = mErrors.get(code);
        return error == null ? null : error[1];
    }
}
