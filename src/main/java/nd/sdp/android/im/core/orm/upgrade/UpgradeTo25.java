/*
 * Adds a TEXT serverConvId column to the conversations table, and skips the step when that table
 * does not exist yet.
 */
package nd.sdp.android.im.core.orm.upgrade;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 升级到版本25：会话表新增serverConvId字段
 */
public class UpgradeTo25 {
    public static void upgrade(DbUtils db) {
        if (IMDbUtils.isTableExist(db.getDatabase(), "conversations")) {
            IMDbUtils.alertColumn(db.getDatabase(), "conversations", "serverConvId", "TEXT");
        }
    }
}
