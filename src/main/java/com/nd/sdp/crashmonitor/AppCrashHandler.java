/*
 * Registers itself as the process-wide default uncaught-exception handler and, on a crash, writes
 * a new issue folder before passing the crash on. init must run first: it records the start time
 * and context that later reports use, and keeps whichever handler was installed before.
 * uncaughtException creates the folder through CrashFileManager, then fills it in a fixed order: a
 * JSON core report, the stacks of other threads, logcat and strategy data. Each stage catches its
 * own failure and reports it through ExceptionSenderManager, so one broken stage does not stop the
 * later ones or the hand-off to the previous handler.
 */
package com.nd.sdp.crashmonitor;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.torsavio.smartbaseutils.utils.DeviceUtils;
import com.torsavio.smartbaseutils.utils.FileUtil;
import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.torsavio.smartbaseutils.utils.MemUtils;
import com.nd.apm.MafLog;
import com.nd.apm.bridge.ILoaderShareBlock;
import com.nd.apm.utils.AppUtils;
import com.nd.pluto.apm.extend.strategy.ExceptionSenderManager;
import com.nd.sdp.crashmonitor.net.CrashReportBean;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    /** Debug Log Tag */
    public static final String TAG = "CrashHandler";

    /**
     * Tag passed to ExceptionSenderManager for each failure raised while a crash is being
     * recorded, together with the name of the stage that failed.
     */
    private static final String APM_CRASH = "apm-crash";
    /** 系统默认的UncaughtException处理类 */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /** CrashHandler实例 */
    private static AppCrashHandler INSTANCE = new AppCrashHandler();
    /** 程序的Context对象 */
    private Context mContext;
    /**
     * Elapsed-realtime timestamp taken in init; the report's run duration is measured from it.
     */
    private long startMillis;

    /** 保证只有一个CrashHandler实例 */
    private AppCrashHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static AppCrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Taken on every call, so calling init again restarts the run-duration clock and replaces
        // the stored context.
        startMillis = SystemClock.elapsedRealtime();
        mContext = context;
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Comparing class names skips the swap when a handler of this type is already installed,
        // as on a second init; otherwise the saved previous handler would be this one and
        // uncaughtException would call itself.
        if(currentHandler == null || !currentHandler.getClass().getName().equals(getClass().getName())){
            mDefaultHandler = currentHandler;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The folder is created before any collection step because every later step writes into
        // it.
        File targetFolder = CrashFileManager.getInstance().createNewIssue(mContext);
        //收集CoreInfo并写入文件中
        collectCrashInfoAndSave(mContext, ex, targetFolder);
        //收集线程堆栈信息并写入文件中
        collectThreadsAndSave(mContext, targetFolder);
        // Logcat and strategy collection each sit in their own try, so a failure here is only
        // reported and the crash still reaches the hand-off below.
        try {
            //保存 logcat
            CrashFileManager.getInstance().saveLogcat(mContext, targetFolder.getAbsolutePath());
        } catch (Throwable tr) {
            ExceptionSenderManager.send(APM_CRASH, 1000, "saveLogcat", tr, 1, null);
        }
        try{
            //collect strategy info and save
            CrashFileManager.getInstance().collectStrategyAndSave(mContext,targetFolder);
        }catch (Throwable tr) {
            ExceptionSenderManager.send(APM_CRASH, 1000, "collectStrategyAndSave", tr, 1, null);
        }

        // Handing the crash to the handler saved in init keeps the platform's own crash behaviour;
        // with none saved, the process is killed directly so it does not keep running after an
        // uncaught exception.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * save device info to file
     */
    private void collectCrashInfoAndSave(Context context, Throwable ex, File targetFile) {
        try {
            if (context == null || ex == null) {
                MafLog.log("get crash stack fail ,context or throwable is null");
            }
            CrashReportBean crashReportBean = new CrashReportBean();
            crashReportBean.setApp_version(AppUtils.getAppVersionName(context));
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context
                    .BATTERY_SERVICE);
            // getIntProperty exists only from API 21, so older devices leave the battery field
            // unset; the capacity property is a percentage, e.g. 57 is stored as the string "57".
            if(batteryManager != null && Build.VERSION.SDK_INT >= 21) {
                int battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                crashReportBean.setBattery(String.valueOf(battery));
            }

            // The behavior share block is optional: with no bridge or no block, behavior_path
            // stays unset.
            ILoaderShareBlock shareBlock = CrashLoader.getBridge() != null
                    ? CrashLoader.getBridge().getShareBlock("behavior") : null;
            if (shareBlock != null) {
                JSONObject value = shareBlock.getValue("logcat");
                try {
                    String data = value.getString("logcat");
                    // The shared logcat text becomes one list entry per line; a missing key only
                    // prints the JSONException and the rest of the report is still built.
                    String[] split = data.split("\n");
                    crashReportBean.setBehavior_path(new ArrayList<>(Arrays.asList(split)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            crashReportBean.setBuild_version(AppUtils.getAppVersion(context));
            Writer stringWriter = null;
            String result = null;
            //使用Printer可以把堆栈信息转化成字符串存储
            try {
                // If printing fails, result stays null and the report is saved without a stack.
                stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                ex.printStackTrace(printWriter);
                Throwable cause = ex.getCause();
                //依次输出所有cause的堆栈
                while (cause != null) {
                    cause.printStackTrace(printWriter);
                    cause = cause.getCause();
                }
                printWriter.close();
                result = stringWriter.toString();
            } catch (Exception e) {
                Log.e(TAG, "an error while writing file..." + e);
            } finally {
                // Closing in finally releases the writer even when printing failed; an IOException
                // from close falls to the outer catch, which drops the whole report.
                if(stringWriter != null) {
                    stringWriter.close();
                }
            }
            crashReportBean.setStack(result);

            crashReportBean.setArch(Build.CPU_ABI);
            crashReportBean.setFree_disk_space(String.valueOf(AppUtils.getFreeSpace()));
            crashReportBean.setSystem_version(Build.VERSION.RELEASE);

            crashReportBean.setOccur_time(System.currentTimeMillis());
            crashReportBean.setFree_memory(String.valueOf(MemUtils.getFreeMem()));
            crashReportBean.setIs_root(DeviceUtils.isRoot() ? 1 : 0);

            crashReportBean.setNetwork_type(AppUtils.isWifi(context) ? "Wifi" : "Mobile");

            // Milliseconds since init on a clock that keeps counting through deep sleep; for
            // example init at 10,000 and a crash at 70,000 record 60,000.
            crashReportBean.setRun_duration(SystemClock.elapsedRealtime() - startMillis);
            if (CrashLoader.getBridge() != null && CrashLoader.getBridge().getPlutoApmConfig() != null) {
                crashReportBean.setUid(CrashLoader.getBridge().getPlutoApmConfig().getUid());
            }
            JackJsonParser jackJsonParser = new JackJsonParser();
            // CrashUploader later parses each issue's core content back into a CrashReportBean, so
            // the JSON must stay in this bean's shape.
            String text = jackJsonParser.parseJson(crashReportBean);
            CrashFileManager.getInstance().saveCoreInfo(mContext, targetFile.getAbsolutePath(), text);
        } catch (Throwable ex2) {
            ExceptionSenderManager.send(APM_CRASH, 1000, "collectCrashInfoAndSave", ex2, 1, null);
        }
    }

    /**
     * 收集线程信息
     */
    private void collectThreadsAndSave(Context context, File targetFile) {
        try {
            File newFile = CrashFileManager.getInstance().createThreadFile(context, targetFile.getAbsolutePath());
            Map<Thread, StackTraceElement[]> threadMap = Thread.getAllStackTraces();
            for (Map.Entry<Thread, StackTraceElement[]> entry : threadMap.entrySet()) {
                Thread thread = entry.getKey();
                // Threads are matched to the main looper's thread by id; every other thread,
                // including a crashing background thread, gets a section.
                if (Looper.getMainLooper().getThread().getId() == thread.getId()) {
                    // 跳过主线程
                    continue;
                } else {
                    // Each section starts after a blank line with a header such as "# worker (id =
                    // 12 , priority = 5)", followed by one frame per line.
                    String line = "# " + thread.getName()
                            + " (id = " + thread.getId() + " , priority = " + thread.getPriority()
                            + ")";
                    FileUtil.write2Append(newFile.getAbsolutePath(),
                            "\n\n" + line);
                    StackTraceElement[] stackTraceElements = entry.getValue();
                    for (StackTraceElement stackTraceElement : stackTraceElements) {
                        String lineText = stackTraceElement.toString();
                        if (!TextUtils.isEmpty(lineText)) {
                            FileUtil.write2Append(newFile.getAbsolutePath(),
                                    "\n" + lineText);
                        }
                    }
                }
            }
        } catch (Throwable tr) {
            // A failure partway through keeps whatever was already appended and is reported under
            // this stage's name.
            ExceptionSenderManager.send(APM_CRASH, 1000, "collectThreadsAndSave", tr, 1, null);
        }
    }
}
