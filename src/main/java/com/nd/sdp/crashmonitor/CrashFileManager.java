/*
 * Stores each crash under files/crash in its own folder, named by the millisecond time the folder
 * was created, and prepares those folders for upload. Writers put core.json, a thread file, logcat
 * output and the APM strategy into a folder; upload code lists folders with getIssueArray, reads
 * core.json and calls zipExtends to pack every other file. The class holds no state, so its single
 * instance can be shared.
 */
package com.nd.sdp.crashmonitor;

import android.content.Context;

import com.nd.apm.bridge.ILoaderBridge;
import com.nd.apm.bridge.ILoaderShareBlock;
import com.torsavio.smartbaseutils.utils.FileUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 崩溃记录的存放：每次崩溃一个目录（files/crash/发生时间），内有核心信息 core.json，
 * 其余文件（线程、logcat、策略）上传前打包为 extends.zip
 */
public class CrashFileManager {

    private static final String CRASH_DIR = "crash";
    private static final String CORE_FILE = "core.json";
    private static final String THREAD_FILE = "threads.txt";
    private static final String LOGCAT_FILE = "logcat.txt";
    private static final String STRATEGY_FILE = "strategy.json";
    private static final String EXTENDS_ZIP = "extends.zip";

    private static final CrashFileManager INSTANCE = new CrashFileManager();

    private CrashFileManager() {
    }

    public static CrashFileManager getInstance() {
        return INSTANCE;
    }

    private File getCrashDir(Context context) {
        return new File(context.getFilesDir(), CRASH_DIR);
    }

    /**
     * 新建本次崩溃的目录
     */
    public File createNewIssue(Context context) {
        // Millisecond names give one folder per crash; two calls in the same millisecond return
        // the same folder.
        File folder = new File(getCrashDir(context), String.valueOf(System.currentTimeMillis()));
        // mkdirs also creates files/crash itself when it is missing.
        folder.mkdirs();
        return folder;
    }

    /**
     * @return 保存的崩溃目录，按时间先后
     */
    public ArrayList<File> getIssueArray(Context context) {
        File[] folders = getCrashDir(context).listFiles();
        // Null when files/crash does not exist or cannot be listed; an existing but empty
        // directory gives an empty list, so callers must handle both.
        if (folders == null) {
            return null;
        }
        // Sorting by path orders names of equal digit count by time, e.g. 1000 before 2000.
        Arrays.sort(folders);
        ArrayList<File> issues = new ArrayList<>();
        for (File folder : folders) {
            if (folder.isDirectory()) {
                issues.add(folder);
            }
        }
        return issues;
    }

    public void saveCoreInfo(Context context, String folderPath, String text) throws IOException {
        FileUtil.write2Append(new File(folderPath, CORE_FILE).getAbsolutePath(), text);
    }

    public String readCoreContent(File folder) {
        try {
            // Any IOException, including a missing core.json, yields null; the bytes are decoded
            // as UTF-8.
            return new String(readAll(new File(folder, CORE_FILE)), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public File createThreadFile(Context context, String folderPath) throws IOException {
        File file = new File(folderPath, THREAD_FILE);
        // An existing file is returned unchanged; nothing is written here.
        file.createNewFile();
        return file;
    }

    /**
     * 保存 logcat（应用只读得到本应用的日志）
     */
    public void saveLogcat(Context context, String folderPath) throws IOException {
        // -d dumps the current log and exits, so reading its output below comes to an end; -v time
        // prefixes each line with a timestamp.
        Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time"});
        try {
            byte[] log = readAll(process.getInputStream());
            FileUtil.write2Append(new File(folderPath, LOGCAT_FILE).getAbsolutePath(), new String(log, "UTF-8"));
        } finally {
            // Runs even when reading or writing fails, ending the process and closing its
            // remaining streams.
            process.destroy();
            process.getErrorStream().close();
            process.getOutputStream().close();
        }
    }

    /**
     * 保存 APM 策略加载器共享的当前策略
     */
    public void collectStrategyAndSave(Context context, File folder) throws IOException {
        ILoaderBridge bridge = CrashLoader.getBridge();
        // Before CrashLoader.load the bridge is null; any missing link in this chain means no
        // strategy file is written.
        ILoaderShareBlock block = bridge == null ? null : bridge.getShareBlock("strategy");
        JSONObject strategy = block == null ? null : block.getValue("strategy");
        if (strategy != null) {
            FileUtil.write2Append(new File(folder, STRATEGY_FILE).getAbsolutePath(), strategy.toString());
        }
    }

    /**
     * 把目录里核心信息以外的文件打包
     *
     * @return 包的路径
     */
    public String zipExtends(File folder) throws IOException {
        File zip = getExtendsZip(folder);
        // FileOutputStream creates or truncates the zip, so a repeated call rebuilds it, and the
        // zip file itself already shows up in the listing below.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        try {
            File[] files = folder.listFiles();
            for (File file : files == null ? new File[0] : files) {
                // Only core.json and the zip are left out: a folder with core.json, threads.txt
                // and logcat.txt yields a zip of threads.txt and logcat.txt, each a flat entry
                // under its own name.
                if (file.getName().equals(CORE_FILE) || file.equals(zip)) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(file.getName()));
                out.write(readAll(file));
                out.closeEntry();
            }
        } finally {
            out.close();
        }
        return zip.getAbsolutePath();
    }

    public File getExtendsZip(File folder) {
        return new File(folder, EXTENDS_ZIP);
    }

    /**
     * @return 上传的文件名：用户、崩溃时间与包的文件名
     */
    public String getExtendsZipX(File zip, long uid) {
        // For uid 42 and folder 12345 this gives "42_12345_extends.zip".
        return uid + "_" + zip.getParentFile().getName() + "_" + zip.getName();
    }

    private static byte[] readAll(File file) throws IOException {
        return readAll(new FileInputStream(file));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which stops the loop; the finally closes
            // the stream even on error, so readAll(File) needs no close of its own.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
