/*
 * Only touches conversations when that table exists; alertColumn then receives the table, the
 * lastMsgTime column and INTEGER as separate arguments.
 */
package nd.sdp.android.im.core.orm.upgrade;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 升级到版本21：会话表新增lastMsgTime字段
 */
public class UpgradeTo21 {
    public static void upgrade(DbUtils db) {
        if (IMDbUtils.isTableExist(db.getDatabase(), "conversations")) {
            IMDbUtils.alertColumn(db.getDatabase(), "conversations", "lastMsgTime", "INTEGER");
        }
    }
}
