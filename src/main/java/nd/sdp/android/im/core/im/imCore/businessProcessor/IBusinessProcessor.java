/*
 * Handles a system notification's business logic and decides whether it shows in the UI, given the
 * notify type and a JSON object.
 */
package nd.sdp.android.im.core.im.imCore.businessProcessor;

import org.json.JSONObject;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

/**
 * 系统通知的业务处理器
 */
public interface IBusinessProcessor {
    void processBusiness(SystemMessageImpl message);

    /**
     * @return 通知是否需要在界面上展示
     */
    boolean isNeedShowInUI(SystemNotify notify, JSONObject object);
}
