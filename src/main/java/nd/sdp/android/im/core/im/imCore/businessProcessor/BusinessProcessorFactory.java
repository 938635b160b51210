package nd.sdp.android.im.core.im.imCore.businessProcessor;

import nd.sdp.android.im.core.im.processor.IMBusinessProcessor;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

/**
 * 系统通知的业务处理器工厂
 */
public enum BusinessProcessorFactory {
    instance;

    private final IMBusinessProcessor mIMProcessor = new IMBusinessProcessor();

    /**
     * @return 处理会话等IM业务的处理器
     */
    public IBusinessProcessor getIMProcessor() {
        return mIMProcessor;
    }

    /**
     * @return 通知类型对应的处理器，未知类型为null
     */
    public IBusinessProcessor getBusinessProcessor(SystemNotify notify) {
        return notify == null ? null : mIMProcessor;
    }
}
