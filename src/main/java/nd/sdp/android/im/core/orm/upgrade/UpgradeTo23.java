/*
 * Creates the inbox table, keyed by inboxId; IF NOT EXISTS lets this step run again without
 * failing.
 */
package nd.sdp.android.im.core.orm.upgrade;

import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 升级到版本23：新增信箱记录表
 */
public class UpgradeTo23 {
    public static void upgrade(DbUtils db) {
        db.execNonQuery("CREATE TABLE IF NOT EXISTS inbox (\"inboxId\" INTEGER PRIMARY KEY,\"msgTime\" INTEGER,\"tag\" TEXT)", null);
    }
}
