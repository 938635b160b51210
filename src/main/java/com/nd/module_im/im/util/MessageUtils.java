/*
 * Static checks on SDK messages, plus a registry that maps content types to IContentSupplier. The
 * checks that need the conversation look it up among loaded conversations through
 * ConversationUtils, so their answers depend on whether that conversation is loaded. The supplier
 * map is built once, lazily, from manifest meta-data.
 */
package com.nd.module_im.im.util;

import com.nd.android.coresdk.common.tools.MetaDataUtils;
import com.nd.android.im.extend.interfaces.view.IContentSupplier;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.messageDisplay.UnknownMessageSupplier;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息的判断与其显示文字的提供者
 */
public class MessageUtils {
    /**
     * manifest中列出IContentSupplier类名的meta-data
     */
    private static final String META_CONTENT_SUPPLIERS = "im_content_supplier";
    /**
     * Built on the first getContentSupplier call and never rebuilt; only touched inside that
     * synchronized method.
     */
    private static Map<String, IContentSupplier> sSuppliers;

    public static boolean isGroupMessage(ISDPMessage message) {
        if (message == null) {
            return false;
        }
        IConversation conversation = ConversationUtils.getConversationFromCache(message.getConversationId());
        // False when the conversation is not loaded, even for a group message.
        return conversation != null && conversation.getEntityGroupType() == EntityGroupType.GROUP;
    }

    public static boolean isRecalledMessage(ISDPMessage message) {
        // Any flag other than RECALL_NONE counts as recalled.
        return message != null && message.getRecallFlag() != RecallFlag.RECALL_NONE.getValue();
    }

    public static boolean isShakeMessage(ISDPMessage message) {
        // instanceof also rejects null.
        return message instanceof IControlMessage && ((IControlMessage) message).getControlType() == ControlType.SHAKING;
    }

    /**
     * @return 是否表情图片的消息
     */
    public static boolean isSmileyMessage(ISDPMessage message) {
        // Decided by the original picture's URL, not by the message content type.
        return message instanceof IPictureMessage && CommonUtils.isSmileyMessage(((IPictureMessage) message).getOriPicture().getUrl());
    }

    /**
     * @return 消息是否有该扩展值
     */
    public static boolean hasKey(ISDPMessage message, String key) {
        return message != null && message.getExtraValue(key) != null;
    }

    /**
     * @return 消息所在会话对方的实体类型，会话未知时按发送者
     */
    public static MessageEntity getMessageEntity(ISDPMessage message) {
        // message must be non-null. For an unloaded conversation the type is inferred from the
        // sender with the same MessageEntity.getType call that initConversation uses.
        IConversation conversation = ConversationUtils.getConversationFromCache(message.getConversationId());
        return conversation == null ? MessageEntity.getType(message.getSender(), false) : conversation.getMessageEntity();
    }

    /**
     * @return 内容类型的显示文字提供者（manifest的im_content_supplier所列），没有时为未知消息的提供者
     */
    public static synchronized IContentSupplier getContentSupplier(String contentType) {
        if (sSuppliers == null) {
            sSuppliers = new HashMap<>();
            // A later supplier with the same content type replaces an earlier one.
            for (IContentSupplier supplier : MetaDataUtils.initFromMetaData(META_CONTENT_SUPPLIERS, IContentSupplier.class)) {
                sSuppliers.put(supplier.getContentType(), supplier);
            }
        }
        IContentSupplier supplier = sSuppliers.get(contentType);
        // A new UnknownMessageSupplier is made on each miss and not stored.
        return supplier == null ? new UnknownMessageSupplier() : supplier;
    }

}
