/*
 * Ties the IM SDK lifetime to account events: login starts the shared SDK instance for the current
 * user id and logout stops it. It provides no pages, since goPage does nothing and getPage returns
 * null.
 */
package nd.sdp.android.im.sdk;

import android.content.Context;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import nd.sdp.android.im.core.IMSDKInstanceHolder;

/**
 * IM SDK组件(im-coresdk)：登录后以当前用户启动IM SDK，退出登录时停止
 */
public class IMSDKComponent extends ComponentBase {

    @Override
    public void loginInEvent(MapScriptable data) {
        long uid = UCManager.getInstance().getCurrentUserId();
        // Only a positive user id starts the SDK; otherwise the login event leaves it untouched.
        if (uid > 0) {
            IMSDKInstanceHolder.INSTANCE.start(getContext(), String.valueOf(uid));
        }
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        IMSDKInstanceHolder.INSTANCE.stop();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }
}
