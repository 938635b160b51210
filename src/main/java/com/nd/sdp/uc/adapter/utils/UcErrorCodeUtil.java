/*
 * Maps request failures to message resource ids, with a network-unavailable message for a status
 * of 0.
 */
package com.nd.sdp.uc.adapter.utils;

import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 请求错误对应的提示文字
 */
public final class UcErrorCodeUtil {

    private UcErrorCodeUtil() {
    }

    /**
     * @return 连不上服务时为网络不可用，否则为 defaultId
     */
    public static int getMessageId(ResourceException e, int defaultId) {
        return e.getStatus() == 0 ? R.string.uc_component_network_unavailable : defaultId;
    }

    public static int getMessageId(AccountException e, int defaultId) {
        // Only a ResourceException cause is inspected; for example, a cause with status 500 or a
        // cause that is not a ResourceException gives defaultId.
        return e.getCause() instanceof ResourceException ? getMessageId((ResourceException) e.getCause(), defaultId) : defaultId;
    }
}
