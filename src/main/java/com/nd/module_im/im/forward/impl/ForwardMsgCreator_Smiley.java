/*
 * Rebuilds a smiley message from forwarded JSON that carries an "original" and a "thumb" image
 * object. Each holds a src and a mime, and the thumb also holds width and height. Missing required
 * fields log a warning with the whole content and return null. Any exception also returns null.
 */
package com.nd.module_im.im.forward.impl;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.json.JSONObject;

public class ForwardMsgCreator_Smiley extends ForwardMsgCreator_Base {

    @Override
    public ISDPMessage createMessage(JSONObject content) {
        try {
            JSONObject srcObj = content.optJSONObject("original");
            if (srcObj == null) {
                Logger.w("createSimleyMessage", "srcObj is null " + content.toString());
                return null;
            }


            String orginSrc = srcObj.optString("src");
            String orginMime = srcObj.optString("mime");

            if (TextUtils.isEmpty(orginSrc) || TextUtils.isEmpty(orginMime)) {
                Logger.w("createSimleyMessage", "orginSrc or orginMime is null " + content.toString());
                return null;
            }

            // If thumb is absent, reading from it throws and the outer catch returns null.
            JSONObject thumbObj = content.optJSONObject("thumb");
            String thumbSrc = thumbObj.optString("src");
            String thumbMime = thumbObj.optString("mime");
            // Width and height are read as strings so an absent value is caught by the emptiness
            // check, then converted with StringUtils.getInt.
            String thumbWidth = thumbObj.optString("width");
            String thumbHeight = thumbObj.optString("height");
            if (TextUtils.isEmpty(thumbSrc) || TextUtils.isEmpty(thumbMime) || TextUtils.isEmpty(thumbWidth) || TextUtils.isEmpty(thumbHeight)) {
                Logger.w("createSimleyMessage", "thumbSrc, thumbMime, thumbWidthis, thumbHeight is null " + content.toString());
                return null;
            }

            // forwardable defaults to false when absent.
            boolean forwardable = content.optBoolean("forwardable", false);
            String summary = content.optString("summary");

            return MessageFactory.createSmileyMessage(thumbSrc, orginSrc, thumbMime, orginMime, summary, StringUtils.getInt(thumbWidth), StringUtils.getInt(thumbHeight), forwardable).create();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
