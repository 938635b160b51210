/*
 * Adds the recall_flag INTEGER column, with the caller's default value, to the messages table, but
 * only when that table already exists.
 */
package nd.sdp.android.im.core.orm.upgrade;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 升级到版本22：消息表新增撤回标记字段
 */
public class UpgradeTo22 {
    public static void upgrade(DbUtils db, String defaultValue) {
        if (IMDbUtils.isTableExist(db.getDatabase(), "messages")) {
            IMDbUtils.alertColumn(db.getDatabase(), "messages", "recall_flag", "INTEGER", defaultValue);
        }
    }
}
