/*
 * Static helpers for files attached to messages: checking a path, filling a file record, reading
 * media duration and size, sniffing a GIF header, naming thumbnails, and copying or renaming
 * files. copyDb ties several of these together: a text message equal to a fixed command copies the
 * app's database folder to external storage through copyFolder. The helpers share no mutable
 * state. fileCheck is the one that throws on bad input; the others return empty strings, null or
 * false, or report exceptions through printStackTrace.
 */
package nd.sdp.android.im.core.im.imUtils;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.nd.contentService.ContentService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.core.utils.SdCardUtils;
import nd.sdp.android.im.sdk.exception.IMException;

public final class IMFileUtils {
    /**
     * Thumbnail width returned when no application context is available.
     */
    private static final int DEFAULT_THUMB_WIDTH = 120;
    /**
     * Divisor applied to the screen width to get the thumbnail width.
     */
    private static final int THUMB_WIDTH_RATE = 4;
    private static final int THUMB_HEIGHT_RATE = 3;

    private IMFileUtils() {
    }

    /**
     * get file extension from file name end with ".".
     *
     * @param fileName : the file path or file name
     * @return : file extension
     */
    @Nullable
    public static String getExtensionName(@Nullable String fileName) {
        // Null or empty names and names without a dot give "". Otherwise everything after the last
        // dot is returned, so "a.tar.gz" gives "gz" and "photo." gives "".
        String extensionName;

        if (TextUtils.isEmpty(fileName)) {
            extensionName = "";
        } else {
            int indexOfDot = fileName.lastIndexOf(".");

            if (indexOfDot < 0) {
                extensionName = "";
            } else {
                // The replace also strips any dot left over, so the result never contains one.
                extensionName = fileName.substring(indexOfDot).replace(".", "");
            }
        }

        return extensionName;
    }


    /**
     * @param path the path of file
     * @return the checked file
     * @throws IMException if the path is empty, missing, empty file or a directory
     */
    public static File fileCheck(String path) throws IMException {
        // The checks run in a fixed order, and each failure has its own code: 2 for an empty path,
        // 3 for a missing file, 4 for zero length and 5 for a directory. The first failing check
        // decides the code.
        if (TextUtils.isEmpty(path)) {
            throw new IMException(2, "empty path exception");
        } else {
            File file = new File(path);
            if (!file.exists()) {
                throw new IMException(3, "file not exist exception");
            } else if (file.length() == 0L) {
                throw new IMException(4, "file lengh 0 exception");
            } else if (file.isDirectory()) {
                throw new IMException(5, "create dirctory exception");
            } else {
                return file;
            }
        }
    }

    /**
     * @param imFile in file
     * @param file   file
     */
    public static void initIMFileData(SDPFileImpl imFile, File file) {
        // A null on either side makes this a no-op. Otherwise size, name and absolute path come
        // from the file, and the MIME type is set to the bare extension, for example "jpg".
        if (imFile != null && file != null) {
            imFile.setFilesize(file.length());
            String fileName = file.getName();
            imFile.setMimeType(IMFileUtils.getExtensionName(fileName));
            imFile.setName(fileName);
            imFile.setPath(file.getAbsolutePath());
            // Transfer progress and URL are reset so the record starts out as a file not yet
            // uploaded.
            imFile.setTransmitBytes(0L);
            imFile.setUrl("");
        }
    }

    /**
     * [0]:duration  [1]:width  [2]:height
     *
     * @param path file path
     * @return media info, or null if the path is empty or the media can't be read
     */
    public static int[] getMediaInfo(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Element 0 holds the duration in milliseconds as reported by MediaPlayer, and elements 1
        // and 2 hold the video width and height. Those two are 0 for audio-only media.
        int[] ret = new int[3];
        MediaPlayer mDurationPlayer = new MediaPlayer();
        try {
            mDurationPlayer.reset();
            mDurationPlayer.setDataSource(path);
            mDurationPlayer.prepare();
            // 时长
            ret[0] = mDurationPlayer.getDuration();
            // 视频的宽度和高度
            ret[1] = mDurationPlayer.getVideoWidth();
            ret[2] = mDurationPlayer.getVideoHeight();
            mDurationPlayer.stop();

        } catch (IOException | IllegalStateException e) {
            return null;
        } finally {
            mDurationPlayer.release();
        }

        return ret;
    }

    /**
     * @param path file path
     * @return whether the file starts with "gif"
     */
    public static boolean isGifFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        boolean ret = false;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            byte[] check_first3_byte = new byte[3];
            // A file of three or more bytes whose first three bytes read as "gif" in any case
            // gives true. Empty or missing files, and read errors, give false.
            if (inputStream.read(check_first3_byte) > -1) {
                String first3byte = new String(check_first3_byte, "UTF-8");
                ret = first3byte.equalsIgnoreCase("gif");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    public static String makesureFileSepInTheEnd(String strDir) {
        // Null and empty strings come back unchanged; for example, "a/b" becomes "a/b/", and
        // "a/b/" stays the same.
        if (!TextUtils.isEmpty(strDir) && !strDir.endsWith(File.separator)) {
            strDir = strDir + File.separator;
        }

        return strDir;
    }


    /**
     * Inserts "(1)" before the last dot, so "a.jpg" becomes "a(1).jpg", and a path with no dot
     * gets the suffix at the end, "a" becoming "a(1)".
     */
    private static String renameOnConflict(String path) {
        int extPos = path.lastIndexOf(".");
        String newPath;
        if (extPos <= -1) { // no extName
            newPath = path + "(1)";

            return newPath;
        }

        StringBuffer newPathSb = new StringBuffer();
        newPathSb
                .append(path.substring(0, extPos))
                .append("(1)")
                .append(path.substring(extPos));

        newPath = newPathSb.toString();

        return newPath;
    }


    public static int getThumbWidth() {
        Context context = IMSDKGlobalVariable.getContext();
        if (context == null) {
            return DEFAULT_THUMB_WIDTH;
        }
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // The screen width is divided by THUMB_WIDTH_RATE before ContentService maps it to an
        // image size; for example, a 1080-pixel screen passes 270.
        return ContentService.instance.getImageSize(dm.widthPixels / THUMB_WIDTH_RATE);
    }

    /**
     * For example, "photo.jpg" gives "photo_thumb.jpg", a name without a dot such as "photo" gives
     * "photo_thumb", and an empty name gives "".
     */
    public static String getThumbName(String originFileName) {
        if (TextUtils.isEmpty(originFileName)) {
            return "";
        }

        String baseName = originFileName;
        String ext = "";
        int extPos = originFileName.lastIndexOf(".");
        if (extPos > -1) {
            baseName = originFileName.substring(0, extPos);
            ext = originFileName.substring(extPos);
        }

        String thumbName = baseName + "_thumb" + ext;

        return thumbName;
    }

    /**
     * 复制单个文件
     * @param oldPath String 原文件路径  如：c:/fqf.txt
     * @param newPath String 复制后路径  如：f:/fqf.txt
     * @return 原文件不存在或复制成功时为true
     */
    public static boolean copyFile(String oldPath, String newPath) {
        boolean isCopyFileOK = false;
        // Returns false for an empty path, and also when any exception occurs while opening,
        // reading or writing.
        if (TextUtils.isEmpty(oldPath) ||
                TextUtils.isEmpty(newPath)) {
            return isCopyFileOK;
        }

        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            int byteread;
            File oldfile = new File(oldPath);
            // When the source is missing, nothing is written, yet the result is still true because
            // the flag is set after this block.
            if (oldfile.exists()) { //文件存在时
                inStream = new FileInputStream(oldPath); //读入原文件
                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                int bytesum = 0;
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                fs.flush();
            }
            isCopyFileOK = true;
        }
        catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
        finally {
            // Both streams are closed independently, so a failure closing one still lets the other
            // close.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return isCopyFileOK;
    }

    /**
     * 复制整个文件夹内容
     * @param oldPath String 原文件路径  如：c:/fqf
     * @param newPath String 复制后路径  如：f:/fqf/ff
     */
    public static void copyFolder(String oldPath, String newPath) {

        if (TextUtils.isEmpty(oldPath) ||
                TextUtils.isEmpty(newPath)) {
            return;
        }

        FileInputStream input = null;
        FileOutputStream output = null;
        boolean first = false;
        try {
            // mkdirs returns false when the target already exists, so copying into an existing
            // folder does nothing.
            if (!(new File(newPath)).mkdirs()) { //建立新文件夹，建立失败则不复制
                return;
            }
            File a = new File(oldPath);
            String[] file = a.list();
            File temp;
            // list() returns null when the source is not a readable directory, and the copy ends
            // there.
            if (file == null) {
                return;
            }
            for (int i = 0; i < file.length; i++) {
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                } else {
                    temp = new File(oldPath + File.separator + file[i]);
                }

                if (temp.isFile()) {
                    first = true;
                    input = new FileInputStream(temp);
                    output = new FileOutputStream(newPath + "/" +
                            (temp.getName()).toString());
                    byte[] b = new byte[1024 * 5];
                    int len;
                    while ((len = input.read(b)) != -1) {
                        output.write(b, 0, len);
                    }
                    output.flush();
                    input.close();
                    output.close();
                }
                // Subfolders are copied recursively. Each call creates its own target directory,
                // so a nested target that already exists is skipped.
                if (temp.isDirectory()) { //如果是子文件夹
                    copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i]);
                }
            }
        } catch (Exception e) {
            System.out.println("复制整个文件夹内容操作出错");
            e.printStackTrace();
        } finally {
            // The flag shows a file stream was opened, so these closes only cover streams left
            // open when a copy threw partway through.
            if (first) {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static boolean renameFile(String fromPath, File toFile) {
        if (TextUtils.isEmpty(fromPath) ||
                toFile == null) {
            return false;
        }

        boolean ret = false;
        File file = new File(fromPath);
        // Returns false when the source is missing; otherwise it returns whatever File.renameTo
        // reports.
        if (file.exists()) {
            ret = file.renameTo(toFile);
        }

        return ret;
    }

    /**
     * @param msg msg
     * @return whether is a command of copy DB
     */
    public static boolean copyDb(SDPMessageImpl msg) {
        // Only a text message equal to this command string triggers the copy. The true result
        // tells the caller the message was a command, even if the copy itself failed.
        if (msg instanceof TextMessageImpl && ((TextMessageImpl) msg).getText().equals("#send#db#")) {
            File path = IMSDKGlobalVariable.getContext().getDatabasePath("test");
            String pathName = path.getParent();
            try {
                String cacheParh = IMSDKGlobalVariable.getContext().getExternalCacheDir().toString();

                if (SdCardUtils.isSdCardExist()) {
                    // When an SD card is present, the copy goes to external storage instead of the
                    // app's external cache directory. Each run writes to a new folder named with
                    // the current time in milliseconds.
                    cacheParh = Environment.getExternalStorageDirectory().getPath();
                }
                copyFolder(pathName, cacheParh + "/copyDb" + System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }

    }
}
