package com.nd.module_im.im.util;

import android.text.TextUtils;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.smartcan.content.CsManager;

import java.io.File;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * 图片key的各尺寸地址：本端有文件时为文件，否则为内容服务按尺寸的下载地址（表情为其表情地址）
 */
public class PictureKeyMessageUtil {
    /**
     * @return 图片或视频消息的图片key（已存的优先），其他消息为null
     */
    public static PictureKeyMessage getPictureKey(ISDPMessage message) {
        // Videos use the video file and pictures the original picture; any other message has no
        // key.
        ISDPFile file = message instanceof IVideoMessage ? ((IVideoMessage) message).getVideoFile()
                : message instanceof IPictureMessage ? ((IPictureMessage) message).getOriPicture() : null;
        if (file == null) {
            return null;
        }
        PictureKeyMessage saved = PictureKeyTableOperator.getPictureKeyByMessage(message);
        // A stored key is used only if it has a URL or a path; otherwise a fresh key is built from
        // the message's file.
        if (saved != null && (!TextUtils.isEmpty(saved.getUrl()) || !TextUtils.isEmpty(saved.getPath()))) {
            return saved;
        }
        return new PictureKeyMessage(message.getLocalMsgID(), message.getConversationId(), file.getUrl(), file.getPath(),
                file.getName(), file.getMd5(), file.getFilesize(), 0);
    }

    public static String getThumbPath(PictureKeyMessage key) {
        return getPath(key, CsManager.CS_FILE_SIZE.SIZE_160);
    }

    public static String getBigPath(PictureKeyMessage key) {
        return getPath(key, CsManager.CS_FILE_SIZE.SIZE_480);
    }

    public static String getOriginalPath(PictureKeyMessage key) {
        return getPath(key, null);
    }

    private static String getPath(PictureKeyMessage key, CsManager.CS_FILE_SIZE size) {
        if (key == null) {
            return null;
        }
        if (!TextUtils.isEmpty(key.getPath()) && new File(key.getPath()).exists()) {
            return "file://" + key.getPath();
        }
        String url = key.getUrl();
        // Empty and smiley URLs are returned unchanged, with no size applied.
        if (TextUtils.isEmpty(url) || CommonUtils.isSmileyMessage(url)) {
            return url;
        }
        // Thumb asks for SIZE_160, big for SIZE_480, and original passes null.
        return CsManager.getDownCsUrlByRangeDen(url, size);
    }
}
