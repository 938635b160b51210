/*
 * Rebuilds an audio message from forwarded JSON content. The md5 and local path come from the
 * nested "audio" object, and the name, size, duration and mime come from the top level. It first
 * asks MessageFactory for an md5-based audio message. If that throws, it falls back to building
 * one from a local file that exists on disk. Each failure is logged and returns null.
 */
package com.nd.module_im.im.forward.impl;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.json.JSONObject;

public class ForwardMsgCreator_Audio extends ForwardMsgCreator_Base {

    @Override
    public ISDPMessage createMessage(JSONObject content) {
        // Without an "audio" key there is nothing to forward, so null is returned before any field
        // is read.
        if (!content.has("audio")) {
            Logger.w("ForwardMsgCreator_Audio", "createFileMessage fail : audio is empty");
            return null;
        }
        JSONObject fileObj = content.optJSONObject("audio");
        String md5 = fileObj.optString("md5");

        String local_path = fileObj.optString("local_path");
        String filename = content.optString("filename");

        if (TextUtils.isEmpty(filename)) {
            filename = content.optString("name");
        }

        long size = content.optLong("size");
        int dura = content.optInt("dura");
        String mime = content.optString("mime");
        // The name falls back from filename to name. If both are empty, it becomes a random UUID
        // with an .amr suffix, so the audio info always carries a name.
        if (TextUtils.isEmpty(filename)) {
            filename = UUID.randomUUID() + ".amr";
        }
        // Evaluated as (no md5 and no local path) or non-positive duration or non-positive size.
        // For example, md5 set, path empty, dura 5 and size 2048 passes, while dura 0 fails
        // whatever the md5.
        if (textIsEmpty(md5) && textIsEmpty(local_path) || dura <= 0 || size <= 0) {
            Logger.e("ForwardMsgCreator_Audio", "createAudioMessage fail : Sec Transfer parameter is invalid ");
            return null;
        } else {
            // With no local path, a cache file path is derived from a random UUID joined to the
            // file name with "_", so the info always carries a path.
            if (textIsEmpty(local_path)) {
                File file = FilePathManager.getAudioCacheFile(IMSDKGlobalVariable.getContext(), UUID.randomUUID().toString() + "_" + filename, false);
                local_path = file.getAbsolutePath();
            }
            try {
                MessageAudioInfo audioInfo = new MessageAudioInfo();
                audioInfo.md5 = md5;
                audioInfo.name = filename;
                audioInfo.duration = dura;
                audioInfo.size = size;
                audioInfo.dentryId = "";
                audioInfo.path = local_path;
                audioInfo.mime = mime;
                return MessageFactory.createAudioMessageByMd5(audioInfo).create();
            } catch (IMException e) {
                Logger.e("ForwardMsgCreator_Audio", "createAudioMessage fail : " + e.getMessage());
                // The fallback runs only when the path is non-empty and a file exists there.
                if (!textIsEmpty(local_path) && new File(local_path).exists()) {
                    try {
                        return MessageFactory.createAudioMessage(local_path).create();
                    } catch (IMException e1) {
                        Logger.e("ForwardMsgCreator_Audio", "createAudioMessage fail : " + e1.getMessage());
                    }
                }
            }
            Logger.e("ForwardMsgCreator_Audio", "createAudioMessage fail : Parameter is invalid");
            return null;
        }
    }
}
