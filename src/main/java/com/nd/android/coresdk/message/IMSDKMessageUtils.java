package com.nd.android.coresdk.message;

import android.text.TextUtils;

import com.nd.android.coresdk.message.body.IMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.search.history.HistoryMsg;

/**
 * The newer IM core's message helpers.
 */
public final class IMSDKMessageUtils {

    private static final String CONTENT_TYPE = "Content-Type:";

    private IMSDKMessageUtils() {
    }

    /**
     * A history message as the core's message of the conversation: its content type from the
     * content's Content-Type header (text/plain without one), its body after the blank line.
     * Empty content gives null.
     *
     * @param entityGroupType the conversation's kind (3: a chat room)
     */
    public static IMMessage translateHistoryMsg(HistoryMsg historyMsg, String conversationId, int entityGroupType) {
        if (historyMsg == null || TextUtils.isEmpty(historyMsg.getContent())) {
            return null;
        }
        String content = historyMsg.getContent().replace("\r\n", "\n");
        String contentType = "text/plain";
        String body = content;
        if (content.startsWith(CONTENT_TYPE)) {
            int end = content.indexOf("\n\n");
            String header = end < 0 ? content : content.substring(0, end);
            body = end < 0 ? "" : content.substring(end + 2);
            contentType = header.split("\n")[0].substring(CONTENT_TYPE.length()).trim();
        }
        final String type = contentType;
        final String encoded = body;
        IMMessage message = new IMMessage(new IMessageBody() {
            @Override
            public String getContentType() {
                return type;
            }

            @Override
            public String encode() {
                return encoded;
            }
        });
        message.setConversationId(conversationId);
        message.setSender(historyMsg.getSender());
        message.setMsgId(historyMsg.getMsgId());
        message.setTime(TextUtils.isEmpty(historyMsg.getTime()) ? 0 : Long.parseLong(historyMsg.getTime()));
        return message;
    }
}
