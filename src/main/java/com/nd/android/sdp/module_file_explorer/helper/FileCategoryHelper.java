/*
 * Maps a file extension or path to a FileCategory by exact, case-insensitive comparison with each
 * category's extension list, falling back to Other.
 */
package com.nd.android.sdp.module_file_explorer.helper;

import java.util.Locale;

/**
 * 文件的种类：按扩展名
 */
public final class FileCategoryHelper {
    public enum FileCategory {
        Picture("jpg", "jpeg", "png", "gif", "bmp", "webp"),
        Music("mp3", "amr", "aac", "wav", "m4a", "ogg"),
        Video("mp4", "3gp", "avi", "mkv", "mov", "wmv"),
        Doc("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx"),
        Zip("zip", "rar", "7z"),
        Apk("apk"),
        /**
         * Other has no extensions, so it is returned only as the fallback.
         */
        Other;

        private final String[] mExtensions;

        FileCategory(String... extensions) {
            mExtensions = extensions;
        }
    }

    private FileCategoryHelper() {
    }

    /**
     * @param mime MIME的扩展名部分，如png
     */
    public static FileCategory getCategoryFromMime(String mime) {
        // Null becomes the empty string, which matches no category.
        String ext = mime == null ? "" : mime.toLowerCase(Locale.US);
        for (FileCategory category : FileCategory.values()) {
            for (String e : category.mExtensions) {
                if (e.equals(ext)) {
                    return category;
                }
            }
        }
        return FileCategory.Other;
    }

    public static FileCategory getCategoryFromPath(String path) {
        // Takes the text after the last dot, so photo.JPG gives Picture, while README (no dot) or
        // a.tar.gz (gz) gives Other.
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return getCategoryFromMime(dot < 0 ? "" : path.substring(dot + 1));
    }
}
