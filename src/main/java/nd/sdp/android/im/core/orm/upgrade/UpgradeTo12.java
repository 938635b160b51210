/*
 * Hands doAlertColumns the ext1 column with TEXT type, as two one-element lists whose entries
 * correspond by index.
 */
package nd.sdp.android.im.core.orm.upgrade;

import java.util.ArrayList;
import java.util.Arrays;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 升级到版本12：消息表新增ext1字段
 */
public class UpgradeTo12 {
    public static void upgrade(DbUtils db) {
        IMDbUtils.doAlertColumns(db, new ArrayList<>(Arrays.asList("ext1")),
                new ArrayList<>(Arrays.asList("TEXT")));
    }
}
