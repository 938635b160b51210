/*
 * Turns chat-room messages into display text. Text messages are checked first, then custom
 * messages whose raw JSON parses as a VIP barrage, and anything else falls back to the raw
 * message. The private parser is shared by the barrage test and the sender lookup, and it reparses
 * the JSON on every call.
 */
package com.torsavio.chatroom.core.im.msgtype;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.torsavio.chatroom.core.im.bean.LiveVipBarrageMsg;
import com.torsavio.smartbaseutils.utils.JackJsonParser;

import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * 聊天室消息的显示文字：文字消息（表情解析为图片）与VIP弹幕
 */
public class CustomMessageFactory {

    /**
     * @param textSize     表情图片的边长，0时不解析表情
     * @param decodeEmotion 是否把表情码解析为图片
     */
    public CharSequence translate(Context context, ISDPMessage message, int textSize, boolean decodeEmotion) {
        if (message instanceof ITextMessage) {
            String text = ((ITextMessage) message).getText();
            // Emotion codes become images only when decoding is on and the size is positive;
            // otherwise the plain text is returned.
            return decodeEmotion && textSize > 0 ? EmotionManager.getInstance().decode(text, textSize, textSize) : text;
        }
        LiveVipBarrageMsg barrage = getVipBarrage(message);
        if (barrage != null) {
            return barrage.getMessage().getContent();
        }
        return message.getRawMessage();
    }

    public boolean isVipBarrage(ISDPMessage message) {
        return getVipBarrage(message) != null;
    }

    /**
     * @return VIP弹幕的发送者uid，不是VIP弹幕时为消息的发送者
     */
    public String getVipBarrageSender(ISDPMessage message) {
        LiveVipBarrageMsg barrage = getVipBarrage(message);
        // A barrage with no uid also falls back to the message sender.
        return barrage == null || barrage.getMessage().getUid() == null ? message.getSender() : barrage.getMessage().getUid();
    }

    private static LiveVipBarrageMsg getVipBarrage(ISDPMessage message) {
        if (!(message instanceof ICustomMessage)) {
            return null;
        }
        try {
            LiveVipBarrageMsg barrage = new JackJsonParser().parseObject(message.getRawMessage(), LiveVipBarrageMsg.class);
            return barrage != null && LiveVipBarrageMsg.CMD.equals(barrage.getCmd()) && barrage.getMessage() != null ? barrage : null;
        } catch (Exception e) {
            return null;
        }
    }
}
