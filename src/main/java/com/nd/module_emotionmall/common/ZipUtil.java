/*
 * Extracts every entry of a zip archive into a target directory and returns the absolute paths of
 * the regular files it wrote. Entries whose canonical path would land outside that directory are
 * skipped. Directory entries are created but not listed, and parent folders are made on demand.
 * Any IOException or OutOfMemoryError aborts the run and yields null, leaving files already
 * written in place.
 */
package com.nd.module_emotionmall.common;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip解压工具类
 */
public final class ZipUtil {

    /**
     * 解压文件
     *
     * @param zipFile  zip文件全路径
     * @param descDir  解压到的路径
     * @return 解压出的文件路径列表，失败时返回null
     */
    public static ArrayList<Object> extractZip(String zipFile, String descDir) {
    	ArrayList<Object> fileList = new ArrayList<Object>();
    	try {
        FileInputStream fins = new FileInputStream(zipFile);
            ZipInputStream inZip = new ZipInputStream(fins);
            try {
            ZipEntry zipEntry;
            String szName = "";
        int len = 0;
        byte[] buf = new byte[256];
            // The canonical form of the target is computed once, so every entry is compared
            // against the same resolved base.
            String baseDir = new File(descDir).getCanonicalPath();
            while ((zipEntry = inZip.getNextEntry()) != null) {
                // Backslash separators become slashes, so an entry named with backslashes still
                // maps to nested folders.
                szName = zipEntry.getName().replace('\\', '/');
                 File filepath = new File(descDir, szName);
                    // An entry such as ../x.png resolves to a sibling of the target, so it is
                    // skipped without failing the whole extraction.
                    if (!isInsideDir(filepath, baseDir)) {
                        inZip.closeEntry();
                        continue;
                    }
                    File fpath = new File(filepath.getParentFile().getPath());
                    if (zipEntry.isDirectory()) {
                        filepath.mkdirs();
                    	inZip.closeEntry();
                    }
                    else {
                        if(!fpath.exists()){
                            fpath.mkdirs();
                        }
                        FileOutputStream out = new FileOutputStream(filepath);
                        try {
                        fileList.add(filepath.getAbsolutePath());
                        while((len = inZip.read(buf)) != -1){
                            out.write(buf, 0, len);
                        }
            inZip.closeEntry();
                        } finally {
                        out.close();    
                        }
                    }
            }
            } finally {
            fins.close();
    		inZip.close();
            }
    		
        }
        catch(OutOfMemoryError oe){
            Log.w("ZipUtil","OutOfMemoryError:" + zipFile , oe);
            return null;
        }
    	catch(IOException ioe){
            System.err.println("Extract error:" + ioe.getMessage());
            return null;
        }
        return fileList;
    }

    private static boolean isInsideDir(File file, String baseDir) throws IOException {
        String path = file.getCanonicalPath();
        // The trailing separator stops a base of /data/e from accepting /data/e2/x, while
        // /data/e/x still passes.
        String prefix = baseDir.endsWith(File.separator) ? baseDir : baseDir + File.separator;
        return path.equals(baseDir) || path.startsWith(prefix);
    }

}
