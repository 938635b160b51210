/*
 * Gives doAlertColumns ext_values with TEXT as parallel one-entry lists; MessageDbOperator writes
 * and reads this column.
 */
package nd.sdp.android.im.core.orm.upgrade;

import java.util.ArrayList;
import java.util.Arrays;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 升级到版本15：消息表新增ext_values字段
 */
public class UpgradeTo15 {
    public static void upgrade(DbUtils db) {
        IMDbUtils.doAlertColumns(db, new ArrayList<>(Arrays.asList("ext_values")),
                new ArrayList<>(Arrays.asList("TEXT")));
    }
}
