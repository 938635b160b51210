/*
 * Reacts to system notification messages by parsing each message's raw text as JSON and then, by
 * notify type, updating no-disturb settings, group membership, group info, member roles or
 * official-account conversations, or attaching a chat-room kick reason to the message.
 * processBusiness is the entry point. It dispatches to static helpers that each read their own
 * fields from the parsed object and pass the results to shared SDK singletons: the conversation
 * manager, the group list and the official-account list. Conversation removal goes through one
 * helper that drops the conversation from memory and then from the database.
 */
package nd.sdp.android.im.core.im.processor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.imCore.businessProcessor.IBusinessProcessor;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.noDisturb.NoDisturbCom;
import nd.sdp.android.im.core.noDisturb.NoDisturbSimple;
import nd.sdp.android.im.core.noDisturb.NoDisturbSimpleList;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMBusinessProcessor implements IBusinessProcessor {

    @Override
    public void processBusiness(SystemMessageImpl pMessage) {
        if (pMessage != null) {
            SystemNotify pNotify = pMessage.getSystemNotify();
            if (pNotify != null) {
                JSONObject pObject = null;
                try {
                    // The raw message must be valid JSON; if parsing fails, the stack trace is
                    // printed and no handler runs, so the message causes no side effects at all.
                    pObject = new JSONObject(pMessage.getRawMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                // Notify types without a case here are left untouched, and kick, self-exit and
                // dismiss share one removal path.
                switch (pNotify) {
                    case POL_ND_CHANGE:
                        doNoDisturbChanged(pObject);
                        break;
                    case GROUP_KICKED:
                    case GROUP_SELF_EXIT:
                    case GROUP_DISMISSED:
                        doGroupRemoved(pObject);
                        break;
                    case GROUP_INFO_CHANGED:
                        doGroupInfoChanged(pObject);
                        break;
                    case GROUP_MEMBER_ROLE_CHANGED:
                        doGroupMemberRoleChanged(pObject);
                        break;
                    case PSP_COLLECT_VALUE:
                    case PSP_SUBSCRIBE_VALUE:
                        doAddPspConversation(pObject);
                        break;
                    case PSP_UNSUBSCRIBE_VALUE:
                        // Unsubscribe takes the conversation id from the message itself rather
                        // than from the JSON body, unlike the subscribe path.
                        doRemovePspConversation(pMessage);
                        break;
                    case CHATROOM_KICKOFF:
                        // The kick reason is stored on the message under KEY_MESSAGE; optString
                        // gives an empty string when "reason" is absent.
                        pMessage.addToExtraValueMap("KEY_MESSAGE", pObject.optString("reason"));
                        break;
                }
            }
        }
    }

    /**
     * 是否要加入系统消息中，有不需要显示到ui的系统消息
     */
    @Override
    public boolean isNeedShowInUI(SystemNotify pNotify, JSONObject pObject) {

        // A null notify type is never shown; otherwise the flag carried by the enum value decides,
        // and the JSON body is not consulted.
        return pNotify == null ? false : pNotify.getValue();
    }

    private static void doNoDisturbChanged(JSONObject pObject) {
        String conversationId = pObject.optString("convid");
        if (!TextUtils.isEmpty(conversationId)) {
            ArrayList<String> pCovs = new ArrayList<String>();
            pCovs.add(conversationId);
            // currentUri is captured before the query so the check below can tell whether the
            // signed-in user changed while the query ran.
            String currentUri = IMSDKGlobalVariable.getCurrentUri();
            // Only one conversation id is sent, so only the first returned entity is used below.
            NoDisturbSimpleList list = NoDisturbCom.queryNoDisturbInfo(pCovs);
            // Kept only while the user who got the notice is still signed in.
            if (list != null && list.entities != null && !list.entities.isEmpty()
                    && TextUtils.equals(currentUri, IMSDKGlobalVariable.getCurrentUri())) {
                NoDisturbSimple simple = list.entities.get(0);
                NoDisturbManager.INSTANCE.saveOrDelete(simple, list.updateTime, null);
            }
        }
    }

    private static void doAddPspConversation(JSONObject pObject) {
        JSONObject pspObject = pObject.optJSONObject("psp");
        if (pspObject != null) {
            String conversationId = pspObject.optString("conv_id");
            String uri = pspObject.optString("uri");
            // optString yields empty strings when conv_id or uri is missing, and the create call
            // is made with those values as a P2P public-number conversation.
            IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(conversationId, uri,
                    EntityGroupType.P2P, MessageEntity.PUBLIC_NUMBER);
            MyOfficialAccounts.INSTANCE.onSubscribeChanged(conversationId, true);
        }
    }

    private static  void doRemovePspConversation(SDPMessageImpl pMessage) {
        String conversationId = pMessage.getConversationId();
        deleteConversation(conversationId);
        MyOfficialAccounts.INSTANCE.onSubscribeChanged(conversationId, false);
    }

    private static void doGroupRemoved(JSONObject object){
        JSONObject info = object.optJSONObject("info");
        if (info != null) {
            // The group list is told first, then the conversation is deleted; a missing "info"
            // object makes the notice a no-op.
            String conversationId = info.optString("convid");
            IMSDKInstanceHolder.INSTANCE.getMyGroups().onGroupRemoved(conversationId);
            deleteConversation(conversationId);
        }
    }

    /**
     * {"info":{"gid":1,"gname":"..."}}：info中除gid外为变化的群信息
     */
    private static void doGroupInfoChanged(JSONObject object) {
        JSONObject info = object.optJSONObject("info");
        if (info != null) {
            Map<String, Object> data = new HashMap<String, Object>();
            Iterator<String> keys = info.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every key in info, including gid, is copied as-is, so the group handler receives
                // gid inside data as well as a separate argument.
                data.put(key, info.opt(key));
            }
            // optLong returns 0 when gid is missing or not numeric.
            IMSDKInstanceHolder.INSTANCE.getMyGroups().onGroupInfoChanged(info.optLong("gid"), data);
        }
    }

    /**
     * {"info":{"gid":1,"uris":["..."],"role":"ADMIN"}}
     */
    private static void doGroupMemberRoleChanged(JSONObject object) {
        JSONObject info = object.optJSONObject("info");
        JSONArray uris = info == null ? null : info.optJSONArray("uris");
        if (uris != null) {
            List<String> uriList = new ArrayList<String>();
            for (int i = 0; i < uris.length(); i++) {
                // Each array entry is converted to its string form, keeping the array order.
                uriList.add(uris.optString(i));
            }
            GroupMemberRole role;
            try {
                // role must exactly match a GroupMemberRole constant name, e.g. "ADMIN"; any other
                // text, including the empty string from a missing field, gives a null role, which
                // is still passed on.
                role = GroupMemberRole.valueOf(info.optString("role"));
            } catch (IllegalArgumentException e) {
                role = null;
            }
            IMSDKInstanceHolder.INSTANCE.getMyGroups().onGroupMemberRoleChanged(info.optLong("gid"), uriList, role);
        }
    }


    private static void deleteConversation(String conversationId) {
        // A null id is ignored, but an empty one from optString on a missing field still reaches
        // both removal calls.
        if (conversationId != null) {
            IMSDKInstanceHolder.INSTANCE.getConversationManager().removeConversation(conversationId);
            IMSDKInstanceHolder.INSTANCE.getConversationManager().deleteConversationFromDb(conversationId);
        }
    }
}
