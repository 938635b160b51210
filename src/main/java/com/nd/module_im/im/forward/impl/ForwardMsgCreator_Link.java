/*
 * Builds a link message from forwarded JSON, combining mobile and web URLs, title, summary, source
 * and an optional preview image assembled into a PictureFileImpl. The link URL is the only
 * required field. Without it, null is returned even after an image was read.
 */
package com.nd.module_im.im.forward.impl;

import android.text.TextUtils;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.json.JSONObject;

public class ForwardMsgCreator_Link extends ForwardMsgCreator_Base {
    @Override
    public ISDPMessage createMessage(JSONObject content) {

        String url = content.optString("link");
        String pcUrl = content.optString("link_web");
        String title = content.optString("title");
        String summary = content.optString("summary");
        String from = content.optString("from");
        if (TextUtils.isEmpty(summary) && !TextUtils.isEmpty(title)) {//兼容老字段title，如果出现summary为空，则将title转给summary
            summary = title;
            title = "";
        }
        PictureFileImpl img = null;
        if (content.has("image")) {
            JSONObject imageObj = content.optJSONObject("image");

            String src = imageObj.optString("src");
            // The image URL falls back to dentryId when src is empty.
            if (TextUtils.isEmpty(src)) {
                src = imageObj.optString("dentryId");
            }
            String md5 = imageObj.optString("md5");
            String localPath = imageObj.optString("local_path");
            int width = imageObj.optInt("width");
            int heigh = imageObj.optInt("height");
            long size = imageObj.optLong("size");
            String mime = imageObj.optString("mime");

            img = new PictureFileImpl();
            img.setUrl(src);
            img.setWidth(width);
            img.setHeight(heigh);
            img.setMd5(md5);
            img.setFilesize(size);
            img.setMimeType(mime);
            // With no local path, the md5 string is used as the path, the same rule the picture
            // creator applies.
            if (textIsEmpty(localPath)){
                localPath = md5;
            }
            img.setPath(localPath);
        }

        // This URL check comes after the image parsing, so a missing link discards any image data
        // already built.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        return MessageFactory.createLinkMessage(url, pcUrl, img, title, summary, from).create();
    }
}
