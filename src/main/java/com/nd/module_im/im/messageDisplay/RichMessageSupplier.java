package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.women.voice.R;

import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.jsoup.parser.Parser;

/**
 * 富文本消息内容提供器
 */
public class RichMessageSupplier extends BaseMessageContentSupplier {


    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        return describeRich(context, message);
    }

    protected String describeRich(Context context, ISDPMessage message) {
        if (message == null) {
            return null;
        }
        // Non-rich messages return their raw text untouched.
        String description = message.getRawMessage();

        // Order matters: img tags must survive the first pass to be replaced, and entities are
        // unescaped last so text like "&lt;b&gt;" is not stripped as a tag. Example:
        // "<p>a&amp;b<img src=x></p>" becomes "a&b" plus the picture label.
        if (message instanceof IRichMessage) {
            // 移除除"img"之外的所有Tag，只保留文本
            description = description.replaceAll("<(?!img).*?>", "");
            // 将"img"标签替换为图片的提示文本
            description = description.replaceAll("<img.*?>", context.getString(R.string.im_chat_picture));
            // 将HTML中的实体反转义为文本
            description = Parser.unescapeEntities(description, false);
        }
        return description;
    }

    @NonNull
    @Override
    public String getContentType() {
        return "rich/xml";
    }
}
