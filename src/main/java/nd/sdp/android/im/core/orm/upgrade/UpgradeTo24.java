/*
 * Creates the picture_keys table, keyed by localMsgId; IF NOT EXISTS makes a repeated run do
 * nothing.
 */
package nd.sdp.android.im.core.orm.upgrade;

import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 升级到版本24：新增消息图片key表
 */
public class UpgradeTo24 {
    public static void upgrade(DbUtils db) {
        db.execNonQuery("CREATE TABLE IF NOT EXISTS picture_keys (\"localMsgId\" varchar(60) PRIMARY KEY,\"conversationId\" varchar(20),\"pictureKey\" TEXT)", null);
    }
}
