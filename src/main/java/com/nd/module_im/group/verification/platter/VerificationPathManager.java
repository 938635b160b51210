/*
 * Resolves the directory for verification images by asking FilePathManager for an image file and
 * returning its parent path. It returns an empty string when the context or the file is null.
 */
package com.nd.module_im.group.verification.platter;

import android.content.Context;

import java.io.File;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;

public class VerificationPathManager {
    public static String getImageFolder(Context pContext) {
        if (pContext == null) {
            return "";
        }
        File pFile = FilePathManager.getImageFile(pContext, "test", false);
        if (pFile == null) {
            return "";
        }
        File fPath = pFile.getParentFile();
        return fPath.getPath();
    }

}
