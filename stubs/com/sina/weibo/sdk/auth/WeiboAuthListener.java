// Stand-in for the Sina Weibo SDK (third-party sign-in, can't be had): the Weibo app answers an
// authorization as when the user cancels it.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
