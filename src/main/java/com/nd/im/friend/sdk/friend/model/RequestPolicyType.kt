/*
 * Wraps the friend service's integer policy; fromValue maps any value other than 1, such as 2, to
 * ALL_VALIDATE.
 */
package com.nd.im.friend.sdk.friend.model

/**
 * 对他人加好友请求的处理：自动接受，或都要验证
 */
enum class RequestPolicyType(val value: Int) {
    ALL_VALIDATE(0),
    AUTO_ACCEPT(1);

    companion object {
        fun fromValue(value: Int): RequestPolicyType {
            return if (value == AUTO_ACCEPT.value) AUTO_ACCEPT else ALL_VALIDATE
        }
    }
}
