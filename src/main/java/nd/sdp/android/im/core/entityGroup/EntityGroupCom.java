/*
 * Uploads a merge-forward message list to the entity group service. The resource id is made
 * locally, the list is PUT to a URL built from that id, and a ForwardMessageResource carrying the
 * same rid is returned.
 */
package nd.sdp.android.im.core.entityGroup;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.UUID;

import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * 实体群组服务的请求
 */
public class EntityGroupCom {

    /**
     * 把合并转发的消息存为服务端资源
     *
     * @return 资源（其rid写进合并转发消息）
     */
    public static ForwardMessageResource createMultiForwardMessageResource(ForwardMessageBeanList list)
            throws ResourceException {
        // The rid is generated on the client, so the resource URL and the returned rid match
        // without reading any server response.
        String rid = UUID.randomUUID().toString();
        ClientResource cr = new ClientResource(EnvironmentConfig.getEntityGroupUrl() + "/forward_messages/" + rid);
        ClientResourceTool.addContactHeader(cr);
        cr.addField(list);
        // A failed PUT throws ResourceException, so no resource is returned for an upload that did
        // not succeed.
        cr.put();
        ForwardMessageResource resource = new ForwardMessageResource();
        resource.rid = rid;
        return resource;
    }
}
