/*
 * Adds msgSeq typed BIGINT through doAlertColumns. SQLite gives any declared type containing INT
 * integer affinity, so the column holds 64-bit values.
 */
package nd.sdp.android.im.core.orm.upgrade;

import java.util.ArrayList;
import java.util.Arrays;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 升级到版本17：消息表新增msgSeq字段
 */
public class UpgradeTo17 {
    public static void upgrade(DbUtils db) {
        IMDbUtils.doAlertColumns(db, new ArrayList<>(Arrays.asList("msgSeq")),
                new ArrayList<>(Arrays.asList("BIGINT")));
    }
}
