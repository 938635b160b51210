/*
 * Column names of the t_Installed_emotion table that EmotionDatabaseManager creates. The class
 * only holds constants and can't be instantiated.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.tables;

/**
 * 已安装表情包表的列
 */
public final class InstalledEmotionTable {

    public static final String PKG_ID = "pkg_id";
    public static final String CATEGORY_ID = "category_id";
    public static final String VERSION = "version";
    public static final String PATH = "path";

    private InstalledEmotionTable() {
    }
}
