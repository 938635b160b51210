/*
 * Static file helpers that append UTF-8 text to a file and delete a file or a whole directory
 * tree, deepest entries first.
 */
package com.torsavio.smartbaseutils.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * 在文件末尾追加文本，文件不存在时创建
     */
    public static void write2Append(String path, String text) throws IOException {
        OutputStream out = new FileOutputStream(path, true);
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            // Closing in finally releases the file even when write throws, and the exception still
            // propagates.
            out.close();
        }
    }

    /**
     * 删除文件或整个目录
     *
     * @return 删除后不再存在时为 true
     */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Children go first because a directory must be empty to delete. A file that is already
        // gone also counts as success.
        return file.delete() || !file.exists();
    }
}
