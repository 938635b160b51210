/*
 * Resolves files under an im/<kind> folder of the app cache, with separate folders for audio,
 * image and video. The three public methods all delegate to getFile, which returns null whenever
 * the folder or the requested file cannot be created.
 */
package nd.sdp.android.im.core.im.imUtils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * IM文件的本地存放：语音、图片、视频各有缓存目录
 */
public final class FilePathManager {
    private FilePathManager() {
    }

    /**
     * @param create 是否同时建立空文件
     * @return 语音缓存目录下的文件
     */
    public static File getAudioCacheFile(Context context, String fileName, boolean create) {
        return getFile(context, "audio", fileName, create);
    }

    public static File getImageFile(Context context, String fileName, boolean create) {
        return getFile(context, "image", fileName, create);
    }

    public static File getVideoFile(Context context, String fileName, boolean create) {
        return getFile(context, "video", fileName, create);
    }

    private static File getFile(Context context, String folder, String fileName, boolean create) {
        // Prefers the external cache and falls back to the internal cache when external storage is
        // unavailable. For example, audio file a.amr resolves to <cache>/im/audio/a.amr.
        File root = context.getExternalCacheDir() == null ? context.getCacheDir() : context.getExternalCacheDir();
        File dir = new File(root, "im" + File.separator + folder);
        // mkdirs can fail, for example when space or permission is lacking, and returning null
        // tells the caller nothing was made.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        // An existing file is returned as is and never truncated. createNewFile returns false when
        // the file appeared in the meantime, and that case also yields null.
        if (create && !file.exists()) {
            try {
                if (!file.createNewFile()) {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return file;
    }
}
