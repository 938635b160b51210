/*
 * Builds the unpack directory for a package under the app's files directory, through one shared
 * instance.
 */
package com.nd.module_emotionmall.sdk.store;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;

/**
 * 表情包解压后所在的目录：应用文件目录下 emotionmall/{包id}
 */
public final class EmotionPathStore {

    private static final EmotionPathStore INSTANCE = new EmotionPathStore();

    private EmotionPathStore() {
    }

    public static EmotionPathStore getInstance() {
        return INSTANCE;
    }

    public String getEmotionPath(String pkgId) {
        // For package p1 this gives <files dir>/emotionmall/p1. Nothing is created on disk.
        return new File(new File(AppContextUtils.getContext().getFilesDir(), "emotionmall"), pkgId).getAbsolutePath();
    }
}
