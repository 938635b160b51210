/*
 * Loads the emotions of an unpacked mall package into the shared emotion library. It reads the
 * package description from the directory through EmotionPackageUtil, then hands each emotion that
 * has a decodable image to EmotionManager. One eagerly created instance is shared by all callers.
 */
package com.nd.module_emotion.smiley.sdk.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.util.EmotionPackageUtil;

import java.io.File;

/**
 * 用户的表情：已安装的商城表情包加入表情库
 */
public final class SmileyManager {

    private static final SmileyManager INSTANCE = new SmileyManager();

    private SmileyManager() {
    }

    public static SmileyManager getInstance() {
        return INSTANCE;
    }

    /**
     * 把目录中已解压的表情包的表情加入用户的表情
     *
     * @param path 表情包目录
     * @param id   这次安装的 id
     * @param env  环境
     */
    public void saveEmotionByPath(Context context, String path, long id, String env) {
        // This is null when package.json is absent or can't be parsed, so a half-unpacked
        // directory adds nothing.
        PackageWrap packageWrap = EmotionPackageUtil.getPackageWrap(path);
        if (packageWrap == null || packageWrap.getEmotions() == null) {
            return;
        }
        for (PackageWrap.Emotion emotion : packageWrap.getEmotions()) {
            // Each image name in the description is resolved against the package directory.
            // createFromPath gives null for a missing or undecodable file.
            Drawable image = Drawable.createFromPath(new File(path, emotion.file).getAbsolutePath());
            if (image == null) {
                Log.w("SmileyManager", "no image for " + emotion.code + " in " + path);
            } else {
                EmotionManager.getInstance().addMallEmotion(emotion.code, emotion.name, image);
            }
        }
    }
}
