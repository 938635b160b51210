/*
 * Single enum instance that hands out processors for system notifications. Every non-null notify
 * type gets the same display processor, whose processBusiness does nothing and whose
 * isNeedShowInUI defers to the shared IMBusinessProcessor. getIMProcessor returns that shared
 * processor itself.
 */
package nd.sdp.android.im.core.im.imCore.businessProcessor;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.processor.IMBusinessProcessor;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

import org.json.JSONObject;

/**
 * 系统通知的业务处理器工厂
 */
public enum BusinessProcessorFactory {
    instance;

    /**
     * One shared instance backs both getIMProcessor and the display processor.
     */
    private final IMBusinessProcessor mIMProcessor = new IMBusinessProcessor();

    /**
     * @return 处理会话等IM业务的处理器
     */
    public IBusinessProcessor getIMProcessor() {
        return mIMProcessor;
    }

    /**
     * 已知的通知类型的业务都由IM处理器处理（getIMProcessor），此处理器只决定是否在界面上展示
     */
    private final IBusinessProcessor mDisplayProcessor = new IBusinessProcessor() {
        @Override
        public void processBusiness(SystemMessageImpl message) {
        }

        @Override
        public boolean isNeedShowInUI(SystemNotify notify, JSONObject object) {
            return mIMProcessor.isNeedShowInUI(notify, object);
        }
    };

    /**
     * @return 通知类型对应的处理器，未知类型为null
     */
    public IBusinessProcessor getBusinessProcessor(SystemNotify notify) {
        // null gives null. Every other notify value gets the same display processor.
        return notify == null ? null : mDisplayProcessor;
    }
}
