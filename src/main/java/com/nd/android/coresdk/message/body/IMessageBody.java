/*
 * Message body for the IM core: its content type plus its encoded content.
 */
package com.nd.android.coresdk.message.body;

/**
 * 新版IM内核的消息体：内容类型与编码后的消息内容
 */
public interface IMessageBody {
    String getContentType();

    String encode();
}
