/*
 * Resolves the local cache folders for invitation images and videos, and writes a Bitmap to a file
 * as JPEG. Each folder lookup asks FilePathManager for a file named "test" and returns that file's
 * parent directory. A lookup returns "" when the context is null or no file comes back. saveBitmap
 * replaces any file already at the target path and reports whether encoding succeeded.
 */
package com.nd.module_im.group.invitation;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;

public class InvitationPathManager {

	/**
	 *	获取邀请函素材视频缓存目录
	 * @param pContext：Context
	 * @return String：Video Store Dir
	 */
	public static String getVideoFolder(Context pContext) {
		if (pContext == null) {
			return "";
		}
		// Only the parent directory of the returned file is used, so the "test" name only serves
		// to get a full path inside the folder.
		File fTest = FilePathManager.getVideoFile(pContext, "test", false);
		return (fTest == null) ? "" : fTest.getParentFile().getPath();
	}

	/**
	 *	获取邀请函素材图片缓存目录
	 * @param pContext：Context
	 * @return String：Image Store Dir
	 */
	public static String getImageFolder(Context pContext) {
		if (pContext == null) {
			return "";
		}
		File fTest = FilePathManager.getImageFile(pContext, "test", false);
		return (fTest == null) ? "" : fTest.getParentFile().getPath();
	}

    /**
     *  把Bitmap对象存储到指定路径
     * @param bmpPath：Bitamp存储目标路径
     * @param bmp：待存储Bitmap
     * @return boolean：是否保存成功
     * @throws IOException
     */
    public static boolean saveBitmap(String bmpPath, Bitmap bmp) throws IOException {
        boolean bOK = false;
        // A null bitmap or an empty path returns false without touching the file system.
        if ((bmp == null) || TextUtils.isEmpty(bmpPath)) {
            return bOK;
        }
        File imgFile = new File(bmpPath);
        // An existing file is deleted first. If that delete fails, the method returns false and
        // does not write over the old file.
        if (imgFile.exists()) {
            if (!imgFile.delete()) {
                return bOK;
            }
        }
        FileOutputStream fOut = null;
        try {
            boolean created = imgFile.createNewFile();
            // The early return still runs the finally block, where the stream is still null, so
            // nothing is closed.
            if (!created) return bOK;
            fOut = new FileOutputStream(imgFile);
            // Encodes at JPEG quality 100, and the result is compress' return value. An exception
            // is printed and leaves bOK false.
            bOK = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                // An IOException from close is not caught here and propagates to the caller, as
                // the signature declares.
                fOut.close();
            }
        }
        // A failed encoding leaves no partial file behind for a later call to reuse.
        if (!bOK) {
            imgFile.delete();
        }
        return bOK;
    }
}
