/*
 * Rebuilds a file message from forwarded JSON, taking md5 and local path from the nested "file"
 * object and name, size and mime from the top level. An md5-based message is tried first. If that
 * route is skipped or throws, a message built from the local file is tried, and null is returned
 * when neither works.
 */
package com.nd.module_im.im.forward.impl;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;

import org.json.JSONObject;

public class ForwardMsgCreator_File extends ForwardMsgCreator_Base {

    @Override
    public ISDPMessage createMessage(JSONObject content) {
        if (!content.has("file")) {
            Logger.w("ForwardMsgCreator_File", "createFileMessage fail : file is empty");
            return null;
        }

        // 即使没有传mime以及file path,但是MD5存在，也应该能将文件发出去
        JSONObject fileObj = content.optJSONObject("file");
        String md5 = fileObj.optString("md5");

        String local_path = fileObj.optString("local_path");
        // The name comes from filename, or from name when filename is empty. Unlike the audio
        // creator, no random name is made.
        String filename = content.optString("filename");
        if (TextUtils.isEmpty(filename)) {
            filename = content.optString("name");
        }
        long size = content.optLong("size");
        String mime = content.optString("mime");

        // The md5 route is skipped when both md5 and name are empty, or when size is not positive.
        // For example, md5 set, name empty and size 100 still takes it.
        if (textIsEmpty(md5) && textIsEmpty(filename) || size <= 0) {

        } else {
            try {
                MessageFileInfo fileInfo = new MessageFileInfo();
                fileInfo.md5 = md5;
                fileInfo.name = filename;
                fileInfo.size = size;
                fileInfo.path = local_path;
                fileInfo.mime = mime;
                return MessageFactory.createFileMessageByMd5(fileInfo).create();
            } catch (IMException e) {
                e.printStackTrace();
            }
        }

        // Reached after the md5 route is skipped or throws. It needs a non-empty path that exists
        // on disk.
        if (!textIsEmpty(local_path) && new File(local_path).exists()) {
            try {
                return MessageFactory.createFileMessage(local_path).create();
            } catch (IMException e) {
                e.printStackTrace();
            }
        }

        return null;


    }
}
