/*
 * Copies one file to another through NIO file channels and reports success as a boolean.
 */
package com.nd.smartcan.datatransfer.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 文件工具
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * 用文件通道把 src 复制到 dest
     * @return 是否复制成功
     */
    public static boolean fileChannelCopy(File src, File dest) {
        try {
            FileInputStream in = new FileInputStream(src);
            try {
                // dest is created, or truncated if it exists.
                FileOutputStream out = new FileOutputStream(dest);
                try {
                    FileChannel inChannel = in.getChannel();
                    // Copies from position 0 for the size src has when the copy starts.
                    inChannel.transferTo(0, inChannel.size(), out.getChannel());
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            // Any IOException is printed and reported as false. The finally blocks have already
            // closed both streams.
            e.printStackTrace();
            return false;
        }
    }
}
