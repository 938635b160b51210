/*
 * Adds the app's language as an Accept-Language header to a service request; a null request is
 * ignored.
 */
package nd.sdp.android.im.contact.tool;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * 通讯录类服务请求的公共设置
 */
public class ClientResourceTool {
    /**
     * 加上通讯录服务需要的请求头
     */
    public static void addContactHeader(ClientResource clientResource) {
        if (clientResource == null) {
            return;
        }
        clientResource.addHeader("Accept-Language", AppFactory.instance().getAppLanguageType());
    }
}
