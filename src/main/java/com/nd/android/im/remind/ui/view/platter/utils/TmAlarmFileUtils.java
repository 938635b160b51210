/*
 * Keeps alarm attachment files in an app-private "remind_files" folder and opens a stored file in
 * another app through a content URI, granting that app read access.
 */
package com.nd.android.im.remind.ui.view.platter.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/**
 * 闹钟附带文件的本地存放与打开
 */
public final class TmAlarmFileUtils {
    private TmAlarmFileUtils() {
    }

    public static String getFileFolder(Context context) {
        File folder = new File(context.getFilesDir(), "remind_files");
        folder.mkdirs();
        return folder.getPath();
    }

    /**
     * 交给能打开该类文件的应用，没有时提示notSupport
     */
    public static void openFile(Context context, String path, String notSupport) {
        String name = new File(path).getName();
        // The extension is the text after the last dot, lowercased: "Report.PDF" gives "pdf", and
        // a name with no dot yields the whole name.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // getUriForFile throws unless a FileProvider is declared with the authority packageName +
        // ".remind.files" and shares this file's path. NEW_TASK lets a non-activity context start
        // the viewer.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".remind.files", new File(path)),
                        mime == null ? "*/*" : mime)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, notSupport, Toast.LENGTH_SHORT).show();
        }
    }
}
