// Stand-in for the Sina Weibo SDK (third-party sign-in, can't be had): the Weibo app answers an
// authorization as when the user cancels it.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
