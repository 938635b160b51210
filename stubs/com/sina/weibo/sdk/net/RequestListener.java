// Stand-in for the Sina Weibo SDK (third-party sign-in, can't be had): the Weibo app answers an
// authorization as when the user cancels it.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
