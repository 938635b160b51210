/*
 * Fetches a point-to-point entity group from the entity-group service, either by peer uri or by
 * conversation id. Each call builds a ClientResource on the configured base URL, adds the contact
 * headers and maps the GET response to P2PEntityGroup. Request failures reach the caller as
 * ResourceException.
 */
package nd.sdp.android.im.core.p2PEntityGroup;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * 点对点实体群组的服务请求
 */
public class P2PEntityGroupCom {

    /**
     * 与uri的点对点会话（服务端没有时创建）
     */
    public static P2PEntityGroup getP2PEntityGroupByUri(String uri) throws ResourceException {
        // The uri is joined to the path exactly as given, with no encoding applied.
        ClientResource cr = new ClientResource(EnvironmentConfig.getEntityGroupUrl() + "/p2p_entity_groups/" + uri);
        ClientResourceTool.addContactHeader(cr);
        return cr.get(P2PEntityGroup.class);
    }

    /**
     * 会话id对应的点对点会话
     */
    public static P2PEntityGroup getP2PEntityGroupByConvId(String conversationId) throws ResourceException {
        ClientResource cr = new ClientResource(EnvironmentConfig.getEntityGroupUrl() + "/conversations/" + conversationId);
        ClientResourceTool.addContactHeader(cr);
        return cr.get(P2PEntityGroup.class);
    }
}
