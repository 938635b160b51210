/*
 * Static REST calls to the official account service: one account, its menus, and the current
 * user's subscriptions. Each call builds a ClientResource from the service base URL and a path,
 * adds the contact header, and sends a GET.
 */
package nd.sdp.android.im.contact.psp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * 公众号服务的请求
 */
public class OfficialAccountWrapper {

    /**
     * Response wrapper for the subscription list; MyOfficialAccounts treats a null wrapper or null
     * items as an empty list.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OfficialAccountList {
        @JsonProperty("items")
        public List<OfficialAccountDetail> items;
    }

    /**
     * @return 公众号信息，取不到时为null
     */
    public static OfficialAccountDetail getOfficialAccountByUri(String uri) {
        // Errors are printed and turned into null rather than thrown.
        try {
            ClientResource cr = new ClientResource(EnvironmentConfig.getPspUrl() + "/official_accounts/" + uri);
            ClientResourceTool.addContactHeader(cr);
            return cr.get(OfficialAccountDetail.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            return null;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class MenuList {
        @JsonProperty("items")
        public List<OfficialAccountMenu> items;
    }

    /**
     * 需在工作线程调用
     *
     * @return 公众号的菜单，没有菜单时为空
     */
    public static List<OfficialAccountMenu> getMenuByPspUri(String uri) throws ResourceException {
        ClientResource cr = new ClientResource(EnvironmentConfig.getPspUrl() + "/official_accounts/" + uri + "/menus");
        ClientResourceTool.addContactHeader(cr);
        MenuList list = cr.get(MenuList.class);
        // A missing body or missing items gives an empty list; request errors propagate.
        return list == null || list.items == null ? new ArrayList<OfficialAccountMenu>() : list.items;
    }

    /**
     * @return 当前用户订阅的公众号
     */
    public static OfficialAccountList getMySubscriptions() throws ResourceException {
        ClientResource cr = new ClientResource(EnvironmentConfig.getPspUrl() + "/official_accounts/mine");
        ClientResourceTool.addContactHeader(cr);
        // Returns the raw wrapper, which may be null or have null items.
        return cr.get(OfficialAccountList.class);
    }
}
