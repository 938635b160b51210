/*
 * Helpers behind CacheManager: intent and event keys, parsing of event replies into path sets,
 * pruning of nested directories, recursive sizing and deletion, size formatting and the threshold
 * test. Data passes through getCacheSet, then filter, then culculateSize, and later delete is
 * applied to each kept path. autoClearCache starts the service that runs this chain in the
 * background.
 */
package com.nd.ui.cachemanager;

import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 缓存管理工具类
 */
public class CacheUtil {
    private static final String TAG = CacheUtil.class.getSimpleName();

    /**
     * 触发清理缓存的缓存阈值key
     */
    public static final String MAX_CLEAR_CACHE_TRIGGER_VALUE = "MAX_CLEAR_CACHE_TRIGGER_VALUE";
    /**
     * 清理缓存触发器的标记key
     */
    public static final String AUTO_CLEAR_CACHE_KEY = "AUTO_CLEAR_CACHE_KEY";
    /**
     * 清理缓存触发器的标记值
     */
    public static final String AUTO_CLEAR_CACHE_TAG = "ATUO_CLEAR_CACHE_TAG";
    /**
     * 触发清理缓存的缓存阈值默认值
     */
    public static final long MAX_CLEAR_CACHE_TRIGGER_DEFAULT_VALUE = 0;

    /** 获取缓存信息事件类型 */
    public static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";

    /** 触发事件返回的缓存信息的key */
    public static final String CACHE_INFO = "cache_info";

    /** 触发事件返回的缓存信息中的目录的key */
    public static final String CACHE_PATHS = "paths";

    /** 触发事件返回的缓存信息中的type的key值 */
    public static final String CACHE_TYPE = "type";

    /** 数据库缓存类型 */
    public static final int CACHE_TYPE_DB = 0x01;

    /** 图片缓存类型 */
    public static final int CACHE_TYPE_IMG = 0x02;

    /** 普通缓存类型 */
    public static final int CACHE_TYPE_CACHE = 0x03;

    /** 手机内存缓存类型 */
    public static final int CACHE_TYPE_SDCARD = 0x04;

    /**
     * 去除被其他目录包含的子目录
     *
     * @param src Set<String>
     * @return HashSet
     */
    public static Set<String> filter(Set<String> src) {
        Logger.e(TAG, "filter function start");
        // A new set is returned even for null input, so callers never receive null.
        HashSet<String> tagSet = new HashSet<>();
        if (null != src) {
            for (String theOutPath : src) {
                File theOutFile = new File(theOutPath);
                // Paths that are missing or are plain files are dropped, so they are neither sized
                // nor deleted.
                if (!theOutFile.exists() || !theOutFile.isDirectory()) {
                    continue;
                }
                boolean isIgnored = false;
                // Each existing directory is compared with every other one. It is dropped when its
                // path lies under another's and their parents differ. Example: /a/b is dropped when
                // /a is present, since its parent /a differs from /. But /a/cache2 is kept next to
                // /a/cache, because both have the parent /a.
                for (String theInPath : src) {
                    File theInFile = new File(theInPath);
                    if (!theInFile.exists() || !theInFile.isDirectory()) {
                        continue;
                    }
                    String theOutAbPath = theOutFile.getAbsolutePath();
                    String theInAbPath = theInFile.getAbsolutePath();
                    //判断子集条件:路径不同、外层路径包含内层路径且父目录不同
                    if (!theOutAbPath.equals(theInAbPath) && theOutAbPath.startsWith(
                            theInAbPath.endsWith(File.separator) ? theInAbPath : theInAbPath + File.separator)
                            && !theOutFile.getParent().equals(theInFile.getParent())) {
                        isIgnored = true;
                        break;
                    }
                }
                if (!isIgnored) {
                    // Stores the absolute form, so relative inputs come out absolute and
                    // duplicates collapse.
                    tagSet.add(theOutFile.getAbsolutePath());
                }
            }
        }
        return tagSet;
    }

    /**
     * 获取文件大小
     *
     * @param file File
     * @return long
     */
    public static long getSize(File file) {
        long length = 0;
        if (!file.exists()) {
            return length;
        }
        // Only file lengths are summed; directory entries add nothing. For example, a directory
        // holding files of 100 and 200 bytes plus an empty subdirectory gives 300.
        if (file.isDirectory()) {
            File[] childrenFile = file.listFiles();
            // An unreadable directory lists as null and counts as 0 bytes.
            if (childrenFile == null) {
                return length;
            }
            for (File child : childrenFile) {
                length += getSize(child);
            }
        } else {
            length = file.length();
        }
        return length;
    }

    /**
     * 计算给出的目录占的磁盘大小
     *
     * @param fileDirectoryPaths Set<String>
     * @return long
     */
    public static long culculateSize(Set<String> fileDirectoryPaths) {
        long totalSize = 0;
        // The set must not be null; CacheManager passes filter's result, which never is.
        for (String fileDirectoryPath : fileDirectoryPaths) {
            File fileDirectory = new File(fileDirectoryPath);
            totalSize += getSize(fileDirectory);
        }
        return totalSize;
    }


    /**
     * 获取缓存路径集合(不含数据库缓存)
     *
     * @param arr MapScriptable[]
     * @return Set<String>
     */
    public static HashSet<String> getCacheSet(MapScriptable[] arr) {
        HashSet<String> tmpSet = new HashSet<>();
        if (arr != null) {
            for (MapScriptable ms : arr) {
                JSONArray cacheInfo = null;
                Object obj = ms.get("cache_info");
                // A reply without an array under this key is treated as having no entries.
                if (obj != null && obj instanceof JSONArray) {
                    cacheInfo = (JSONArray) obj;
                } else {
                    cacheInfo = new JSONArray();
                }
                try {
                    for (int i = 0; i < cacheInfo.length(); i++) {
                        // An element that isn't a JSONObject, or is null, throws here. The catch
                        // below then skips the rest of this reply's entries but keeps the paths
                        // already added.
                        JSONObject handler = (JSONObject) cacheInfo.opt(i);

                        // A missing type reads as 0, which is not the database type, so its paths
                        // are kept.
                        int type = handler.optInt("type");
                        JSONArray path = handler.optJSONArray("paths");
                        if (type != CACHE_TYPE_DB && path != null) {
                            for (int j = 0; j < path.length(); j++) {
                                String s = path.optString(j);
                                if (s != null) {
                                    // Paths are trimmed, and the set merges duplicates reported by
                                    // several replies.
                                    tmpSet.add(s.trim());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tmpSet;
    }

    /**
     * 删除文件或文件目录
     *
     * @param fileOrWholeFileDirectory File
     */
    public static void delete(File fileOrWholeFileDirectory) {
        // Children are deleted first because File.delete removes a directory only when it is
        // empty.
        if (fileOrWholeFileDirectory.isDirectory()) {
            File[] childFiles = fileOrWholeFileDirectory.listFiles();
            if (childFiles != null && fileOrWholeFileDirectory.length() > 0) {
                for (File childFile : childFiles) {
                    Logger.d(TAG, "delete:" + childFile.getAbsolutePath());
                    delete(childFile);
                }
            }
        }
        try {
            // 先重命名再删除
            File to = new File(fileOrWholeFileDirectory.getAbsolutePath() + System.currentTimeMillis());
            fileOrWholeFileDirectory.renameTo(to);
            to.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 格式化缓存体积
     *
     * @param size 缓存体积
     * @return String
     */
    public static String formatSize(long size) {
        // 不小于0.1MB
        String strSize = "";

        // 104857.6 bytes is 0.1 × 1048576. Anything smaller is shown as the floor value "0.1 M".
        if (size - 104857.6 >= 0) {

            float sizeInM = size / (1024f * 1024f);

            // 大于等于1GB
            if (sizeInM - 1024 >= 0) {
                float sizeInG = sizeInM / 1024f;
                // 2147483648 bytes is 2048 M, so it gives "2.0 G"; 1572864 bytes gives "1.5 M".
                // The format uses the default locale, so the decimal separator can differ.
                strSize = String.format("%.1f%s", sizeInG, " G");
            } else {
                strSize = String.format("%.1f%s", sizeInM, " M");
            }
            // 小于0.1MB
        } else {
            strSize = "0.1 M";
        }

        return strSize;
    }

    /**
     * 判断是否需要清理缓存
     *
     * @param totalsize 总缓存体积(以字节(B)为单位)
     * @param threshold 缓存阈值(以兆(M)为单位)
     * @return boolean
     */
    public static boolean isNeedClearCache(long totalsize, long threshold) {
        // The total is converted from bytes to megabytes to match the threshold unit, e.g. 3145728
        // bytes is 3.0.
        double cacheSizeM = totalsize / (1024d * 1024d);
        Logger.e(TAG, "cache size: " + cacheSizeM);
        // With 3.0 MB and a threshold of 2 this returns true; a threshold of 0 or less never
        // triggers clearing.
        return cacheSizeM > threshold && threshold > 0L;
    }

    /**
     * 启动缓存清理服务
     *
     * @param context 调用者的上下文
     * @param threshold 缓存阈值
     */
    public static void autoClearCache(Context context, long threshold) {
        Logger.e(TAG, "start to auto clear cache");
        // Explicit intent to AutoClearCacheService; the tag extra is what the service checks
        // before it acts.
        Intent intent = new Intent(context, AutoClearCacheService.class);
        intent.putExtra(MAX_CLEAR_CACHE_TRIGGER_VALUE, threshold);
        intent.putExtra(AUTO_CLEAR_CACHE_KEY, AUTO_CLEAR_CACHE_TAG);
        context.startService(intent);
    }
}
