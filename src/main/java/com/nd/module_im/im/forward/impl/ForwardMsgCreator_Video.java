/*
 * Rebuilds a video message from forwarded JSON, which must hold a "video" object and an "img"
 * cover object. The video needs md5 or a local path, a mime, non-zero width, height and size, and
 * a non-zero duration. The cover needs the same apart from duration. Both are copied into
 * MessageVideoInfo and MessagePictureInfo and passed together to MessageFactory. Any failed check
 * or exception gives null.
 */
package com.nd.module_im.im.forward.impl;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;
import nd.sdp.android.im.sdk.im.message.MessageVideoInfo;

import org.json.JSONObject;

public class ForwardMsgCreator_Video extends ForwardMsgCreator_Base {
    @Override
    public ISDPMessage createMessage(JSONObject content) {
        try {
            // getJSONObject throws if either object is absent or not an object, and the catch
            // turns that into null.
            JSONObject video = content.getJSONObject("video");
            JSONObject img = content.getJSONObject("img");
            if (video == null || img == null) {
                Logger.w("createVideoMessage", "content to message " + content.toString());
                return null;
            }

            String md5 = video.optString("md5");
            String path = video.optString("local_path");
            String mime = video.optString("mime");
            int width = video.optInt("width");
            int heigh = video.optInt("height");
            int size = video.optInt("size");
            int dura = video.optInt("dura");

            // Only zero counts as missing for the numbers. For example, width 1280, height 720,
            // size 5000 and dura 10 with md5 set passes, while dura 0 fails. This check uses
            // TextUtils.isEmpty rather than textIsEmpty, so the text "null" counts as present.
            if ((TextUtils.isEmpty(md5) && TextUtils.isEmpty(path))
                    || TextUtils.isEmpty(mime)
                    || width == 0
                    || heigh == 0
                    || size == 0
                    || dura == 0) {
                Logger.w("createVideoMessage", "content to message " + content.toString());
                return null;
            }

            String imgMd5 = img.optString("md5");
            String imgPath = img.optString("local_path");
            String imgMime = img.optString("mime");
            int imgWidth = img.optInt("width");
            int imgHeigh = img.optInt("height");
            int imSize = img.optInt("size");

            // The cover image goes through the same checks, minus duration.
            if ((TextUtils.isEmpty(imgMd5) && TextUtils.isEmpty(imgPath))
                    || TextUtils.isEmpty(imgMime)
                    || imgWidth == 0
                    || imgHeigh == 0
                    || imSize == 0) {
                Logger.w("createVideoMessage", "content to message " + content.toString());
                return null;
            }

            MessageVideoInfo videoInfo = new MessageVideoInfo();
            videoInfo.md5 = md5;
            videoInfo.path = path;
            videoInfo.mime = mime;
            videoInfo.width = width;
            videoInfo.height = heigh;
            videoInfo.size = size;
            videoInfo.duration = dura;

            MessagePictureInfo pictureInfo = new MessagePictureInfo();
            pictureInfo.md5 = imgMd5;
            pictureInfo.path = imgPath;
            pictureInfo.mime = imgMime;
            pictureInfo.width = imgWidth;
            pictureInfo.height = imgHeigh;
            pictureInfo.size = imSize;

            return MessageFactory.createVideoMessage(videoInfo, pictureInfo).create();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
