/*
 * Keeps per-language resource strings and message templates in two tables of the common database,
 * behind one shared DbUtils. Each public method calls getDb first, which reopens the database and
 * runs both CREATE TABLE IF NOT EXISTS statements when needed, so no setup call is required. Reads
 * return an empty list or null when nothing matches. Writes use insert or replace, so a row with
 * the same key is overwritten.
 */
package nd.sdp.android.im.core.multiLanguage;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceInfo;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplate;

/**
 * 多语言资源与模板的数据库操作（Common库）
 */
public class MultiLanguageDbOperator {
    private static final String TABLE_RESOURCE = "language_resource";
    private static final String TABLE_TEMPLATE = "language_template";
    /**
     * Shared by all callers; rebuilt whenever getDb finds it null or finds its database closed.
     */
    private static DbUtils sDbUtils;

    /**
     * Synchronized so that concurrent callers get one DbUtils instead of each building its own.
     */
    private static synchronized DbUtils getDb() {
        if (sDbUtils == null || !sDbUtils.getDatabase().isOpen()) {
            sDbUtils = IMDbUtils.createDefaultCommon();
            sDbUtils.execNonQuery("CREATE TABLE IF NOT EXISTS " + TABLE_RESOURCE
                    + " (\"id\" TEXT PRIMARY KEY,\"language\" TEXT,\"resId\" TEXT,\"src\" TEXT)", null);
            // The composite key lets one templateId hold one text per language.
            sDbUtils.execNonQuery("CREATE TABLE IF NOT EXISTS " + TABLE_TEMPLATE
                    + " (\"templateId\" TEXT,\"language\" TEXT,\"template\" TEXT,PRIMARY KEY(templateId,language))", null);
        }
        return sDbUtils;
    }

    public static List<LanguageTemplate> getAllLanguageTemplate(String language) {
        List<LanguageTemplate> list = new ArrayList<LanguageTemplate>();
        // String.valueOf turns a null language into the text "null", so the language never binds
        // as SQL NULL.
        Cursor cursor = getDb().execQuery("select templateId,template from " + TABLE_TEMPLATE + " where language=?",
                new String[]{String.valueOf(language)});
        try {
            while (cursor.moveToNext()) {
                list.add(new LanguageTemplate(cursor.getString(0), cursor.getString(1), language));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static LanguageTemplate getLanguageTemplate(String templateId, String language) {
        Cursor cursor = getDb().execQuery("select template from " + TABLE_TEMPLATE + " where templateId=? and language=?",
                new String[]{templateId, String.valueOf(language)});
        try {
            if (cursor.moveToFirst()) {
                return new LanguageTemplate(templateId, cursor.getString(0), language);
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    public static boolean saveOrUpdateTemplate(List<LanguageTemplate> templateList) {
        DbUtils db = getDb();
        // Each row is a separate statement with no transaction. A failure midway keeps the earlier
        // rows and the exception reaches the caller; true comes back only after the loop ends.
        for (LanguageTemplate template : templateList) {
            db.execNonQuery("insert or replace into " + TABLE_TEMPLATE + " (templateId,language,template) values (?,?,?)",
                    new Object[]{template.getTemplateId(), template.getLanguage(), template.getTemplate()});
        }
        return true;
    }

    public static List<LanguageResourceInfo> getLanguageResourceInfo(String language, String[] resIds) {
        List<LanguageResourceInfo> list = new ArrayList<LanguageResourceInfo>();
        // One query per resId, and ids without a row are skipped. For example, ids {a, b, c} with
        // only b stored give a one-entry list, kept in input order.
        for (String resId : resIds) {
            Cursor cursor = getDb().execQuery("select src from " + TABLE_RESOURCE + " where language=? and resId=?",
                    new String[]{String.valueOf(language), resId});
            try {
                if (cursor.moveToFirst()) {
                    list.add(new LanguageResourceInfo(language, resId, cursor.getString(0)));
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * @return 保存的条数
     */
    public static int saveOrUpdate(List<LanguageResourceInfo> infoList) {
        DbUtils db = getDb();
        for (LanguageResourceInfo info : infoList) {
            db.execNonQuery("insert or replace into " + TABLE_RESOURCE + " (id,language,resId,src) values (?,?,?,?)",
                    new Object[]{info.getId(), info.getLanguage(), info.getResId(), info.getSrc()});
        }
        // The list size is returned, so a replaced row counts the same as a new one.
        return infoList.size();
    }
}
