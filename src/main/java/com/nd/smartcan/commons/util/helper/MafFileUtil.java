/*
 * Creates uniquely named file paths in a "maf_temp" directory under the app's internal files dir.
 * It also copies an outside file into that directory, keeping the file's extension.
 */
package com.nd.smartcan.commons.util.helper;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 应用沙盒里的临时文件
 */
public final class MafFileUtil {
    private static final String DIR = "maf_temp";

    private MafFileUtil() {
    }

    /**
     * @return 沙盒里一个新文件的路径，扩展名为 ext（为空时没有扩展名）
     */
    public static File generateFilePath(String ext) {
        File dir = new File(AppContextUtils.getContext().getFilesDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A random UUID name makes each call return a distinct path. The file itself is not
        // created here.
        String name = UUID.randomUUID().toString();
        return new File(dir, ext == null || ext.length() == 0 ? name : name + "." + ext);
    }

    /**
     * 把 srcFile 复制到沙盒里的新文件
     * @return 新文件，读写失败时为 null
     */
    public static File fileInputNewGenerateFile(File srcFile) {
        String name = srcFile.getName();
        // Takes the text after the last dot. "a.tar.gz" gives "gz", "README" gives no extension,
        // and ".bashrc" gives "bashrc".
        int dot = name.lastIndexOf('.');
        File dest = generateFilePath(dot < 0 ? "" : name.substring(dot + 1));
        try {
            InputStream in = new FileInputStream(srcFile);
            try {
                OutputStream out = new FileOutputStream(dest);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at end of stream, which ends the loop.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return dest;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
