/*
 * Passes one column name and its type to IMDbUtils.doAlertColumns as parallel lists, matched by
 * index; here that is isAck as INTEGER.
 */
package nd.sdp.android.im.core.orm.upgrade;

import java.util.ArrayList;
import java.util.Arrays;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 升级到版本6：消息表新增isAck字段
 */
public class UpgradeTo6 {
    public static void upgrade(DbUtils db) {
        IMDbUtils.doAlertColumns(db, new ArrayList<>(Arrays.asList("isAck")),
                new ArrayList<>(Arrays.asList("INTEGER")));
    }
}
