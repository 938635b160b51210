// Stand-in for the QQ connect SDK (third-party sign-in, can't be had): a login is answered as
// when the user cancels it.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
