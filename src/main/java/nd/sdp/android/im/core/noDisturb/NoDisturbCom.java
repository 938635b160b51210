/*
 * Wraps three REST calls for per-conversation do-not-disturb policy on the entity-group service.
 * They set one conversation's flag, query flags for a list of conversations, and page through
 * changes made since a timestamp. Each call builds its URL from
 * EnvironmentConfig.getEntityGroupUrl() and adds contact headers through ClientResourceTool. Each
 * call returns null after logging when the request throws ResourceException, so callers must treat
 * null as failure.
 */
package nd.sdp.android.im.core.noDisturb;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.sdk.EnvironmentConfig;

public class NoDisturbCom {

    public static NoDisturbDetail setNoDisturb(final String convid, boolean isNoDisturb) {
        String baseUrl = EnvironmentConfig.getEntityGroupUrl();
        // The conversation id is placed in the path through %s; for example, id "123" gives base +
        // "/conversations/123/policies/nodisturb".
        final String url = String.format(baseUrl +"/conversations/%s/policies/nodisturb",convid);
        NoDisturbSimple requestObj = new NoDisturbSimple();
        requestObj.convid = convid;
        // The boolean is sent as an int flag: true becomes 1 and false becomes 0.
        requestObj.no_disturb = isNoDisturb ? 1 : 0;

        ClientResource cr = new ClientResource(url);
        ClientResourceTool.addContactHeader(cr);

        NoDisturbDetail result = null;
        try {
            result = cr.post(requestObj, NoDisturbDetail.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            Logger.e("chatLog","setNoDisturb error:" + convid+",isNoDisturb:"+isNoDisturb+","+e.getMessage());
        }

        return result;
    }

    public static NoDisturbSimpleList queryNoDisturbInfo(List<String> conversationList) {
        // A null list returns null without any request; an empty list is still posted.
        if(conversationList == null){
            return null;
        }
        String baseUrl = EnvironmentConfig.getEntityGroupUrl();
        final String url = baseUrl +"/conversations/policies/nodisturb/actions/query";

        QueryConversationList requestObj = new QueryConversationList();
        requestObj.conversationIds = conversationList;

        ClientResource cr = new ClientResource(url);
        ClientResourceTool.addContactHeader(cr);

        NoDisturbSimpleList result = null;
        try {
            result = cr.post(requestObj, NoDisturbSimpleList.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            // All ids are joined with a trailing comma for the log, e.g. ["a","b"] becomes ",query
            // list:a,b,".
            StringBuilder sb = new StringBuilder(",query list:");
            for(String item:conversationList){
                sb.append(item+",");
            }
            Logger.e("chatLog","queryNoDisturbInfo error:" +sb.toString()+ e.getMessage());
        }

        return result;
    }

    public static NoDisturbSimpleList getIncrement(long lastUpdateTime, int offset, int limit) {
        String baseUrl = EnvironmentConfig.getEntityGroupUrl();
        // The $ signs are literal query-name characters, not format specifiers; for example, time
        // 0, offset 0 and limit 20 give "?update_time=0&$offset=0&$limit=20".
        final String url = String.format(baseUrl +"/conversations/policies/nodisturb?update_time=%d&$offset=%d&$limit=%d",lastUpdateTime,offset,limit);

        ClientResource cr = new ClientResource(url);
        ClientResourceTool.addContactHeader(cr);

        NoDisturbSimpleList result = null;
        try {
            result = cr.get(NoDisturbSimpleList.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            Logger.e("chatLog","getIncrement error:" + e.getMessage()+","+url);
        }

        return result;
    }

    /**
     * Request body for the list query; the ids are serialized as a JSON array under the key
     * "convid".
     */
    private static class QueryConversationList {

        /**
         * The private constructor leaves instances to be created only from inside NoDisturbCom.
         */
        private QueryConversationList(){}

        @JsonProperty("convid")
        @JsonDeserialize(contentAs = String.class)
        public List<String> conversationIds;
    }

}
