/*
 * Routes each incoming SDP message through a fixed chain of filters in onMessageReceived. Dispatch
 * events, module events, custom and telephone messages are forwarded to the app framework as
 * events. Local echoes of online messages and recalls that need no handling are dropped, and
 * system messages go to business processors. Any filter that claims a message ends with
 * ackAndAddToInbox, which records the inbox id and acknowledges the message. Messages that pass
 * every filter go to a receiver chosen by entity type, or are parked in the unknown message pool
 * until their conversation is known.
 */
package nd.sdp.android.im.core.im.imUtils;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imCore.businessProcessor.BusinessProcessorFactory;
import nd.sdp.android.im.core.im.imCore.businessProcessor.IBusinessProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.IMAckPoster;
import nd.sdp.android.im.core.im.imCore.messageComplete.InboxDbOperator;
import nd.sdp.android.im.core.im.imCore.messageComplete.InboxItem;
import nd.sdp.android.im.core.im.imCore.messageParser.IMessageParser;
import nd.sdp.android.im.core.im.imCore.messageParser.MessageParserFactory;
import nd.sdp.android.im.core.im.imCore.messageReceiver.IMessageReceiver;
import nd.sdp.android.im.core.im.imCore.messageReceiver.MessageReceiverFactory;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.CustomMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.DispatchMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.ModuleEventMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TelMessageImpl;
import nd.sdp.android.im.core.im.messagePool.UnknownContactProcessor;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.utils.CustomerLogReportUtils;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.CSFileUploadManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

import org.json.JSONException;
import org.json.JSONObject;

public final class IMSDKMessageUtils {

    private IMSDKMessageUtils() {
    }

    /**
     * Decides whether an online message is an echo of one this client sent. It must be from self
     * and online. A recall control is never an echo and a shaking control always is. Otherwise
     * platform type 3 counts, as does a local row in the same conversation with the same non-zero
     * msgSeq.
     */
    private static boolean isOnlineMessageFromLocal(SDPMessageImpl pMessage){
        if (pMessage == null){
            return false;
        }

        if (!pMessage.isFromSelf()){
            return false;
        }

        if (pMessage.getMessageOrigin() != MessageOrigin.ONLINE){
            return false;
        }

        if (pMessage instanceof  ControlMessageImpl){
            if (((ControlMessageImpl) pMessage).getControlType() == ControlType.RECALL_MESSAGE){
                return false;
            }

            if (((ControlMessageImpl) pMessage).getControlType() == ControlType.SHAKING){
                return true;
            }
        }

        if (pMessage.getPlatformType() == 3){
            return true;
        }else{
            //本地库中已有相同序号的消息，说明是本端发出的
            if (pMessage.getMsgSeq() != 0){
                SDPMessageImpl message = MessageDbOperator.getMessageByMsgSeq(pMessage.getConversationId(), pMessage.getMsgSeq());
                if (message != null){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The caller has already rejected null, so there is no null check here. Online recall controls
     * always return false and go on to normal processing.
     */
    private static boolean isNoNeedProcessRecallMessage(SDPMessageImpl pMessage){
        if (pMessage.getRecallFlag() == RecallFlag.RECALL_RECEIVED.getValue()){
            //接收到状态，不需要再处理
            return true;
        }

        if (pMessage instanceof ControlMessageImpl){
            if (((ControlMessageImpl) pMessage).getControlType() == ControlType.RECALL_MESSAGE){
                MessageOrigin origin = pMessage.getMessageOrigin();
                // Offline or completion recalls are skipped when their target is not stored
                // locally or is already marked received or successfully recalled.
                if (origin == MessageOrigin.OFFLINE || origin == MessageOrigin.COMPLETE){
                    SDPMessageImpl message = getRecalledMessage(pMessage);
                    return message == null || message.getRecallFlag() == RecallFlag.RECALL_RECEIVED.getValue() || message.getRecallFlag() == RecallFlag.RECALL_SUCCESS.getValue();
                }
            }
        }
        return false;
    }

    /**
     * Finds the recall target by reading "msg_time" from the recall's raw JSON and loading the
     * message with that time in the same conversation. It returns null when parsing fails; a
     * missing field becomes 0 through optLong.
     */
    private static SDPMessageImpl getRecalledMessage(SDPMessageImpl pMessage){
        SDPMessageImpl messageByTime = null;
        try {
            JSONObject recallJson = new JSONObject(pMessage.getRawMessage());
            long msgTime = recallJson.optLong("msg_time");
            messageByTime = MessageDbOperator.getMessageByTime(pMessage.getConversationId(), msgTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageByTime;
    }

    /**
     * 对系统消息进行处理
     * @return 返回系统消息是否已处理完毕、无需在ui层进行展示
     */
    private static boolean processSystemMessage(SDPMessageImpl message) {
        if (message == null) {
            return false;
        }

        if (!(message instanceof SystemMessageImpl)) {
            return false;
        }

        SystemMessageImpl pMessage = (SystemMessageImpl)message;

        SystemNotify notify = pMessage.getSystemNotify();
        if (notify == null) {
            LogUtils.w("chatLog", "receive an unknown system message:" + pMessage.getRawMessage());
            return true;
        }

        boolean isFromComplete = false;
        if (pMessage.getMessageOrigin() == MessageOrigin.COMPLETE){
            isFromComplete = true;
        }

        JSONObject pJson;
        try {
            pJson = new JSONObject(pMessage.getRawMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e("chatLog", "system message content is not a json:" + pMessage.getRawMessage());
            CustomerLogReportUtils.reportException(new IMException("system message content is not a json:" + pMessage.getRawMessage()));
            return true;
        }


        // Messages from completion skip both the IM processor and the notify-specific processor;
        // for them only the display decision below is taken.
        if (!isFromComplete) {
            //如果消息不是来自于消息补全，则对会话 等进行处理
            BusinessProcessorFactory.instance.getIMProcessor().processBusiness(pMessage);
        }

        //通过通知信息类型进行消息处理
        IBusinessProcessor processor = BusinessProcessorFactory.instance.getBusinessProcessor(notify);
        if (processor == null) {
            LogUtils.w("chatLog", "receive an unknown business processor system message:" + pMessage.getRawMessage());
            return true;
        }

        if (!isFromComplete) {
            //如果消息是来自于补全的，则不进行处理
            processor.processBusiness(pMessage);
        }
        // The processor reports whether to show the message, so the result is inverted: true here
        // means handled and hidden.
        return !processor.isNeedShowInUI(notify, pJson);
    }


    /**
     * 将消息头封装到map列表
     * @param headerString 未经处理的消息头信息
     * @return map格式的消息头信息
     */
    public static Map<String, String> getHeaderMap(String headerString) {
        Map<String,String> headerMap = new HashMap<>();
        if (headerString != null) {
            String[] headers = headerString.split("\r\n");
            for (String header : headers) {
                String[] detail = header.split(":");
                if (detail.length >= 2) {
                    int index = header.indexOf(":");
                    String key = header.substring(0, index).trim();
                    // A line starting with a colon gives an empty key and is skipped.
                    if (!key.equals("")){
                        headerMap.put(key, header.substring(index + 1).trim());
                    }
                }
            }
        }
        return headerMap;
    }

    /**
     * 消息接收
     * @param message 消息体
     */
    public static void onMessageReceived(final SDPMessageImpl message) {
        if (message == null) {
            return;
        }
        Log.d("chatLog","onMessageReceived:conversationId:" + message.getConversationId() + ",sender:" + message.getSender()
                + ",inboxId:" + message.getInboxMsgId() + ",currentUri:" + IMSDKGlobalVariable.getCurrentUri()
                + ",msgId:" + message.getMsgId() + ",origin:" + message.getMessageOrigin() + ",contentType:"
                + message.getContentType());

        /**
         * 处理分发事件消息
         */
        if (processDispatchEventMessage(message)) {
            ackAndAddToInbox(message, "dipatch event message");
            return;
        }

        /**
         * 对于本端发出但又从在线收到的消息，则不需要再进行后续处理
         */
        if (isOnlineMessageFromLocal(message)){
            ackAndAddToInbox(message, "online message from local");
            return;
        }

        /**
         * 处理模块事件消息
         */
        if (processModuleEventMessage(message)) {
            ackAndAddToInbox(message, "module event message");
            return;
        }

        /**
         * 处理自定义消息及电话消息
         */
        if (processSyncMessage(message)){
            ackAndAddToInbox(message, "sync message");
            return;
        }

        /**
         * 如果消息是无需处理的撤回消息则直接在ack之后返回
         */
        if (isNoNeedProcessRecallMessage(message)){
            ackAndAddToInbox(message, "no need process recall message");
            return;
        }

        /**
         * 进行系统消息处理
         */
        if (processSystemMessage(message)) {
            ackAndAddToInbox(message, "processed system message");
            return;
        }

        MessageEntity entity = null;
        IConversation conversation = null;
        EntityGroupType type = message.getEntityGroupType();
        // Group messages go to the receiver with a null conversation. Other messages need a known
        // conversation to derive the entity from its chatter URI.
        if (type == EntityGroupType.GROUP) {
            entity = MessageEntity.GROUP;
        }else{
            conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(message.getConversationId());
            if (conversation != null) {
                entity = MessageEntity.getType(conversation.getChatterURI(), false);
            } else {
                //会话未知时先请求会话信息，消息暂存于未知消息池
                UnknownContactProcessor.INSTANCE.doRequestP2PEntityGroup(message.getConversationId());
                IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().addMessage(message);
            }
        }

        if (entity != null) {
            // Messages from self are marked read before delivery.
            if (message.isFromSelf()){
                message.setRead(true);
            }
            IMessageReceiver receiver = MessageReceiverFactory.INSTANCE.getMessageReceiver(entity);
            if (receiver != null) {
                receiver.onReceiveMessage(message, conversation);
            }
        }
    }

    /**
     * Forwards the event name and params to AppFactory.triggerEvent and always claims the message.
     */
    private static boolean processModuleEventMessage(SDPMessageImpl message){
        if (message instanceof ModuleEventMessageImpl){
            String event = ((ModuleEventMessageImpl) message).getEventName();
            MapScriptable<String,String> param = ((ModuleEventMessageImpl) message).getParam();
            AppFactory.instance().triggerEvent(IMSDKGlobalVariable.getContext(), event, param);
            return true;
        }
        return false;
    }

    /**
     * Works the same way as the module event handler, but for DispatchMessageImpl.
     */
    private static boolean processDispatchEventMessage(SDPMessageImpl message){
        if (message instanceof DispatchMessageImpl){
            String event = ((DispatchMessageImpl) message).getEventName();
            MapScriptable<String,String> param = ((DispatchMessageImpl) message).getParam();
            AppFactory.instance().triggerEvent(IMSDKGlobalVariable.getContext(), event, param);
            return true;
        }
        return false;
    }

    private static boolean processSyncMessage(SDPMessageImpl message){
        // CNF is checked first, so a CNF message that is also a telephone message is sent as
        // "receive_customIMMessage". Both events carry the raw message under "msg".
        if (message.getEntityGroupType() == EntityGroupType.CNF){
            String event = "receive_customIMMessage";
            MapScriptable<String,String> param = new MapScriptable<>();
            param.put("msg", message.getRawMessage());
            AppFactory.instance().triggerEvent(IMSDKGlobalVariable.getContext(), event, param);
            return true;
        }else if (message instanceof TelMessageImpl){
            String event = "receive_tel_message";
            MapScriptable<String,String> param = new MapScriptable<>();
            param.put("msg", message.getRawMessage());
            AppFactory.instance().triggerEvent(IMSDKGlobalVariable.getContext(), event, param);
            return true;
        }
        return false;
    }

    /**
     * 记录inboxid以及对消息进行ack
     */
    public static void ackAndAddToInbox(SDPMessageImpl message, String tag){
        long inboxId = message.getInboxMsgId();
        long msgTime = message.getTime();
        if (inboxId > 0 && msgTime > 0) {
            InboxItem newItem = new InboxItem();
            newItem.setMsgTime(translateMsgTime(msgTime));
            newItem.setInboxId(inboxId);
            newItem.setTag(tag);
            InboxDbOperator.saveOperation(newItem);
        }

        IMAckPoster.INSTANCE.ackMessage(message);
    }

    /**
     * 从上传后台移除消息中文件对应的上传信息
     */
    public static void removeUploadInfo(SDPMessageImpl message) {
        // Returns quietly for a null message, an empty conversation id or no upload file.
        if (message == null || TextUtils.isEmpty(message.getConversationId())){
            return;
        }

        SDPFileImpl file = message.getUploadFile();
        if(file == null){
            return;
        }

        // Upload managers are looked up per conversation. The listener is detached first, then the
        // upload for the file path is cancelled and its info deleted.
        CSFileUploadManager manager = UploadManagerFactory.INSTANCE.getUploadManager(message.getConversationId());

        if (message instanceof BaseTransmitMessageImpl) {
            manager.removeUploadListener((BaseTransmitMessageImpl)message);
        }
        manager.cancelUpload(file.getPath());
        manager.deleteUploadInfo(file.getPath());
    }


    /**
     * 解析原始消息，返回实例消息
     */
    public static SDPMessageImpl getConcreteMessage(SDPMessageImpl message) {
        if (message == null) {
            return null;
        }

        if (TextUtils.isEmpty(message.getRawMessage())) {
            return null;
        }

        SDPMessageImpl concreteMessage;
        String textContentType = message.getContentType();

        if (TextUtils.isEmpty(textContentType)) {
            // An empty content type falls back to the RICH parser.
            textContentType = ContentType.RICH.getStringValue();
        }
        IMessageParser decoder = MessageParserFactory.instance.getParser(textContentType);

        if ( decoder != null) {
            concreteMessage = decoder.decodeMessage(message.getRawMessage());
            if (concreteMessage == null) {
                return null;
            }
        }else {
            //未知消息会走到此分支
            concreteMessage = new CustomMessageImpl();
        }

        // Whichever concrete type was chosen, it is filled from the source message through
        // unpackMessage.
        concreteMessage.unpackMessage(message);

        return concreteMessage;
    }

    public static void setStatusAndNotify(MessageStatus status, @NonNull SDPMessageImpl message, ConversationImpl conversation) {
        if (message == null) {
            return;
        }
        // Raw content is packed when empty so the saved row carries it. The row is saved before
        // the dispatcher is notified.
        message.setStatus(status);
        //原始消息为空时先打包消息
        if (TextUtils.isEmpty(message.getRawMessage())){
            message.packMessage();
        }
        MessageDbOperator.saveOrUpdate(message);
        MessageDispatcher.instance.onMessageSend(message, conversation);
    }

    /**
     * Keeps the high 32 bits of the time value. For example (5L << 32) | 7 gives 5. The shift is
     * arithmetic, so negative inputs stay negative.
     */
    public static long translateMsgTime(long msgTime){
        return msgTime >> 32;
    }
}
