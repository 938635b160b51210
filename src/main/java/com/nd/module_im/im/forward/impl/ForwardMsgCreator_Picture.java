/*
 * Rebuilds a picture message from forwarded JSON using up to three routes in order: a smiley
 * reference, an md5-based picture, and a picture built from an existing local file. The md5, local
 * path and smiley id come from the nested "image" object, while mime, width, height and filename
 * come from the top level. Each route returns on success. Failures are logged and fall through to
 * the next route, and null is returned when all fail.
 */
package com.nd.module_im.im.forward.impl;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ForwardMsgCreator_Picture extends ForwardMsgCreator_Base {
    @Override
    public ISDPMessage createMessage(JSONObject content) {

        if (!content.has("image")) {
            Logger.w("ForwardMsgCreator_Picture", "createTextMessage fail : file is empty");
            return null;
        }
        JSONObject fileObj = content.optJSONObject("image");
        String md5 = fileObj.optString("md5");

        String local_path = fileObj.optString("local_path");

        String smiley = fileObj.optString("smiley");
        String mime = content.optString("mime");
        int width = content.optInt("width");
        int height = content.optInt("height");
        String filename = content.optString("filename");


        // A smiley id with positive width and height is sent as a small JSON descriptor with size
        // 0. For example, smiley "s1" at 64x64 yields SMILEY_ID "s1", WIDTH 64, HEIGHT 64, SIZE 0
        // and the mime.
        if (!textIsEmpty(smiley) && width > 0 && height > 0) {
            JSONObject smileyJson = new JSONObject();

            try {
                smileyJson.put("SMILEY_ID", smiley);
                smileyJson.put("WIDTH", width);
                smileyJson.put("HEIGHT", height);
                smileyJson.put("SIZE", 0);
                smileyJson.put("MIME", mime);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // An exception here is only logged, so a failed smiley falls through to the md5
                // and file routes.
                return MessageFactory.createPictureMessage(smileyJson.toString()).create();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("ForwardMsgCreator_Picture", "createPictureMessage fail : " + smileyJson.toString());
            }
        }

        // The md5 route needs md5 or a path, positive width and height, and a mime. Otherwise it
        // is skipped.
        if ((textIsEmpty(md5) && textIsEmpty(local_path)) || width <= 0 || height <= 0 || textIsEmpty(mime)) {

        } else {
            if (textIsEmpty(filename)) {
                filename = UUID.randomUUID() + ".jpg";
            }

            // An empty path is replaced by the md5 string. This reassignment persists, so the file
            // route below then checks for a file at a path equal to the md5.
            if (textIsEmpty(local_path)) {
                local_path = md5;
            }
            try {
                MessagePictureInfo pictureInfo = new MessagePictureInfo();
                pictureInfo.md5 = md5;
                pictureInfo.name = filename;
                // Size is always sent as 0 here; the content's size is not read.
                pictureInfo.size = 0;
                pictureInfo.width = width;
                pictureInfo.height = height;
                pictureInfo.mime = mime;
                pictureInfo.path = local_path;
                return MessageFactory.createPictureMessageByMd5(pictureInfo).create();
            } catch (IMException e) {
                e.printStackTrace();
                Logger.e("ForwardMsgCreator_Picture", "createPictureMessage fail : " + e.getMessage());
            }
        }

        if (!textIsEmpty(local_path) && new File(local_path).exists()) {
            try {
                return MessageFactory.createPictureMessage(local_path).create();
            } catch (IMException e) {
                e.printStackTrace();
            }
        }
        Logger.e("ForwardMsgCreator_Picture", "createPictureMessage fail : Parameter is invalid");
        return null;

    }
}
