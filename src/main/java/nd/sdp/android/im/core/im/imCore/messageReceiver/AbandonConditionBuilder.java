/*
 * Builds a JSON string from the conversation id, the server message id written as a string and the
 * local message id, which together identify a message for the abandon check.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * 生成判断消息是否应被抛弃的条件（交给MessageDbOperator.isAbandon）
 */
public class AbandonConditionBuilder {
    /**
     * @return 条件：同一会话中同一消息id，或已替换此消息的消息；消息id未知时为null
     */
    public static String getAbandonString(SDPMessageImpl message) {
        // A message id of zero or below means there is no server id yet, so no condition is
        // produced.
        if (message == null || message.getMsgId() <= 0) {
            return null;
        }
        JSONObject condition = new JSONObject();
        try {
            condition.put("conversationId", message.getConversationId());
            condition.put("msgId", String.valueOf(message.getMsgId()));
            condition.put("localMsgId", message.getLocalMsgID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return condition.toString();
    }
}
